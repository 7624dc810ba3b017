/*
 * Reads the current display width and height in pixels from the application's resources.
 */
package com.ralnozo.mplusmj.util;

import com.ralnozo.mplusmj.MplusApplication;

/**
 * 屏幕宽高 (px)
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return MplusApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MplusApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
