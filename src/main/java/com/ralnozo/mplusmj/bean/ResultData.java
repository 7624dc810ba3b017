/*
 * Shared base for the three response wrappers. The constructor parses the JSON once and keeps
 * resultCode, resultDesc and the raw resultData. Subclasses then turn resultData into an object, a
 * list or a page through their own getters. toList is the shared list step.
 */
package com.ralnozo.mplusmj.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回数据 {"resultCode":"0","resultDesc":"","resultData":...}: ResultObjectData / ResultArrayData / ResultPageArrayData 共用
 */
abstract class ResultData {
    /**
     * Stays null when the input is not a JSON object or parsing fails.
     */
    private String resultCode;
    private String resultDesc;
    /**
     * Kept unconverted as a JSONObject, JSONArray or plain value, so each subclass can choose how
     * to read it.
     */
    protected Object resultData;

    ResultData(String json) {
        try {
            // For null or empty input, fastjson returns null here, so every field stays null.
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                resultCode = object.getString("resultCode");
                resultDesc = object.getString("resultDesc");
                resultData = object.get("resultData");
            }
        } catch (Exception e) {
            // A parse failure is only printed, so the wrapper still exists and isSucess() reports
            // false.
            e.printStackTrace();
        }
    }

    public boolean isSucess() {
        // Success needs exactly the string "0": a null code, "00" or a numeric 0 that fastjson
        // reads as the string "0" via getString counts only in the last case.
        return "0".equals(resultCode);
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * data 为数组时逐项解析, 否则为空列表, 从不返回 null
     */
    static <T> List<T> toList(Object data, Class<T> clazz) {
        // A fresh list is built on each call, so callers may change it freely.
        List<T> list = new ArrayList<>();
        // Null, an object or a plain value all give the empty list.
        if (!(data instanceof JSONArray)) {
            return list;
        }
        try {
            for (Object item : (JSONArray) data) {
                // Each element is round-tripped through a JSON string, so SupportNonPublicField
                // can fill private fields that have no setters.
                list.add(JSON.parseObject(JSON.toJSONString(item), clazz, Feature.SupportNonPublicField));
            }
        } catch (Exception e) {
            // If one element fails, the loop stops there, and the list keeps only the elements
            // parsed before it, e.g. 2 of 5.
            e.printStackTrace();
        }
        return list;
    }
}
