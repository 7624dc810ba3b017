/*
 * Writes debug messages under the SDK tag only while the public DEBUG switch, off by default, is
 * on.
 */
package com.zaldato.sdk.utils;

import android.util.Log;

import com.zaldato.sdk.constant.SPayConstant;

/**
 * SDK日志，DEBUG 打开时输出
 */
public class ZaldaToLog {
    
    public static boolean DEBUG = false;
    
    public static void d(String msg) {
        if (DEBUG) {
            Log.d(SPayConstant.TAG, msg);
        }
    }
    
}
