/*
 * Read-only Serializable result of a bank card lookup: bank name, bank code, card type and
 * shortened card number, all kept as strings. The fields have getters only and no setters.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

/**
 * 银行卡信息查询结果
 */
public class QucikPayCardInfoBean implements Serializable {
    
    private static final long serialVersionUID = 4780268584103075220L;
    
    private String bank_name;
    
    private String bank_no;
    
    private String card_type;
    
    private String short_card_no;
    
    public String getBank_name() {
        return bank_name;
    }
    
    public String getBank_no() {
        return bank_no;
    }
    
    public String getCard_type() {
        return card_type;
    }
    
    public String getShort_card_no() {
        return short_card_no;
    }
    
}
