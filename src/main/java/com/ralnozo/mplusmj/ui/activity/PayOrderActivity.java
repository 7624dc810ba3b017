/*
 * Shows a ticket order's payment screen, decides which payment options to offer, and runs the
 * chosen payment through a chain of server calls. initData fills in the price, order number and
 * points text from the order passed in the extras, and builds the ways list behind the list view.
 * pay and payMoney read the selected option and store its code in payType. They then start an
 * external payment through initOrder and the handler, go through the wallet password dialogs, or
 * report the payment straight away. The password check, the points and voucher options and a
 * successful onPayment callback all finish in notifySuccess, which reports the order with payType
 * and opens the success screen.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.ralnozo.mplusmj.bean.FilmOrder;
import com.ralnozo.mplusmj.bean.OrderBody;
import com.ralnozo.mplusmj.bean.OrderNet;
import com.ralnozo.mplusmj.bean.PayWay;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.ui.adapter.PayWayAdapter;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.PayUtils;
import com.ralnozo.mplusmj.util.SHA;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity implements OnZaldaToSDKCallback {

    @InjectView(R.id.lv_payway) ListView lv_payway;
    @InjectView(R.id.tv_pay_order_price) TextView tv_pay_order_price; //应付金额
    @InjectView(R.id.tv_pay_order_score) TextView tv_pay_order_score; //可用积分
    @InjectView(R.id.tv_pay_order_rule) TextView tv_pay_order_rule; //扣减规则
    @InjectView(R.id.tv_pay_order_no) TextView tv_pay_order_no; //订单号
    @InjectView(R.id.tv_pay_order_deduction) TextView tv_pay_order_deduction; //储值卡抵扣
    @InjectView(R.id.rl_score) View rl_score; //积分布局
    @InjectView(R.id.cb_score) CheckBox cb_score; //积分checkBox

    /**
     * Holds the last order response whose code was "200". The handler sets it and hands it to
     * PayUtils.starPay.
     */
    private static String order_json;
    /**
     * The payment options behind lv_payway. initData fills it once, and the points checkbox
     * listener clears and refills it.
     */
    List<PayWay> ways = new ArrayList<>();
    PayWayAdapter payWayAdapter;
    FilmOrder filmOrder;
    /**
     * The amount in yuan still to pay. It is shown in tv_pay_order_price, and initOrder multiplies
     * it by 100 and rounds it to get the amount it sends.
     */
    double realPay;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The rest of the class reads filmOrder without a null check, so the caller must put a
        // FilmOrder under "order".
        filmOrder = (FilmOrder) extras.getSerializable("order");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_pay_order);
        ZaldaToLog.DEBUG = true;
        // Registers this activity as the SDK callback, so payment results arrive in onPayment and
        // onRealName.
        ZaldaToSDK.initOnZaldaToSDKCallback(this);
    }

    @Override
    protected void initData() {
        tv_pay_order_no.setText(filmOrder.getOrderNo());
        tv_pay_order_score.setText(filmOrder.getIntegralInfo().getMemberBalance() + "");
        // Builds the deduction rule text. For example, exchange integral 100 and exchange amount
        // 1.5 give "100积分抵1.5元".
        tv_pay_order_rule.setText(filmOrder.getIntegralInfo().getExchangeIntegral() + "积分抵" + filmOrder.getIntegralInfo().getExchangeAmountShow() + "元");
        realPay = filmOrder.getActualPaymentShow();
        // Formats to two decimals, so 35.5 is shown as "35.50元". The branches below may replace
        // this value and text.
        tv_pay_order_price.setText(String.format("%.2f", realPay) + "元");

        // The points row is hidden here, and again in several branches below, so cb_score normally
        // cannot be toggled and stays unchecked.
        rl_score.setVisibility(View.GONE);

        // The listener uses payWayAdapter, which is only assigned at the end of initData. It
        // therefore relies on no check change happening before initData returns.
        cb_score.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Points take the exchange amount off the full price. For example, 30 - 40 =
                    // -10 is clamped to 0.
                    realPay = filmOrder.getActualPaymentShow() - filmOrder.getIntegralInfo().getExchangeAmountShow();
                    if (realPay <= 0) {
                        realPay = 0d;
                    }
                    // The list switches to the stored-value card option only when the points cover
                    // the whole price. A positive remainder keeps the current options.
                    if (realPay == 0d) {
                        ways.clear();
                        ways.add(Constants.czk);
                        payWayAdapter.replaceAll(ways);
                    }
                } else {
                    // Unchecking restores the full price. If that price is above zero, the two
                    // external options come back in place of whatever list was shown.
                    realPay = filmOrder.getActualPaymentShow();
                    if (realPay > 0) {
                        ways.clear();
                        ways.add(Constants.wx);
                        ways.add(Constants.zfb);
                        payWayAdapter.replaceAll(ways);
                    }
                }
                tv_pay_order_price.setText(String.format("%.2f", realPay) + "元");
            }
        });

        // The offered options depend on getBindType and getCardType. Every branch adds at least
        // one entry to ways, so position 0 exists when it is selected below.
        if (filmOrder.getBindType() == 0) {
            if (filmOrder.getCardType().equals("0")) {
                // What the card leaves to pay. For example, 50 - 20 = 30 shows "30.00元" plus a
                // deduction note of 20. An exact 0 offers only the card option.
                double restToPay = filmOrder.getActualPaymentShow() - filmOrder.getCardPaymentShow();
                if (restToPay == 0) {
                    ways.add(Constants.czk);
                } else {
                    realPay = restToPay;
                    tv_pay_order_price.setText(String.format("%.2f", restToPay) + "元");
                    tv_pay_order_deduction.setVisibility(View.VISIBLE);
                    tv_pay_order_deduction.setText("(储值卡抵扣" + filmOrder.getCardPaymentShow() + "元)");

                    ways.add(Constants.wx);
                    ways.add(Constants.zfb);
                }
            } else if (filmOrder.getCardType().equals("2")){
                // At this point realPay still holds getActualPaymentShow from above. Any positive
                // amount offers the two external options, and zero or less offers Constants.ck.
                if (realPay > 0) {
                    rl_score.setVisibility(View.GONE);
                    ways.add(Constants.wx);
                    ways.add(Constants.zfb);
                }else {
                    rl_score.setVisibility(View.GONE);
                    ways.add(Constants.ck);
                }
            } else {
                ways.add(Constants.wx);
                ways.add(Constants.zfb);
            }
        } else if (filmOrder.getBindType() == 1) { //券
            // The same realPay test applies: a positive amount offers the external options,
            // otherwise only Constants.dhq is offered.
            if (realPay > 0) {
                rl_score.setVisibility(View.GONE);
                ways.add(Constants.wx);
                ways.add(Constants.zfb);
            } else {
                rl_score.setVisibility(View.GONE);
                ways.add(Constants.dhq);
            }
        } else {
            ways.add(Constants.wx);
            ways.add(Constants.zfb);
        }

        payWayAdapter = new PayWayAdapter(this, ways);
        lv_payway.setAdapter(payWayAdapter);

        // Marks position 0 as selected, so payMoney reads the first option unless the user picks
        // another.
        payWayAdapter.selectPayWay(0);
    }

    @OnClick(R.id.tv_confirm_pay)
    public void pay() {
        // Returns without doing anything when isFastDoubleClick reports a repeat tap.
        if (isFastDoubleClick()) {
            return;
        }
        payMoney();
    }

    /**
     * Redeems the points with the server first. On success it continues with the selected option's
     * normal flow, the same one payMoney would start without points. Only the three types that
     * payMoney sends here have cases.
     */
    private void confirmPay() {
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", filmOrder.getOrderNo());
        params.put("ticketDisPrice", filmOrder.getActualPayment() + ""); //票实际支付价格
        params.put("exchangeIntegral", filmOrder.getIntegralInfo().getExchangeIntegral() + "");//兑换所需积分
        params.put("exchangeAmount", filmOrder.getIntegralInfo().getExchangeAmount() + "");//兑换金额（单位：分）
        executeRequest("https://api.ticketing.example/svc//app/trade/consumption", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // payType was already set in payMoney, so notifySuccess later reports the option
                // chosen before the points call.
                switch (payWayAdapter.getDataList().get(payWayAdapter.getSelectPos()).getType()) {
                    case TYPE_ZFB:
                        initOrder(Constants.ALIPAY);
                        break;
                    case TYPE_WX:
                        initOrder(Constants.WECHAT);
                        break;
                    case TYPE_CZK:
                        checkInitPwd();
                        break;
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Codes returned by PayWay.getType() for each option. payMoney copies them unchanged into
     * payType, and notifySuccess sends them.
     */
    final private static int TYPE_ZFB = 2;
    final private static int TYPE_WX = 3;
    final private static int TYPE_CZK = 5;
    final private static int TYPE_CK = 6;
    final private static int TYPE_DHM = 7;

    private String pay_channel;
    public void payMoney() {
        // Looks up the type of the currently selected row. A type not listed below falls through
        // the switch and nothing happens.
        int type = payWayAdapter.getDataList().get(payWayAdapter.getSelectPos()).getType();
        switch (type) {
            case TYPE_ZFB:
                payType = TYPE_ZFB;
                // With the points box checked, the payment goes through confirmPay first.
                // Otherwise the external payment order is created right away.
                if (cb_score.isChecked()) {
                    confirmPay();
                } else {
                    initOrder(Constants.ALIPAY);
                }
                break;
            case TYPE_WX:
                payType = TYPE_WX;
                if (cb_score.isChecked()) {
                    confirmPay();
                } else {
                    initOrder(Constants.WECHAT);
                }
                break;
            case TYPE_CZK:
                payType = TYPE_CZK;
                if (cb_score.isChecked()) {
                    confirmPay();
                } else {
                    checkInitPwd();
                }
                break;
            // These two options collect no money here, so the payment is reported to the server
            // directly.
            case TYPE_CK:
                payType = TYPE_CK;
                notifySuccess();
                break;
            case TYPE_DHM:
                payType = TYPE_DHM;
                notifySuccess();
                break;
        }
    }

    /**
     * Fetches the member's wallet information to decide which dialog to show. The progress dialog
     * is closed on both success and failure.
     */
    private void checkInitPwd() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        executeRequest("https://api.ticketing.example/svc//app/member/wallet", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                // A balancePwd of "1" leads to the dialog that sets up a password. Any other
                // value, including a missing one, leads to the entry dialog.
                if ("1".equals(JSONUtils.getString2(data, "balancePwd"))) {
                    initPayPassword();
                } else {
                    inputPayPassword();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    private void inputPayPassword() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_input_pay_pwd_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);
        final EditText et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        // Characters are filtered first. Then the field is limited to digits, shown masked and
        // capped at 6 characters.
        new ValidCharacterListener().setEditText(et_pwd); // 过滤特殊符号
        et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = et_pwd.getText().toString();
                // An empty entry only shows a toast. Any non-empty entry up to 6 digits is sent to
                // checkPwd.
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入支付密码");
                } else {
                    checkPwd(pwd);
                }
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the SHA.encryptSHA hash of the entered password. A success response goes straight on
     * to notifySuccess.
     */
    private void checkPwd(String password) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        try {
            params.put("password", SHA.encryptSHA(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        executeRequest("https://api.ticketing.example/svc//app/wallet/checkWalletPsw", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The progress dialog shown above stays up here. notifySuccess shows its own
                // dialog and dismisses it when its call returns.
                notifySuccess();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    private void initPayPassword() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.include_mine_money_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
        // The dialog cannot be dismissed with back or an outside tap. Only tv_cancel or a
        // successful setup closes it.
        dialog.setCancelable(false);
        ((TextView) view.findViewById(R.id.tv_cancel)).setText("暂不进行设置 >");
        // The keyboard request is posted 100 ms later so that it runs after show() has put the
        // dialog's view on screen.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view.findViewById(R.id.et_password), 0);
            }
        }, 100);

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitPassword(dialog, ((EditText) view.findViewById(R.id.et_password)).getText().toString());
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void InitPassword(final Dialog dialog, String password) {
        // Accepts only exactly 6 characters. For example, "12345" or "1234567" shows the toast and
        // sends nothing.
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
        // "type" is sent as "0" along with the hashed new password.
        params.put("type", "0");
        showProgressDialog();
        executeRequest("https://api.ticketing.example/svc//app/member/updatBalancePwd", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jo = new JSONObject(data);
                    // A resultCode of "0" closes the setup dialog and opens the entry dialog, so
                    // the user enters the new password next. Any other code shows the server's
                    // resultData text.
                    if (jo.getString("resultCode").equals("0")) {
                        ToastUtil.show("初始化密码成功！");
                        dialog.dismiss();
                        inputPayPassword();
                    } else {
                        ToastUtil.show(jo.getString("resultData"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after either result code and after a parse error, so the progress dialog is
                // always closed on success.
                dismissDialog();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    @Override
    protected void recycled(Bundle savedInstanceState) {
        super.recycled(savedInstanceState);
    }

    /**
     * Asks the server to cancel this order number. On success it shows a toast and closes the
     * activity.
     */
    private void cancelOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", filmOrder.getOrderNo());
        executeRequest("https://api.ticketing.example/svc//app/trade/cancelOrder", params, new CallbackListener() {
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

    @Override
    public void onPayment(int paymentFlag, Bundle data) {
        // Msg is read before the switch and shown as a toast for both success and failure. Flags
        // other than these two are ignored.
        String msg = data.getString("Msg");
        switch (paymentFlag) {
            case SN_PAY_SUCCESS: // payment succeeded
                String orderId = data.getString("order_id");
                String goodsId = data.getString("goods_id");
                Log.d("zaldatoSDK", "支付订单号：" + orderId);
                Log.d("zaldatoSDK", "商户订单号：" + goodsId);
                showToast(msg);

                Map<String, String> map = new HashMap<>();
                map.put("msg", msg);
                MobclickAgent.onEvent(mContext, "spaySuccess", map);

                // A successful external payment is reported to the server through the same call
                // the other payment flows use.
                notifySuccess();

                break;
            // A failed payment only shows a toast and logs an event. The user stays on this screen
            // and can choose again.
            case SN_PAY_FAIL: // payment failed
                showToast(msg);
                Map<String, String> map1 = new HashMap<>();
                map1.put("msg", msg);
                MobclickAgent.onEvent(mContext, "spayError", map1);
                break;
        }
    }

    @Override
    public void onRealName(int flag, Bundle data) {}

    /**
     * Stays -1 until payMoney sets it from the selected option.
     */
    int payType = -1;
    /**
     * Reports the paid order with payType. On success it logs an event and opens the purchase
     * success screen with filmOrder.
     */
    private void notifySuccess() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", filmOrder.getOrderNo());
        params.put("orderType", "0"); //0出票 1兑换
        params.put("payType", payType+"");//2、支付宝 3、微信支付 5、储值卡 6、积分抵扣，7兑换券抵扣
        executeRequest("https://api.ticketing.example/svc//app/trade/pay", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                Map<String, String> map = new HashMap<>();
                map.put("msg", "出票成功");
                MobclickAgent.onEvent(mContext, "traderPaySucess", map);
                dismissDialog();
                UIHelper.toPurchaseSuccessActivity(PayOrderActivity.this, filmOrder);
            }

            @Override
            public void onFailure(String message) {
                // A non-null message that does not start with "error:" opens the order list right
                // away, before the counting below.
                if (message != null && !message.startsWith("error:")) {
                    startActivity(MineOrderListActivity.class);
                }
                dismissDialog();
                // Counts failed calls over the activity's lifetime. Only the fifth failure opens
                // the order list and logs retryFail. Every other failure, including any after the
                // fifth, logs traderPayFail with the message.
                retryTime++;
                MobclickAgent.onEvent(mContext, "traderPayFail");
                if (retryTime == 5) {
                    startActivity(MineOrderListActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("msg", message);
                    MobclickAgent.onEvent(mContext, "retryFail", map);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("msg", message);
                    MobclickAgent.onEvent(mContext, "traderPayFail", map);
                }
            }
        });
    }

    int retryTime = 0;

    /**
     * Builds the external payment request for the given channel. pay_channel is kept so the
     * handler can pass it to PayUtils.starPay once the response arrives.
     */
    private void initOrder(String channel) {
        showProgressDialog();
        pay_channel = channel;
        String userId = GloableParams.getMemberCode();
        Map<String, String> map = new HashMap<>();
        map.put("subject", filmOrder.getFilmName() + " x " + filmOrder.getFilmCount());

        // Parses the order's timeout with the pattern "yyyy-MM-dd HH:mm:ss:SSS" and reformats it
        // as "yyyyMMddHHmmss" for time_expire.
        String time_expire = CommonUtils.getFormatDate(CommonUtils.getMillionSeconds(filmOrder.getOrderOutTime(), "yyyy-MM-dd HH:mm:ss:SSS"), "yyyyMMddHHmmss");

        map.put("time_expire", time_expire);
        // The amount is sent in hundredths of realPay. For example, 35.5 becomes 3550, and
        // rounding absorbs floating error such as 35.499999.
        map.put("amount", Math.round(realPay * 100) + "");
        map.put("channel_type", channel);
        map.put("trade_no", filmOrder.getOrderNo());
        String body = JSON.toJSONString(new OrderBody(filmOrder.getOrderType(), GloableParams.cinema_code));
        map.put("body", body);

        // 当支付类型为快捷支付时，需添加此参数
        if (channel.equals("quickPay")) {
            map.put("guest_id", userId);
        }
        // The request runs on a new thread. OrderNet is given the handler below to deliver its
        // result back to the main thread.
        new Thread(new OrderNet(Constants.URL, map, handler)).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            // Only messages with what equal to 1 are handled. Their obj holds the response text.
            if (msg.what == 1) {
                Log.d(TAG, msg.obj.toString());
                String json = msg.obj.toString();
                // An empty response shows a failure toast and starts no payment.
                if (json.equals("")) {
                    showToast("获取失败");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Only a code of "200" starts the payment. Any other code shows the
                        // response's message. A body that is not valid JSON, or that lacks these
                        // keys, is caught and only printed.
                        if (jsonObject.getString("code").equals("200")) {
                            order_json = jsonObject.toString();
                            PayUtils.starPay(PayOrderActivity.this, pay_channel, order_json);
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
}
