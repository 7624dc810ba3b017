package com.ralnozo.mplusmj.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * 返回对象数据 {"resultCode":"0","resultDesc":"","resultData":{...}}
 */
public class ResultObjectData<T> {
    private String resultCode;
    private String resultDesc;
    private Object resultData;

    public ResultObjectData(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                resultCode = object.getString("resultCode");
                resultDesc = object.getString("resultDesc");
                resultData = object.get("resultData");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSucess() {
        return "0".equals(resultCode);
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * resultData 对象, 无效时返回 null
     */
    public T getResultData(Class<T> clazz) {
        if (!(resultData instanceof JSONObject)) {
            return null;
        }
        try {
            return JSON.parseObject(((JSONObject) resultData).toJSONString(), clazz, Feature.SupportNonPublicField);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
