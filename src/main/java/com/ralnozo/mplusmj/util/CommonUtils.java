/*
 * Static helpers that validate input, manage one shared loading dialog, convert between dates and
 * milliseconds, and format countdowns, prices and QR codes. Each validator shows a toast for the
 * first rule that fails and then returns false, so a caller only has to stop on false.
 * showProgressDialog and dismissDialog share the static progressDialog. Each show dismisses any
 * earlier dialog first, so at most one is held at a time.
 */
package com.ralnozo.mplusmj.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralnozo.mplusmj.util.zxing.EncodingHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用: 输入校验(不通过时自行提示)、进度框、日期与价格格式、二维码
 */
public class CommonUtils {

    /**
     * The only dialog this class tracks, null when none is held; it keeps its Activity referenced
     * until dismissDialog clears it.
     */
    private static ProgressDialog progressDialog;

    /** 手机号校验, 不通过时提示 */
    public static boolean isMobileNum(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入手机号");
            return false;
        }
        // Requires eleven digits: a 1, then a digit from 3 to 9, then nine more digits, so a
        // number starting 12 fails.
        if (!Pattern.matches("^1[3-9]\\d{9}$", mobile)) {
            ToastUtil.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 输入校验, 不通过时提示
     *
     * @param type 0 昵称, 1 密码, 2 验证码
     */
    public static boolean isRightContent(String content, int type) {
        // Length is measured after trim, so input of only spaces counts as empty, and null also
        // gives 0.
        int length = content == null ? 0 : content.trim().length();
        switch (type) {
            case 0:
                if (length == 0) {
                    ToastUtil.show("请输入昵称");
                    return false;
                }
                if (length < 2 || length > 12) {
                    ToastUtil.show("昵称为2-12个字符");
                    return false;
                }
                return true;
            case 1:
                if (length == 0) {
                    ToastUtil.show("请输入密码");
                    return false;
                }
                if (length < 6 || length > 12) {
                    ToastUtil.show("密码为6-12位");
                    return false;
                }
                return true;
            case 2:
                if (length == 0) {
                    ToastUtil.show("请输入验证码");
                    return false;
                }
                return true;
            default:
                // Unknown types only check for non-empty input and show no toast.
                return length > 0;
        }
    }

    public static void showProgressDialog(Activity activity) {
        // Dismiss first so an earlier dialog is not left on screen untracked.
        dismissDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when not showing, so the next show starts from a fresh dialog.
            progressDialog = null;
        }
    }

    public static String getFormatDate(long millis, String pattern) {
        // Builds a new formatter on each call, using the default locale and time zone; an invalid
        // pattern throws.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** 按 pattern 解析日期为毫秒, 无法解析为 0 */
    public static long getMillionSeconds(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 场次时间 "yyyy-MM-dd HH:mm:ss" (或到分钟) 转毫秒 */
    public static long getMillionSeconds2(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
        } catch (Exception e) {
            // Fallback for values without seconds; if this also fails, getMillionSeconds returns
            // 0.
            return getMillionSeconds(dateTime, "yyyy-MM-dd HH:mm");
        }
    }

    /** 距开场剩余时间 */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "已开场";
        }
        // Sub-minute remainders are dropped. For example, 90061000 ms is 1501 minutes, giving days
        // 1, hours 1501 % 1440 / 60 = 1 and minutes 1501 % 60 = 1.
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        minutes = minutes % 60;
        StringBuilder sb = new StringBuilder("距开场还有");
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours appear whenever days do, even at 0, so 1 day and 5 minutes prints 0 hours; under a
        // minute, the text ends in 0 minutes.
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分钟");
        return sb.toString();
    }

    /** 价格, 保留两位小数 */
    public static String format(double price) {
        // Always two decimals, so 3 becomes 3.00; further digits are rounded by DecimalFormat's
        // default half-even mode.
        return new DecimalFormat("0.00").format(price);
    }

    /** 二维码图片, 生成失败为 null */
    public static Bitmap create2QR(String content) {
        try {
            // The side is 180 dp converted with the application's density, and any encoder
            // exception gives null.
            return EncodingHandler.createQRCode(content, DensityUtils.dp2px(180));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
