package com.ralnozo.mplusmj.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页返回数据 {"resultCode":"0","resultDesc":"","resultData":{"hasNext":true,"key":[...]}}
 */
public class ResultPageArrayData<T> {
    private String resultCode;
    private Object resultData;

    public ResultPageArrayData(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                resultCode = object.getString("resultCode");
                resultData = object.get("resultData");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSucess() {
        return "0".equals(resultCode);
    }

    /**
     * 是否最后一页 (resultData.hasNext)
     */
    public boolean isLast() {
        if (!(resultData instanceof JSONObject)) {
            return true;
        }
        return !((JSONObject) resultData).getBooleanValue("hasNext");
    }

    /**
     * resultData 中按 keys 逐层取出的数组, 从不返回 null
     */
    public List<T> getResultData(Class<T> clazz, String... keys) {
        List<T> list = new ArrayList<>();
        try {
            Object data = resultData;
            for (String key : keys) {
                data = data instanceof JSONObject ? ((JSONObject) data).get(key) : null;
            }
            if (!(data instanceof JSONArray)) {
                return list;
            }
            for (Object item : (JSONArray) data) {
                list.add(JSON.parseObject(JSON.toJSONString(item), clazz, Feature.SupportNonPublicField));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
