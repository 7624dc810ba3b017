/*
 * Contract through which the SDK reports payment and real-name verification outcomes to the host
 * app; each method receives one of the result codes declared here plus a Bundle of extras.
 */
package com.zaldato.sdk.tools;

import android.os.Bundle;

public interface OnZaldaToSDKCallback {

	/** 支付结果：成功、失败、取消 */
	public static final int SN_PAY_SUCCESS = 10001;
	public static final int SN_PAY_FAIL = 10002;
	public static final int SN_PAY_CANCLE = 10003;
	
	/** 验证结果：成功、失败、取消 */
	public static final int SN_CHECK_SUCCESS = 10004;
	public static final int SN_CHECK_FAIL = 10005;
	public static final int SN_CHECK_CANCLE = 10006;
	
	// 支付回调方法
	public void onPayment(int code,Bundle extras);
	// 实名认证回调方法
	public void onRealName(int code,Bundle extras);

}
