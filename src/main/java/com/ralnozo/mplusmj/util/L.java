/*
 * Thin logging wrappers: the single-argument forms use the fixed tag, and String.valueOf turns a
 * null message into the text "null".
 */
package com.ralnozo.mplusmj.util;

import android.util.Log;

/**
 * 日志
 */
public class L {

    private static final String TAG = "mplusmj";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
