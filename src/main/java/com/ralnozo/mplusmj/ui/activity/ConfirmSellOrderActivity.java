/*
 * Shows one goods sale order, lets the member attach a card to it, then either confirms and pays
 * it or cancels it. Loading fetches the order by id into sellOrder and fills the phone, price and
 * goods list views. Picking or clearing a card changes ret_card and the displayed actual price.
 * Confirming sends the order number and the optional card to the server, then hands sellOrder and
 * ret_card to the payment screen. Cancelling deletes the order on the server and closes the
 * screen. The FROM_TYPE extra decides whether a cancel button is shown and what the back action
 * does.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Card;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.SellOrder;
import com.ralnozo.mplusmj.ui.adapter.SellOrderGoodsAdapter;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.widget.NoScrollListView;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 *
 */
public class ConfirmSellOrderActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.et_order_phone)
    TextView et_order_phone;

    @InjectView(R.id.tv_card_name)
    TextView tv_card_name;

    @InjectView(R.id.tv_confirm_order_bind_card)
    TextView tv_confirm_order_bind_card;

    @InjectView(R.id.tv_order_sum)
    TextView tv_order_sum;

    @InjectView(R.id.tv_order_sum_actual)
    TextView tv_order_sum_actual;


    @InjectView(R.id.tv_pay)
    TextView tv_pay;

    @InjectView(R.id.tv_right)
    TextView tv_right;

    @InjectView(R.id.tv_confirm_order_not_bind_card)
    TextView tv_confirm_order_not_bind_card;

    @InjectView(R.id.lv_order_goods)
    NoScrollListView lv_order_goods;

    @InjectView(R.id.rl_confirm_order_buy_card)
    RelativeLayout rl_confirm_order_buy_card;

    @InjectView(R.id.sv_content)
    ScrollView sv_content;

    @InjectView(R.id.tip_info)
    TipInfoLayout tip_info;

    /**
     * Stays null until the first order load succeeds. The price fields are in hundredths of a
     * yuan, since every display divides them by 100.
     */
    private SellOrder sellOrder;
    /**
     * The card chosen for this order, or null when none is attached. confirmOrder sends it only
     * when it is non-null.
     */
    private Card ret_card;
    /**
     * Comes from the "orderId" extra. It is sent as "orderId" when loading or removing the order
     * and as "orderNo" when binding or picking a card.
     */
    private String orderId;

    private FROM_TYPE fromType;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_confirm_goods_order;
    }

    @Override
    protected void initViewsAndEvents() {
        // The content is hidden until getOrderDes succeeds, so fields that depend on sellOrder are
        // never shown empty.
        sv_content.setVisibility(View.GONE);
        setTitleName("确认订单");

        initListener();
    }

    private void initListener() {
        tv_pay.setOnClickListener(this);
        rl_confirm_order_buy_card.setOnClickListener(this);
        tv_confirm_order_bind_card.setOnClickListener(this);
        tv_confirm_order_not_bind_card.setOnClickListener(this);
        tip_info.setOnClickListener(this);

        // The "don't use a card" option starts hidden and only appears after a card is chosen in
        // onActivityResult.
        tv_confirm_order_not_bind_card.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        fromType = (FROM_TYPE) getIntent().getSerializableExtra("type");

        // Only orders opened from a list get a visible cancel button, because for other sources
        // doBack already cancels the order.
        if (fromType == FROM_TYPE.FROM_LIST){
            tv_right.setText("取消");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(this);
        }
        /**
         * 设置手机号
         */
        et_order_phone.setText(GloableParams.user.getMemberPhone());
        // The phone number is set again in setOrderInfo once the order loads.
        getOrderDes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error panel doubles as a retry button and reloads the order.
            case R.id.tip_info:
                getOrderDes();
                break;
            case R.id.rl_confirm_order_buy_card:
                // 跳转到卡列表用作选择
                Intent intent = new Intent(this, MineMyCardActivity.class);
                intent.putExtra("orderNo", orderId);
                // The 11 is passed unchanged to MineMyCardActivity as its "type" extra. The result
                // comes back under request code 0.
                intent.putExtra("type", 11);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_confirm_order_not_bind_card:
                // Clearing the card restores the plain discounted price. For example, a
                // goodsDisPrice of 1250 shows "12.5元".
                ret_card = null;
                tv_confirm_order_not_bind_card.setVisibility(View.GONE);
                tv_card_name.setText(R.string.tip_order_card);
                tv_order_sum_actual.setText((sellOrder.goodsDisPrice * 1.0) / 100 + "元");
                break;
            case R.id.tv_confirm_order_bind_card:
                // Binding a new card uses the same request code 0 as picking one, so
                // onActivityResult handles both the same way.
                startActivityForResult(BindCardActivity.class, 0);
                break;
            case R.id.tv_pay:
                confirmOrder();
                break;
            case R.id.tv_right:
                // The "否" button has a null listener and just closes the dialog. Only "是" triggers
                // cancelOrder.
                DialogHelp.getConfirmDialog(this, "提醒", "您是否取消订单", "否", "是", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder();
                    }
                }).create().show();
                break;
        }
    }

    private void confirmOrder() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderId);
        // With no card chosen, the request goes out without prefAccount and bindType. bindType "0"
        // marks a card here, while the coupon screens send "1".
        if (ret_card != null) {
            params.put("prefAccount", ret_card.getCardCode());
            params.put("bindType", "0");
        }
        executeRequest("https://api.cinema.example/cinema//app/goods/sellOrder/orderBingding", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                try {
                    // actualPayment is taken from resultData. When it is 0, cardPayment is also
                    // copied into sellOrder before the order is passed on.
                    int actualPayment = new JSONObject(data).getJSONObject("resultData").getInt("actualPayment");
                    if (actualPayment == 0) {
                        sellOrder.cardPayment = new JSONObject(data).getJSONObject("resultData").getInt("cardPayment");
                    }
                    Intent intent = new Intent(mContext, PaySellOrderActivity.class);
                    Bundle bundle = new Bundle();
                    sellOrder.actualPayment = actualPayment;
                    bundle.putSerializable("order", sellOrder);
                    // ret_card may be null, and the payment screen then receives no card.
                    bundle.putSerializable("card_order", ret_card);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data under request code 0 is read as a card. The result code is not
        // checked.
        if (data != null)
            switch (requestCode) {
                case 0:
                    ret_card = (Card) data.getSerializableExtra("card");
                    tv_card_name.setText(ret_card.getCardName());
                    tv_order_sum.setText(sellOrder.goodsPrice / 100.0 + "元");
                    // The card's preferential price is taken off the discounted price in integer
                    // hundredths before dividing. For example, (1250 - 300) / 100.0 gives "9.5元".
                    tv_order_sum_actual.setText((sellOrder.goodsDisPrice - ret_card.getPreferentialPrice()) / 100.0 + "元");
                    tv_confirm_order_not_bind_card.setVisibility(View.VISIBLE);
                    break;
            }
    }

    /**
     * 获取订单信息
     */
    public void getOrderDes() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderId", orderId);
        executeRequest("https://api.cinema.example/cinema//app/goods/sellOrder/getSellOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {

                ResultObjectData<SellOrder> result = new ResultObjectData<>(data);
                sellOrder = result.getResultData(SellOrder.class);
                // On success the content is shown and the error panel hidden, and only then are
                // the views filled from sellOrder.
                sv_content.setVisibility(View.VISIBLE);
                tip_info.setVisibility(View.GONE);
                dismissDialog();
                setOrderInfo();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();

                tip_info.setVisibility(View.VISIBLE);
                // On failure the content stays hidden and the error panel shows a load error,
                // which can be tapped to retry.
                tip_info.setLoadError();
            }
        });
    }

    private void setOrderInfo() {
        et_order_phone.setText(GloableParams.user.getMemberPhone());
        // Multiplying by 1.0 makes the division floating point. For example, 1999 gives "19.99元"
        // rather than "19元".
        tv_order_sum.setText((sellOrder.goodsPrice * 1.0) / 100 + "元");
        tv_order_sum_actual.setText((sellOrder.goodsDisPrice * 1.0) / 100 + "元");
        lv_order_goods.setAdapter(new SellOrderGoodsAdapter(mContext, sellOrder.sellRecords));
    }
    @Override
    public void doBack() {
        // Orders opened from a list are left in place when backing out. For any other FROM_TYPE,
        // including a missing one, the order is removed first.
        if (fromType == FROM_TYPE.FROM_LIST){
            finish();
        }else{
            cancelOrder();
        }

    }

    private void cancelOrder() {
        showProgressDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderId", orderId);
        executeRequest("https://api.cinema.example/cinema//app/goods/sellOrder/removeOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The screen only closes once the server confirms the removal. On failure the
                // dialog is dismissed and the screen stays open.
                dismissDialog();
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    /**
     * Sent as the Serializable "type" extra. FROM_LIST is the only value checked for directly.
     */
    public enum FROM_TYPE{
        FROM_CREATE,
        FROM_LIST
    }
}
