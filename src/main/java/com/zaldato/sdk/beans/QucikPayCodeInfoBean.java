/*
 * Read-only Serializable result of a verification code request, carrying a card id, an order id
 * and a phone token as strings. It has getters only.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

/**
 * 获取验证码结果
 */
public class QucikPayCodeInfoBean implements Serializable {
    
    private static final long serialVersionUID = -892723338049442008L;
    
    private String card_id;
    
    private String order_id;
    
    private String phone_token;
    
    public String getCard_id() {
        return card_id;
    }
    
    public String getOrder_id() {
        return order_id;
    }
    
    public String getPhone_token() {
        return phone_token;
    }
    
}
