/*
 * Shows one film ticket order, first taken from the launching intent and then replaced by a fresh
 * copy from the server. initData reads the order, and getData hides the scroll area and posts the
 * cinema code, member code and order number. On a successful reply the server copy becomes
 * filmOrder, the scroll area is shown and setData fills the labels, prices, snack line and code
 * image. On failure, or a reply that is not a success, only the progress dialog is closed and the
 * content stays hidden. Tapping the share row builds a fixed share message.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.FilmOrder;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.DensityUtils;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.ShareSDKUtils;
import com.ralnozo.mplusmj.util.zxing.EncodingHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *观影订单详情界面
 */
public class MineOrderFilmDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_filmName)
    TextView tv_filmName;
    @InjectView(R.id.tv_cinemaName)
    TextView tv_cinemaName;
    @InjectView(R.id.tv_seatInfo)
    TextView tv_seatInfo;
    @InjectView(R.id.tv_orderTime)
    TextView tv_orderTime;
    @InjectView(R.id.tv_des)
    TextView tv_des;
    @InjectView(R.id.tv_goods_code)
    TextView tv_goods_code;
    @InjectView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @InjectView(R.id.tv_orderPrice)
    TextView tv_orderPrice;
    @InjectView(R.id.tv_food)
    TextView tv_food;
    @InjectView(R.id.tv_tivked)
    TextView tv_tivked;
    @InjectView(R.id.tv_filmposter)
    TextView tv_filmposter;
    @InjectView(R.id.tv_goodsposter)
    TextView tv_goodsposter;
    @InjectView(R.id.tv_showTime)
    TextView tv_showTime;
    @InjectView(R.id.iv_code)
    ImageView iv_code;
    @InjectView(R.id.ll_goods)
    View ll_goods;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_film_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("订单详情");
    }

    @Override
    protected void initData() {
        // The intent must carry extras with a FilmOrder under "filmorder". Missing extras throw
        // here, and a missing entry leaves filmOrder null, so getData fails when it reads the
        // order number.
        filmOrder = (FilmOrder) getIntent().getExtras().getSerializable("filmorder");
        getData();
    }

    /**
     * Holds the intent's order until a successful reply replaces it. setData reads only this
     * field, so it must run after that replacement.
     */
    FilmOrder filmOrder;
    /**
     * 填充数据
     */
    private void setData(){
        tv_filmName.setText(filmOrder.getFilmName());
        tv_cinemaName.setText(filmOrder.getCinemaName());
        tv_seatInfo.setText(filmOrder.getHallName()+" "+ filmOrder.getSeatInfo());
        // Builds the snack line as name×amount joined by "+". For goods A with amount 2 and B with
        // amount 1 it reads "A×2+B×1". The text is set on each pass, and the last pass shows the
        // full string. A null or empty list hides the line instead.
        if (filmOrder.getGoods()!=null&&filmOrder.getGoods().size()!=0){
            StringBuffer sb_food = new StringBuffer();
            for (int i = 0; i < filmOrder.getGoods().size(); i++) {
                FilmOrder.Good good = filmOrder.getGoods().get(i);
                sb_food.append(good.getGoodsName());
                sb_food.append("×");
                sb_food.append(good.getAmount());
                if (i!= filmOrder.getGoods().size()-1) {
                    sb_food.append("+");
                }
                tv_food.setText(sb_food.toString());
            }
        } else {
            tv_food.setVisibility(View.GONE);
        }
        tv_showTime.setText(filmOrder.getShowTime());
        tv_goods_code.setText(filmOrder.getGoodsNo());
        // append adds the value after whatever text the view already holds rather than replacing
        // it; the same applies to the order time and order number.
        tv_tivked.append(filmOrder.getTicketNo());
        tv_orderTime.append(filmOrder.getOrderTime());
        tv_des.setText("请到"+filmOrder.getCinemaName()+"自动取票");
        tv_orderNo.append(filmOrder.getOrderNo());
        // The film price is the order total minus the goods total. The subtraction runs before the
        // "元" concatenation because + and - are applied left to right. For a total of 80 and goods
        // of 30 the label reads "50元".
        tv_filmposter.setText(filmOrder.getOrderPriceShow() - filmOrder.getGoodsPriceShow() + "元");
        tv_goodsposter.setText(filmOrder.getGoodsPriceShow() + "元");
        tv_orderPrice.setText(filmOrder.getOrderPriceShow() + "元");
        // Encodes a JSON object holding the ticket number as a code image 180dp wide, converted to
        // pixels. Any exception is printed and skipped, leaving the image unset.
        try {
            JSONObject jo = new JSONObject();
            jo.put("TickedNo",filmOrder.getTicketNo());
            Bitmap bm = EncodingHandler.createQRCode(jo.toString(), DensityUtils.dp2px(mContext, 180));
            iv_code.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the goods block only for a non-null empty list. A null list leaves it visible even
        // though the snack line was hidden above.
        if (filmOrder.getGoods()!=null&&filmOrder.getGoods().size()<=0){
            ll_goods.setVisibility(View.GONE);
        }

        // Builds a second code from "cinemaCode=...&orderNo=..." Base64-encoded without padding.
        // When create2QR returns a bitmap it replaces the ticket-number image set above.
        String content = "cinemaCode="+GloableParams.cinema_code+"&orderNo="+filmOrder.getOrderNo();
        Bitmap b = CommonUtils.create2QR(Base64.encodeToString(content.getBytes(), Base64.NO_PADDING));
        if (b!=null){
            iv_code.setImageBitmap(b);
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.ll_share)
    public void share(){
        // All share values are fixed and do not depend on the displayed order.
        ShareModel model = new ShareModel();
        model.title="title";
        model.text = "content1";
        model.textSina = "content2";
        model.url = "http://www.baidu.com/";

        model.imgUrl = ImageLoaderHelper.getImageUrl("20151021112527868456p.jpg");
        ShareSDKUtils.getInstance().share(this,model);
    }


    /**
     *请求订单详情数据
     */
    private void getData(){
        showProgressDialog();
        // The scroll area stays hidden until a successful reply fills it, so failed or
        // unsuccessful requests leave an empty screen with only the title.
        findViewById(R.id.sv).setVisibility(View.GONE);
        Map<String,String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("orderNo",filmOrder.getOrderNo());

        executeRequest("https://api.ticketing.example/svc//app/trade/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                ResultObjectData<FilmOrder> resultObjectData = new ResultObjectData<>(data);
                // If the reply is not a success, filmOrder keeps the intent copy and setData is
                // not called.
                if (resultObjectData.isSucess()) {
                    filmOrder = resultObjectData.getResultData(FilmOrder.class);
                    findViewById(R.id.sv).setVisibility(View.VISIBLE);
                    setData();//填充数据
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

}
