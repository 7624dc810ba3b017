/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not rebuilt here.
 * It never pays: pay() answers "user cancelled" (resultStatus 6001) unless a test's own call has set the
 * next answer with PayTask.setNextResult(String), which is used once and then cleared.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    
    /** 默认结果：用户取消(未支付) */
    private static final String UNPAID_RESULT = "resultStatus={6001};memo={用户取消};result={}";
    
    private static String nextResult;
    
    public PayTask(Activity activity) {
    }
    
    /** 测试用：设置下一次 pay() 的返回串，用一次后清除 */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }
    
    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            String result = nextResult;
            nextResult = null;
            // Returns at once; Alipay's pay() blocks until the user finishes paying.
            return result != null ? result : UNPAID_RESULT;
        }
    }
    
}
