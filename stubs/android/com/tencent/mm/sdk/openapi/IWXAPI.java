/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), part of a billing service that is not
 * rebuilt here. Instances come from WXAPIFactory; see there for what the stand-in answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    
    boolean registerApp(String appId);
    
    int getWXAppSupportAPI();
    
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
    
    boolean sendReq(BaseReq req);
    
}
