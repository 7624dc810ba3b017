/*
 * Second step of changing the phone number: the user enters a new number, requests a code for it,
 * and submits both. getCode records the number in mPhone only when the server answers resultCode
 * "0". onClick accepts the submission only if the entered number still equals mPhone. The number
 * and the code are then returned to the caller as extras with RESULT_OK. The request time is
 * static, so the 60-second throttle and the countdown carry over between instances of this screen.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineChangePhoneActivity2 extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_next)
    TextView tv_next;
    @InjectView(R.id.tv_getcode)
    TextView tv_getcode;
    @InjectView(R.id.et_code2)
    EditText et_code;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.line1)
    View line;
    /**
     * Number for which a code was successfully requested; it stays null until a request returns
     * resultCode "0".
     */
    String mPhone;
    /**
     * Static, so reopening this screen within 60 seconds of a request keeps blocking new requests,
     * and Countdown receives that earlier time.
     */
    static long mGetCodeTime = 0;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_change_phone;
    }


    @Override
    protected void initViewsAndEvents() {
        setTitleName("绑定新号码");
        // The layout is the same one the first step uses; this step changes the hint and shows the
        // code field and divider.
        et_phone.setHint("请输入手机号");
        et_code.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        tv_next.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
    }

    @Override
    protected void initData() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                String memberPhone = et_phone.getText().toString();
                // If either CommonUtils check fails, the tap does nothing and shows no message.
                if (CommonUtils.isMobileNum(memberPhone) && CommonUtils.isRightContent(et_code.getText().toString(), 2)
                        ) {
                    // This catches a number edited after its code was requested. For example, if a
                    // code was sent for number A and the field now holds B, the toast appears. The
                    // same happens when no code request has succeeded, because mPhone is then
                    // null.
                    if (!memberPhone.equals(mPhone)) {
                        ToastUtil.showToast("手机号发生变化请重新获取验证码");
                    } else {
                        // The caller receives the trimmed phone number as "memberPhone" and the
                        // untrimmed code as "verifyCode".
                        Intent data = new Intent();
                        data.putExtra("memberPhone", et_phone.getText().toString().trim());
                        data.putExtra("verifyCode", et_code.getText().toString());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
            case R.id.tv_getcode:
                getCode();
                break;
        }
    }

    private void getCode() {
        // Only the length is checked here: fewer than 11 characters is rejected before any
        // throttle check.
        if (et_phone.getText().toString().length() < 11) {
            ToastUtil.show("请输入正确的手机号码");
            return;
        }
        if ((System.currentTimeMillis() - mGetCodeTime) / 1000 >= 60) {
            // The number is captured before the request so that the callback stores the number
            // actually sent, even if the field changes meanwhile.
            final String memberPhone = et_phone.getText().toString();
            mGetCodeTime = System.currentTimeMillis();
            RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
            String url = "https://api.cinema-app.example/api//app/member/verifyCode";
            Map<String, String> params = new HashMap<String, String>();
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("memberPhone", memberPhone);
            params.put("type", "0");
            executeRequest(url, params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws JSONException if resultCode is missing. The exception
                        // is caught and printed, and mPhone keeps its previous value.
                        if (jsonObject.getString("resultCode").equals("0")) {
                            mPhone = memberPhone;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Clearing the static time and stopping the countdown allows an immediate
                    // retry after a failed request.
                    mGetCodeTime = 0;
                    RegisterActivity.stopCountdown(tv_getcode);
                }
            });
        }
    }
}
