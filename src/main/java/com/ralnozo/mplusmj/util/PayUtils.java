/*
 * Starts payment once an order has been placed, with the channel choosing the path. The WeChat
 * constant opens PaymentActivity with the order JSON as an extra. Any other value, null included,
 * goes to the payment SDK together with the order JSON, the member code and the server URL.
 */
package com.ralnozo.mplusmj.util;

import android.app.Activity;
import android.content.Intent;

import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.zaldato.android.PaymentActivity;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.beans.SPayOrderInfo;

/**
 * 拿到支付网关的下单结果后调起支付: 微信走 PaymentActivity, 其余渠道交给 ZaldaToSDK。
 * 结果由 ZaldaToSDK 的 OnZaldaToSDKCallback.onPayment 回调
 */
public class PayUtils {

    /**
     * @param channel   支付渠道 (Constants.WECHAT / Constants.ALIPAY / "quickPay")
     * @param orderJson 下单返回的 json (code 为 "200")
     */
    public static void starPay(Activity activity, String channel, String orderJson) {
        if (Constants.WECHAT.equals(channel)) {
            Intent intent = new Intent(activity, PaymentActivity.class);
            intent.putExtra(PaymentActivity.EXTRA_CHARGE, orderJson);
            activity.startActivity(intent);
        } else {
            SPayOrderInfo info = new SPayOrderInfo();
            info.setChannel(channel);
            info.setOrderInfo(orderJson);
            // The member code is read from the global params at call time.
            info.setUserId(GloableParams.getMemberCode());
            info.setUrl(Constants.URL);
            ZaldaToSDK.startPay(activity, info);
        }
    }
}
