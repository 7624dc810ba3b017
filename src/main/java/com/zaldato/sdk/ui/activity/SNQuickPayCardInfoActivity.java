/*
 * Collects cardholder details for a quick-pay bank card and asks the server for a phone
 * verification code. onCreate reads preferences and intent extras in initData before initView and
 * initVisble, because both branch on real_name and cardType. The Next button starts an
 * AccessNetwork thread, which posts the raw reply to Handler h on the main thread. h parses the
 * reply and opens the verification-code screen with the values onClick stored in the name, idCard,
 * phone, time and safeCode fields. EdtCheckEntity.checkNum is saved to the "int_edittext"
 * preference before this screen is left, and onResume restores it from there.
 */
package com.zaldato.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.zaldato.sdk.beans.EdtCheckEntity;
import com.zaldato.sdk.beans.QucikPayCodeInfoBean;
import com.zaldato.sdk.beans.ResultData;
import com.zaldato.sdk.constant.SPayConstant;
import com.zaldato.sdk.constant.SPayIConfig;
import com.zaldato.sdk.ui.view.DateTimePickerDialog;
import com.zaldato.sdk.ui.view.SNNewWatcher;
import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.utils.GsonUtil;
import com.zaldato.sdk.utils.HttpUtils;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.zaldato.sdk.utils.UtilTools;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The checkbox flag, the card fields and card_id persist across clicks, so a later Next press
 * reuses the card_id from an earlier successful reply.
 */
public class SNQuickPayCardInfoActivity extends SNBaseActivity implements
		SNTopBar.OnTopBarListener, View.OnClickListener {

	private SNTopBar topBar;
	private EditText et_name, et_id, et_phone, et_safeCode, et_validTime;
	private TextView tv_cardType, tv_clause;
	private ImageView iv_phone, iv_safeCode, iv_name, iv_validTime, iv_agree;
	private Button bt_next;
	/**
	 * true means the agreement box shows the unchecked image and Next is refused; it starts false.
	 */
	private boolean isCheck = false;
	/**
	 * Loaded from the "is_first_pay" preference; when true, name and ID come from stored
	 * preferences rather than the input fields.
	 */
	private boolean real_name;
	private String cardName, cardType, cardNum;// 卡名字
	private LinearLayout line_xy, line_cx;
	private boolean card_exist = false;
	/**
	 * Set in initView to the number of text fields that have a watcher attached for the current
	 * mode.
	 */
	public static int EditTextCount = 0;
	/**
	 * Sent with the order-only request; stays "" until a successful reply supplies a card id.
	 */
	private String card_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before super.onCreate and setContentView, or the window feature cannot
		// be applied.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(UtilTools.getR(this, "layout", "sn_card_info_layout"));
		initTitleBar();
		// initData must run before initView and initVisble, which read real_name, cardType and
		// cardName.
		initData();
		initView();
		initVisble();
	}

	/**
	 * 返回本页面时恢复按键状态
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the count only when the in-memory value is 0 and the preference holds a
		// non-zero count. It then re-enables Next in its active colour without waiting for new
		// typing.
		if (EdtCheckEntity.checkNum == 0) {
			int int_edit = (Integer) SharePreUtils.getParam(
					SNQuickPayCardInfoActivity.this, "int_edittext", 0);
			if (int_edit == 0) {// 编辑框未有输入
				EdtCheckEntity.checkNum = 0;
			} else {// 输入框有变化
				EdtCheckEntity.checkNum = int_edit;
				SharePreUtils.setParam(SNQuickPayCardInfoActivity.this,
						"int_edittext", int_edit);
				bt_next.setBackgroundColor(Color.parseColor("#7790e0"));
				bt_next.setEnabled(true);
			}
		}
	}

	/**
	 * line_cx is shown only when the user is not real-named. line_xy is shown only for credit
	 * cards (cardType "0").
	 */
	private void initVisble() {
		if (real_name) {// 已经实名认证
			// A null bank_card_type extra would throw here.
			if (cardType.equals("0")) {// 信用卡
				line_cx.setVisibility(View.GONE);
				line_xy.setVisibility(View.VISIBLE);
			} else {
				line_cx.setVisibility(View.GONE);
				line_xy.setVisibility(View.GONE);
			}
		} else {
			if (cardType.equals("0")) {// 信用卡
				line_cx.setVisibility(View.VISIBLE);
				line_xy.setVisibility(View.VISIBLE);
			} else {
				line_cx.setVisibility(View.VISIBLE);
				line_xy.setVisibility(View.GONE);
			}
		}
	}

	private void initTitleBar() {
		topBar = (SNTopBar) findViewById(UtilTools.getR(this, "id", "title"));
		topBar.setCenterText(getString(UtilTools.getR(this, "string",
				"sn_card_info_title")));
		topBar.setLeftBnt(UtilTools.getR(this, "drawable",
				"pop18_selector_back"));
		topBar.setOnTopBarListener(this);
	}

	private void initView() {
		bt_next = (Button) findViewById(UtilTools
				.getR(this, "id", "bt_next"));
		tv_cardType = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_cardType"));

		et_validTime = (EditText) findViewById(UtilTools.getR(this, "id",
				"et_validTime"));
		et_safeCode = (EditText) findViewById(UtilTools.getR(this, "id",
				"et_safeCode"));
		et_name = (EditText) findViewById(UtilTools
				.getR(this, "id", "et_name"));
		et_id = (EditText) findViewById(UtilTools.getR(this, "id", "et_id"));
		et_phone = (EditText) findViewById(UtilTools.getR(this, "id",
				"et_phone"));

		iv_agree = (ImageView) findViewById(UtilTools.getR(this, "id",
				"iv_agree"));
		iv_validTime = (ImageView) findViewById(UtilTools.getR(this, "id",
				"iv_validTime"));
		iv_safeCode = (ImageView) findViewById(UtilTools.getR(this, "id",
				"iv_safeCode"));
		iv_name = (ImageView) findViewById(UtilTools.getR(this, "id",
				"iv_name"));
		iv_phone = (ImageView) findViewById(UtilTools.getR(this, "id",
				"iv_phone"));

		line_xy = (LinearLayout) findViewById(UtilTools.getR(this, "id",
				"line_xy"));
		line_cx = (LinearLayout) findViewById(UtilTools.getR(this, "id",
				"line_cx"));

		tv_clause = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_clause"));
		tv_clause.setOnClickListener(this);

		iv_safeCode.setOnClickListener(this);
		iv_name.setOnClickListener(this);
		iv_phone.setOnClickListener(this);
		iv_agree.setOnClickListener(this);
		iv_validTime.setOnClickListener(this);
		et_validTime.setOnClickListener(this);

		bt_next.setOnClickListener(this);

		// Next starts disabled in the pale colour; the watchers or onResume enable it.
		bt_next.setBackgroundColor(Color.parseColor("#bbc8f0"));
		bt_next.setEnabled(false);

		// Not focusable, so the expiry can only be entered through the date picker opened in
		// onClick.
		et_validTime.setFocusable(false);

		// The phone watcher is always attached. Counts are 3 for a real-named credit card (phone,
		// CVV, expiry) and 1 for a real-named debit card (phone only). They are 5 for a credit
		// card that is not real-named (adds name and ID) and 3 for a debit card that is not
		// real-named (phone, name, ID).
		et_phone.addTextChangedListener(new SNNewWatcher(et_phone, bt_next));
		if (real_name) {
			if (cardType.equals("0")) {// 信用卡
				EditTextCount = 3;
				et_safeCode.addTextChangedListener(new SNNewWatcher(
						et_safeCode, bt_next));
				et_validTime.addTextChangedListener(new SNNewWatcher(
						et_validTime, bt_next));
			} else {
				EditTextCount = 1;
			}
		} else {
			if (cardType.equals("0")) {// 信用卡
				et_name.addTextChangedListener(new SNNewWatcher(et_name,
						bt_next));
				et_id.addTextChangedListener(new SNNewWatcher(et_id, bt_next));
				et_safeCode.addTextChangedListener(new SNNewWatcher(
						et_safeCode, bt_next));
				et_validTime.addTextChangedListener(new SNNewWatcher(
						et_validTime, bt_next));
				EditTextCount = 5;
			} else {
				et_name.addTextChangedListener(new SNNewWatcher(et_name,
						bt_next));
				et_id.addTextChangedListener(new SNNewWatcher(et_id, bt_next));
				EditTextCount = 3;
			}
		}

		// If cardName is empty, the label keeps its layout text. Any cardType other than "0" is
		// labelled as a debit card.
		if (!cardName.equals("")) {
			String type = "储蓄卡";
			if (cardType.equals("0")) {// 信用卡
				type = "信用卡";
			}
			tv_cardType.setText(cardName + "  " + type);
			tv_cardType.setTextColor(Color.parseColor("#7790e0"));
		}
	}

	private void initData() {
		real_name = (Boolean) SharePreUtils.getParam(
				SNQuickPayCardInfoActivity.this, "is_first_pay", false);
		card_exist = (Boolean) SharePreUtils.getParam(
				SNQuickPayCardInfoActivity.this, "is_card_exist", false);
		cardName = getIntent().getStringExtra("card_name");
		cardType = getIntent().getStringExtra("bank_card_type");
		cardNum = getIntent().getStringExtra("bank_card_no");
	}

	String name = "";
	String idCard = "";
	String phone = "";
	String time = "";
	String safeCode = "";

	/**
	 * Clears both the preference and the in-memory count, so the next visit starts with Next
	 * disabled.
	 */
	@Override
	public void onTopBarLeftBackBtn() {
		// 设置标记
		SharePreUtils.setParam(SNQuickPayCardInfoActivity.this, "int_edittext",
				0);
		EdtCheckEntity.checkNum = 0;
		appManager.finishActivity();
	}

	@Override
	public void onTopBarSearchBtn() {

	}

	@Override
	public void onTopBarDownloadBtn() {

	}

	/**
	 * Shows a help dialog with a single button that only dismisses it. The imageview argument is
	 * not read.
	 */
	private void dialog(String title, String content, String imageview) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@SuppressLint("SimpleDateFormat")
	private void createDateTimeDialog() {
		DateTimePickerDialog timePicker = new DateTimePickerDialog(this,
				new DateTimePickerDialog.ICustomDateTimeListener() {
					@Override
					public void onSet(Calendar calendarSelected,
							Date dateSelected, int year,
							String monthFullName, String monthShortName,
							int monthNumber, int date, String weekDayFullName,
							String weekDayShortName, int hour24, int hour12,
							int min, int sec, String AM_PM) {
						// Keeps only a two-digit month and a two-digit year separated by a slash.
						// The time fields of the callback are ignored.
						SimpleDateFormat sf = new SimpleDateFormat("MM/yy");
						et_validTime.setText(sf.format(dateSelected));
					}

					@Override
					public void onCancel() {
						Log.d("datetimepickerdialog", "canceled");
					}
				});
		timePicker.set24HourFormat(true);
		timePicker.showDialog();
	}

	/**
	 * 显示回传的卡名与卡类型
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Updates the card label only on RESULT_OK. The returned type string is shown as received,
		// not mapped to a label.
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras();
			String cardName = b.getString("card_name");
			String cardType = b.getString("bank_card_type");
			tv_cardType.setText(cardName + "  " + cardType);
			tv_cardType.setTextColor(Color.parseColor("#7790e0"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// A click is handled only when isFastDoubleClick returns false.
		if (!isFastDoubleClick()) {
			if (v == et_validTime) {
				createDateTimeDialog();
			} else if (v == iv_phone) {
				String title = getString(UtilTools.getR(this, "string",
						"sn_prompt_phone_title"));
				String content = getString(UtilTools.getR(this, "string",
						"sn_prompt_phone_content"));
				dialog(title, content, "");
			} else if (v == iv_safeCode) {
				String title = getString(UtilTools.getR(this, "string",
						"sn_prompt_safe_title"));
				String content = getString(UtilTools.getR(this, "string",
						"sn_prompt_safe_content"));
				dialog(title, content, "");
			} else if (v == iv_name) {
				String title = getString(UtilTools.getR(this, "string",
						"sn_prompt_name_title"));
				String content = getString(UtilTools.getR(this, "string",
						"sn_prompt_name_content"));
				dialog(title, content, "");
			} else if (v == iv_validTime) {
				String title = getString(UtilTools.getR(this, "string",
						"sn_prompt_vt_title"));
				String content = getString(UtilTools.getR(this, "string",
						"sn_prompt_vt_content"));
				dialog(title, content, "");

			} else if (v == iv_agree) {
				// Each tap flips isCheck and the image. true pairs with the unchecked image.
				if (isCheck) {
					iv_agree.setImageResource(UtilTools.getR(this, "drawable",
							"sn_default_checked"));
					isCheck = false;
				} else {
					iv_agree.setImageResource(UtilTools.getR(this, "drawable",
							"sn_default_uncheck"));
					isCheck = true;
				}
			} else if (v == tv_clause) {
				// 设置标记
				SharePreUtils.setParam(SNQuickPayCardInfoActivity.this,
						"int_edittext", EdtCheckEntity.checkNum);
				Intent in = new Intent(SNQuickPayCardInfoActivity.this,
						SNClauseWebActivity.class);
				startActivity(in);
			} else if (v == bt_next) {// 下一步
				phone = et_phone.getText().toString().trim();
				time = et_validTime.getText().toString().trim();
				safeCode = et_safeCode.getText().toString().trim();
				// cardName is overwritten with the displayed label (name plus type), and that
				// label is later passed as the "card_name" extra.
				cardName = tv_cardType.getText().toString().trim();

				// With the box unticked (isCheck true), only a toast is shown and no request is
				// sent.
				if (isCheck) {
					Toast.makeText(SNQuickPayCardInfoActivity.this,
							"请勾选用户协议", Toast.LENGTH_SHORT).show();
				} else {
					// A real-named user's name and ID are read from the "check_name" and
					// "check_id" preferences, not from the hidden inputs.
					if (!real_name) {
						name = et_name.getText().toString();
						idCard = et_id.getText().toString();
					} else {
						name = SharePreUtils.getParam(
								SNQuickPayCardInfoActivity.this, "check_name",
								"").toString();
						idCard = SharePreUtils.getParam(
								SNQuickPayCardInfoActivity.this, "check_id", "")
								.toString();
					}
					if (!UtilTools.isOpenNetwork(this)) {
						Toast.makeText(
								SNQuickPayCardInfoActivity.this,
								getString(UtilTools.getR(this, "string",
										"sn_check_net_error")),
								Toast.LENGTH_SHORT).show();
					} else {
						// For a real-named user whose card already exists, only order_id is
						// posted, using card_id from the activity. Every other case sends the full
						// details through isFirstPay.
						if (real_name && card_exist) {
							String orderId = SharePreUtils.getParam(
									SNQuickPayCardInfoActivity.this, "order_id",
									"").toString();
							Map<String, String> map = new HashMap<String, String>();
							map.put("order_id", orderId);
							// The progress dialog opened here is closed by h when the thread's
							// reply arrives.
							showDialog(SNQuickPayCardInfoActivity.this);
							String url = SharePreUtils.getParam(this,
									SPayConstant.URL_ADDRESS, "").toString();
							new Thread(new AccessNetwork(SPayIConfig.PHONE_CODE, "POST",
									url + "v3/users/", map, h)).start();
						} else {
							isFirstPay(name, idCard, phone, safeCode, time);
						}
					}
				}
			}
		}

	}

	/**
	 * Builds the full card and identity request and posts it under the "FIRST_PAY_POST" operation.
	 * The reply goes to the same handler channel as the order-only request.
	 */
	private void isFirstPay(String name, String id, String phone,
			String safeCode, String exTime) {
		String orderId = SharePreUtils.getParam(
				SNQuickPayCardInfoActivity.this, "order_id", "").toString();
		String bankNum = SharePreUtils.getParam(
				SNQuickPayCardInfoActivity.this, "bank_no", "").toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("bank_card_no", cardNum);
		map.put("bank_card_type", cardType);
		map.put("bank_no", bankNum);
		map.put("order_id", orderId);
		map.put("real_name", name);
		map.put("id_card", id);
		map.put("phone_no", phone);

		// CVV and expiry are sent only for credit cards.
		if (cardType.equals("0")) {// 信用卡
			map.put("card_cvv2", safeCode);
			map.put("card_expired_date", exTime);
		}
		showDialog(SNQuickPayCardInfoActivity.this);
		String url = SharePreUtils.getParam(this, SPayConstant.URL_ADDRESS, "")
				.toString();
		new Thread(new AccessNetwork(SPayIConfig.PHONE_CODE, "FIRST_PAY_POST", url
				+ "v3/users/", map, h)).start();
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. This
	 * lets it update views and start activities.
	 */
	final Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			// A null or empty reply, including the case where AccessNetwork matched no operation,
			// is reported as the server being unreachable.
			if (msg.obj == null || msg.obj.equals("")) {
				Toast.makeText(
						SNQuickPayCardInfoActivity.this,
						"咦？连不上服务器了", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (ZaldaToLog.DEBUG)
					ZaldaToLog.d(msg.obj.toString());
				String json = msg.obj.toString();

				switch (msg.what) {
				case SPayIConfig.PHONE_CODE:
					ResultData<QucikPayCodeInfoBean> results = new ResultData<QucikPayCodeInfoBean>();
					Type type = new TypeToken<ResultData<QucikPayCodeInfoBean>>() {
					}.getType();
					ResultData<QucikPayCodeInfoBean> card = GsonUtil.fromJson(
							json, type);
					// Only a code of "200" counts as success; otherwise the server's message is
					// shown as a toast.
					if (card.getCode().equals("200")) {
						// The preference is read again here. card_id is replaced unless the user
						// is both real-named and the card already exists, in which case the
						// earlier card_id is kept.
						boolean real_name = (Boolean) SharePreUtils.getParam(
								SNQuickPayCardInfoActivity.this,
								"is_first_pay", false);
						if (!real_name || !card_exist) {
							card_id = card.getResp_data().getCard_id();
						}
						String order_id = card.getResp_data().getOrder_id();
						String phone_token = card.getResp_data()
								.getPhone_token();
						Intent intent = new Intent(
								SNQuickPayCardInfoActivity.this,
								SNQucikPayVerCodeActivity.class);
						// The count is saved before leaving so returning to this screen keeps Next
						// enabled.
						SharePreUtils.setParam(SNQuickPayCardInfoActivity.this,
								"int_edittext", EdtCheckEntity.checkNum);
						intent.putExtra("card_num", card_id);
						intent.putExtra("order_id", order_id);
						intent.putExtra("phone_token", phone_token);
						intent.putExtra("bank_card_no", cardNum);
						intent.putExtra("real_name", name);
						intent.putExtra("id_card", idCard);
						intent.putExtra("phone_no", phone);
						intent.putExtra("card_name", cardName);
						intent.putExtra("bank_card_type", cardType);
						intent.putExtra("card_cvv2", safeCode);
						intent.putExtra("card_expired_date", time);
						startActivity(intent);
					} else {
						Toast.makeText(SNQuickPayCardInfoActivity.this,
								card.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;

				}
			}
		}
	};

	/**
	 * Like the top-bar back button, this clears the saved and in-memory counts after the default
	 * back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 设置标记
		SharePreUtils.setParam(SNQuickPayCardInfoActivity.this, "int_edittext",
				0);
		EdtCheckEntity.checkNum = 0;
		appManager.finishActivity();
	}

	/**
	 * Runs one blocking request off the main thread and hands the result to the handler. what is
	 * set to channel so h can route the reply.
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

			// An op other than "POST" or "FIRST_PAY_POST" leaves obj null.
			if (op.equals("POST")) {
				String UserId = SharePreUtils.getParam(
						SNQuickPayCardInfoActivity.this, "userid", "")
						.toString();
				// card_id is read when the thread runs, so it carries the value set by the last
				// successful reply.
				m.obj = HttpUtils.doPost_getcode(
						SNQuickPayCardInfoActivity.this, url, params, UserId, card_id);
			} else if (op.equals("FIRST_PAY_POST")) {
				String UserId = SharePreUtils.getParam(
						SNQuickPayCardInfoActivity.this, "userid", "")
						.toString();
				m.obj = HttpUtils.doPost_firstPay_getcode(
						SNQuickPayCardInfoActivity.this, url, params, UserId);
			}

			h.sendMessage(m);

		}
	}

	/**
	 * Only the in-memory count is reset; the "int_edittext" preference keeps its last value.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 设置标记
		EdtCheckEntity.checkNum = 0;
	}
}
