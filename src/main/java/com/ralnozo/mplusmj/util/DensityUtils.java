/*
 * Converts dp to pixels with the display density, defaulting to the application context.
 */
package com.ralnozo.mplusmj.util;

import android.content.Context;

import com.ralnozo.mplusmj.MplusApplication;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return dp2px(MplusApplication.getInstance(), dp);
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 75 dp at density 1.5 is 112.5, giving
        // 113.
        return (int) (dp * density + 0.5f);
    }
}
