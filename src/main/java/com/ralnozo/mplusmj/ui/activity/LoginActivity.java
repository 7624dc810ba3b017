/*
 * Signs a member in with phone and password. toLogin validates the input and posts it together
 * with push, app-version and device details. On success it stores the returned user globally and
 * in preferences, registers the push alias and the analytics sign-in, and then either returns
 * from_tag as the result code or opens the main screen. toRegister starts registration for a
 * result, and a matching result fills the phone field back in.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.User;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

	@InjectView(R.id.edit_phone)
	EditText edit_phone;

	@InjectView(R.id.edit_password)
	EditText edit_password;

	@InjectView(R.id.tv_right)
	TextView tv_right;

	/**
	 * Zero, which is also the value when the extra is absent, means open the main screen after
	 * login. Any other value is handed back through setResult.
	 */
	int from_tag;

	@Override
	protected int getLayoutView() {

		return R.layout.activity_login;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("登录");
		new ValidCharacterListener().setEditText(edit_password);

		tv_right.setText("找回密码");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(LoginValidateActivity.class);
			}
		});

	}

	@Override
	protected void getBundleExtras(Bundle extras) {

		// Only from_tag is read here; the optional prefilled phone is read separately in initData.
		from_tag = extras.getInt("from_tag");
	}

	@Override
	protected void initData() {
		// The phone field is prefilled only when the start extras carry a phone; otherwise it is
		// left empty.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String phone = bundle.getString("phone");
			if (phone != null) {
				edit_phone.setText(phone);
			}
		}
	}

	@Override
	protected boolean isBindEventBusHere() {

		return true;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

		// The event data is cast to User before its name is toasted, so any event delivered here
		// must carry a User.
		User user = (User) eventCenter.getData();

		ToastUtil.show(user.getName());

	}

	@OnClick(R.id.btn_login)
	public void toLogin() {

		String loginName = edit_phone.getText().toString();
		String password = edit_password.getText().toString();
		// Both checks must pass. If either fails, the method returns with no request, no dialog
		// and no message.
		if (CommonUtils.isMobileNum(loginName)
				&& CommonUtils.isRightContent(password, 1)) {
			CommonUtils.showProgressDialog(this);
			Map<String, String> params = new HashMap<String, String>();
			// The typed phone number is sent both as memberCode and as memberPhone.
			params.put("memberCode", loginName);
			params.put("cinemaCode", GloableParams.cinema_code);
			params.put("memberPhone", loginName);
			params.put("password", password);

			params.put("pushId", JPushInterface.getRegistrationID(this));
			params.put("phoneType", "0");
			try {
				// The app's version code is sent as vCode. If the package lookup fails, the key is
				// left out and the request still goes ahead.
				params.put(
						"vCode",
						""
								+ getPackageManager().getPackageInfo(
										getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}

			// Any exception while reading the device id, such as a SecurityException without
			// phone-state permission, sends the literal string "null" instead.
			try {
				TelephonyManager teleManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				params.put("deviceCode", "" + teleManager.getDeviceId());
			} catch (Exception e1) {
				params.put("deviceCode", "null");
			}

			// This is the platform API level as a string, for example "23".
			params.put("osVersion", "" + android.os.Build.VERSION.SDK_INT);
			params.put("platType", "0");

			executeRequest("https://api.cinema.example/api//app/member/login", params,
					new CallbackListener() {
						@Override
						public void onSuccess(String jsonData) {
							ResultObjectData<User> resultData = new ResultObjectData<User>(
									jsonData);
							if (resultData.isSucess()) {
								// The global user is set first because the alias and analytics
								// calls below read from it.
								GloableParams.user = resultData
										.getResultData(User.class);

								JPushInterface.setAlias(mContext,GloableParams.user.getMemberPhone(),null);

								// The raw response JSON is saved under "user", not the parsed User
								// object.
								SPUtils.put(mContext, "user",
										jsonData);

								MobclickAgent.onProfileSignIn(GloableParams.user.getMemberCode());

								if (from_tag != 0) {
									setResult(from_tag);
								} else {
									UIHelper.toMainActivity(mContext);
								}
								finish();
							} else {
								ToastUtil.show(resultData.getResultDesc());
							}
							// The dialog is dismissed on both the success and the error path,
							// after finish has been requested.
							CommonUtils.dismissDialog();
						}

						@Override
						public void onFailure(String errorMsg) {
							// A network failure only dismisses the progress dialog; no message is
							// shown.
							CommonUtils.dismissDialog();

						}
					});
		}
	}

	@OnClick(R.id.tv_register)
	public void toRegister() {

		startActivityForResult(RegisterActivity.class, REQUST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only a registration result that ends with RESULT_CODE is handled. Its "phone" extra
		// fills the phone field, and the password is cleared and focused.
		if (REQUST_CODE == requestCode && RESULT_CODE == resultCode) {

			edit_phone.setText(data.getExtras().getString("phone"));

			edit_password.requestFocus();
			edit_password.setText("");
		}
	}

	/**
	 * REQUST_CODE identifies the registration request, and RESULT_CODE is the result code this
	 * screen expects back from it.
	 */
	public static final int REQUST_CODE = 102;
	public static final int RESULT_CODE = 101;
}
