/*
 * Reads a response whose resultData is a single JSON object and maps it to T on demand.
 */
package com.ralnozo.mplusmj.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * 返回对象数据 {"resultCode":"0","resultDesc":"","resultData":{...}}
 */
public class ResultObjectData<T> extends ResultData {

    public ResultObjectData(String json) {
        super(json);
    }

    /**
     * resultData 对象, 无效时返回 null
     */
    public T getResultData(Class<T> clazz) {
        // An array, a plain value or a missing resultData gives null, so callers must null-check.
        if (!(resultData instanceof JSONObject)) {
            return null;
        }
        try {
            // The object is re-serialised and parsed again so private fields without setters are
            // filled too.
            return JSON.parseObject(((JSONObject) resultData).toJSONString(), clazz, Feature.SupportNonPublicField);
        } catch (Exception e) {
            // A mapping failure is printed and also reported as null, the same as missing data.
            e.printStackTrace();
            return null;
        }
    }
}
