/*
 * Reads values from JSON text with fastjson. The 2 variants first pull resultData back out as JSON
 * text through getString and then parse that text again, so they work whether resultData is an
 * object or an array. Parse failures are printed and become null, 0 or an empty list instead of
 * being thrown.
 */
package com.ralnozo.mplusmj.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 解析 (fastjson)。带 2 的方法读返回报文里的 resultData
 */
public class JSONUtils {

    private static final String RESULT_DATA = "resultData";

    /** json 顶层 key 的值 (对象/数组为其 json 文本), 无法解析时为 null */
    public static String getString(String json, String key) {
        JSONObject jo = parseObject(json);
        return jo == null ? null : jo.getString(key);
    }

    /** resultData.key 的值 */
    public static String getString2(String json, String key) {
        return getString(getString(json, RESULT_DATA), key);
    }

    /** json 顶层 key 的整数值, 无此值为 0 */
    public static int getInt(String json, String key) {
        JSONObject jo = parseObject(json);
        // A missing or JSON-null key gives 0 before getIntValue is reached.
        if (jo == null || jo.get(key) == null) {
            return 0;
        }
        return jo.getIntValue(key);
    }

    /** 整个 json 转为对象 */
    public static <T> T string2Bean(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** resultData 转为对象 */
    public static <T> T string2Bean2(String json, Class<T> clazz) {
        return string2Bean(getString(json, RESULT_DATA), clazz);
    }

    /** json 数组转为列表, 空或无法解析时为空列表 */
    public static <T> List<T> string2Array(String jsonArray, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(jsonArray, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers can iterate the result without a null check.
        return list == null ? new ArrayList<T>() : list;
    }

    /** resultData 数组转为列表 */
    public static <T> List<T> string2Array2(String json, Class<T> clazz) {
        return string2Array(getString(json, RESULT_DATA), clazz);
    }

    private static JSONObject parseObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            // Null here makes each caller fall back to its own empty value.
            return null;
        }
    }
}
