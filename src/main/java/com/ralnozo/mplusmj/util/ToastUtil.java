/*
 * Shows short toasts with the application instance as context, so callers need no Context of their
 * own; showToast simply forwards to show(String).
 */
package com.ralnozo.mplusmj.util;

import android.widget.Toast;

import com.ralnozo.mplusmj.MplusApplication;

/**
 * 短提示, 使用全局 Context
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MplusApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(MplusApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
