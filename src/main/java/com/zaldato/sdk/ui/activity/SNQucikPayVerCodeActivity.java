/*
 * Drives the quick-pay verification-code screen: it shows the chosen card, requests an SMS code,
 * lets the user pick another bound card, and submits the entered code to finish payment. Each
 * click builds a parameter map, shows a progress dialog and starts a worker thread running
 * AccessNetwork. That runnable picks an HttpUtils call by its op string and posts the response to
 * handler h, whose msg.what (the channel) chooses how the JSON is parsed. card_id, order_id and
 * phone_token are shared: code responses and the card-list result overwrite them, and the worker
 * thread reads them when it builds later requests. The resend countdown comes from
 * MessageTimerService broadcasts, and the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.zaldato.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.beans.QucikPayCodeInfoBean;
import com.zaldato.sdk.beans.QuickPayCardListBean;
import com.zaldato.sdk.beans.QuickPayCardListItemBean;
import com.zaldato.sdk.beans.QuickPayFinishBean;
import com.zaldato.sdk.beans.ResultData;
import com.zaldato.sdk.constant.SPayBankInfo;
import com.zaldato.sdk.constant.SPayConstant;
import com.zaldato.sdk.constant.SPayIConfig;
import com.zaldato.sdk.service.MessageTimerService;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.utils.GsonUtil;
import com.zaldato.sdk.utils.HttpUtils;
import com.zaldato.sdk.utils.PayTextWatcher;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.zaldato.sdk.utils.StringUtils;
import com.zaldato.sdk.utils.UtilTools;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SNQucikPayVerCodeActivity extends SNBaseActivity implements
		SNTopBar.OnTopBarListener, View.OnClickListener {
	private RelativeLayout rela_payWay;
	private TextView tv_bankName;
	private EditText et_checkcode;
	private Button bt_next, bt_getCode;
	private String cardName;
	private SNTopBar topBar;
	private String cardNum;
	public ProgressDialog netDialog;
	private String cardType;
	/**
	 * Card identifier sent with code and pay requests; it comes from the "card_num" extra, then
	 * the first entry of the "list" extra, the card-list result, or the code response on a first
	 * payment.
	 */
	private String card_id;
	/**
	 * Starts from the launching intent, is replaced by each successful PHONE_CODE response, and is
	 * sent with the PAY request.
	 */
	private String order_id;
	private String phone_token;
	/**
	 * Identity and card details from the launching intent; only isFirstPay sends them.
	 */
	private String name,id,phone,safeCode,exTime;
	private List<QuickPayCardListItemBean> cardList;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 1 matches the startActivityForResult call in the BANK_CARD branch of h;
		// with null data the current card and label stay as they are.
		switch (requestCode) {
		case 1:
			if (data != null) {
				Bundle buddle = data.getExtras();
				cardNum = buddle.getString("bank_card_no");
				cardType = buddle.getString("bank_card_type");
				cardName = buddle.getString("card_name");
				card_id = buddle.getString("card_id");

				tv_bankName.setText(cardName);

			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before super.onCreate and setContentView or the
		// title bar cannot be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(UtilTools.getR(this, "layout", "sn_ver_code_layout"));
		// initView must run before initRgisterReceiver and initData, because both write to views
		// it looks up.
		initTitleBar();
		initView();
		initRgisterReceiver();
		initData();
	}

	/**
	 * Builds the card label as the first word of the card name plus the last four digits, e.g.
	 * name "ABC Debit" and number ending 1234 give "ABC (1234)".
	 */
	private void initData() {
		Intent intent = getIntent();
		cardName = getIntent().getStringExtra("card_name");
		cardType = getIntent().getStringExtra("bank_card_type");
		cardNum = getIntent().getStringExtra("bank_card_no");
		name= getIntent().getStringExtra("real_name");
		id = getIntent().getStringExtra("id_card");
		phone = getIntent().getStringExtra("phone_no");
		safeCode = getIntent().getStringExtra("card_cvv2");
		exTime= getIntent().getStringExtra("card_expired_date");
		card_id = getIntent().getStringExtra("card_num");
		order_id = getIntent().getStringExtra("order_id");
		phone_token = getIntent().getStringExtra("phone_token");
		
		if(cardNum!=null){
			String endNum= cardNum.trim().substring(cardNum.length()-4, cardNum.length());
			tv_bankName.setText(cardName.split(" ")[0] + " ("+endNum+")");
		}
		
		// A "list" extra overrides the single-card extras: the first card becomes the selection,
		// and its bank name is found at the same index in SpayCard where its bank_no sits in
		// SpayBankNo.
		if (intent.getSerializableExtra("list") != null){
			cardList = (List<QuickPayCardListItemBean>) intent.getSerializableExtra("list");
			QuickPayCardListItemBean card = cardList.get(0);
			card_id = card.getCard_id();
			// 选项框显示第一张卡：查出银行名称，并截取卡号末四位
			String bank_no= card.getBank_no();
			String card_no = card.getCard_no();
			String[] SpayCard = SPayBankInfo.SpayCard;
			String[] SpayBankNo = SPayBankInfo.SpayBankNo;
			boolean bank_no_flag = UtilTools.contains(SpayBankNo, bank_no);
			// If bank_no is not in the table, the label keeps the value set from the single-card
			// extras; the loop keeps the last matching index.
			if(bank_no_flag){
				int index = 0;
				for (int i = 0; i < SpayBankNo.length; i++) {
					if(SpayBankNo[i].equals(bank_no)){
						index = i;	
					}
				}
				
				String bank_name = SpayCard[index];	
				String endNum=null;
				try {
					// The card number is stored DES-encrypted, so it is decrypted before the last
					// four digits are taken.
					endNum = UtilTools.decryptDES(card_no);
				} catch (Exception e) {
					e.printStackTrace();
				}
				endNum= endNum.trim().substring(endNum.length()-4, endNum.length());
				tv_bankName.setText(bank_name + " (" + endNum+")");
			}
		}
	}

	/**
	 * The receiver is registered before the timer service starts, so the first countdown tick is
	 * handled; the code button is greyed at once because the countdown runs from the moment the
	 * screen opens.
	 */
	private void initRgisterReceiver() {
		// 注册短信倒计时广播并启动计时服务
		IntentFilter timerIntentFilter = new IntentFilter();
		timerIntentFilter.addAction("com.zaldato.sdk");
		registerReceiver(updateTimerBroadcastReceiver, timerIntentFilter);

		Drawable able = getResources().getDrawable(
				UtilTools.getR(this, "drawable", "sn_getcheckcode_bg"));
		bt_getCode.setBackgroundDrawable(able);

		startService(new Intent(this, MessageTimerService.class));
	}

	private void initView() {
		rela_payWay = (RelativeLayout) this.findViewById(UtilTools.getR(this,
				"id", "rela_payWay"));
		tv_bankName = (TextView) this.findViewById(UtilTools.getR(this, "id",
				"tv_bankName"));
		tv_bankName.setText(cardName);
		et_checkcode = (EditText) this.findViewById(UtilTools.getR(this, "id",
				"et_checkcode"));
		bt_next = (Button) this.findViewById(UtilTools.getR(this, "id",
				"bt_next"));
		bt_getCode = (Button) this.findViewById(UtilTools.getR(this, "id",
				"bt_getCode"));
		rela_payWay.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		bt_getCode.setOnClickListener(this);
		bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
		// The next button stays disabled and pale until NewWatcher sees at least six characters.
		bt_next.setEnabled(false);
		et_checkcode.addTextChangedListener(new NewWatcher());

	}

	/**
	 * Requests a code for a card that is not yet bound by sending the card and identity details;
	 * order_id and bank_no come from shared preferences, not from the fields.
	 */
	private void isFirstPay(){
		
		String orderId = SharePreUtils.getParam(this,
				"order_id", "").toString();
		String bankNum = SharePreUtils.getParam(this,
				"bank_no","").toString();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("bank_card_no", cardNum);
		map.put("bank_card_type",cardType);
		map.put("bank_no", bankNum);
		map.put("order_id",orderId);
		map.put("real_name", name);
		map.put("id_card",id);
		map.put("phone_no", phone);
		
		// Only card type "0" adds CVV2 and expiry date; other types send just the common fields.
		if(cardType.equals("0")){
			map.put("card_cvv2", safeCode);
			map.put("card_expired_date",exTime);
		}
		
		showDialog(this);
		String urlAddress = SharePreUtils.getParam(this,
				SPayConstant.URL_ADDRESS, "").toString();
		// The response is posted on the PHONE_CODE channel, so h treats it exactly like a normal
		// code request.
		new Thread(new AccessNetwork(SPayIConfig.PHONE_CODE, "FIRST_PAY_POST", urlAddress
				+ "v3/users/", map, h)).start();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CancelPay();
	}

	/**
	 * Reports SN_PAY_FAIL to the SDK callback only when the stored call_back_page names this
	 * activity; the screen is finished in every case.
	 */
	private void CancelPay() {
		String back_page = SharePreUtils.getParam(this,
				"call_back_page", "").toString();
		if (back_page.equals("SNQucikPayVerCodeActivity")) {
			Bundle bundle = new Bundle();
			bundle.putString("Msg", "取消支付");
			ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL,
					bundle);
		}
		finish();
	}

	private void initTitleBar() {
		topBar = (SNTopBar) this.findViewById(UtilTools.getR(this, "id",
				"title"));
		topBar.setCenterText("获取验证码");
		topBar.setLeftBnt(UtilTools.getR(this, "drawable",
				"pop18_selector_back"));
		topBar.setOnTopBarListener(this);
	}

	@Override
	public void onTopBarLeftBackBtn() {
		CancelPay();
	}

	@Override
	public void onTopBarSearchBtn() {

	}

	@Override
	public void onTopBarDownloadBtn() {

	}

	/**
	 * Enables the next button once the text reaches six characters, e.g. "12345" keeps it disabled
	 * and "123456" enables it.
	 */
	public class NewWatcher extends PayTextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 5) {
				bt_next.setBackgroundColor(Color.parseColor("#7790e0"));
				bt_next.setEnabled(true);
			} else if (s.length() < 6) {
				bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
				bt_next.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initRgisterReceiver.
		unregisterReceiver(updateTimerBroadcastReceiver);
	}

	private BroadcastReceiver updateTimerBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The service's tick count: 59 ends the countdown and re-enables the button; any other
			// value shows the seconds left as 60 minus the tick, e.g. tick 15 shows "45"; a
			// missing extra reads as 0 and shows "60".
			int i = intent.getIntExtra("timer", 0);
			if (i == 59) {
				bt_getCode.setEnabled(true);
				bt_getCode.setText("获取验证码");
				bt_getCode.setBackgroundResource(UtilTools.getR(
						SNQucikPayVerCodeActivity.this, "drawable",
						"sn_getcheckcode"));
			} else {
				// Disabling and swapping the background only when still enabled does the work once
				// per countdown, not on every tick.
				if (bt_getCode.isEnabled()) {
					bt_getCode.setEnabled(false);
					bt_getCode.setBackgroundResource(UtilTools.getR(
							SNQucikPayVerCodeActivity.this, "drawable",
							"sn_getcheckcode_bg"));
				}
				bt_getCode.setText((60 - i) + "");
			}
		}
	};

	@Override
	public void onClick(View v) {
		//防止快速双击
		if(!isFastDoubleClick()){
			if (v == bt_next) {
				// 防断网
				if (!UtilTools.isOpenNetwork(this)) {
					Toast.makeText(this,
							getString(UtilTools.getR(this, "string", "sn_check_net_error")), Toast.LENGTH_SHORT)
							.show();
				} else {
					String authCode = et_checkcode.getText().toString();
					if (authCode.equals("")) {
						Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT)
								.show();

					} else {
						// Payment uses the order_id field, which the latest code response may have
						// replaced, together with the typed code; card_id and phone_token are
						// added by AccessNetwork.
						Map<String, String> map = new HashMap<String, String>();
						map.put("order_id", order_id);
						map.put("auth_code", authCode);
						showDialog(this);
						String urlAddress = SharePreUtils.getParam(this,
								SPayConstant.URL_ADDRESS, "").toString();
						new Thread(new AccessNetwork(SPayIConfig.QUICK_PAY, "PAY", urlAddress
								+ "v3/users/", map, h)).start();
					}
				}

			} else if (v == bt_getCode) {
				// 防断网
				if (!UtilTools.isOpenNetwork(this)) {
					Toast.makeText(this,
							getString(UtilTools.getR(this, "string", "sn_check_net_error")), Toast.LENGTH_SHORT).show();
				} else {
					boolean real_name =  (Boolean) SharePreUtils.getParam(this,
							"is_first_pay", false);
					boolean card_exist =  (Boolean) SharePreUtils.getParam(this,
							"is_card_exist", false);
					
					// The short request with only the order id is used when both stored flags are
					// true; otherwise isFirstPay sends the full card and identity details.
					if (real_name&&card_exist){
						String orderId = SharePreUtils.getParam(this,
								"order_id", "").toString();
						Map<String, String> map = new HashMap<String, String>();
						map.put("order_id",orderId);
						
						showDialog(this);
						String urlAddress = SharePreUtils.getParam(this,
								SPayConstant.URL_ADDRESS, "").toString();
						new Thread(new AccessNetwork(SPayIConfig.PHONE_CODE, "POST", urlAddress
								+ "v3/users/", map, h)).start();
			}else{
				isFirstPay();
			}
			}

		} else if (v == rela_payWay) {
			// Asks for the guest's bound cards on the BANK_CARD channel; the list screen opens
			// only after the response arrives in h.
			String UserId = SharePreUtils.getParam(this,
					"userid", "").toString();
			Map<String, String> map = new HashMap<String, String>();
			map.put("guest_id",UserId);
			
			showDialog(this);
			String urlAddress = SharePreUtils.getParam(this,
					SPayConstant.URL_ADDRESS, "").toString();
			new Thread(new AccessNetwork(SPayIConfig.BANK_CARD, "GET", urlAddress
					+ "v3/users/", map, h)).start();

		}
		}
		
	}

	@SuppressLint("HandlerLeak")
	final Handler h = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dismissed first, so every response, including failures, closes the progress dialog.
			dismissDialog();
			// A null or empty response means the request failed and shows the cannot-reach-server
			// toast.
			if (null != msg.obj && !msg.obj.equals("")) {
				if (ZaldaToLog.DEBUG) {
					ZaldaToLog.d(msg.obj.toString());
				}
				String json = msg.obj.toString();
				ResultData<QuickPayCardListBean<QuickPayCardListItemBean>> card;
				ResultData<QucikPayCodeInfoBean> code;
				ResultData<QuickPayFinishBean> finish;

				switch (msg.what) {

				case SPayIConfig.BANK_CARD:
					// 获取卡列表
					Log.i("ZaldaToSDK", msg.obj.toString());
					card = new ResultData<QuickPayCardListBean<QuickPayCardListItemBean>>();
					Type type = new TypeToken<ResultData<QuickPayCardListBean<QuickPayCardListItemBean>>>() {
					}.getType();
					card = GsonUtil.fromJson(json, type);
					// An empty length or "0" means no bound cards, and nothing happens; otherwise
					// the current card_id goes along so the list screen knows the current
					// selection.
					if (card.getCode().equals("200")) {
						String strLength = card.getResp_data().getLength();
						if (!StringUtils.isEmpty(strLength)&&!strLength.equals("0")) {
							List<QuickPayCardListItemBean> cardItems = card
									.getResp_data().getData();
							Intent intent = new Intent(
									SNQucikPayVerCodeActivity.this,
									SNQucikPayCardListActivity.class);
							intent.putExtra("list", (Serializable) cardItems);
							intent.putExtra("card_id", card_id);
							startActivityForResult(intent, 1);
						}

					} else {
						Toast.makeText(SNQucikPayVerCodeActivity.this,
								card.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}

					break;

				case SPayIConfig.PHONE_CODE:
					// 获取验证码
					code = new ResultData<QucikPayCodeInfoBean>();
					Type codeType = new TypeToken<ResultData<QucikPayCodeInfoBean>>() {
					}.getType();
					code = GsonUtil.fromJson(json, codeType);
					if (code.getCode().equals("200")) {
						boolean real_name = (Boolean) SharePreUtils.getParam(
								SNQucikPayVerCodeActivity.this, "is_first_pay",
								false);
						
						// On a first payment the server assigns the card, so its id replaces
						// card_id for the following pay request.
						if(real_name){
							card_id = code.getResp_data().getCard_id();
						}
						
						order_id = code.getResp_data().getOrder_id();
						phone_token = code.getResp_data().getPhone_token();
						Toast.makeText(SNQucikPayVerCodeActivity.this, "验证码已发送",
								Toast.LENGTH_SHORT).show();
						Drawable able = getResources().getDrawable(
								UtilTools.getR(
										SNQucikPayVerCodeActivity.this,
										"drawable", "sn_getcheckcode_bg"));
						bt_getCode.setBackgroundDrawable(able);
						// Restarting the timer service begins a fresh countdown for the code just
						// sent.
						startService(new Intent(
								SNQucikPayVerCodeActivity.this,
								MessageTimerService.class));
					} else {
						Toast.makeText(SNQucikPayVerCodeActivity.this,
								code.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
					break;

				case SPayIConfig.QUICK_PAY:
					// 完成支付
					finish = new ResultData<QuickPayFinishBean>();
					Type finishType = new TypeToken<ResultData<QuickPayFinishBean>>() {
					}.getType();
					finish = GsonUtil.fromJson(json, finishType);
					if (finish.getCode().equals("200")) {
						Intent intent = new Intent(
								SNQucikPayVerCodeActivity.this,
								SNQucikPaySuccessActivity.class);
						intent.putExtra("order_id", finish.getResp_data()
								.getOrder_id());
						intent.putExtra("pay_time", finish.getResp_data()
								.getTrade_timestamp());
						intent.putExtra("goods_id", finish.getResp_data()
								.getTransaction_id());
						intent.putExtra("pay_amount", finish.getResp_data()
								.getAmount());
						// The label text is passed so the success screen shows the same bank name
						// and last four digits.
						intent.putExtra("card_name", tv_bankName.getText()
								.toString());

						startActivity(intent);

					} else {
						Toast.makeText(SNQucikPayVerCodeActivity.this,
								finish.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
					break;
				default:
					break;
				}

			} else {
				Toast.makeText(SNQucikPayVerCodeActivity.this, "咦？连不上服务器了",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * Runs one HTTP call off the main thread and always posts a Message whose what is the channel,
	 * so h can both dismiss the dialog and route the result.
	 */
	class AccessNetwork implements Runnable {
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
			// Ops are compared one by one; an op that matches none leaves obj null, which h
			// reports as a connection failure.
			if (op.equals("GET")) {
				m.obj = HttpUtils.doGet_cardList(SNQucikPayVerCodeActivity.this, url,
						params);
			}
			if (op.equals("POST")) {
				String UserId = SharePreUtils.getParam(SNQucikPayVerCodeActivity.this,
						"userid", "").toString();
				// card_id is read from the activity when run executes, so it uses the value
				// current at request time.
				m.obj = HttpUtils.doPost_getcode(SNQucikPayVerCodeActivity.this, url,
						params, UserId,card_id);
			}
			if (op.equals("PAY")) {
				String UserId = SharePreUtils.getParam(
						SNQucikPayVerCodeActivity.this, "userid", "").toString();
				// phone_token from the latest code response is sent along with card_id for the
				// payment.
				m.obj = HttpUtils.doPost_pay(SNQucikPayVerCodeActivity.this, url,
						params, UserId, card_id,phone_token);
			}
			if(op.equals("FIRST_PAY_POST")){
				String UserId = SharePreUtils.getParam(
						SNQucikPayVerCodeActivity.this, "userid", "").toString();
				m.obj = HttpUtils.doPost_firstPay_getcode(SNQucikPayVerCodeActivity.this, url,
						params, UserId);
			}
			h.sendMessage(m);
		}
	}

}
