/*
 * Serializable holder of two string fields, read and written through plain accessors.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

public class QucikPayDataParamBean implements Serializable {
    
    private static final long serialVersionUID = -593104637038281418L;
    
    private String new_incoming_guest;
    
    /**
     * Kept as text, so leading zeros and long digit runs survive without numeric overflow.
     */
    private String bank_card_number;
    
    public String getNew_incoming_guest() {
        return new_incoming_guest;
    }
    
    public void setNew_incoming_guest(String new_incoming_guest) {
        this.new_incoming_guest = new_incoming_guest;
    }
    
    public String getBank_card_number() {
        return bank_card_number;
    }
    
    public void setBank_card_number(String bank_card_number) {
        this.bank_card_number = bank_card_number;
    }
    
}
