/*
 * Runnable that does one POST through the SDK's HttpUtils, then reports the reply to a Handler. A
 * worker thread calls run(), and the Handler receives the message on its own looper thread.
 */
package com.ralnozo.mplusmj.bean;

import android.os.Handler;
import android.os.Message;

import com.ralnozo.mplusmj.MplusApplication;
import com.zaldato.sdk.utils.HttpUtils;

import java.util.Map;

/**
 * 向支付网关下单 (SDK 的 HttpUtils.doPost: POST {url}/v3/orders), 结果以 Message(what=1, obj=返回内容) 发给 handler, 失败时 obj 为 ""
 */
public class OrderNet implements Runnable {
	private String url;
	private Map<String, String> params;
	private Handler handler;

	public OrderNet(String url, Map<String, String> params, Handler handler) {
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The application instance is passed as the Context, so the post does not depend on any
		// screen's lifetime.
		String result = HttpUtils.doPost(MplusApplication.getInstance(), url, params);
		// A null result becomes "", so the handler only has to test for an empty string, never
		// null.
		Message msg = handler.obtainMessage(1, result == null ? "" : result);
		handler.sendMessage(msg);
	}
}
