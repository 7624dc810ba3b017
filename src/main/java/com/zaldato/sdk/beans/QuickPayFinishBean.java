/*
 * Read-only Serializable result of a finished quick payment: order id, trade timestamp,
 * transaction id and amount. All of them, including the amount and timestamp, are strings with no
 * parsing or checks.
 */
package com.zaldato.sdk.beans;

import java.io.Serializable;

/**
 * 快捷支付完成结果
 */
public class QuickPayFinishBean implements Serializable {
    
    private static final long serialVersionUID = 744302575743358107L;
    
    private String order_id;
    
    private String trade_timestamp;
    
    private String transaction_id;
    
    private String amount;
    
    public String getOrder_id() {
        return order_id;
    }
    
    public String getTrade_timestamp() {
        return trade_timestamp;
    }
    
    public String getTransaction_id() {
        return transaction_id;
    }
    
    public String getAmount() {
        return amount;
    }
    
}
