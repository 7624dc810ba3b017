/*
 * Stores and reads values in the private config preferences file. The typed accessor is chosen by
 * the runtime class of the value on write and of the default on read, and the forms without a
 * Context use the application context. A value must be read back with the same type it was written
 * as.
 */
package com.ralnozo.mplusmj.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnozo.mplusmj.MplusApplication;

/**
 * SharedPreferences "config" 读写, 值的类型由 value / defaultValue 决定
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    public static void put(String key, Object value) {
        put(MplusApplication.getInstance(), key, value);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is saved as its toString text; null stores null,
            // which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static Object get(String key, Object defaultValue) {
        return get(MplusApplication.getInstance(), key, defaultValue);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Reached for String or null defaults; any other default type fails the cast here.
        return sp.getString(key, (String) defaultValue);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
