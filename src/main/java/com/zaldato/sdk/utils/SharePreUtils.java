/*
 * Stores and reads single values in one private preferences file, picking the typed accessor from
 * the runtime class of the value written or of the default given when reading.
 */
package com.zaldato.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK参数保存(SharedPreferences)，按值/默认值的类型存取：String、boolean、int
 */
public class SharePreUtils {
    
    private static final String FILE_NAME = "zaldato_spay";
    
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // Any other type, Long or Float included, is saved as its toString() text and reads
            // back as a String.
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }
    
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default decides the getter, so a key must be read with a default of the type it was
        // stored as; the platform getters throw ClassCastException otherwise.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
    
}
