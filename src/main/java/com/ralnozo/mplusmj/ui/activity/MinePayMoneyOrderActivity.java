/*
 * Shows a recharge order (number, fixed name, amount) with a list of two payment ways, and drives
 * payment for it. confirmPay maps the selected way to a channel and calls initOrder, which builds
 * the payment request and runs OrderNet on a new thread with handler. handler reads the server
 * reply and, on code "200", hands it to PayUtils.starPay. The payment SDK then reports through
 * onPayment, and on success notifySuccess tells the server the order is paid and opens
 * PurchaseCardSuccessActivity. pay_channel and order_json carry state between these steps.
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
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.bean.Order;
import com.ralnozo.mplusmj.bean.OrderBody;
import com.ralnozo.mplusmj.bean.OrderNet;
import com.ralnozo.mplusmj.bean.PayWay;
import com.ralnozo.mplusmj.ui.adapter.PayWayAdapter;
import com.ralnozo.mplusmj.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePayMoneyOrderActivity extends BaseActivity implements OnZaldaToSDKCallback {

    @InjectView(R.id.lv_payway)
    ListView lv_payway;
    PayWayAdapter payWayAdapter;

    @InjectView(R.id.tv_number)
    TextView tv_number;
    @InjectView(R.id.tv_name)
    TextView tv_name;

    @InjectView(R.id.tv_money)
    TextView tv_money;
    @InjectView(R.id.tv_pay)
    TextView tv_pay;


    FilmTimetable timetable;
    Order order;
    /**
     * Recharge amount in whole units from the "money" extra; it is scaled by 100 only when
     * initOrder builds the request.
     */
    int money;

    /**
     * Channel chosen in the last initOrder call, read later by handler when it starts payment.
     */
    private String pay_channel;
    /**
     * Static, so the last successful order reply is shared by all instances and outlives this
     * activity.
     */
    private static String order_json;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_paymoney;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // order and money come from MineRechargeActivity's extras; getInt gives 0 when "money" is
        // absent.
        order = (Order) extras.getSerializable("order");
        timetable = (FilmTimetable) extras.getSerializable("timetable");
        money = extras.getInt("money");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_pay_order);

        ZaldaToLog.DEBUG = true;
        // Registers this activity as the SDK callback before any payment starts, so onPayment and
        // onRealName reach it.
        ZaldaToSDK.initOnZaldaToSDKCallback(this);
    }


    @Override
    protected void initData() {
        // Position 0 is Constants.wx and 1 is Constants.zfb; confirmPay relies on this order when
        // it maps getSelectPos to a channel.
        List<PayWay> ways = new ArrayList<>();
        ways.add(Constants.wx);
        ways.add(Constants.zfb);
        payWayAdapter = new PayWayAdapter(this, ways);
        lv_payway.setAdapter(payWayAdapter);
        tv_number.setText(order.getOrderNo());
        tv_name.setText("充值");
        tv_money.setText(money + "元");
    }

    @OnClick(R.id.tv_pay)
    public void confirmPay() {
        // A quick second tap returns here, so it does not start another order request.
        if (isFastDoubleClick()) {
            return;
        }
        // A selected position other than 0 or 1 matches no case, and nothing happens.
        switch (payWayAdapter.getSelectPos()) {
            // 选择微信
            case 0:
                initOrder(Constants.WECHAT);
                break;
            // 选择支付宝
            case 1:
                initOrder(Constants.ALIPAY);
                break;
        }
    }

    private void cancelOrder() {

        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("showCode", timetable.getShowCode());
        params.put("orderNo", order.getOrderNo());
        executeRequest("https://api.cinema-pay.example/service//app/trade/cancelOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                showToast("取消订单成功");
                finish();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


    /**
     * 支付SDK返回统一处理
     */
    @Override
    public void onPayment(int paymentFlag, Bundle data) {
        // Msg is read before the switch because both handled outcomes toast it; any other flag is
        // ignored.
        String msg = data.getString("Msg");
        switch (paymentFlag) {
            case SN_PAY_SUCCESS: // 支付成功通知
                String orderId = data.getString("order_id");
                String goodsId = data.getString("goods_id");
                Log.d("zaldatoSDK", "支付订单号：" + orderId);
                Log.d("zaldatoSDK", "商户订单号：" + goodsId);
                // 展示提示信息
                showToast(msg);
                // Only the success branch reports to the server; on failure the activity stays
                // open with the order unchanged.
                notifySuccess();
                break;
            case SN_PAY_FAIL: // 支付失败通知
                showToast(msg);
                break;
        }
    }

    private void notifySuccess() {
        // Sends the order number with the member and cinema codes to the trade pay endpoint once
        // the SDK reports success.
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", order.getOrderNo());
        executeRequest("https://api.cinema-pay.example/service//app/trade/pay", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The success screen gets only a trade_type label, and this activity finishes so
                // back does not return to a paid order.
                Intent intent = new Intent(mContext, PurchaseCardSuccessActivity.class);
                intent.putExtra("trade_type", "充值成功");
                startActivity(intent);
                finish();
            }

            // A null message, or one without the "error:" prefix, gets no extra toast here.
            @Override
            public void onFailure(String message) {
                if (message != null && message.startsWith("error:")) {  // 服务端的失败原因已由请求层提示
                    showToast("支付结果提交失败，请联系客服");
                }
            }
        });
    }

    /**
     * 用户实名认证后,回调的数据
     *
     * @param flag ZaldaToSDK响应码
     * @param data 需要个性化展示的用户实名认证后的数据等
     */
    @Override
    public void onRealName(int flag, Bundle data) {

    }


    /**
     * Created during construction on the main thread, so messages sent to it from any thread are
     * handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The progress dialog shown by initOrder is dismissed for every message, whatever its
            // what value.
            dismissDialog();
            switch (msg.what) {
                case 1:
                    Log.d(TAG, msg.obj.toString());
                    String json = msg.obj.toString();
                    // An empty reply only toasts; a reply that is not JSON or has no code throws
                    // JSONException, which is caught and printed with no toast.
                    if (json.equals("")) {
                        showToast("获取失败");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only code "200" starts payment, passing the whole reply as a string
                            // together with the channel saved by initOrder.
                            if (jsonObject.getString("code").equals("200")) {
                                order_json = jsonObject.toString();
                                //开始支付
                                PayUtils.starPay(MinePayMoneyOrderActivity.this, pay_channel, order_json);
                                showToast("订单请求完成,开始支付");
                            } else {
                                showToast(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    private void initOrder(String channel) {
        // The dialog shown here is dismissed by handler when the reply arrives.
        showProgressDialog();
        pay_channel = channel;
        String userId = GloableParams.getMemberCode();


        String path = Constants.URL;
        Map<String, String> map = new HashMap<>();
        map.put("subject", "充值");
        // The amount is sent in hundredths: money 50 becomes "5000".
        map.put("amount", "" + (money * 100));
        map.put("channel_type", channel);

        // The order number from the recharge screen is reused as trade_no, so the payment and the
        // later pay notice refer to the same order.
        map.put("trade_no", order.getOrderNo());

        // body填写订单类型
        String body = com.alibaba.fastjson.JSON.toJSONString(new OrderBody(order.getOrderType(), GloableParams.cinema_code));
        map.put("body", body);

        // guest_id carries the member code only for the "quickPay" channel.
        if (channel.equals("quickPay")) {
            map.put("guest_id", userId);
        }

        // The request runs on a new thread, and its outcome comes back through handler.
        OrderNet orderNet = new OrderNet(path, map, handler);
        new Thread(orderNet).start();
    }
}
