/*
 * Holds fixed values used across the app: the ad carousel interval, the pending-payment order
 * state, the payment endpoint and channel names, and five PayWay entries. Each PayWay carries a
 * label, a subtitle, the launcher icon and the pay type code listed in its comment.
 */
package com.ralnozo.mplusmj;

import com.ralnozo.mplusmj.bean.PayWay;

/**
 * 常量
 */
public class Constants {

    /** 广告轮播间隔 (毫秒) */
    public static final long AUTO_TURNING_TIME = 4000;

    /** 影票订单待支付状态 */
    public static final String STATE_WAITING_PAY = "1000";

    /** 支付网关地址 */
    public static final String URL = "https://api.payment.example";

    /** 支付渠道 channel_type */
    public static final String WECHAT = "wechat";
    public static final String ALIPAY = "alipay";

    /** 支付方式: 2支付宝 3微信 5储值卡 6积分抵扣(次卡) 7兑换券 */
    public static final PayWay wx = new PayWay("微信支付", "微信安全支付", R.drawable.ic_launcher, 3);
    public static final PayWay zfb = new PayWay("支付宝支付", "支付宝安全支付", R.drawable.ic_launcher, 2);
    public static final PayWay czk = new PayWay("储值卡支付", "会员储值卡余额支付", R.drawable.ic_launcher, 5);
    public static final PayWay ck = new PayWay("次卡支付", "会员次卡抵扣", R.drawable.ic_launcher, 6);
    public static final PayWay dhq = new PayWay("兑换券支付", "使用兑换券", R.drawable.ic_launcher, 7);
}
