/*
 * Builds alert dialogs and one tracked wait dialog. The confirm overloads chain down to the
 * seven-argument form, which sets the title, message and both buttons and returns the Builder
 * unshown, so a caller can add more before create and show. getWaitDialog and dismissWaitDialog
 * share the static waitDialog: each new one dismisses the previous one, and the returned dialog is
 * not yet shown.
 */
package com.ralnozo.mplusmj.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框: 确认框 (返回 Builder, 由调用方 create/show) 与等待框
 */
public class DialogHelp {

    private static ProgressDialog waitDialog;

    private static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // With no cancel listener, the left button only closes the dialog.
        return getConfirmDialog(context, title, message, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        // Default labels are 取消 for the negative button and 确定 for the positive one; the cancel
        // listener is passed through as negativeListener.
        return getConfirmDialog(context, title, message, "取消", "确定", onCancelClickListener, onOkClickListener);
    }

    /** negativeText 与 negativeListener 为左侧按钮, positiveText 与 positiveListener 为右侧按钮 */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String negativeText, String positiveText,
                                                       DialogInterface.OnClickListener negativeListener,
                                                       DialogInterface.OnClickListener positiveListener) {
        return getDialog(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener);
    }

    /** 只有一个 "确定" 按钮的提示 */
    public static AlertDialog.Builder getConfirmDialog1(Context context, String title, String message,
                                                        DialogInterface.OnClickListener onOkClickListener) {
        return getDialog(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onOkClickListener);
    }

    public static ProgressDialog getWaitDialog(Activity activity, String message) {
        // Replaces any earlier wait dialog so only one is tracked.
        dismissWaitDialog();
        waitDialog = new ProgressDialog(activity);
        waitDialog.setMessage(message);
        waitDialog.setCanceledOnTouchOutside(false);
        // Returned unshown: the caller must call show, and dismissWaitDialog later closes and
        // releases it.
        return waitDialog;
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
        }
    }
}
