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
        return getConfirmDialog(context, title, message, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        return getConfirmDialog(context, title, message, "取消", "确定", onCancelClickListener, onOkClickListener);
    }

    /** text1 与 listener1 为左侧按钮, text2 与 listener2 为右侧按钮 */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String text1, String text2,
                                                       DialogInterface.OnClickListener listener1,
                                                       DialogInterface.OnClickListener listener2) {
        return getDialog(context).setTitle(title).setMessage(message)
                .setNegativeButton(text1, listener1)
                .setPositiveButton(text2, listener2);
    }

    /** 只有一个 "确定" 按钮的提示 */
    public static AlertDialog.Builder getConfirmDialog1(Context context, String title, String message,
                                                        DialogInterface.OnClickListener onOkClickListener) {
        return getDialog(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onOkClickListener);
    }

    public static ProgressDialog getWaitDialog(Activity activity, String message) {
        dismissWaitDialog();
        waitDialog = new ProgressDialog(activity);
        waitDialog.setMessage(message);
        waitDialog.setCanceledOnTouchOutside(false);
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
