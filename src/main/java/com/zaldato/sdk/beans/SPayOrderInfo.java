/*
 * Mutable Serializable holder that the app fills through setters before starting a payment. Being
 * Serializable lets it travel in an Intent extra. All four values are plain strings, and nothing
 * here checks the channel value or parses the order JSON.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

/**
 * 调起支付时应用传入的订单信息：用户id、服务地址、支付渠道(alipay/quickPay/realName)、下单返回的json
 */
public class SPayOrderInfo implements Serializable {
    
    private static final long serialVersionUID = 3318529170543926870L;
    
    private String userId;
    
    private String url;
    
    private String channel;
    
    private String orderInfo;
    
    public String getUserId() {
        return userId;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getChannel() {
        return channel;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    public String getOrderInfo() {
        return orderInfo;
    }
    
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
    
}
