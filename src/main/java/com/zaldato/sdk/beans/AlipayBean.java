/*
 * Holds three string fields of a payment response, read and written through plain getters and
 * setters. It is Serializable, so a whole instance can be passed between components, for example
 * through an Intent or Bundle.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

public class AlipayBean implements Serializable {
    
    /**
     * This is the fixed serialization id, and QuickPayDataBean declares the same value; changing
     * it makes streams written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -2352868412690781119L;
    
    private String object_name;
    
    private String credential_type;
    
    private String payment_data;
    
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
    
    public String getPayment_data() {
        return payment_data;
    }
    
    public void setPayment_data(String payment_data) {
        this.payment_data = payment_data;
    }
    
}
