/*
 * Pulls the status value out of a payment result string split on semicolons; null input, or no
 * matching segment, leaves the status null.
 */
package com.zaldato.sdk.utils;

/**
 * 支付宝支付结果解析，格式：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    
    private static final String STATUS_PREFIX = "resultStatus={";
    
    private String resultStatus;
    
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith(STATUS_PREFIX) && param.endsWith("}")) {
                // For resultStatus={9000} the text between the 14-character prefix and the closing
                // brace gives 9000; a later matching segment overwrites an earlier one.
                resultStatus = param.substring(STATUS_PREFIX.length(), param.length() - 1);
            }
        }
    }
    
    /** 9000 支付成功，8000 结果确认中，其它为失败 */
    public String getResultStatus() {
        return resultStatus;
    }
    
}
