/*
 * Reads a paged response: isLast() checks hasNext, and getResultData walks nested keys down to the
 * item array before mapping it with toList.
 */
package com.ralnozo.mplusmj.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 分页返回数据 {"resultCode":"0","resultDesc":"","resultData":{"hasNext":true,"key":[...]}}
 */
public class ResultPageArrayData<T> extends ResultData {

    public ResultPageArrayData(String json) {
        super(json);
    }

    /**
     * 是否最后一页 (resultData.hasNext)
     */
    public boolean isLast() {
        // With no object to read, the page is treated as the last one, which stops further
        // loading.
        if (!(resultData instanceof JSONObject)) {
            return true;
        }
        // A missing or non-boolean hasNext reads as false, so the page again counts as the last.
        return !((JSONObject) resultData).getBooleanValue("hasNext");
    }

    /**
     * resultData 中按 keys 逐层取出的数组, 从不返回 null
     */
    public List<T> getResultData(Class<T> clazz, String... keys) {
        Object data = resultData;
        // The keys are walked in order; for keys ("data","list"), resultData.data.list is read. A
        // break at any level yields null and then an empty list. With no keys, resultData itself
        // is used.
        for (String key : keys) {
            data = data instanceof JSONObject ? ((JSONObject) data).get(key) : null;
        }
        return toList(data, clazz);
    }
}
