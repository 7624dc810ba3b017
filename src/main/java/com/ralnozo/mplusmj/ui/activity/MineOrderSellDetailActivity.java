/*
 * Shows a sell order that is passed in whole as the Serializable "order" extra, with no network
 * call. initData reads that extra into sellOrder. setOrder then writes the cinema, pickup code,
 * time, order number, price, a QR image and the item list into the injected views.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.SellOrder;
import com.ralnozo.mplusmj.util.CommonUtils;

public class MineOrderSellDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_cinemaName)
    public TextView tv_cinemaName;

    @InjectView(R.id.tv_food)
    public TextView tv_food;
    @InjectView(R.id.tv_goods_code)
    public TextView tv_goods_code;
    @InjectView(R.id.tv_showTime)
    public TextView tv_showTime;
    @InjectView(R.id.tv_orderNo)
    public TextView tv_orderNo;
    @InjectView(R.id.tv_orderPrice)
    public TextView tv_orderPrice;
    @InjectView(R.id.iv_code)
    public ImageView iv_code;

    public SellOrder sellOrder;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_sell_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("订单详情");
    }

    @Override
    protected void initData() {
        sellOrder = (SellOrder) getIntent().getExtras().getSerializable("order");
        setOrder();
    }

    private void setOrder() {
        tv_cinemaName.setText(GloableParams.cinema);
        tv_goods_code.setText("兑换码：" + sellOrder.pickupGoodsCode);
        tv_showTime.setText("下单时间：" + sellOrder.createTime);
        tv_orderNo.setText("订单号：" + sellOrder.orderCode);
        // totalPrice is divided by 100.0, so a stored 1250 shows as "12.5元".
        tv_orderPrice.setText(sellOrder.totalPrice / 100.0 + "元");

        // The QR content is the query string cinemaCode=…&orderNo=… encoded as Base64 without
        // trailing padding.
        String pickupGoodsCode = "cinemaCode=" + GloableParams.cinema_code + "&orderNo=" + sellOrder.orderCode;
        byte[] bx = pickupGoodsCode.getBytes();
        pickupGoodsCode = Base64.encodeToString(bx, Base64.NO_PADDING);

        Bitmap b = CommonUtils.create2QR(pickupGoodsCode);
        // When create2QR returns null, the image view keeps whatever the layout gave it.
        if (b != null) {
            iv_code.setImageBitmap(b);
        }
        // Each record becomes its name, ×, its count and then its unit. Newlines separate records
        // but none follows the last, so two records give "Popcorn×1份\nCola×2杯", and an empty list
        // leaves the text empty.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < sellOrder.sellRecords.size(); i++) {
            stringBuffer.append(sellOrder.sellRecords.get(i).sellName);
            stringBuffer.append("×");
            stringBuffer.append(sellOrder.sellRecords.get(i).sellCount);
            stringBuffer.append(sellOrder.sellRecords.get(i).sellUnit);

            if (i < sellOrder.sellRecords.size() - 1) {
                stringBuffer.append("\n");
            }
        }
        tv_food.setText(stringBuffer.toString());
    }
}
