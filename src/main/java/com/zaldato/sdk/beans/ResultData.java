/*
 * Generic Serializable response envelope: string code and message, and a payload of type T that
 * callers pick to match the response. It has getters only.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

/**
 * JSON返回数据外层：code、message、resp_data
 */
public class ResultData<T> implements Serializable {
    
    private static final long serialVersionUID = 8842514861359412280L;
    
    private String code;
    
    private String message;
    
    private T resp_data;
    
    public String getCode() {
        return code;
    }
    
    public String getMessage() {
        return message;
    }
    
    public T getResp_data() {
        return resp_data;
    }
    
}
