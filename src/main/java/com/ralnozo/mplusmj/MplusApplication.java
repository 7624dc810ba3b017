/*
 * Keeps the running Application in a static field for code that has no Context. On process start
 * it sets up the shared image loader with default settings and starts push with debug output off.
 */
package com.ralnozo.mplusmj;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口: 给无 Context 的工具类 (SPUtils, ToastUtil, DensityUtils ...) 提供全局 Context, 初始化图片加载与推送
 */
public class MplusApplication extends Application {

    private static MplusApplication instance;

    public static MplusApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The check keeps the shared loader from being initialized twice.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
