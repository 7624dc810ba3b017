/*
 * ShareSDK callback that turns the three share outcomes into toasts: success, failure and cancel.
 */
package com.ralnozo.mplusmj.listener;

import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果提示
 */
public class MyPlatformActionListener implements PlatformActionListener {

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Called for a completed share; the result map is ignored.
        ToastUtil.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The error is not logged; only the failure toast is shown.
        ToastUtil.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Called when the user backs out of sharing.
        ToastUtil.show("取消分享");
    }
}
