/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), part of a billing service that is not
 * rebuilt here: the answer handed to IWXAPIEventHandler.onResp.
 * errCode: 0 ok, -1 error, -2 cancelled. getType(): 5 for a pay answer.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Unlike the SDK's abstract BaseResp, whose subclasses such as PayResp give the type, this stub
 * takes its type in the constructor.
 */
public class BaseResp {
    
    /** 支付结果类型 */
    public static final int TYPE_PAY = 5;
    
    public int errCode;
    
    private int type;
    
    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }
    
    public int getType() {
        return type;
    }
    
}
