/*
 * Parses JSON into a caller-given, possibly generic type through one shared, reused Gson instance.
 */
package com.zaldato.sdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    
    private static final Gson gson = new Gson();
    
    /** 按给定类型(TypeToken.getType())解析json */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
    
}
