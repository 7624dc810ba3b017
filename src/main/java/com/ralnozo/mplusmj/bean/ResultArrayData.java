package com.ralnozo.mplusmj.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回数组数据 {"resultCode":"0","resultDesc":"","resultData":[...]}
 */
public class ResultArrayData<T> {
    private String resultCode;
    private String resultDesc;
    private Object resultData;

    public ResultArrayData(String json) {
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
     * resultData 数组, 从不返回 null
     */
    public List<T> getResultData(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (!(resultData instanceof JSONArray)) {
            return list;
        }
        try {
            for (Object item : (JSONArray) resultData) {
                list.add(JSON.parseObject(JSON.toJSONString(item), clazz, Feature.SupportNonPublicField));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
