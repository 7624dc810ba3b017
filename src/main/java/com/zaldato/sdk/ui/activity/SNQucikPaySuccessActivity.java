/*
 * Shows a finished payment's details, read from the launching intent and from the stored goods
 * name. The done button and the back key both report success with the order and goods ids to the
 * SDK's registered callback, then close every activity tracked by appManager.
 */
package com.zaldato.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.UtilTools;

/**
 * 支付成功界面
 * */
public class SNQucikPaySuccessActivity extends SNBaseActivity implements
		SNTopBar.OnTopBarListener {
	private SNTopBar topBar;
	private Button bt_next;
	private TextView tv_orderTime;
	private String orderId, goodsId, payTime, payAmount, cardName, goodsName;
	private TextView tv_bankName, tv_orderId, tv_goodsId, tv_amount,
			tv_orderName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(UtilTools.getR(this, "layout", "sn_pay_success_layout"));
		initTitleBar();
		initView();
		// initData writes into the text views, so it must run after initView has looked them up.
		initData();
	}

	/** 初始化数据 **/
	private void initData() {
		Intent intent =getIntent();
		orderId = intent.getStringExtra("order_id");
		payTime = intent.getStringExtra("pay_time");
		goodsId = intent.getStringExtra("goods_id");
		payAmount = intent.getStringExtra("pay_amount");
		cardName = intent.getStringExtra("card_name");
		// The goods name comes from shared preferences, not the intent, and is empty when it has
		// not been stored.
		goodsName = SharePreUtils.getParam(this, "goods_name", "").toString();
		tv_bankName.setText(cardName);
		tv_orderName.setText(goodsName);
		tv_orderTime.setText(payTime);
		tv_orderId.setText(orderId);
		tv_goodsId.setText(goodsId);
		// A pay_amount of "12.50" shows as 成功支付12.50元; a missing extra shows as "null".
		tv_amount.setText("成功支付" + payAmount + "元");
	}

	// 点击完成按钮进行回调函数处理并销毁所有界面
	private void callBack() {
		Bundle bundle = new Bundle();
		bundle.putString("order_id", orderId);
		bundle.putString("goods_id", goodsId);
		bundle.putString("Msg", "支付成功");
		// The caller receives SN_PAY_SUCCESS along with the order id, the goods id and the message
		// text.
		ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(OnZaldaToSDKCallback.SN_PAY_SUCCESS, bundle);
		appManager.finishAllActivity();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen first; callBack still reports success and then
		// closes the rest.
		super.onBackPressed();
		callBack();
	}

	// 初始化项目
	private void initView() {
		tv_orderTime = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_orderTime"));
		tv_bankName = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_bankName"));
		tv_orderId = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_orderId"));
		tv_goodsId = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_goodsId"));
		tv_amount = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_amount"));
		tv_orderName = (TextView) findViewById(UtilTools.getR(this, "id",
				"tv_orderName"));
		bt_next = (Button) findViewById(UtilTools.getR(this, "id", "bt_next"));
		bt_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 完成按钮侦听器
				callBack();
			}
		});
	}

	/** 初始化topbar */
	private void initTitleBar() {
		topBar = (SNTopBar) findViewById(UtilTools.getR(this, "id", "title"));
		topBar.setCenterText("交易详情");
		// No OnTopBarListener is set here, unlike on the card-list screen.
		topBar.setLeftAllBntStatus(false);
	}

	// 标题栏各按钮功能
	@Override
	public void onTopBarLeftBackBtn() {
	}

	@Override
	public void onTopBarSearchBtn() {
	}

	@Override
	public void onTopBarDownloadBtn() {

	}

}
