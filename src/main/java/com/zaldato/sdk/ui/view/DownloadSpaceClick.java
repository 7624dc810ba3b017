/*
 * Debounces clicks: onClick passes a click on to onSpaceClick only if a second or more has passed
 * since the last passed click, timed by a static field that all instances share.
 */
package com.zaldato.sdk.ui.view;

import android.view.View;

public abstract class DownloadSpaceClick implements View.OnClickListener  {
    /**
     * 上一点击时间
     */
    private static long lastClickTime;

    /**
     * 判定快速点击的方法
     *
     * @return 是否是快速点击
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less counts as a new click.
        if ( 0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onSpaceClick(v);
        }
    }

    /**
     * 点击事件触发的方法
     *
     * @param v 被点击的视图
     */
    public abstract void onSpaceClick(View v);
}
