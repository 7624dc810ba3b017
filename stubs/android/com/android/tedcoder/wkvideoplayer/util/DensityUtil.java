/*
 * Reads the context's display metrics; dip2px rounds to the nearest pixel.
 */
package com.android.tedcoder.wkvideoplayer.util;

import android.content.Context;

/**
 * Stand-in for wkvideoplayer's DensityUtil (com.android.tedcoder.wkvideoplayer.util): dp to px and screen size.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
