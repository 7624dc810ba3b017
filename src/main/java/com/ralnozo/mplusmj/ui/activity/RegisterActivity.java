/*
 * Registration screen where the user enters phone, verification code, name and password, requests
 * a code, and submits. A code request starts a 60-second countdown on the get-code label. When the
 * server answers with resultCode "0", the phone is recorded in mPhone, and registration is only
 * sent while the current phone still equals that value. Text edits and checkbox changes rerun
 * checkIsOk, which only recolours the register button. Countdown and stopCountdown share the
 * static CountdownTextView so that a failed request can stop a running countdown.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.TaskUtil;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements TextWatcher {
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.edit_code)
    EditText edit_code;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_password)
    EditText edit_password;
    @InjectView(R.id.tv_getcode)
    TextView tv_getcode;
    @InjectView(R.id.tv_agreement)
    TextView tv_agreement;
    @InjectView(R.id.ck_isOk)
    CheckBox ck_isOk;
    @InjectView(R.id.btn_register)
    Button btn_register;
    /**
     * Millisecond time of the last code request. 0 means none: the elapsed time is then far over
     * 60 seconds, so getCode's guard and Countdown's check both treat it as expired.
     */
    long mGetCodeTime = 0L;
    /**
     * Phone number that a code was successfully requested for; it stays null until the first
     * request succeeds.
     */
    String mPhone;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("注册");
        tv_agreement.setText("《" + getResources().getString(R.string.protocol) + "》");
        new ValidCharacterListener().setEditText(edit_name);
        new ValidCharacterListener().setEditText(edit_password);
        // With mGetCodeTime at its initial 0, the elapsed time is far over 60 seconds, so this
        // call schedules no tick.
        Countdown(this, mGetCodeTime, tv_getcode);
        ck_isOk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkIsOk();
            }
        });
        edit_password.addTextChangedListener(this);
        edit_code.addTextChangedListener(this);
        edit_name.addTextChangedListener(this);
        edit_phone.addTextChangedListener(this);
    }

    /**
     * Recomputes whether the form looks complete and colours the register button orange if so,
     * gray otherwise. It does not enable or disable the button, so Register still runs its own
     * checks.
     */
    private void checkIsOk() {
        boolean phoneIsOk = false;
        // The phone must be exactly 11 characters and match the number used by the last successful
        // code request. Editing the phone after requesting a code therefore turns the button gray.
        if (edit_phone.getText().length() == 11 && edit_phone.getText().toString().equals(mPhone)) {
            phoneIsOk = true;
        }

        boolean codeIsOk = false;
        if (edit_code.getText().length() != 0) {
            codeIsOk = true;
        }

        boolean nameIsOk = false;
        if (edit_name.getText().length() >= 2 && edit_name.getText().length() <= 12) {
            nameIsOk = true;
        }

        boolean passwordIsOk = false;
        if (edit_password.getText().length() >= 6 && edit_password.getText().length() <= 12) {
            passwordIsOk = true;
        }

        boolean isOk = ck_isOk.isChecked();

        if (phoneIsOk && codeIsOk && nameIsOk && passwordIsOk && isOk) {
            btn_register.setBackgroundResource(R.drawable.round_orange);
        } else {
            btn_register.setBackgroundResource(R.drawable.round_gray);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_getcode)
    public void getCode() {
        // Elapsed milliseconds are divided as integers. At 59,999 ms the result is 59 and the tap
        // is ignored; at 60,000 ms it is 60 and a new code may be requested.
        if ((System.currentTimeMillis() - mGetCodeTime) / 1000 >= 60) {
            final String phone = edit_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(R.string.tip_input_phone);
            } else if (CommonUtils.isMobileNum(phone)) {
                mGetCodeTime = System.currentTimeMillis();
                Countdown(this, mGetCodeTime, tv_getcode);
                Map<String, String> param = new HashMap<>();
                param.put("cinemaCode", GloableParams.cinema_code);
                param.put("memberPhone", phone);
                param.put("type", "0");
                executeRequest("https://api.cinema-app.example/svc//app/member/verifyCode", param, new CallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("resultCode").equals("0")) {
                                // mPhone is set only on resultCode "0". A response without a
                                // resultCode key throws JSONException and leaves mPhone unchanged.
                                mPhone = phone;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorString) {
                        // Resetting the time re-enables getCode at once. stopCountdown marks this
                        // label so the next countdown tick restores its text and stops
                        // rescheduling.
                        mGetCodeTime = 0L;
                        stopCountdown(tv_getcode);
                    }
                });
            }
        }
    }

    @OnClick(R.id.tv_agreement)
    public void Agreement() {
        H5Activity.goToH5(this, "用户协议", "https://api.cinema-app.example/svc//app/movie/agreement" +
                "?type=" + "0" + "&cinemaCode=" + GloableParams.cinema_code);
    }

    /**
     * Validates in order: phone, code, name, password, the agreement checkbox, and that the phone
     * is unchanged, returning at the first failure. It then posts the registration, and on
     * resultCode "0" finishes with result code 101 and the phone in the "phone" extra.
     */
    @OnClick(R.id.btn_register)
    public void Register() {
        final String phone = edit_phone.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        String name = edit_name.getText().toString().trim();
        final String password = edit_password.getText().toString().trim();

        if (!CommonUtils.isMobileNum(phone))
            return;
        if (!CommonUtils.isRightContent(code, 2))
            return;
        // The push alias is set to the trimmed phone here, after phone and code pass but before
        // name and password are checked.
        JPushInterface.setAlias(mContext, edit_phone.getText().toString().trim(), null);
        if (!CommonUtils.isRightContent(name, 0))
            return;
        if (!CommonUtils.isRightContent(password, 1))
            return;

        if (!ck_isOk.isChecked()) {
            ToastUtil.show(R.string.tip_right_protocol);
            return;
        }

        // Compares against the number the code was sent to. If no code request has succeeded,
        // mPhone is null, equals returns false, and registration is refused.
        if (!phone.equals(mPhone)) {
            ToastUtil.show("手机号发生变化请重新获取验证码");
            return;
        }
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("cinemaCode", GloableParams.cinema_code);
        param.put("memberPhone", phone);
        param.put("memberPassword", password);
        param.put("verifyCode", code);
        param.put("memberName", name);
        param.put("pushId", JPushInterface.getRegistrationID(this));
        param.put("phoneType", "0");
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // versionCode is sent as a decimal string. If the package lookup throws, vCode is left
            // out of the request.
            param.put("vCode", info.versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here, such as a refused permission or a null manager, makes deviceCode
            // the literal string "null" instead.
            param.put("deviceCode", telephonyManager.getDeviceId() + "");
        } catch (Exception e) {
            param.put("deviceCode", "null");
        }
        param.put("osVersion", Build.VERSION.SDK_INT + "");
        param.put("platType", "0");
        executeRequest("https://api.cinema-app.example/svc//app/member/register", param, new CallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("resultCode").equals("0")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        intent.putExtras(bundle);
                        RegisterActivity.this.setResult(101, intent);
                        RegisterActivity.this.finish();
                    } else {
                        showToast(jsonObject.optString("resultDesc"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after the success branch, the error-code branch and a JSON parse
                // failure, so the progress dialog is closed on each of those paths.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorString) {
                dismissDialog();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkIsOk();
    }

    /**
     * Static marker shared by Countdown and stopCountdown. A tick whose label is this same
     * reference stops, and the marker is cleared back to null.
     */
    public static TextView CountdownTextView;

    /**
     * Schedules one tick after a delay of 300 as long as no more than 60 whole seconds have passed
     * since getCodeTime. Each tick either stops, restores the label, or shows the remaining
     * seconds and schedules the next tick. For example, 25,400 ms after the request the tick shows
     * 60 - 25 = 35 seconds.
     */
    public static void Countdown(final Activity activity, final long getCodeTime, final TextView tv) {
        if ((System.currentTimeMillis() - getCodeTime) / 1000 <= 60) {
            TaskUtil.foreDelay(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        // A stop request for this same label wins over the time check. Clearing
                        // the marker with null means a later countdown on the same label is not
                        // stopped at once.
                        if (CountdownTextView != null && CountdownTextView == tv) {
                            stopCountdown(null);
                            tv.setText("获取");
                        } else if ((System.currentTimeMillis() - getCodeTime) / 1000 > 60) {
                            tv.setText("获取");
                            return;
                        } else {
                            tv.setText(60 - (System.currentTimeMillis() - getCodeTime) / 1000 + "秒");
                            Countdown(activity, getCodeTime, tv);
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * Passing a label asks that label's running countdown to stop at its next tick; passing null
     * cancels any pending stop request.
     */
    public static void stopCountdown(TextView tv) {
        CountdownTextView = tv;
    }

}
