/*
 * Lets the user enter a bank card number and checks it with the server before moving to the card
 * info screen. NewWatcher regroups the input into blocks of four and enables the next button from
 * 19 characters. A click then starts an AccessNetwork worker thread whose response is posted to
 * the main-thread Handler h, which parses it, saves card details to shared preferences and starts
 * SNQuickPayCardInfoActivity. Backing out reports a payment result to the SDK callback only when
 * this screen is the stored return page.
 */
package com.zaldato.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.beans.QucikPayCardInfoBean;
import com.zaldato.sdk.beans.ResultData;
import com.zaldato.sdk.constant.SPayConstant;
import com.zaldato.sdk.constant.SPayIConfig;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.utils.GsonUtil;
import com.zaldato.sdk.utils.HttpUtils;
import com.zaldato.sdk.utils.PayTextWatcher;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.zaldato.sdk.utils.UtilTools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class SNQucikPayAddCardActivity extends SNBaseActivity implements SNTopBar.OnTopBarListener, View.OnClickListener {

	/** 顶部导航 */
	private SNTopBar topBar;
	/** 姓名、卡号输入框 */
	private EditText et_name, et_card;
	/** 下一步 */
	private Button bt_next;
	/** 清空文字 */
	private ImageView iv_cancel;
	/** 姓名显示 */
	private RelativeLayout rela_name;
	/**
	 * Spaces-stripped card number, set only after a successful check and passed on as
	 * bank_card_no.
	 */
	private String card_num = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UtilTools.getR(this, "layout", "sn_add_card_layout"));
		initTitleBar();
		initView();
		getInitData();
	}

	private void getInitData() {
		// is_first_pay and check_name come from shared preferences; when the flag is set the name
		// row is shown prefilled, otherwise it is hidden.
		boolean flag = (Boolean) SharePreUtils.getParam(SNQucikPayAddCardActivity.this,
				"is_first_pay", false);
		if (flag) {
			String userName = SharePreUtils.getParam(this,
					"check_name", "").toString();
			rela_name.setVisibility(View.VISIBLE);
			et_name.setText(userName);
		} else {
			rela_name.setVisibility(View.GONE);
		}
	}

	/**
	 * 控件实例化
	 */
	private void initView() {
		et_name = (EditText) findViewById(UtilTools.getR(this, "id", "et_name"));
		rela_name = (RelativeLayout) findViewById(UtilTools.getR(this, "id", "rela_name"));
		et_card = (EditText) findViewById(UtilTools.getR(this, "id", "et_card"));
		bt_next = (Button) findViewById(UtilTools.getR(this, "id", "bt_next"));
		// Next starts disabled and in the same color that NewWatcher uses for the disabled state,
		// until the field holds more than 18 characters, spaces included.
		bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
		bt_next.setEnabled(false);
		iv_cancel = (ImageView) findViewById(UtilTools.getR(this, "id", "iv_cancel"));
		// 控件监听
		iv_cancel.setOnClickListener(this);
		et_card.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		et_card.addTextChangedListener(new NewWatcher());
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		topBar = (SNTopBar) findViewById(UtilTools.getR(this, "id", "title"));
		topBar.setCenterText(getString(UtilTools.getR(this, "string", "sn_add_card_title")));
		topBar.setOnTopBarListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CancelPay();
	}

	@Override
	public void onTopBarLeftBackBtn() {
		CancelPay();
	}

	/**
	 * 取消支付
	 */
	private void CancelPay() {
		String back_page_name = SharePreUtils.getParam(this, "call_back_page", "").toString();
		// The callback fires only when the stored call_back_page is exactly this class's name;
		// otherwise the screen just closes.
		if (back_page_name.equals("SNQucikPayAddCardActivity")) {
			Bundle bundle = new Bundle();
			bundle.putString("Msg", "取消支付");
			ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(OnZaldaToSDKCallback.SN_PAY_FAIL, bundle);
		}
		finish();
	}

	@Override
	public void onTopBarSearchBtn() {
	}

	@Override
	public void onTopBarDownloadBtn() {
	}

	/**
	 * 控件点击
	 */
	@Override
	public void onClick(View v) {
		// The debounce timestamp is static, so a click within one second of an accepted click on
		// any SDK screen is ignored.
		if (!isFastDoubleClick()) {
			if (v == et_card) {
			} else if (v == bt_next) {
				String card_no = et_card.getText().toString().trim();
				if (card_no.equals("")) {
					Toast.makeText(SNQucikPayAddCardActivity.this, "请输入卡号", Toast.LENGTH_SHORT).show();
				} else {
					// 19 is the length of a full formatted 16-digit number: 16 digits plus 3
					// spaces, as in "1234 5678 9012 3456".
					if (card_no.length() < 19) {
						Toast.makeText(SNQucikPayAddCardActivity.this, "请输入完整的银行卡", Toast.LENGTH_SHORT).show();
					} else {
						// The map stays empty; AccessNetwork.run reads the card number from
						// et_card and passes it to the request separately.
						Map<String, String> map = new HashMap<String, String>();
						showDialog(SNQucikPayAddCardActivity.this);
						String url = SharePreUtils.getParam(SNQucikPayAddCardActivity.this, SPayConstant.URL_ADDRESS, "")
								.toString();
						// The request goes to the base URL saved under SPayConstant.URL_ADDRESS
						// with "v3/" appended, and its reply returns through h tagged with
						// CEHCK_CARD.
						new Thread(new AccessNetwork(SPayIConfig.CEHCK_CARD, "GET", url + "v3/",
								map, h)).start();
					}
				}
			} else if (v == iv_cancel) {
				et_card.setText("");
			}
		}
	}

	/**
	 * Runs one request off the main thread and always posts a Message to the handler with what set
	 * to channel. obj stays null unless op is "GET", and the handler treats null as a connection
	 * failure.
	 */
	class AccessNetwork implements Runnable {
		private int channel;
		private String op;
		private String url;
		private Map<String, String> params;
		private Handler h;

		public AccessNetwork(int channel, String op, String url, Map<String, String> params, Handler h) {
			this.channel = channel;
			this.op = op;
			this.url = url;
			this.params = params;
			this.h = h;
		}

		public void run() {
			Message m = new Message();
			m.what = channel;
			if (op.equals("GET")) {
				// Spaces inserted by NewWatcher are removed, so the request carries digits only.
				String card_no = et_card.getText().toString().replaceAll(" ", "").trim();
				m.obj = HttpUtils.doGet_checkCard(SNQucikPayAddCardActivity.this, url, params, card_no);
			}
			h.sendMessage(m);
		}
	}

	/** 回调 */
	final Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first, so the loading dialog closes on every reply, including empty ones.
			dismissDialog();
			// A null or empty reply shows a toast and stops here, before the switch.
			if (msg.obj == null || msg.obj.equals("")) {
				Toast.makeText(SNQucikPayAddCardActivity.this, "咦？连不上服务器了", Toast.LENGTH_SHORT).show();
				return;
			}
			if (ZaldaToLog.DEBUG) {
				ZaldaToLog.d(msg.obj.toString());
			}
			switch (msg.what) {
			case SPayIConfig.CEHCK_CARD:
				String json = msg.obj.toString();
				ResultData<QucikPayCardInfoBean> dto = new ResultData<QucikPayCardInfoBean>();
				Type type = new TypeToken<ResultData<QucikPayCardInfoBean>>() {
				}.getType();
				dto = GsonUtil.fromJson(json, type);
				// Only code "200" counts as a supported card; any other code shows the
				// unsupported-card toast and stays on this screen.
				if (dto.getCode().equals("200")) {
					QucikPayCardInfoBean qpay = dto.getResp_data();
					// These preference values are stored for later screens; card_start_num holds
					// the short card number returned by the server.
					SharePreUtils.setParam(SNQucikPayAddCardActivity.this, "card_name", qpay.getBank_name());
					SharePreUtils.setParam(SNQucikPayAddCardActivity.this, "bank_no", qpay.getBank_no());
					SharePreUtils.setParam(SNQucikPayAddCardActivity.this, "bank_card_type", qpay.getCard_type());
					SharePreUtils.setParam(SNQucikPayAddCardActivity.this, "card_start_num", qpay.getShort_card_no());

					card_num = et_card.getText().toString().replaceAll(" ", "").trim();
					SharePreUtils.setParam(SNQucikPayAddCardActivity.this, "int_edittext", 0);
					// 输入的卡号按新卡验证（验证时网关给出卡的card_id）
					SharePreUtils.setParam(SNQucikPayAddCardActivity.this, "is_card_exist", false);
					// This screen is not finished here, so returning from the info screen lands
					// back on the entry form.
					Intent intent = new Intent(SNQucikPayAddCardActivity.this, SNQuickPayCardInfoActivity.class);
					intent.putExtra("card_name", qpay.getBank_name());
					intent.putExtra("bank_card_type", qpay.getCard_type());
					intent.putExtra("bank_card_no", card_num);
					startActivity(intent);

				} else {
					Toast.makeText(SNQucikPayAddCardActivity.this,
							"亲，很遗憾，您的卡暂不支持快捷方式～", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};

	/**
	 * Reformats the card field into space-separated groups of four while keeping the cursor in
	 * place. beforeTextChanged records the old length and space count and clears buffer;
	 * onTextChanged copies the new text into buffer and sets isChanged when the length changed and
	 * exceeds 3; afterTextChanged rebuilds the text only when isChanged is set. Its own setText
	 * re-enters the watcher while isChanged is still true, so the nested call turns it off and
	 * skips reformatting.
	 */
	public class NewWatcher extends PayTextWatcher {
		int beforeTextLength = 0;
		int onTextLength = 0;
		boolean isChanged = false;

		int location = 0;
		private char[] tempChar;
		private StringBuffer buffer = new StringBuffer();
		int konggeNumberB = 0;

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Example: "1234 5678 9012 3456" has 19 characters and enables next; deleting one
			// digit leaves 18 and disables it again.
			if (s.length() > 18) {
				iv_cancel.setVisibility(View.VISIBLE);
				bt_next.setBackgroundColor(Color.parseColor("#7790e0"));
				bt_next.setEnabled(true);
			} else if (s.length() < 19) {
				iv_cancel.setVisibility(View.GONE);
				bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
				bt_next.setEnabled(false);
			}
			onTextLength = s.length();
			buffer.append(s.toString());
			// Length 3 or less is never reformatted; the first space only goes in once a fifth
			// character exists.
			if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
				isChanged = true;
			} else {
				isChanged = false;
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					konggeNumberB++;
			}
		}

		public void afterTextChanged(Editable s) {

			if (isChanged) {
				// Cursor position before reformatting, taken from the selection end.
				location = et_card.getSelectionEnd();
				int index = 0;
				// Strips every space so the groups can be rebuilt from bare digits.
				while (index < buffer.length()) {

					if (buffer.charAt(index) == ' ')
						buffer.deleteCharAt(index);
					else
						index++;
				}

				index = 0;
				int konggeNumberC = 0;
				while (index < buffer.length()) {
					// Every fifth position (index 4, 9, 14 ...) receives a space; example:
					// "123456" becomes "1234 56" with one space counted.
					if (index % 5 == 4) {
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				// When formatting added spaces, the cursor moves right by the difference; typing a
				// fifth digit after "1234" moves it from 5 to 6. Fewer spaces never move it left.
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				// Clamps the cursor into the new text so setSelection gets a valid index.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				et_card.setText(str);
				Editable etable = et_card.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}
	}
}
