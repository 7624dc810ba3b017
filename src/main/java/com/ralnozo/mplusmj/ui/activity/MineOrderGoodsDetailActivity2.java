/*
 * Shows the detail of one goods order whose number arrives in the "orderNo" intent extra.
 * BaseActivity supplies the layout id and drives initViewsAndEvents and initData. initData calls
 * getData, which posts the cinema code, member code and order number to the order service and
 * keeps the scroll view hidden until a reply succeeds. On success the parsed GoodsOrder is kept in
 * goodsOrder, and setData fills the injected views from it. Tapping the invoice text opens
 * MineOrderInvoiceActivity for the same order, reading goodsOrder, which only a successful load
 * sets.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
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
import com.ralnozo.mplusmj.util.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class MineOrderGoodsDetailActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Order parsed from the last successful reply; it stays null until then.
     */
    GoodsOrder goodsOrder;

    @InjectView(R.id.iv_state)
    ImageView iv_state;
    @InjectView(R.id.iv_goodsImg)
    ImageView iv_goodsImg;
    @InjectView(R.id.tv_expressNo)
    TextView tv_expressNo;
    @InjectView(R.id.tv_thanksInfo)
    TextView tv_thanksInfo;
    @InjectView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @InjectView(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;
    @InjectView(R.id.tv_address)
    TextView tv_address;
    @InjectView(R.id.tv_goodsName)
    TextView tv_goodsName;
    @InjectView(R.id.tv_goodsAmount)
    TextView tv_goodsAmount;

    @InjectView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @InjectView(R.id.tv_deductionPrice)
    TextView tv_deductionPrice;
    @InjectView(R.id.tv_creditPoints)
    TextView tv_creditPoints;
    @InjectView(R.id.tv_orderTime)
    TextView tv_orderTime;
    @InjectView(R.id.tv_invoice)
    TextView tv_invoice;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_goods_detail2;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("订单详情");
        // Only the invoice view gets this listener, and onClick switches on its id.
        tv_invoice.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * R.id.sv is hidden before the request, so a failed or unsuccessful reply leaves the details
     * hidden with only the progress dialog dismissed.
     */
    private void getData() {
        showProgressDialog();
        findViewById(R.id.sv).setVisibility(View.GONE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("orderNo", getIntent().getStringExtra("orderNo"));

        // Both callbacks dismiss the dialog opened at the start of getData.
        executeRequest("https://api.cinema-app.example/service//app/mall/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String json) {
                dismissDialog();
                ResultObjectData<GoodsOrder> rs = new ResultObjectData<GoodsOrder>(json);
                // When isSucess reports false, nothing is shown and no toast appears. Only
                // onFailure shows the load-failed message.
                if (rs.isSucess()) {
                    goodsOrder = rs.getResultData(GoodsOrder.class);
                    findViewById(R.id.sv).setVisibility(View.VISIBLE);
                    setData();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast("加载失败");
            }
        });
    }

    /**
     * expressNo, orderNo and orderTime use append instead of setText, so any text the layout
     * already gives those views stays in front of the value.
     */
    private void setData() {
        tv_expressNo.append(goodsOrder.getExpressNo());
        tv_thanksInfo.setText(goodsOrder.getThanksInfo());
        tv_receiverName.setText(goodsOrder.getReceiverName());
        tv_receiverPhone.setText(goodsOrder.getReceiverPhone());
        tv_address.setText(goodsOrder.getReceiverAddress());
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(goodsOrder.getGoodsImg()), iv_goodsImg);
        tv_goodsName.setText(goodsOrder.getGoodsName());
        // The amount gets a multiplication-sign prefix, so 3 becomes "× 3".
        tv_goodsAmount.setText("× " + goodsOrder.getGoodsAmount());
        tv_orderNo.append(goodsOrder.getOrderNo());

        // A zero deduction hides both the money row and its divider line. Otherwise the price is
        // formatted with thousands grouping and at most two decimals, then followed by 元: 1234.5
        // becomes "1,234.5元" and 12.0 becomes "12元".
        if (goodsOrder.getDeductionPrice() != 0) {
            tv_deductionPrice.setText("" + goodsOrder.getDeductionPrice());
            tv_deductionPrice.setText(new DecimalFormat("###,###,###.##").format(goodsOrder.getDeductionPrice()));
            tv_deductionPrice.append("元");
        } else {
            findViewById(R.id.line_money).setVisibility(View.GONE);
            findViewById(R.id.ll_money).setVisibility(View.GONE);
        }

        // Points follow the same rule. Zero hides the integral row and its divider; otherwise the
        // count is followed by 积分, so 200 becomes "200积分".
        if (goodsOrder.getCreditPoints() != 0) {
            tv_creditPoints.setText("" + goodsOrder.getCreditPoints());
            tv_creditPoints.append("积分");
        } else {
            findViewById(R.id.line_integral).setVisibility(View.GONE);
            findViewById(R.id.ll_integral).setVisibility(View.GONE);
        }

        tv_orderTime.append(goodsOrder.getOrderTime());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invoice:
                Intent it = new Intent(mContext, MineOrderInvoiceActivity.class);
                // Passes the loaded order's number on under the same "orderNo" key this screen
                // receives.
                it.putExtra("orderNo", goodsOrder.getOrderNo());
                startActivity(it);
                break;
        }

    }
}
