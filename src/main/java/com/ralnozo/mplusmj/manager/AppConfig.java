/*
 * Hands out the application's cache directory, read from the application singleton's Context on
 * each call.
 */
package com.ralnozo.mplusmj.manager;

import com.ralnozo.mplusmj.MplusApplication;

import java.io.File;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * 应用缓存目录
     */
    public static File getCacheDir() {
        return MplusApplication.getInstance().getCacheDir();
    }
}
