/*
 * Central place for screen navigation. Each to* method builds an explicit Intent for one activity,
 * puts the extras that screen uses under fixed keys such as film, order, orderNo, goods and
 * from_tag, and starts it. Methods taking a Context go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity; methods taking an Activity call
 * startActivity directly. exitLogin clears the in-memory user, the stored user entry and the push
 * alias.
 */
package com.ralnozo.mplusmj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.bean.CardOrder;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmOrder;
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.ui.activity.AddAdressActivity;
import com.ralnozo.mplusmj.ui.activity.ConfirmOrderActivity;
import com.ralnozo.mplusmj.ui.activity.FilmDetailActivity;
import com.ralnozo.mplusmj.ui.activity.GoodsDetailActivity;
import com.ralnozo.mplusmj.ui.activity.GoodsPaySuccessActivity;
import com.ralnozo.mplusmj.ui.activity.LoginActivity;
import com.ralnozo.mplusmj.ui.activity.PayCardOrderActivity;
import com.ralnozo.mplusmj.ui.activity.PayGoodsOrderActivity;
import com.ralnozo.mplusmj.ui.activity.PayOrderActivity;
import com.ralnozo.mplusmj.ui.activity.PhotoListActivity;
import com.ralnozo.mplusmj.ui.activity.PurchaseSuccessActivity;
import com.ralnozo.mplusmj.ui.activity.SelectAddressActivity;
import com.ralnozo.mplusmj.ui.activity.SelectMealActivity;
import com.ralnozo.mplusmj.ui.activity.SelectSeatActivity;
import com.ralnozo.mplusmj.ui.activity.SelectSessionActivity;
import com.ralnozo.mplusmj.ui.activity.VideoPlayActivity;

/**
 * 页面跳转与退出登录
 */
public class UIHelper {

    /** 回到首页 (关闭其上的页面) */
    public static void toMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task instead of
        // stacking a second copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /** 回到首页并切到第 tab 页 */
    public static void toMainActivity(Activity activity, int tab) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The page index travels under the key tab. Unlike the Context overload, this one requires
        // an Activity and never adds NEW_TASK.
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    public static void toLoginActivity(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    /** 登录成功后 LoginActivity setResult(fromTag) 返回来源页 */
    public static void toLoginActivity(Activity activity, int fromTag) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // fromTag is sent both as the from_tag extra and as the request code, so the caller's
        // onActivityResult can tell which entry point opened login; a negative value starts login
        // without expecting a result.
        intent.putExtra("from_tag", fromTag);
        activity.startActivityForResult(intent, fromTag);
    }

    public static void toFilmDetailActivity(Context context, Film film) {
        Intent intent = new Intent(context, FilmDetailActivity.class);
        intent.putExtra("film", film);
        start(context, intent);
    }

    public static void toFilmDetailActivity(Activity activity, String filmCode) {
        Intent intent = new Intent(activity, FilmDetailActivity.class);
        // Only the code is sent, under filmCode rather than film, so the detail screen receives
        // one key or the other depending on the overload used.
        intent.putExtra("filmCode", filmCode);
        activity.startActivity(intent);
    }

    /** 已打开的商品详情页收到 onNewIntent 重新加载 */
    public static void toGoodsDetailActivity(Activity activity, GoodsInfo goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing GoodsDetailActivity: activities
        // above it are finished and the intent is delivered to its onNewIntent instead of creating
        // a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("goods", goods);
        activity.startActivity(intent);
    }

    public static void toGoodsDetailActivity(Activity activity, String goodsCode) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        // This overload uses the key goods_code, while the other uses goods, and it adds no flags,
        // so it always stacks a new detail page.
        intent.putExtra("goods_code", goodsCode);
        activity.startActivity(intent);
    }

    public static void toSelectSessionActivity(Activity activity, Film film) {
        Intent intent = new Intent(activity, SelectSessionActivity.class);
        intent.putExtra("film", film);
        activity.startActivity(intent);
    }

    public static void toPhotoListActivity(Activity activity, Film film) {
        Intent intent = new Intent(activity, PhotoListActivity.class);
        intent.putExtra("film", film);
        activity.startActivity(intent);
    }

    public static void toVideoPlayActivity(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_url", url);
        start(context, intent);
    }

    public static void toSelectSeatActivity(Context context, Film film, FilmTimetable timetable,
                                            String showDateStr, String showDate, String shows) {
        // Five extras are sent; showDateStr goes under dateStr and showDate under date, so the two
        // date strings must not be swapped.
        Intent intent = new Intent(context, SelectSeatActivity.class);
        intent.putExtra("film", film);
        intent.putExtra("timetable", timetable);
        intent.putExtra("dateStr", showDateStr);
        intent.putExtra("date", showDate);
        intent.putExtra("shows", shows);
        start(context, intent);
    }

    public static void toSelectMealActivity(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, SelectMealActivity.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }

    public static void toConfirmOrderActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    public static void toConfirmOrderActivity(Activity activity, String orderNo, int fromTag) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("orderNo", orderNo);
        // Here from_tag is only an extra; the activity is started without asking for a result.
        intent.putExtra("from_tag", fromTag);
        activity.startActivity(intent);
    }

    public static void toPayOrderActivity(Activity activity, FilmOrder order) {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }

    public static void toPurchaseSuccessActivity(Activity activity, FilmOrder order) {
        Intent intent = new Intent(activity, PurchaseSuccessActivity.class);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }

    public static void toPayGoodsOrderActivity(Activity activity, GoodsOrder order) {
        Intent intent = new Intent(activity, PayGoodsOrderActivity.class);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }

    public static void toPayGoodsOrderActivity(Activity activity, GoodsOrder order, int fromTag) {
        Intent intent = new Intent(activity, PayGoodsOrderActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("from_tag", fromTag);
        activity.startActivity(intent);
    }

    public static void toGoodsPaySuccessActivity(Activity activity, GoodsOrder order) {
        Intent intent = new Intent(activity, GoodsPaySuccessActivity.class);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }

    public static void toSelectAddressActivity(Activity activity, GoodsInfo goods) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("goods", goods);
        activity.startActivity(intent);
    }

    public static void toAddAdressActivity(Activity activity, GoodsInfo goods) {
        Intent intent = new Intent(activity, AddAdressActivity.class);
        intent.putExtra("goods", goods);
        activity.startActivity(intent);
    }

    /** 购卡支付 */
    public static void toMemberBuyCardActivity(Activity activity, CardOrder cardOrder) {
        // Both card flows share PayCardOrderActivity and differ only in the type extra, buy or
        // recharge.
        toPayCardOrderActivity(activity, cardOrder, "buy");
    }

    /** 会员卡充值支付 */
    public static void toMemberRechargeCardActivity(Activity activity, CardOrder cardOrder) {
        toPayCardOrderActivity(activity, cardOrder, "recharge");
    }

    /** 退出登录: 清除会员信息、保存的登录数据与推送别名 */
    public static void exitLogin(Context context) {
        // Runs in order: the in-memory user is cleared, then the saved user entry is overwritten
        // with an empty string rather than removed, then the push alias is set to an empty string
        // with no callback.
        GloableParams.user = null;
        SPUtils.put(context, "user", "");
        JPushInterface.setAlias(context, "", null);
    }

    private static void toPayCardOrderActivity(Activity activity, CardOrder cardOrder, String type) {
        Intent intent = new Intent(activity, PayCardOrderActivity.class);
        intent.putExtra("card_order", cardOrder);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as the application requires
        // NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
