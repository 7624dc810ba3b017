/*
 * Read-only Serializable holder for WeChat payment parameters: app id, partner id, prepay id,
 * nonce, timestamp, signature and package value. Every field, including the timestamp, is kept as
 * a string with a getter and no setter.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WechatChildBean implements Serializable {
    
    private static final long serialVersionUID = 7674918311415852851L;
    
    private String app_id;
    
    private String partner_id;
    
    private String prepay_id;
    
    private String nonce_str;
    
    private String timestamp;
    
    private String sign;
    
    private String package_value;
    
    public String getApp_id() {
        return app_id;
    }
    
    public String getPartner_id() {
        return partner_id;
    }
    
    public String getPrepay_id() {
        return prepay_id;
    }
    
    public String getNonce_str() {
        return nonce_str;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public String getSign() {
        return sign;
    }
    
    public String getPackage_value() {
        return package_value;
    }
    
}
