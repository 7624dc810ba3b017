/*
 * Pays for a membership-card order. It shows the order from the card_order extra, lets the user
 * pick a pay way, requests a payment order from a server, starts payment, and reports success
 * back. purchase turns the chosen pay way into a channel and a payType. initOrder sends the
 * request on a new thread, and handler takes the reply, stores it in order_json and calls
 * PayUtils.starPay with pay_channel. The payment SDK reports through onPayment, and on success
 * notifySuccess posts the order to the card pay endpoint and opens the success screen.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.CardOrder;
import com.ralnozo.mplusmj.bean.OrderBody;
import com.ralnozo.mplusmj.bean.OrderNet;
import com.ralnozo.mplusmj.bean.PayWay;
import com.ralnozo.mplusmj.ui.adapter.PayWayAdapter;
import com.ralnozo.mplusmj.util.L;
import com.ralnozo.mplusmj.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡订单支付
 */
public class PayCardOrderActivity extends BaseActivity implements OnZaldaToSDKCallback {
    @InjectView(R.id.lv_payway)
    ListView lv_payway;
    PayWayAdapter payWayAdapter;
    @InjectView(R.id.tv_order_code)
    TextView tv_order_code;
    @InjectView(R.id.tv_order_name)
    TextView tv_order_name;
    @InjectView(R.id.tv_order_price)
    TextView tv_order_price;
    @InjectView(R.id.tv_pricetype)//充值
    TextView tv_pricetype;
    CardOrder cardOrder;

    /**
     * Set by purchase to the chosen PayWay type, 2 or 3, and sent as payType in notifySuccess; -1
     * means no purchase has started.
     */
    int payType=-1;//2支付宝 3微信

    private static String order_json;
    /**
     * initOrder saves this channel so the handler can pass it to PayUtils.starPay when the order
     * reply arrives.
     */
    private String pay_channel;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog shown by initOrder is dismissed for any message, before the what
            // check.
            dismissDialog();
            if (msg.what == 1) {
                Log.d(TAG, msg.obj.toString());
                final String json = msg.obj.toString();
                // An empty reply shows a failure toast. A non-empty reply must parse as JSON with
                // code "200" to start payment; otherwise its message field is shown. A missing
                // code or message key throws JSONException, which is only printed, so the user
                // sees nothing.
                if (json.equals("")) {
                    Toast.makeText(PayCardOrderActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.getString("code").equals("200"))
                        {
                            order_json = jsonObject.toString();
                            //凭借订单  开始支付
                            PayUtils.starPay(PayCardOrderActivity.this, pay_channel, order_json);
                            Toast.makeText(PayCardOrderActivity.this, "订单请求完成,开始支付", Toast.LENGTH_SHORT).show();
                        } else //提示失败 并显示原因
                        {
                            Toast.makeText(PayCardOrderActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Expects a Serializable CardOrder under "card_order"; the rest of the screen reads the
        // order from cardOrder.
        cardOrder = (CardOrder) extras.getSerializable("card_order");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_member_buy_card;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void initData() {
        List<PayWay> ways = new ArrayList<>();
        // Insertion order sets the list positions, wx at 0 and zfb at 1, so selectPayWay(0)
        // preselects wx.
        ways.add(Constants.wx);
        ways.add(Constants.zfb);
        payWayAdapter = new PayWayAdapter(this, ways);
        lv_payway.setAdapter(payWayAdapter);
        payWayAdapter.selectPayWay(0);
        // The "type" extra picks the labels. "buy" sets the buy-card title. "recharge" appends a
        // suffix to the name, relabels the price and sets the recharge title. Any other value
        // leaves the defaults.
        if (cardOrder != null) {
            tv_order_code.setText(cardOrder.getOrderNo());
            tv_order_name.setText(cardOrder.getCardName());
            tv_order_price.setText(cardOrder.getOrderPriceShow() + "元");
            if (getIntent().getStringExtra("type").equals("buy")) {
                setTitleName(getString(R.string.title_member_buy_card));
            } else if (getIntent().getStringExtra("type").equals("recharge")) {
                tv_order_name.append("充值");
                tv_pricetype.setText("充值总价:");
                setTitleName(getString(R.string.title_member_recharge_card));
            }

        }

        ZaldaToLog.DEBUG = true;
        // Registers this activity as the SDK callback, so payment results arrive in onPayment.
        ZaldaToSDK.initOnZaldaToSDKCallback(this);
    }

    @OnClick(R.id.tv_purchase_immediately)
    public void purchase() {
        // Clicks flagged by isFastDoubleClick are ignored. Type 2 picks Constants.ALIPAY and type
        // 3 picks Constants.WECHAT; any other type starts nothing and leaves payType as it was.
        if (!isFastDoubleClick()) {
            int pos = payWayAdapter.getSelectPos();
            PayWay payWay = payWayAdapter.getDataList().get(pos);
            switch (payWay.getType()) {
                case 2:
                    payType=2;
                    initOrder(Constants.ALIPAY);
                    break;
                case 3:
                    payType=3;
                    initOrder(Constants.WECHAT);
                    break;
            }
        }
    }

    private void initOrder(String channel) {
        showProgressDialog();
        pay_channel= channel;
        String memberCode = GloableParams.getMemberCode();
        Map<String, String> map = new HashMap<>();
        // Fields come from cardOrder; for example, a card named Gold sends the subject "Gold x 1".
        // body is the JSON of an OrderBody built from the order type and the global cinema code.
        map.put("subject", cardOrder.getCardName() + " x 1");
        map.put("amount", cardOrder.getOrderPrice() + "");
        map.put("channel_type", channel);
        map.put("trade_no", cardOrder.getOrderNo());
        String body = JSON.toJSONString(new OrderBody(cardOrder.getOrderType(), GloableParams.cinema_code));
        map.put("body", body);
        if (channel.equals("quickPay"))
        {
            map.put("guest_id", memberCode);
        }
        // The request runs off the main thread; handleMessage acts only on what 1, with the reply
        // text in obj.
        new Thread(new OrderNet(Constants.URL, map, handler)).start();
    }

    @Override
    public void onRealName(int flag, Bundle data) {

    }

    @Override
    public void onPayment(int paymentFlag, Bundle data) //支付回调，得到订单支付结果
    {
        String msg = data.getString("Msg");//获取提示信息

        // Success logs the SDK's order_id and goods_id, shows the Msg text and calls
        // notifySuccess. Failure only shows Msg, and other flags are ignored.
        switch (paymentFlag) {
            case SN_PAY_SUCCESS:
                String orderId = data.getString("order_id");
                String goodsId = data.getString("goods_id");
                L.d("zaldatoSDK", "支付订单号：" + orderId);
                L.d("zaldatoSDK", "商户订单号：" + goodsId);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                notifySuccess();
                break;
            case SN_PAY_FAIL:
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void notifySuccess() {
        // For example, a recharge paid with pay way type 3 sends payType "3" along with the member
        // code, cinema code, order number and order type.
        Map<String, String> params=new HashMap<>();
        params.put("memberCode",GloableParams.getMemberCode());
        params.put("cinemaCode",GloableParams.cinema_code);
        params.put("orderNo",cardOrder.getOrderNo());
        params.put("orderType",cardOrder.getOrderType());
        params.put("payType",payType+"");
        executeRequest("https://api.ticketing.example/svc//app/card/pay", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The success label follows the "type" extra, as the titles in initData do; this
                // activity then finishes, so pressing back does not return to the paid order.
                Intent intent = new Intent(mContext, PurchaseCardSuccessActivity.class);
                if (getIntent().getStringExtra("type").equals("buy")) {
                    intent.putExtra("trade_type", "购卡成功");
                } else if (getIntent().getStringExtra("type").equals("recharge")) {
                    intent.putExtra("trade_type", "充值成功");
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // Other failure messages, null included, show nothing here.
                if (message != null && message.startsWith("error:")) {  // 服务端的失败原因已由请求层提示
                    showToast("支付结果提交失败，请联系客服");
                }
            }
        });
    }

}
