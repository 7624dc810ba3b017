/*
 * Has the same shape as QuickPayDataBean: two string fields plus a generic payment data field of
 * type T, with a getter but no setter for the payload.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

public class WechatParentBean<T> implements Serializable {
    
    private static final long serialVersionUID = -4082154125634169649L;
    
    private String object_name;
    
    private String credential_type;
    
    /**
     * No setter exists, so this stays null unless deserialization or a reflection-based parser
     * fills it.
     */
    private T payment_data;
    
    public String getObject_name() {
        return object_name;
    }
    
    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }
    
    public String getCredential_type() {
        return credential_type;
    }
    
    public void setCredential_type(String credential_type) {
        this.credential_type = credential_type;
    }
    
    public T getPayment_data() {
        return payment_data;
    }
    
}
