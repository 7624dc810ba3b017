/*
 * Declares int request codes in hex, plus two boolean flags for the result of the real-name check.
 * As interface fields they are implicitly public, static and final, so any implementing class can
 * use them unqualified.
 */
package com.zaldato.sdk.constant;

public interface SPayIConfig {
    
    public static final int REQUEST_CODE_FAIL = 0x0000;
    
    /**
     * 0x03E9 is 1001. The codes then run to 0x03F1, which is 1009, and no constant uses 0x03EC,
     * which is 1004.
     */
    public static final int REAL_NAME = 0x03E9;
    
    public static final int BANK_CARD = 0x03EA;
    
    public static final int PHONE_CODE = 0x03EB;
    
    public static final int QUICK_PAY = 0x03ED;
    
    public static final int ALI_PAY = 0x03EE;
    
    public static final int WECHAT_PAY = 0x03EF;
    
    public static final int UNBIND_CARD = 0x03F0; // 解绑编码
    
    public static final int CEHCK_CARD = 0x03F1; // 查询卡列表
    
    public static final boolean REAL_NAME_PASS = true; // 实名验证通过
    
    public static final boolean REAL_NAME_NO_PASS = false; // 实名验证失败
    
}
