/*
 * Takes a charge JSON from the launching intent and parses it into nested result, order and
 * credential beans. On code "200" it passes the WeChat payment fields to a background runnable,
 * which builds a PayReq and sends it through the WeChat API. The WeChat app's answer reaches
 * onResp through handleIntent, called from onCreate or onNewIntent. onResp reports success (with
 * order and trade ids) or failure to the SDK's payment callback and then finishes. The static
 * activity and api fields are shared between the activity and the runnable.
 */
package com.zaldato.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.beans.OrderBean;
import com.zaldato.sdk.beans.ResultData;
import com.zaldato.sdk.beans.WechatChildBean;
import com.zaldato.sdk.beans.WechatParentBean;
import com.zaldato.sdk.constant.SPayConstant;
import com.zaldato.sdk.constant.SPayIConfig;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.utils.GsonUtil;
import com.zaldato.sdk.utils.HttpUtils;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.StringUtils;
import com.zaldato.sdk.utils.UtilTools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Read by the runnable and by onResp for context and string lookups; it is static so the
	 * nested static runnable can reach it.
	 */
	private static Activity activity;
	/**
	 * Created in onCreate for the support check and intent handling, then replaced on the worker
	 * thread by an instance registered with the charge's appid; onNewIntent uses whichever
	 * instance is current.
	 */
	private static IWXAPI api;
	/**
	 * Filled from resp_data id and trade_no only when the charge code is "200", and reported only
	 * on a successful payment.
	 */
	private String orderId = null, goodsId = null;
	public static final String EXTRA_CHARGE = "com.zaldato.android.PaymentActivity.CHARGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String charge = intent.getStringExtra(EXTRA_CHARGE);
		// The charge is parsed, and the pay request may be dispatched, before the support check
		// below runs.
		getJson(charge);
		activity = this;

		api = WXAPIFactory.createWXAPI(this, UtilTools.getWechatAppid(this));
		// Compares the installed WeChat API level with a fixed minimum; below it, payment is
		// reported as failed at once.
		boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
		if (!isPaySupported) {
			Bundle b = new Bundle();
			b.putString("Msg", "微信未安装或不支持");
			ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
					OnZaldaToSDKCallback.SN_PAY_FAIL, b);
			PaymentActivity.this.finish();
		} else {
			// Lets the WeChat API pass a response carried by the launching intent to onReq or
			// onResp.
			api.handleIntent(getIntent(), this);
		}
	}

	private void getJson(String json) {
		// A null or empty charge finishes the activity without calling the payment callback.
		if (StringUtils.isEmpty(json)) {
			this.finish();
			Log.e(SPayConstant.TAG, "json is null");
			return;
		}
		ResultData<OrderBean<WechatParentBean<WechatChildBean>>> rechargeBeanData = new ResultData<OrderBean<WechatParentBean<WechatChildBean>>>();
		// The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
		// nested beans.
		Type type = new TypeToken<ResultData<OrderBean<WechatParentBean<WechatChildBean>>>>() {
		}.getType();
		rechargeBeanData = GsonUtil.fromJson(json, type);

		// Any code other than "200" reports SN_PAY_FAIL; nothing is sent to WeChat.
		if (rechargeBeanData.getCode().equals("200")) {
			SharePreUtils.setParam(this, "appid",
					rechargeBeanData.getResp_data().getCredential()
							.getPayment_data().getApp_id());
			orderId = rechargeBeanData.getResp_data().getId();
			goodsId = rechargeBeanData.getResp_data().getTrade_no();
			// 调用微信支付
			Map<String, String> map = new HashMap<String, String>();
			WechatChildBean wechatInfo = rechargeBeanData.getResp_data()
					.getCredential().getPayment_data();
			map.put("appid", wechatInfo.getApp_id());
			map.put("partnerId", wechatInfo.getPartner_id());
			map.put("prepayId", wechatInfo.getPrepay_id());
			map.put("nonceStr", wechatInfo.getNonce_str());
			map.put("timeStamp", wechatInfo.getTimestamp());
			map.put("sign", wechatInfo.getSign());
			map.put("package_value", wechatInfo.getPackage_value());

			// The url is empty because the "wechat" op makes no HTTP call; when done, h gets a
			// message whose what is WECHAT_PAY.
			new Thread(new AccessNetwork(SPayIConfig.WECHAT_PAY, "wechat", "", map,
					h)).start();
		} else {
			Bundle b = new Bundle();
			b.putString("Msg", getString(UtilTools.getR(this,
					"string", "sn_qucik_pay_fail")));
			ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
					OnZaldaToSDKCallback.SN_PAY_FAIL, b);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this activity after it was stopped finishes it.
		if (!isFinishing()) {
			this.finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the latest delivery before it is
		// handed to WeChat.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Runs one operation chosen by op: "GET" and "POST" call HttpUtils and put the result in
	 * m.obj, "wechat" builds and sends a PayReq, and "alipay" does nothing. After any branch that
	 * returns, a message with what set to channel is posted to h.
	 */
	static class AccessNetwork implements Runnable {
		private int channel;
		private String url = "";
		private String op;
		private Handler h;
		private Map<String, String> params;

		public AccessNetwork(int channel, String op, String url,
				Map<String, String> params, Handler h) {
			this.channel = channel;
			this.op = op;
			this.url = url;
			this.params = params;
			this.h = h;
		}

		public void run() {
			Message m = new Message();
			// 表示网络请求
			m.what = channel;
			if (op.equals("GET"))
				m.obj = HttpUtils.doGet(activity, url, params);
			else if (op.equals("POST")) {
				m.obj = HttpUtils.doPost(activity, url, params);
			} else if (op.equals("alipay")) {
			} else if (op.equals("wechat")) {
				// Replaces the shared api with one created and registered for the charge's appid
				// before sending.
				api = WXAPIFactory.createWXAPI(activity,
						params.get("appid"));
				api.registerApp(params.get("appid"));
				PayReq req = new PayReq();
				req.appId = params.get("appid");
				req.partnerId = params.get("partnerId");
				req.prepayId = params.get("prepayId");
				req.nonceStr = params.get("nonceStr");
				req.timeStamp = params.get("timeStamp");
				req.packageValue = params.get("package_value");
				req.sign = params.get("sign");
				// The payment result comes back later through onResp, not through the message
				// below.
				api.sendReq(req);
			}
			h.sendMessage(m);
		}
	}

	@SuppressLint("HandlerLeak")
	static final Handler h = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case SPayIConfig.WECHAT_PAY:
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("11", "onPayFinish, errCode = " + resp.errCode);

		// 5: WeChat pay response
		if (resp.getType() == 5) {
			Bundle b = new Bundle();
			// Code 0 reports success with the order and goods ids; -1, -2 and every other code
			// report SN_PAY_FAIL with the same message resource.
			if (resp.errCode == 0) {
				b.putString("order_id", orderId);
				b.putString("goods_id", goodsId);
				b.putString("Msg", activity.getString(UtilTools.getR(activity,
						"string", "sn_pay_success")));
				ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
						OnZaldaToSDKCallback.SN_PAY_SUCCESS, b);
			} else if (resp.errCode == -1) {
				// 失败
				b.putString("Msg", activity.getString(UtilTools.getR(activity,
						"string", "sn_qucik_pay_fail")));
				ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
						OnZaldaToSDKCallback.SN_PAY_FAIL, b);
			} else if (resp.errCode == -2) {
				// 取消支付
				b.putString("Msg", activity.getString(UtilTools.getR(activity,
						"string", "sn_qucik_pay_fail")));
				ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
						OnZaldaToSDKCallback.SN_PAY_FAIL, b);
			} else {
				b.putString("Msg", activity.getString(UtilTools.getR(activity,
						"string", "sn_qucik_pay_fail")));
				ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
						OnZaldaToSDKCallback.SN_PAY_FAIL, b);
			}
			// The activity finishes only for this response type; other types leave it open.
			PaymentActivity.this.finish();
		}
	}
}
