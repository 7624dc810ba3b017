/*
 * Serializable order result with string ids and a subject, plus a credential whose type T is
 * chosen by the user of the class. All fields have only getters, so nothing in this class sets
 * them.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

/**
 * 订单信息：SDK订单号id、商户订单号trade_no、商品名subject、支付凭证credential
 */
public class OrderBean<T> implements Serializable {
    
    private static final long serialVersionUID = 6103810849197860622L;
    
    private String id;
    
    private String trade_no;
    
    private String subject;
    
    private T credential;
    
    public String getId() {
        return id;
    }
    
    public String getTrade_no() {
        return trade_no;
    }
    
    public String getSubject() {
        return subject;
    }
    
    public T getCredential() {
        return credential;
    }
    
}
