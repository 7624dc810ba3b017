/*
 * Changes the member's login password after checking the three password inputs locally, then logs
 * the member out and sends them to login on success. A verification code can also be requested at
 * most once a minute. mGetCodeTime holds the time of the last request and feeds the countdown
 * shown on the code button, and the returned code is kept in mCode. Each request shows a progress
 * dialog that both of its callbacks dismiss.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class MineChangeLoginPasswordActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.tv_next)
	TextView tv_next;
	@InjectView(R.id.tv_getcode)
	TextView tv_getcode;
	@InjectView(R.id.et_code)
	EditText et_code;
	@InjectView(R.id.et_newpassword1)
	EditText et_newpassword1;
	@InjectView(R.id.et_newpassword2)
	EditText et_newpassword2;
	@InjectView(R.id.et_oldpassword)
	EditText et_oldpassword;

	/**
	 * 获取验证码时间
	 */
	private long mGetCodeTime;
	/**
	 * 验证码
	 */
	String mCode = "";

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_change_login_password;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("修改登录密码");
		//更新获取验证码按钮的状态
		RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
		//限制密码输入框可输入的字符
		new ValidCharacterListener().setEditText(et_newpassword1);
		new ValidCharacterListener().setEditText(et_newpassword2);
		new ValidCharacterListener().setEditText(et_oldpassword);
		//隐藏验证码布局
		findViewById(R.id.ll_code).setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		//设置按钮监听
		tv_next.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_next:	//修改密码
				changePassword();
				break;
			case R.id.tv_getcode:	//获取验证码
				getCode();
				break;
		}
	}

	/**
	 * 修改密码
	 */
	private void changePassword() {
		//检查输入的三个密码是否为空
		if (et_oldpassword.getText().length() == 0) {
			ToastUtil.show("请输入原始密码！");
		} else if (et_newpassword1.getText().length() == 0) {
			ToastUtil.show("请输入新密码！");
		} else if (et_newpassword2.getText().length() == 0) {
			ToastUtil.show("请确认新密码！");
		} else if (!et_newpassword1.getText().toString().equals(et_newpassword2.getText().toString())) {
			ToastUtil.show("两次输入密码不一致！");
		} else if (et_newpassword1.getText().length() < 6 || et_newpassword1.getText().length() > 13) {
			// Length is checked only after both new entries match, so 6 to 13 characters inclusive
			// are accepted, while 5 or 14 are rejected.
			ToastUtil.show("密码长度请保持在6~13位！");
		} else {
			//发送修改请求
			Map<String, String> params = new HashMap<>();
			params.put("cinemaCode", GloableParams.cinema_code);
			params.put("memberCode", GloableParams.getMemberCode());
			params.put("oldPassword", et_oldpassword.getText().toString().trim());
			params.put("newPassword", et_newpassword1.getText().toString().trim());
			params.put("type", "0");
			showProgressDialog();
			executeRequest("https://api.cinema-app.example/svc//app/member/password", params, new CallbackListener() {
				@Override
				public void onSuccess(String data) {
					try {
						JSONObject jo = new JSONObject(data);
						if (jo.getString("resultCode").equals("0")) {
							ToastUtil.show("密码修改成功，请重新登录！");
							// On success the member is logged out locally and sent to the login
							// screen, and the JPush alias for this device is overwritten.
							UIHelper.exitLogin(mContext);
							UIHelper.toLoginActivity(mContext);
							JPushInterface.setAlias(mContext, "", null);
						} else {
							// For a non-zero result code, the server's resultData is shown as the
							// message.
							ToastUtil.show(jo.getString("resultData"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The dialog is dismissed whether the reply succeeded, failed or could not be
					// parsed.
					dismissDialog();
				}
				@Override
				public void onFailure(String message) {
					dismissDialog();
				}
			});
		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		//间隔小于一分钟，不能重新请求
		if ((System.currentTimeMillis() - mGetCodeTime) / 1000 < 60)return;
		//更新获取验证码时间
		mGetCodeTime = System.currentTimeMillis();
		// The throttle above compares whole seconds: a tap 59.9 s after the last request gives 59
		// and is ignored, while 60 s or more passes. The time is recorded before sending, so even
		// a failed request blocks retries for a minute.
		RegisterActivity.Countdown(this,mGetCodeTime,tv_getcode);
		//请求验证码
		Map<String, String> params = new HashMap<>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.getMemberCode());
		// GloableParams.user must already be set, since its phone number is read directly.
		params.put("memberPhone", GloableParams.user.getMemberPhone());
		params.put("type", "1");
		showProgressDialog();
		executeRequest("https://api.cinema-app.example/svc//app/member/verifyCode", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.getString("resultCode").equals("0")) {
						// The code is stored only on a zero result code, and other replies leave
						// mCode unchanged.
						mCode = jsonObject.getString("resultData");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismissDialog();
			}
			@Override
			public void onFailure(String message) {
				dismissDialog();
			}
		});
	}

}
