/*
 * Lets a user set a new password after confirming a phone number with a verification code. Tapping
 * tv_getcode sends the typed number to the verification-code endpoint with type "2". It is
 * throttled to one request per 60 seconds through mGetCodeTime and a countdown shown on the
 * button, and a successful reply records the number in mPhone. Tapping tv_next checks the phone,
 * code and password formats. It submits only when the typed phone still equals mPhone. A
 * successful reset goes to LoginActivity and passes the phone along.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginValidateActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.et_password)
    EditText et_password;
    @InjectView(R.id.tv_getcode)
    TextView tv_getcode;
    @InjectView(R.id.tv_next)
    TextView tv_next;

    /**
     * Time in milliseconds of the last code request. It is 0 before any request and after a failed
     * one. getCode compares it with the clock to allow one request per 60 seconds.
     */
    long mGetCodeTime = 0;

    /**
     * Phone number that the server accepted a code request for. It stays null until a request
     * succeeds, and equals(null) is false, so tv_next cannot submit before then.
     */
    private String mPhone;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_validate;
    }

    @Override
    protected void initViewsAndEvents() {
        // Runs the same countdown helper that getCode uses, with mGetCodeTime still 0 at this
        // point.
        RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
        new ValidCharacterListener().setEditText(et_password);
        setTitleName("找回密码");
    }

    @Override
    protected void initData() {
        // Both views route their clicks through onClick below.
        tv_getcode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next: {
                // The trimmed phone must pass isMobileNum, and the code and password must pass
                // isRightContent with modes 2 and 1. If any check fails, no request is made.
                if (CommonUtils.isMobileNum(et_phone.getText().toString().trim())
                        && CommonUtils.isRightContent(et_code.getText().toString(), 2)) {
                    if (CommonUtils.isRightContent(et_password.getText().toString(), 1)) {
                        // the code was requested for mPhone; a changed number needs a new code
                        if (et_phone.getText().toString().trim().equals(mPhone)) {
                            settingPassWord();
                        } else {
                            ToastUtil.show("手机号发生变化请重新获取验证码");
                        }
                    }
                }
                break;
            }
            case R.id.tv_getcode: {
                getCode();
                break;
            }
        }
    }

    /**
     * Sends mPhone rather than the field text, with type "1". onClick calls this only after
     * confirming that the two match.
     */
    private void settingPassWord() {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberPhone", mPhone);
        params.put("newPassword", et_password.getText().toString());
        params.put("verifyCode", et_code.getText().toString());
        params.put("type","1");

        executeRequest("https://api.cinema-app.example/app-service//app/member/password", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    // Only resultCode "0" counts as success. Any other code, or a body that is not
                    // JSON or lacks resultCode, leaves the user on this screen.
                    if(jsonObject.getString("resultCode").equals("0")){
                        ToastUtil.show("修改成功");
                        Intent intent=new Intent(mContext,LoginActivity.class);
                        // CLEAR_TOP returns to an existing LoginActivity in the back stack and
                        // finishes the activities above it, this one included. The number is
                        // handed over under the key "phone".
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle=new Bundle();
                        bundle.putString("phone",mPhone);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void getCode() {
        // Only the length is checked here, e.g. 10 characters are rejected and 11 go through. The
        // full format check happens when tv_next is tapped.
        if (et_phone.getText().toString().length() < 11) {
            ToastUtil.show("请输入正确的手机号码");
        } else if ((System.currentTimeMillis() - mGetCodeTime) / 1000 >= 60) {
            mGetCodeTime = System.currentTimeMillis();
            RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
            // Captures the number at request time, so mPhone records what was sent even if the
            // field is edited before the reply arrives.
            final String phone=et_phone.getText().toString();
            Map<String, String> params = new HashMap<>();
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("memberPhone", et_phone.getText().toString());
            params.put("type", "2");
            executeRequest("https://api.cinema-app.example/app-service//app/member/verifyCode", params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if(jsonObject.getString("resultCode").equals("0")){
                            // From now on this number is the one tv_next accepts.
                            mPhone=phone;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Resetting to 0 lets the user retry at once instead of waiting out the 60
                    // seconds.
                    mGetCodeTime=0;
                    RegisterActivity.stopCountdown(tv_getcode);
                }
            });
        }
    }
}
