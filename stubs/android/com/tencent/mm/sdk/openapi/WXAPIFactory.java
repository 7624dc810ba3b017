/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), a billing service that is not rebuilt
 * here. By default it answers unpaid:
 * - getWXAppSupportAPI() answers 0 (WeChat not installed), so the SDK reports failure, unless a test's own call
 *   set another level with WXAPIFactory.setWXAppSupportAPI(int) (set it back to 0 afterwards).
 * - When WeChat counts as installed, sendReq(PayReq) answers a pay response (type 5) with errCode -2 (cancelled),
 *   or the code a test set with WXAPIFactory.setNextPayErrCode(int) (used once, then cleared). The answer goes,
 *   on the main thread, to the handler given to handleIntent (the one registered when the main thread gets to
 *   it, else the next one registered); each registration takes one answer. When WeChat counts as not
 *   installed, sendReq returns false and nothing answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    
    private static final int ERR_USER_CANCEL = -2;
    
    private static int supportApi = 0;
    
    private static Integer nextPayErrCode;
    
    private static IWXAPIEventHandler eventHandler;
    
    private static BaseResp pendingResp;
    
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI();
    }
    
    /** 测试用：设置微信支持的API级别(0 表示未安装) */
    public static synchronized void setWXAppSupportAPI(int level) {
        supportApi = level;
    }
    
    /** 测试用：设置下一次支付回应的 errCode，用一次后清除 */
    public static synchronized void setNextPayErrCode(int errCode) {
        nextPayErrCode = errCode;
    }
    
    /** 在主线程把待发的回应交给当时登记的 handler；交出后清掉登记，下一次由新的 handleIntent 登记 */
    private static void postDeliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IWXAPIEventHandler handler;
                BaseResp resp;
                synchronized (WXAPIFactory.class) {
                    if (eventHandler == null || pendingResp == null) {
                        return;
                    }
                    handler = eventHandler;
                    resp = pendingResp;
                    eventHandler = null;
                    pendingResp = null;
                }
                handler.onResp(resp);
            }
        });
    }
    
    private static class StandInWXAPI implements IWXAPI {
        
        @Override
        public boolean registerApp(String appId) {
            return true;
        }
        
        @Override
        public int getWXAppSupportAPI() {
            synchronized (WXAPIFactory.class) {
                return supportApi;
            }
        }
        
        /**
         * Unlike the SDK, which reads the answer from the intent WeChat returns, this stub ignores
         * the intent and only registers the handler.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            synchronized (WXAPIFactory.class) {
                eventHandler = handler;
                if (pendingResp != null) {
                    postDeliver();
                }
            }
            return true;
        }
        
        /**
         * Unlike the SDK, which checks a request's fields first, this stub answers a PayReq with
         * empty fields.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (WXAPIFactory.class) {
                if (supportApi == 0 || !(req instanceof PayReq)) {
                    return false;
                }
                int errCode = nextPayErrCode != null ? nextPayErrCode : ERR_USER_CANCEL;
                nextPayErrCode = null;
                pendingResp = new BaseResp(BaseResp.TYPE_PAY, errCode);
                postDeliver();
            }
            return true;
        }
        
    }
    
}
