/*
 * Serializable card list: typed entries in data and a count kept separately as a string in length,
 * which is never computed from the list here.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 快捷支付银行卡列表
 */
public class QuickPayCardListBean<T> implements Serializable {
    
    private static final long serialVersionUID = 5475270654777870840L;
    
    private String length;
    
    private List<T> data;
    
    public String getLength() {
        return length;
    }
    
    public List<T> getData() {
        return data;
    }
    
}
