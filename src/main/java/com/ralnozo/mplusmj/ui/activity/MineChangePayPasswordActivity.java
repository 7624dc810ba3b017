/*
 * Lets a signed-in member set a new six-digit payment password after confirming a four-digit code
 * sent to their phone. Clicks on the code and next buttons go through onClick. getCode requests a
 * code at most once per 60 seconds, tracked in mGetCodeTime, which the countdown label also reads.
 * changePassword checks the inputs in a fixed order, hashes the new password with SHA.encryptSHA,
 * and posts it along with cinema and member codes. On success it returns RESULT_OK to the caller
 * and closes.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.SHA;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MineChangePayPasswordActivity extends BaseActivity implements View.OnClickListener {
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
     * Intent extra key; its string value becomes the screen title in initViewsAndEvents.
     */
    public static String EXTRA_TITLE = "TitleName";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_change_login_password;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(getIntent().getStringExtra(EXTRA_TITLE));
        // Passes the request time, which is still zero on a fresh instance, and the code button to
        // RegisterActivity.Countdown.
        RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
        new ValidCharacterListener().setEditText(et_newpassword1);
        new ValidCharacterListener().setEditText(et_newpassword2);
        // Only the code and the new password are collected here, so the old-password field in the
        // layout is hidden.
        et_oldpassword.setVisibility(View.GONE);
        // The transformation method is set after the input type so that the numeric entry stays
        // masked.
        et_newpassword1.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_newpassword1.setTransformationMethod(PasswordTransformationMethod  .getInstance());
        et_newpassword2.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_newpassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The length filter stops typing at six characters, so changePassword only has to reject
        // shorter entries.
        et_newpassword1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_newpassword2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    protected void initData() {
        tv_next.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next: {
                changePassword();
                break;
            }
            case R.id.tv_getcode: {
                getCode();
                break;
            }
        }
    }

    /**
     * Validation stops at the first failure with a toast. The order is: code of exactly four
     * characters, a non-empty first entry, a non-empty second entry, both entries equal, and a
     * length of six.
     */
    private void changePassword() {
        if (et_code.getText().length() != 4) {
            showToast("请输入四位验证码");
            return;
        }
        if (et_newpassword1.getText().length() == 0) {
            ToastUtil.show("请输入新密码！");
            return;
        }
        if (et_newpassword2.getText().length() == 0) {
            ToastUtil.show("请确认新密码！");
            return;
        }
        if (!et_newpassword1.getText().toString().equals(et_newpassword2.getText().toString())) {
            ToastUtil.show("两次输入密码不一致！");
            return;
        }
        // Both bounds are 6, so only a length of exactly six passes; for example, "12345" (length
        // 5) is rejected with the six-digit message.
        if (!(et_newpassword1.getText().length() >= 6 && et_newpassword1.getText().length() <= 6)) {
            ToastUtil.show("请输入6位数字密码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        try {
            // The trimmed password is hashed before sending. If hashing throws, the exception is
            // printed and the request still goes out without a newPassword entry.
            params.put("newPassword", SHA.encryptSHA(et_newpassword1.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The verification code the user typed is sent under the key "pushId", with type "1".
        params.put("pushId", et_code.getText().toString().trim());
        params.put("type", "1");
        showProgressDialog();
        executeRequest("https://api.cinema-app.example/api//app/member/updatBalancePwd", params, new CallbackListener() {

            // Reports success, sets RESULT_OK for the caller, finishes the activity, then
            // dismisses the progress dialog; a failure only dismisses the dialog.
            @Override
            public void onSuccess(String data) {
                ToastUtil.show("密码修改成功！");
                setResult(RESULT_OK);
                finish();
                dismissDialog();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    /**
     * Time of the last code request in milliseconds; 0 means no request is pending, so the next
     * tap is allowed.
     */
    private long mGetCodeTime;

    private void getCode() {
        // Throttles code requests to one per 60 seconds, and taps inside the window are ignored
        // silently. With mGetCodeTime at 0 the elapsed time is huge, so the first tap always
        // passes. A tap 30 s after a request gives 30 < 60 and does nothing.
        if ((System.currentTimeMillis() - mGetCodeTime) / 1000 >= 60) {
            mGetCodeTime = System.currentTimeMillis();
            RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
            String url = "https://api.cinema-app.example/api//app/member/walletVerifyCode";
            Map<String, String> params = new HashMap<String, String>();
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("memberPhone", GloableParams.user.getMemberPhone());
            showProgressDialog();
            executeRequest(url, params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {

                    dismissDialog();
                }

                @Override
                public void onFailure(String message) {
                    dismissDialog();
                    // Resetting the timestamp to 0 and stopping the countdown lets the user
                    // request a new code right away after a failed request.
                    mGetCodeTime = 0;
                    RegisterActivity.stopCountdown(tv_getcode);
                }
            });
        }
    }
}
