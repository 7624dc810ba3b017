/*
 * Shows a sell order's number and amount, lets the user pick a payment way and settles the order
 * with the server. Orders with a card of type "0" offer only the stored-value card: the member's
 * wallet is queried, a 6-digit payment password is set up first when the wallet flag asks for it,
 * the password is checked, then notifySuccess reports payment. Other orders offer WeChat and
 * Alipay: initOrder posts the order on a background thread, the handler passes the server's reply
 * to PayUtils.starPay, and the SDK's onPayment callback calls notifySuccess on success. payType is
 * set in payMoney and sent by notifySuccess, so payMoney must run first.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.ralnozo.mplusmj.bean.Card;
import com.ralnozo.mplusmj.bean.OrderBody;
import com.ralnozo.mplusmj.bean.OrderNet;
import com.ralnozo.mplusmj.bean.PayWay;
import com.ralnozo.mplusmj.bean.SellOrder;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.ui.adapter.PayWayAdapter;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.PayUtils;
import com.ralnozo.mplusmj.util.SHA;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SDK callback so that, once registered in initViewsAndEvents, onPayment receives
 * the third-party payment result.
 */
public class PaySellOrderActivity extends BaseActivity implements OnZaldaToSDKCallback {
    /**
     * Payment-way codes as returned by PayWay.getType(); payMoney switches on them and
     * notifySuccess sends the chosen one as payType.
     */
    private static final int TYPE_ZFB = 2;
    private static final int TYPE_WX = 3;
    private static final int TYPE_CZK = 5;
    private static final int TYPE_CK = 6;
    private static final int TYPE_DHM = 7;

    @InjectView(R.id.lv_payway)
    ListView lv_payway;
    @InjectView(R.id.tv_pay_order_price)
    TextView tv_pay_order_price;
    @InjectView(R.id.tv_pay_order_score)
    TextView tv_pay_order_score;
    @InjectView(R.id.tv_pay_order_rule)
    TextView tv_pay_order_rule;
    @InjectView(R.id.tv_pay_order_no)
    TextView tv_pay_order_no;
    @InjectView(R.id.tv_pay_order_deduction)
    TextView tv_pay_order_deduction;
    @InjectView(R.id.rl_score)
    View rl_score;
    @InjectView(R.id.cb_score)
    CheckBox cb_score;
    /**
     * Payment ways for lv_payway, filled once in initData and handed to PayWayAdapter.
     */
    List<PayWay> ways = new ArrayList<>();
    double realPay;
    private String pay_channel;
    /**
     * Static, so one value is shared by every instance of this activity; written only by the
     * handler after a code "200" reply.
     */
    private static String order_json;
    private SellOrder sellOrder;
    PayWayAdapter payWayAdapter;
    /**
     * Stays -1 until payMoney records the chosen way; notifySuccess sends whatever value this
     * holds.
     */
    int payType = -1;
    /**
     * Counts failed notifySuccess calls over this activity's life; when it reaches exactly 5 the
     * failure path opens the order list with pageNo 1.
     */
    int retryTime = 0;
    private Card card;
    @Override
    protected void recycled(Bundle savedInstanceState) {
        super.recycled(savedInstanceState);
    }
    @Override
    protected int getLayoutView() {
        return R.layout.activity_pay_order;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both extras come from the launching intent; sellOrder is read by initData, while a null
        // card selects the WeChat and Alipay ways.
        sellOrder = (SellOrder) extras.getSerializable("order");
        card=(Card) extras.getSerializable("card_order");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_pay_order);
        ZaldaToLog.DEBUG = true;
        // Registers this activity with the SDK so onPayment is invoked with payment results.
        ZaldaToSDK.initOnZaldaToSDKCallback(this);
    }
    @Override
    protected void initData() {
        tv_pay_order_no.setText(sellOrder.orderId);
        // Amounts are kept in cents: an actualPayment of 2550 shows as "25.5元".
        tv_pay_order_price.setText(sellOrder.actualPayment / 100.0 + "元");
        rl_score.setVisibility(View.GONE);
        // A card of type "0" makes the page card-only and replaces the shown price with
        // cardPayment; any other card, or none, offers WeChat then Alipay.
        if(card!=null&&card.getCardType().equals("0")){
            ways.add(Constants.czk);
            tv_pay_order_price.setText(sellOrder.cardPayment / 100.0 + "元");
        }else{
            ways.add(Constants.wx);
            ways.add(Constants.zfb);
        }

        payWayAdapter = new PayWayAdapter(this, ways);
        lv_payway.setAdapter(payWayAdapter);
        // Preselects the first entry, which is the card or WeChat depending on the branch above.
        payWayAdapter.selectPayWay(0);
    }

    @OnClick(R.id.tv_confirm_pay)
    public void pay() {
        // isFastDoubleClick comes from the base class; a second tap inside its window does
        // nothing.
        if (!isFastDoubleClick()) {
            payMoney();
        }
    }

    public void payMoney() {
        // Reads the type of the row selected in the adapter at tap time, so changing rows before
        // confirming changes the channel.
        int type = payWayAdapter.getDataList().get(payWayAdapter.getSelectPos()).getType();
        switch (type) {
            case TYPE_ZFB: // 支付宝
                payType = TYPE_ZFB;
                initOrder(Constants.ALIPAY);
                break;
            case TYPE_WX: // 微信支付
                payType = TYPE_WX;
                initOrder(Constants.WECHAT);
                break;
            case TYPE_CZK: // 储值卡
                payType = TYPE_CZK;
                // Card payment goes through the wallet password check before notifySuccess.
                checkInitPwd();
                break;
            case TYPE_CK:
                payType = TYPE_CK;
                // Types 6 and 7 need no third-party step and report payment straight away.
                notifySuccess();
                break;
            case TYPE_DHM: // 兑换码
                payType = TYPE_DHM;
                notifySuccess();
                break;
        }
    }
    /**
     * Asks the server for the member's wallet; a balancePwd of "1" means a password must be set up
     * first, any other value goes straight to password entry.
     */
    private void checkInitPwd(){
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        executeRequest("https://api.cinema-pay.example/service//app/member/wallet", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                if("1".equals(JSONUtils.getString2(data, "balancePwd"))){
                    initPayPassword();
                }else {
                    inputPayPassword();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure only the spinner closes and no dialog opens, leaving the user on the
                // page.
                dismissDialog();
            }
        });
    }

    /**
     * Collects up to 6 digits, masked; an empty entry shows a toast and keeps the dialog open,
     * otherwise the password is sent for checking and the dialog closes at once, before the server
     * replies.
     */
    private void inputPayPassword() {
        final View view = (LayoutInflater.from(mContext).inflate(R.layout.include_input_pay_pwd_dialog,
                null));
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);
        final EditText et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        new ValidCharacterListener().setEditText(et_pwd);
        et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                6) });
        view.findViewById(R.id.tv_confirm).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pwd= et_pwd.getText().toString();
                        if(TextUtils.isEmpty(pwd)){
                            showToast("请输入支付密码");
                        }else{
                            checkPwd(pwd);
                            dialog.dismiss();
                        }
                    }
                });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The password goes out as the result of SHA.encryptSHA, not as typed; a check the server
     * accepts leads straight to notifySuccess.
     */
    private void checkPwd(String password){
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        try {
            params.put("password", SHA.encryptSHA(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        executeRequest("https://api.cinema-pay.example/service//app/wallet/checkWalletPsw", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // payType is already the card code here, because payMoney set it before
                // checkInitPwd ran.
                notifySuccess();
            }
            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }
    /**
     * Shown when the wallet has no password yet; back cannot close it, only the cancel text or a
     * successful setup. The keyboard request is posted 100 ms later so it comes after the dialog
     * has been shown.
     */
    private void initPayPassword() {
        final View view = (LayoutInflater.from(mContext).inflate(R.layout.include_mine_money_dialog,
                null));
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();//显示对话框
        dialog.setCancelable(false);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("暂不进行设置 >");
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view.findViewById(R.id.et_password), 0);
            }
        }, 100);
        view.findViewById(R.id.tv_ok).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InitPassword(dialog, ((EditText)view.findViewById(R.id.et_password)).getText().toString());
                    }
                });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Rejects any entry not exactly 6 characters long, such as "12345" or "1234567", with a toast
     * and leaves the dialog open. On success the setup dialog closes and the entry dialog opens,
     * so the new password is used for this same payment; type "0" is sent with every setup
     * request.
     */
    private void InitPassword(final Dialog dialog, String password){
        if (password.length() < 6 || password.length() > 6) {
            ToastUtil.show("请输入6位数字密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        try {
            params.put("newPassword", SHA.encryptSHA(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("type", "0");
        showProgressDialog();
        executeRequest("https://api.cinema-pay.example/service//app/member/updatBalancePwd", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show("初始化密码成功！");
                dialog.dismiss();
                inputPayPassword();
            }
            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    /**
     * Built as a field, so it is bound to the main thread's looper and its UI calls run there;
     * initOrder hands it to OrderNet. A what of 1 carries the reply text: an empty string counts
     * as a failed request, a code of "200" starts the payment on the chosen channel, and any other
     * code shows the server's message.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dismissDialog();
            if (msg.what == 1) {
                Log.d(TAG, msg.obj.toString());
                String json = msg.obj.toString();
                if (json.equals("")) { // 请求失败
                    showToast("获取失败");
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);
                        if (jsonObject.getString("code").equals("200")) {
                            // The whole reply is kept and passed to PayUtils.starPay with the
                            // pay_channel that initOrder stored.
                            order_json = jsonObject.toString();
                            PayUtils.starPay(PaySellOrderActivity.this, pay_channel, order_json);
                            showToast("订单请求完成,开始支付");
                        } else {
                            showToast(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    private void cancelOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest("https://api.cinema-pay.example/service//app/trade/cancelOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                showToast("订单取消成功");
                finish();
            }
            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 支付状态回调方法(zaldatoSDK里支付成功，失败。等回调)
     * !!可以在此方法内处理支付成功或者失败情况
     *
     * @param paymentFlag 支付回调flag，支付成功（10001）/支付失败（ 10002）
     * @param data        回调包包含的信息
     */

    @Override
    public void onPayment(int paymentFlag, Bundle data) {
        // Msg is read before the switch because both the success and the failure branch show and
        // log it.
        String msg = data.getString("Msg");

        switch (paymentFlag) {
            // 支付成功
            case SN_PAY_SUCCESS:
                /**
                 * order_id : 支付订单号 goods_id: 商户订单号
                 */
                String orderId = data.getString("order_id");
                // Both order numbers are only logged; notifySuccess identifies the order by
                // sellOrder.orderId instead.
                String goodsId = data.getString("goods_id");
                Log.d("zaldatoSDK", "支付订单号：" + orderId);
                Log.d("zaldatoSDK", "商户订单号：" + goodsId);
                showToast(msg);
                Map<String, String> map = new HashMap<String, String>();
                map.put("msg", msg);
                MobclickAgent.onEvent(mContext, "spaySuccess", map);
                notifySuccess();
                break;

            // 支付失败
            case SN_PAY_FAIL:
                // A failed payment is only shown and logged; the user stays on this page and can
                // confirm again.
                showToast(msg);
                Map<String, String> errorMap = new HashMap<String, String>();
                errorMap.put("msg", msg);
                MobclickAgent.onEvent(mContext, "spayError", errorMap);
                break;
            default:
                break;
        }
    }

    /**
     * 实名制回调
     */
    @Override
    public void onRealName(int realNameFlag, Bundle bundle) {
    }

    /**
     * Reports the order as paid with orderType "4" and the current payType; on success it opens
     * SellPaySuccessActivity without finishing this one.
     */
    private void notifySuccess() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", sellOrder.orderId);
        params.put("orderType", "4");
        params.put("payType", payType + "");
        executeRequest("https://api.cinema-pay.example/service//app/trade/pay", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show("出货成功");
                Map<String, String> map = new HashMap<String, String>();
                map.put("msg", "出票成功");
                MobclickAgent.onEvent(mContext, "traderPaySucess", map);
                dismissDialog();
                Intent intent = new Intent(mContext, SellPaySuccessActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                // A failure message not starting with "error:" also opens MineOrderListActivity,
                // before the retry counting below.
                if(message!=null&&!message.startsWith("error:")){
                    startActivity(MineOrderListActivity.class);
                }
                dismissDialog();
                retryTime++;
                MobclickAgent.onEvent(mContext, "traderPayFail");
                // Only the fifth failure takes this branch; the sixth and later fall to the else
                // branch again.
                if (retryTime == 5) {
                    Intent intent = new Intent(mContext, MineOrderListActivity.class);
                    intent.putExtra("pageNo", 1);
                    startActivity(intent);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("msg", message);
                    MobclickAgent.onEvent(mContext, "retryFail", map);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("msg", message);
                    MobclickAgent.onEvent(mContext, "traderPayFail", map);
                }
            }
        });
    }
    // 与服务器交互进行发起支付请求
    private void initOrder(String channel) {
        showProgressDialog();
        // Kept so the handler can pass the same channel to PayUtils.starPay when the reply
        // arrives.
        pay_channel = channel;
        String body;
        String userId = GloableParams.getMemberCode();
        Map<String, String> map = new HashMap<String, String>();
        // The subject names only the first sell record, e.g. "Popcorn x 2", so sellRecords must
        // hold at least one entry; amount is sent in cents as stored.
        map.put("subject", sellOrder.sellRecords.get(0).sellName + " x " + sellOrder.sellRecords.get(0).sellCount);
        map.put("amount", sellOrder.actualPayment + "");
        map.put("channel_type", channel);
        map.put("trade_no", sellOrder.orderId);
        // 附加参数：订单类型与影院代码
        OrderBody orderBody = new OrderBody("1", GloableParams.cinema_code);
        body = JSON.toJSONString(orderBody);
        map.put("body", body);

        // guest_id is added only for the "quickPay" channel.
        if (channel.equals("quickPay")) {
            map.put("guest_id", userId);
        }
        // The request runs on a new thread so the network call stays off the main thread; its
        // result comes back through handler.
        new Thread(new OrderNet(Constants.URL, map, handler)).start();
    }
}
