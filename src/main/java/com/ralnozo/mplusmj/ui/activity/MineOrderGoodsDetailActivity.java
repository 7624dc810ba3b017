/*
 * Shows one goods order fetched from the server by the order number in the launching intent.
 * initData calls getData, which hides the scroll area, shows progress and posts the cinema code,
 * member code and order number. A successful reply is stored in goodsOrder, the content is shown
 * and setData fills the image, name, amount, optional deduction and points rows, time, address and
 * a code image. After setData, a second code built from the bare order number replaces that image
 * when it can be created. A failure only closes the dialog.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.DensityUtils;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.zxing.EncodingHandler;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *商品订单详情页
 */
public class MineOrderGoodsDetailActivity extends BaseActivity {

    @InjectView(R.id.iv_goodsImg)
    ImageView iv_goodsImg;
    @InjectView(R.id.iv_state)
    ImageView iv_state;
    @InjectView(R.id.iv_code)
    ImageView iv_code;
    @InjectView(R.id.tv_goodsName)
    TextView tv_goodsName;
    @InjectView(R.id.tv_goodsAmount)
    TextView tv_goodsAmount;
    @InjectView(R.id.tv_goodsDelivery)
    TextView tv_goodsDelivery;
    @InjectView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @InjectView(R.id.tv_deductionPrice)
    TextView tv_deductionPrice;
    @InjectView(R.id.tv_creditPoints)
    TextView tv_creditPoints;
    @InjectView(R.id.tv_orderTime)
    TextView tv_orderTime;
    @InjectView(R.id.tv_address)
    TextView tv_address;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_goods_detail;
    }




    @Override
    protected void initViewsAndEvents() {
        setTitleName("订单详情");
    }

    /**
     * Null until a successful reply arrives; setData dereferences it throughout, so it must only
     * run after the assignment in onSuccess.
     */
    GoodsOrder goodsOrder;
    /**
     *加载订单详情
     */
    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        showProgressDialog();
        findViewById(R.id.sv).setVisibility(View.GONE);
        Map<String,String> params = new HashMap<>();
        params.put("cinemaCode",GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        // Unlike the film screen, only a string extra named "orderNo" is read here, not a
        // serialized order.
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        executeRequest("https://api.ticketing.example/svc//app/mall/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                ResultObjectData<GoodsOrder> resultObjectData = new ResultObjectData<GoodsOrder>(data);
                if (resultObjectData.isSucess()){
                    goodsOrder = resultObjectData.getResultData(GoodsOrder.class);
                    findViewById(R.id.sv).setVisibility(View.VISIBLE);
                    setData();

                    // Runs after setData, so this bitmap overwrites the JSON-based code image
                    // whenever create2QR returns non-null. That image remains only when this
                    // returns null.
                    Bitmap b = CommonUtils.create2QR(goodsOrder.getOrderNo());
                    if (b!=null){
                        iv_code.setImageBitmap(b);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }


    /**
     * 填充数据
     */
    private void setData(){
        // The stored image name is turned into a full URL by the helper before loading.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(goodsOrder.getGoodsImg()),iv_goodsImg);

        tv_goodsName.setText(goodsOrder.getGoodsName());
        tv_goodsAmount.setText("× " + goodsOrder.getGoodsAmount());
        tv_orderNo.append(goodsOrder.getOrderNo());
        // A zero deduction hides both the money row and its divider. Otherwise the value is
        // grouped by thousands with at most two decimals and no trailing zeros, e.g. 1234.50
        // becomes "1,234.5元". The plain text set first is overwritten by the formatted one.
        if (goodsOrder.getDeductionPrice()!=0){
            tv_deductionPrice.setText(goodsOrder.getDeductionPrice()+"");
            tv_deductionPrice.setText(new DecimalFormat("###,###,###.##").format(goodsOrder.getDeductionPrice()));
            tv_deductionPrice.append("元");
        } else {
            findViewById(R.id.line_money).setVisibility(View.GONE);
            findViewById(R.id.ll_money).setVisibility(View.GONE);
        }

        // Zero points hides the points row and its divider. Otherwise the value is followed by
        // "积分", e.g. 200 shows "200积分".
        if (goodsOrder.getCreditPoints()!=0){
            tv_creditPoints.setText(goodsOrder.getCreditPoints()+"");
            tv_creditPoints.append("积分");
        } else {
            findViewById(R.id.line_integral).setVisibility(View.GONE);
            findViewById(R.id.ll_integral).setVisibility(View.GONE);
        }

        // append keeps the view's existing text and adds the order time after it, as with the
        // order number above.
        tv_orderTime.append(goodsOrder.getOrderTime());
        tv_address.setText(goodsOrder.getReceiverAddress());
        //生成二维码
        try {
            // Encodes a JSON object with the order number as a 180dp image. Exceptions are printed
            // and leave the image unset until the later code replaces it.
            JSONObject jo = new JSONObject();
            jo.put("OrderNo",goodsOrder.getOrderNo());
            Bitmap bm = EncodingHandler.createQRCode(jo.toString(), DensityUtils.dp2px(mContext, 180));
            iv_code.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
