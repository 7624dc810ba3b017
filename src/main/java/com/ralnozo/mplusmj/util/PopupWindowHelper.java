/*
 * Builds UI anchored to the bottom of the screen. An instance wraps a full-width, wrap-height,
 * focusable PopupWindow around a content view, and the static showDialog builds a title-less,
 * full-width dialog pinned to the bottom from a layout resource.
 */
package com.ralnozo.mplusmj.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * 底部弹出: 布局做成的对话框 (调用方 show/dismiss) 与 PopupWindow
 */
public class PopupWindowHelper {

    private final PopupWindow popupWindow;

    public PopupWindowHelper(Activity activity, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it;
        // transparent keeps the content's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** 在 parent 所在窗口底部弹出 */
    public void showFromBottom(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** 用 layoutRes 建一个贴底、占满宽度的对话框, 尚未显示 */
    public static Dialog showDialog(Activity activity, int layoutRes) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, which fixes the window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView so the dialog spans the screen width instead of the theme's
        // default width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
