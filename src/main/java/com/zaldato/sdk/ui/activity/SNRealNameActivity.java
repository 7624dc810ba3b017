/*
 * Shows the outcome of real-name verification, passed in as the "check_pass" extra, and reports it
 * through the SDK callback when the user leaves. On a pass it shows the stored name and a masked
 * ID from preferences in disabled fields. On a fail it hides those rows and shows the failure
 * text. Both exit paths call callback.
 */
package com.zaldato.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.UtilTools;

public class SNRealNameActivity extends SNBaseActivity implements
		SNTopBar.OnTopBarListener {

	private SNTopBar topBar;
	private boolean pass;
	private EditText et_name, et_id;
	private TextView tv_pass;
	private RelativeLayout rela_name, rela_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(UtilTools.getR(this, "layout", "sn_real_name_layout"));
		// Defaults to false, so a missing extra is treated as a failed check.
		pass = this.getIntent().getBooleanExtra("check_pass", false);
		initTitleBar();
		init();
	}

	private void initTitleBar() {
		topBar = (SNTopBar) findViewById(UtilTools.getR(this, "id", "title"));
		topBar.setCenterText(getString(UtilTools.getR(this, "string",
				"sn_check_title")));
		topBar.setLeftBnt(UtilTools.getR(this, "drawable",
				"pop18_selector_back"));
		topBar.setOnTopBarListener(this);
	}

	private void init() {
		rela_name = (RelativeLayout) findViewById(UtilTools.getR(this, "id",
				"rela_name"));
		rela_id = (RelativeLayout) findViewById(UtilTools.getR(this, "id",
				"rela_id"));
		tv_pass = (TextView) findViewById(UtilTools.getR(this, "id", "tv_pass"));
		et_name = (EditText) findViewById(UtilTools
				.getR(this, "id", "et_name"));
		et_id = (EditText) findViewById(UtilTools.getR(this, "id", "et_id"));

		if (!pass) {
			rela_name.setVisibility(View.GONE);
			rela_id.setVisibility(View.GONE);
			tv_pass.setText(getString(UtilTools.getR(this, "string",
					"sn_check_no_pass")));
		} else if (pass) {
			rela_name.setVisibility(View.VISIBLE);
			rela_id.setVisibility(View.VISIBLE);
			tv_pass.setText(getString(UtilTools.getR(this, "string",
					"sn_check_pass")));
			String check_name = SharePreUtils.getParam(
					SNRealNameActivity.this, "check_name", "").toString();
			String check_id = SharePreUtils.getParam(SNRealNameActivity.this,
					"check_id", "").toString();
			// Keeps the first and last three characters with nine asterisks between. For example,
			// "ABC123456789012XYZ" becomes "ABC*********XYZ". The stored ID must have at least
			// three characters.
			String show_id = check_id.substring(0, 3) + "*********"
					+ check_id.substring(check_id.length() - 3);

			et_name.setText(check_name);
			et_id.setText(show_id);
			// The fields are disabled, so the displayed values cannot be edited.
			et_name.setEnabled(false);
			et_id.setEnabled(false);
		}
	}

	/**
	 * Reports the result after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		callback();
	}

	@Override
	public void onTopBarLeftBackBtn() {
		callback();
		finish();
	}

	@Override
	public void onTopBarSearchBtn() {

	}

	@Override
	public void onTopBarDownloadBtn() {

	}

	/**
	 * 回调实名认证结果
	 */
	private void callback() {
		// Sends SN_CHECK_FAIL or SN_CHECK_SUCCESS with a localized message under the key "Msg",
		// chosen by the pass flag.
		if (!pass) {
			Bundle b1 = new Bundle();
			b1.putString("Msg", getString(UtilTools.getR(this, "string",
					"sn_check_fail")));
			ZaldaToSDK.getmOnZaldaToSDKCallback().onRealName(
					OnZaldaToSDKCallback.SN_CHECK_FAIL, b1);
		} else if (pass) {
			Bundle b1 = new Bundle();
			b1.putString("Msg", getString(UtilTools.getR(this, "string",
					"sn_check_success")));
			ZaldaToSDK.getmOnZaldaToSDKCallback().onRealName(
					OnZaldaToSDKCallback.SN_CHECK_SUCCESS, b1);
		}
	}
}
