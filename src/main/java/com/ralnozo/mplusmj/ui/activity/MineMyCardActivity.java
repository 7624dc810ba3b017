/*
 * Lists the member's cards for the current cinema and lets the user bind a new one. When opened
 * with type 1 or 11 and an order number, the list becomes a chooser. Tapping a card asks the
 * server to price that order with it. The priced card is then sent back as the "card" result.
 * Returning from the bind screen reloads the list.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Card;
import com.ralnozo.mplusmj.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的会员卡；type为1（影票订单）或11（卖品订单）时用作选卡：选中的卡按订单试算后带回
 */
public class MineMyCardActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int REQUEST_BIND_CARD = 1;

    private ListView lv_card;
    private CardAdapter mAdapter;
    private String orderNo;
    /**
     * Read with getInt, so a missing extra gives 0 and the list is view-only.
     */
    private int type;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_my_card;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Used only by prepay, so it may be null when the screen is not a chooser.
        orderNo = extras.getString("orderNo");
        type = extras.getInt("type");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("我的会员卡");
        lv_card = (ListView) findViewById(R.id.lv_card);
        // The adapter starts empty. requestData fills it and replaces all rows on each reload.
        lv_card.setAdapter(mAdapter = new CardAdapter(this, new ArrayList<MyCard>()));
        lv_card.setOnItemClickListener(this);
        findViewById(R.id.tv_bind_card).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        requestData();
    }

    private boolean isChooser() {
        return type == 1 || type == 11;
    }

    /**
     * 会员的卡
     */
    private void requestData() {
        // Runs on first load and again after the bind screen returns, asking for the member's
        // cards at the current cinema.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest("https://api.ticketing.example/svc//app/card/myCards", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Parses the response straight into MyCard objects, so balance and times are
                // filled along with the Card fields.
                List<MyCard> cards = JSONUtils.string2Array2(data, MyCard.class);
                mAdapter.replaceAll(cards);
                if (cards.isEmpty()) {
                    showToast("暂无会员卡");
                }
            }

            @Override
            public void onFailure(String message) {
                showToast("会员卡加载失败");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside chooser mode a tap on a row does nothing.
        if (isChooser()) {
            prepay(mAdapter.getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_card:
                startActivityForResult(BindCardActivity.class, REQUEST_BIND_CARD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, so backing out of the bind screen also refreshes
        // the list.
        if (requestCode == REQUEST_BIND_CARD) {
            requestData();
        }
    }

    /**
     * 指定订单使用选中的卡
     */
    private void prepay(final Card card) {
        // Sends the order number and the card code as prefAccount to the prepaid endpoint. The
        // dialog blocks further taps until the reply arrives.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        params.put("prefAccount", card.getCardCode());
        params.put("bindType", "0");
        executeRequest("https://api.cinema.example/cinema//app/trade/prepaid", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                // Some amounts come from the top level of the reply and some from its nested
                // resultData object. All are written into the same card that goes back to the
                // caller.
                card.setPaymentAmount(JSONUtils.getInt(data, "paymentAmount"));//实际支付
                card.setPreferentialPrice(JSONUtils.getInt(data, "preferentialPrice"));//优惠
                card.setTotalPrice(JSONUtils.getInt(data, "totalPrice"));//原价
                card.setTicketSettPrice(JSONUtils.getString2(data, "ticketSettPrice"));//结算价
                card.setDeductAmount(JSONUtils.getInt(JSONUtils.getString(data, "resultData"), "deductAmount"));//抵扣金额
                card.setPreferentialNum(JSONUtils.getInt(JSONUtils.getString(data, "resultData"), "preferentialNum"));//优惠数量
                Intent intent = new Intent();
                // The card set up above travels back to the caller as the "card" extra.
                intent.putExtra("card", card);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                // Uses the server's message when there is one, and a generic "card unavailable"
                // text otherwise. The screen stays open either way.
                showToast(TextUtils.isEmpty(message) ? "该卡暂不可用" : message);
            }
        });
    }

    class CardAdapter extends SimpleBaseAdapter<MyCard> {

        public CardAdapter(Context context, List<MyCard> data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.item_my_card;
        }

        @Override
        public void bindData(int position, View convertView, ViewHolder holder) {
            // Types "0" and "2" pick the balance text. Example: card type "0" with a balance of
            // 1250 shows "余额：¥12.5", card type "2" with times 3 shows "剩余3次", and any other type
            // shows blank.
            final MyCard card = getItem(position);
            TextView tv_card_name = (TextView) holder.findView(R.id.tv_card_name);
            TextView tv_card_no = (TextView) holder.findView(R.id.tv_card_no);
            TextView tv_card_balance = (TextView) holder.findView(R.id.tv_card_balance);
            TextView tv_card_recharge = (TextView) holder.findView(R.id.tv_card_recharge);
            tv_card_name.setText(card.getCardName());
            tv_card_no.setText(card.getCardCode());
            if ("0".equals(card.getCardType())) {
                tv_card_balance.setText("余额：¥" + card.getBalance() / 100.0);
            } else if ("2".equals(card.getCardType())) {
                tv_card_balance.setText("剩余" + card.getTimes() + "次");
            } else {
                tv_card_balance.setText("");
            }
            // 只有储值卡可以充值
            tv_card_recharge.setVisibility("0".equals(card.getCardType()) ? View.VISIBLE : View.GONE);
            // A listener is set on every bind, so it always captures the card of the row being
            // shown.
            tv_card_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MineCardRechargeActivity.class);
                    // An empty recharge amount is sent as "0".
                    intent.putExtra("rechargeAmount", TextUtils.isEmpty(card.getRechargeAmount()) ? "0" : card.getRechargeAmount());
                    intent.putExtra("cardNo", card.getCardCode());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 会员自己的卡：比Card多了余额（分）和剩余次数
     */
    public static class MyCard extends Card {
        /**
         * Read only when the card type is "0" and divided by 100.0 for display.
         */
        private int balance;
        /**
         * Shown only when the card type is "2".
         */
        private int times;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
