/*
 * Static entry point for payments and real-name checks. startPay saves the user id and base URL in
 * shared preferences, then routes on the channel string. Order JSON is parsed with Gson. Alipay
 * and WeChat hand their SDK calls to an AccessNetwork worker thread, while quick pay and real name
 * both fetch the user record with a GET whose reply reaches handler h. All state is static
 * (activity, callback, alipayInfo, goodsId, orderId, flag_realName) and is shared by the parser,
 * the worker thread and the handler, so initOnZaldaToSDKCallback must run before startPay for
 * failures to be delivered.
 */
package com.zaldato.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.zaldato.sdk.beans.AlipayBean;
import com.zaldato.sdk.beans.OrderBean;
import com.zaldato.sdk.beans.QucikPayDataParamBean;
import com.zaldato.sdk.beans.QuickPayCardListBean;
import com.zaldato.sdk.beans.QuickPayCardListItemBean;
import com.zaldato.sdk.beans.QuickPayDataBean;
import com.zaldato.sdk.beans.RealNameBean;
import com.zaldato.sdk.beans.ResultData;
import com.zaldato.sdk.beans.SPayOrderInfo;
import com.zaldato.sdk.beans.WechatChildBean;
import com.zaldato.sdk.beans.WechatParentBean;
import com.zaldato.sdk.constant.SPayConstant;
import com.zaldato.sdk.constant.SPayIConfig;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.ui.activity.SNQucikPayAddCardActivity;
import com.zaldato.sdk.ui.activity.SNQucikPayVerCodeActivity;
import com.zaldato.sdk.ui.activity.SNRealNameActivity;
import com.zaldato.sdk.utils.GsonUtil;
import com.zaldato.sdk.utils.HttpUtils;
import com.zaldato.sdk.utils.PayResult;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.zaldato.sdk.utils.StringUtils;
import com.zaldato.sdk.utils.Util;
import com.zaldato.sdk.utils.UtilTools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**  
 * @ClassName: ZaldaToSDK  
 * @Description: 支付与实名认证入口  
 */
public class ZaldaToSDK {
	/**
	 * Receives every payment and real-name outcome; it stays null until initOnZaldaToSDKCallback
	 * is called, and the failure paths call it without a null check.
	 */
	private static OnZaldaToSDKCallback mOnZaldaToSDKCallback;
	/**
	 * Alipay order string written by getJson and read later by the worker thread, so it must be
	 * assigned before that thread starts.
	 */
	private static String alipayInfo = null;
	/**
	 * Trade number and order id from the Alipay order, copied into the bundle when the handler
	 * reports the Alipay result.
	 */
	static String goodsId = null;
	static String orderId = null;
	/**
	 * Current host Activity, used for string lookups, preferences, SDK calls and starting screens;
	 * each entry method overwrites it with its caller.
	 */
	static Activity activity;
	public static ProgressDialog netDialog;// 加载进度
	private static IWXAPI api;
	/**
	 * Set by the quick-pay branch so the following REAL_NAME reply opens the card flow instead of
	 * the real-name screen; the handler clears it when it takes the success path.
	 */
	static boolean flag_realName = false;

	private static String ALIPAY = "alipay";
	private static String WECHAT = "wechat";
	private static String QUICKPAY = "quickPay";
	private static String REALNAME = "realName";

	/**
	 * @Title: initOnZaldaToSDKCallback
	 * @Description: 初始化回调
	 * @param onZaldaToSDKCallback
	 * @return void 返回类型
	 */
	public static void initOnZaldaToSDKCallback(
			OnZaldaToSDKCallback onZaldaToSDKCallback) {
		setmOnZaldaToSDKCallback(onZaldaToSDKCallback);
	}

	private static void setmOnZaldaToSDKCallback(
			OnZaldaToSDKCallback onZaldaToSDKCallback) {
		ZaldaToSDK.mOnZaldaToSDKCallback = onZaldaToSDKCallback;
	}

	public static OnZaldaToSDKCallback getmOnZaldaToSDKCallback() {
		return mOnZaldaToSDKCallback;
	}

    public static void startTest(Activity context) {
        Intent mIntent=new Intent(context, SNQucikPayAddCardActivity.class);
        context.startActivity(mIntent);
    }

	/**
	 * @Title: startPay
	 * @param context
	 * @param spay
	 * @return void 返回类型
	 */
	public static void startPay(Activity context, SPayOrderInfo spay) {

		activity = context;

		// The URL is saved with a trailing slash so relative paths can be appended directly: a
		// base of X makes startCheck request X/v3/users/.
		SharePreUtils.setParam(context, "userid",
				spay.getUserId());

		if (StringUtils.isEmpty(spay.getUrl())) {
			SharePreUtils.setParam(context, SPayConstant.URL_ADDRESS,
					"https://api.payment.example/"); // 初始化request地址
		}else {
			SharePreUtils.setParam(context,
					SPayConstant.URL_ADDRESS,spay.getUrl()+"/");
		}

		// The channel must be non-null or equals throws; a value matching none of the four names
		// does nothing and reports nothing.
		if (spay.getChannel().equals(ALIPAY)) {
			getJson(ALIPAY, spay.getOrderInfo(), spay.getUserId());
		} else if (spay.getChannel().equals(WECHAT)) {
			getJson(WECHAT, spay.getOrderInfo(), spay.getUserId());
		} else if (spay.getChannel().equals(QUICKPAY)) {
			getJson(QUICKPAY, spay.getOrderInfo(), spay.getUserId());
		} else if (spay.getChannel().equals(REALNAME)) {
			// Real name skips order parsing and goes straight to the user lookup; flag_realName
			// keeps its current value, which is normally false.
			startCheck(context,spay.getUserId());
		}
	}

	/**
	 * @Title: startCheck
	 * @param context
	 * @param UserId
	 * @return void 返回类型
	 */
	public static void startCheck(Activity context, String UserId) {
			// 检测手机网络是否打开
			if (!UtilTools.isOpenNetwork(context)) {
				Bundle mBundle = new Bundle();
				mBundle.putString("Msg", context
						.getString(UtilTools.getR(context, "string",
								"sn_check_net_error")));
				getmOnZaldaToSDKCallback().onRealName(OnZaldaToSDKCallback.SN_CHECK_FAIL, mBundle);
			} else {
				// Assigned before showDialog because showDialog reads its message text through the
				// static activity field.
				activity = context;

				Map<String, String> params = new HashMap<String, String>();

				params.put("guest_id", UserId);
				ZaldaToSDK.showDialog(ZaldaToSDK.activity);

				String url = SharePreUtils.getParam(context,
						SPayConstant.URL_ADDRESS, "")
						.toString();

				// The GET runs off the main thread, and its reply returns to h tagged REAL_NAME,
				// where the record is parsed.
				new Thread(new AccessNetwork(SPayIConfig.REAL_NAME, "GET", url
						+ "v3/users/", params, h)).start();

			}

	}

	/**
	 * @Title: showDialog
	 * @param context
	 * @return void 返回类型
	 */
	public static void showDialog(Context context) {
		// Nothing is shown when the network is off; the existing dialog is reused until
		// dismissDialog clears it.
		if (UtilTools.isOpenNetwork(context)) {
			try {
				if (netDialog == null) {
					netDialog = new ProgressDialog(context);
					netDialog.setMessage(context.getString(UtilTools.getR(
							activity, "string", "sn_net_get_data")));
					netDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// Cancelling only closes the dialog; the listener is empty, so the running
					// request still completes and reaches the handler.
					netDialog.setCancelable(true);
					netDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
				}
				// 只在未结束的Activity上显示
				if (context instanceof Activity
						&& !((Activity) context).isFinishing()) {
					netDialog.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Clearing the reference makes the next showDialog build a fresh dialog bound to whatever
	 * context it receives.
	 */
	protected static void dismissDialog() {
		if (netDialog != null) {
			netDialog.dismiss();
			netDialog = null;
		}
	}

	private static void getJson(String channel, String json, String userId) {
		// An empty order string is reported as a payment failure before any parsing takes place.
		if (StringUtils.isEmpty(json)) {
			Bundle mBundle = new Bundle();
			mBundle.putString("Msg", activity.getString(UtilTools.getR(activity,
					"string", "sn_pay_param_fail")));
			mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL, mBundle);
		} else {
			if (channel.equals(ALIPAY)) {
				ResultData<OrderBean<AlipayBean>> result = new ResultData<OrderBean<AlipayBean>>();

				Type resultType = new TypeToken<ResultData<OrderBean<AlipayBean>>>() {
				}.getType();

				result = GsonUtil.fromJson(json, resultType);
				// Code "200" starts the Alipay SDK, "400" passes the server's own message to the
				// caller, and any other code gives a generic server-failure message.
				if (result.getCode().equals("200")) {
					alipayInfo = result.getResp_data().getCredential()
							.getPayment_data();
					goodsId = result.getResp_data().getTrade_no();
					orderId = result.getResp_data().getId();
					SharePreUtils.setParam(activity, "payment_data",
							alipayInfo);
					Map<String, String> params = new HashMap<String, String>();
					// The Alipay call needs no params or URL, because the worker reads the static
					// alipayInfo; its result string returns to h as ALI_PAY.
					new Thread(new AccessNetwork(SPayIConfig.ALI_PAY, ALIPAY, "", params, h))
							.start();

				} else if (result.getCode().equals("400")) {
					Bundle mBundle = new Bundle();
					mBundle.putString("Msg", result.getMessage());
					mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL, mBundle);
				} else {
					Bundle mBundle = new Bundle();
					mBundle.putString("Msg", activity.getString(UtilTools
							.getR(activity, "string", "sn_pay_server_fail")));
					mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL, mBundle);
				}

				//处理微信支付
			} else if (channel.equals(WECHAT)) {
				ResultData<OrderBean<WechatParentBean<WechatChildBean>>> result = new ResultData<OrderBean<WechatParentBean<WechatChildBean>>>();

				Type resultType = new TypeToken<ResultData<OrderBean<WechatParentBean<WechatChildBean>>>>() {
				}.getType();

				result = GsonUtil.fromJson(json, resultType);
				// WeChat has no "400" case, so every non-200 code gets the generic server-failure
				// message.
				if (result.getCode().equals("200")) {
					
					SharePreUtils.setParam(activity, "appid",
							result.getResp_data().getCredential()
							.getPayment_data().getApp_id());

					Map<String, String> params = new HashMap<String, String>();

					WechatChildBean wb = result.getResp_data().getCredential()
							.getPayment_data();

					// These key names must match the ones AccessNetwork reads when it fills the
					// PayReq.
					params.put("appid", wb.getApp_id());
					params.put("partnerId", wb.getPartner_id());
					params.put("prepayId", wb.getPrepay_id());
					params.put("nonceStr", wb.getNonce_str());
					params.put("timeStamp", wb.getTimestamp());
					params.put("sign", wb.getSign());
					params.put("package_value", wb.getPackage_value());

					new Thread(new AccessNetwork(SPayIConfig.WECHAT_PAY, "wechat", "", params, h))
							.start();
				} else {
					Bundle mBundle = new Bundle();
					mBundle.putString("Msg", activity.getString(UtilTools
							.getR(activity, "string", "sn_pay_server_fail")));
					mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL, mBundle);
				}

			}else if(channel.equals(QUICKPAY)){
                ResultData<OrderBean<QuickPayDataBean<QucikPayDataParamBean>>> result = new ResultData<OrderBean<QuickPayDataBean<QucikPayDataParamBean>>>();

                Type resultType = new TypeToken<ResultData<OrderBean<QuickPayDataBean<QucikPayDataParamBean>>>>() {
                }.getType();

                result = GsonUtil.fromJson(json, resultType);
                // On success, the order details are stored in preferences for the quick-pay
                // screens, then the user lookup decides which screen opens.
                if (result.getCode().equals("200")) {

                    String bank_no=result.getResp_data().getCredential().getPayment_data().getBank_card_number();
                    String order_id=result.getResp_data().getId();

                    SharePreUtils.setParam(activity, "bank_no",bank_no);
                    SharePreUtils.setParam(activity, "order_id",order_id);
                    SharePreUtils.setParam(activity, "is_first_pay",false);
                    SharePreUtils.setParam(activity, "goods_name",result.getResp_data().getSubject());


                    // Must be set before startCheck, whose reply is read by the handler to choose
                    // between FirstPay and SecondPay.
                    flag_realName=true;

                    ZaldaToSDK.startCheck(activity, userId);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Msg", activity.getString(UtilTools
                            .getR(activity, "string", "sn_pay_server_fail")));
                    mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL, mBundle);
                }



            }
		}
	}

	/**
	 * A no-argument Handler runs handleMessage on the looper of the thread that first loads this
	 * class, and the Activity launches and callbacks below depend on that.
	 */
	@SuppressLint("HandlerLeak")
	static final Handler h = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Every reply closes the loading dialog first, including the WeChat message, which
			// carries no payload.
			dismissDialog();

			// 微信支付已在后台线程中调起，这里无需处理
			if (msg.what == SPayIConfig.WECHAT_PAY) {
				return;
			}

			// An empty reply, such as one from an unknown op, only shows a toast, and the caller's
			// callback is not invoked.
			if (msg.obj == null || msg.obj.equals("")) {
				Toast.makeText(activity, "咦？连不上服务器了", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (ZaldaToLog.DEBUG) {
				ZaldaToLog.d(msg.obj.toString());
			}
			String json = msg.obj.toString();
			Bundle mBundle = new Bundle();

			switch (msg.what) {
			case SPayIConfig.REAL_NAME:

				ResultData<RealNameBean<QuickPayCardListBean<QuickPayCardListItemBean>>> resultBN = new ResultData<RealNameBean<QuickPayCardListBean<QuickPayCardListItemBean>>>();

				Type type = new TypeToken<ResultData<RealNameBean<QuickPayCardListBean<QuickPayCardListItemBean>>>>() {
				}.getType();

				resultBN = GsonUtil.fromJson(json, type);

				if (resultBN.getCode().equals("200")) {
					
					String name = null;
					String card_num = null;
					boolean pass = true;
					// If decryption throws, name or card_num stays null, and the emptiness check
					// below then marks the check as not passed.
					try {
						name = UtilTools.decryptDES(
								resultBN.getResp_data().getName()).toString();
						card_num = UtilTools.decryptDES(
								resultBN.getResp_data().getID_card()).toString();

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Verified identity values are saved only when both fields decrypt to
					// non-empty text.
					if (StringUtils.isEmpty(name)||StringUtils.isEmpty(card_num)) {
						pass = false;
					}else{
						SharePreUtils.setParam(activity, "check_name", name);// 姓名
						SharePreUtils.setParam(activity, "check_id", card_num);// 身份证号
					}
					
					if(flag_realName){
						flag_realName=false;
						
						String strLength=resultBN.getResp_data().getCard_list().getLength();
						// A card-list length that is empty or "0" means no saved card, so FirstPay
						// opens add-card with the real-name result; any other value passes the
						// list to SecondPay.
						if(StringUtils.isEmpty(strLength)||strLength.equals("0")){
							FirstPay(pass);
						}else{
							List<QuickPayCardListItemBean> cardItems=resultBN.getResp_data().getCard_list().getData();
							SecondPay( cardItems);
						}
						
					
					}else{
						Intent rnIntent = new Intent();
						rnIntent.putExtra("check_pass", pass);
						rnIntent.setClass(activity, SNRealNameActivity.class);
						activity.startActivity(rnIntent);
					}

				} else {
					
					// A failed lookup during quick pay is handled as a first payment with no
					// verified identity; for a plain check, the real-name screen opens with
					// check_pass false.
					if(flag_realName){
						FirstPay(false);
					}else{
						Intent rnIntent = new Intent();
						rnIntent.putExtra("check_pass", false);
						rnIntent.setClass(activity, SNRealNameActivity.class);
						activity.startActivity(rnIntent);
					}
					

				}

				break;
			case SPayIConfig.ALI_PAY:

				PayResult payResult = new PayResult((String) msg.obj);

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					mBundle.putString("goods_id", goodsId);
					mBundle.putString("order_id", orderId);
					mBundle.putString(
							"Msg",
							activity.getString(UtilTools.getR(activity,
									"string", "sn_pay_success")));
					mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_SUCCESS, mBundle);
					return;
				} else if (TextUtils.equals(resultStatus, "8000")) // 支付结果确认中
				{
					mBundle.putString("goods_id", goodsId);
					mBundle.putString("order_id", orderId);
					mBundle.putString(
							"Msg",
							activity.getString(UtilTools.getR(activity,
									"string", "sn_pay_wait_success")));
					mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_SUCCESS, mBundle);
					return;
				} else {
					mBundle.putString(
							"Msg",
							activity.getString(UtilTools.getR(activity,
									"string", "sn_qucik_pay_fail")));
					// Any other Alipay status, including user cancellation, is reported as a
					// failure without ids.
					mOnZaldaToSDKCallback.onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL, mBundle);
				}
				break;

			// Replies on other channels, such as cardList, are logged but otherwise ignored here.
			default:
				break;
			}
		}
	};

	/**
	 * Prepares the add-card path: is_card_exist is false and call_back_page names the add-card
	 * screen; flag is saved as is_first_pay.
	 */
	static void FirstPay(boolean flag) {
		SharePreUtils.setParam(activity, "is_first_pay",
				flag);
		SharePreUtils.setParam(activity, "is_card_exist", false);
		SharePreUtils.setParam(activity, "call_back_page",
				"SNQucikPayAddCardActivity");
		Intent firstPay = new Intent(activity, SNQucikPayAddCardActivity.class);
		activity.startActivity(firstPay);
	}

	/**
	 * Prepares the saved-card path: both flags are set true and the card list is passed in the
	 * intent.
	 */
	static void SecondPay(List<QuickPayCardListItemBean> cardItems) {

		SharePreUtils.setParam(activity, "is_first_pay",
				true);
		SharePreUtils.setParam(activity, "is_card_exist", true);
		SharePreUtils.setParam(activity, "call_back_page",
				"SNQucikPayVerCodeActivity");

		Intent secondPay = new Intent(activity, SNQucikPayVerCodeActivity.class);
		// The cast succeeds only if the runtime list is Serializable; otherwise it throws before
		// the screen opens.
		secondPay.putExtra("list", (Serializable) cardItems);
		activity.startActivity(secondPay);
	}

	/**
	 * Runs one blocking action on a worker thread and always posts one Message to h, with channel
	 * as what and the result, if any, as obj.
	 */
	static class AccessNetwork implements Runnable {
		private int channel;
		private String op;
		private String url;
		private Map<String, String> params;
		private Handler h;

		public AccessNetwork(int channel, String op, String url,
				Map<String, String> params, Handler h) {
			this.channel = channel;
			this.op = op;
			this.url = url;
			this.params = params;
			this.h = h;
		}

		@Override
		public void run() {

			Message m = new Message();
			m.what = channel;
			if (op.equals("GET")) {

				m.obj = HttpUtils.doGet(activity, url, params);
			} else if (op.equals("POST")) {
				m.obj = HttpUtils.doPost(activity, url, params);
			} else if (op.equals(ALIPAY)) {
				PayTask alipay = new PayTask(activity);

				// PayTask.pay blocks until the user finishes in the Alipay flow, which is why it
				// runs here and not on the main thread.
				m.obj = alipay.pay(alipayInfo, true);

			} else if (op.equals(WECHAT)) {
				api = WXAPIFactory.createWXAPI(activity,
						params.get("appid"));
				// Registering the app id with the WeChat API comes before sendReq.
				api.registerApp(params.get("appid"));

				try {

					byte[] buf = Util
							.httpGet("http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php"
									+ "?plat=android");
					if (buf != null && buf.length > 0) {
						String content = new String(buf);
						Log.e("get server pay params:", content);
						JSONObject json = new JSONObject(content);
						// The PayReq is sent only when the fetched JSON has no "retcode"; its
						// fields come from the order params, not from this response.
						if (null != json && !json.has("retcode")) {
			
							PayReq req = new PayReq();
							req.appId = params.get("appid");
							req.partnerId = params.get("partnerId");
							req.prepayId = params.get("prepayId");
							req.nonceStr = params.get("nonceStr");
							req.timeStamp = params.get("timeStamp");
							req.packageValue = params.get("package_value");
							req.sign = params.get("sign");
							req.extData = "app data"; // optional
							// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
							api.sendReq(req);
						} else {
							Log.d("PAY_GET",
									"返回错误" + json.getString("retmsg"));
						}
					} else {
						Log.d("PAY_GET", "服务器请求错误");
					}
				} catch (Exception e) {
					Log.e("PAY_GET", "异常：" + e.getMessage());
				}
			}else if(op.equals("cardList")){
				m.obj = HttpUtils.doGet_cardList(activity, url, params);
			}

			// Sent on every path, so the handler always dismisses the dialog; for WeChat and
			// failed branches, obj is left null.
			h.sendMessage(m);
		}

	}

}
