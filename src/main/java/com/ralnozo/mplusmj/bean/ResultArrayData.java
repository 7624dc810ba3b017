/*
 * Reads a response whose resultData is a JSON array and maps each element to T through the shared
 * toList helper.
 */
package com.ralnozo.mplusmj.bean;

import java.util.List;

/**
 * 返回数组数据 {"resultCode":"0","resultDesc":"","resultData":[...]}
 */
public class ResultArrayData<T> extends ResultData {

    public ResultArrayData(String json) {
        super(json);
    }

    /**
     * resultData 数组, 从不返回 null
     */
    public List<T> getResultData(Class<T> clazz) {
        // If resultData is missing or is not an array, the helper gives an empty list rather than
        // null.
        return toList(resultData, clazz);
    }
}
