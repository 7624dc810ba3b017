/*
 * Lets the member bind a coupon by its number. The card-binding layout is reused with its password
 * row hidden, and a tap on confirm sends the trimmed number to the server. When the request
 * succeeds, the screen opens MineCouponActivity and closes itself. On failure the screen stays as
 * it is, with no message.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定优惠券界面
 */

public class MineBindCouponActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ll_password)
    LinearLayout ll_password;

    @InjectView(R.id.tv_bind_card_confirm)
    TextView tv_ok;

    @InjectView(R.id.et_number)
    EditText et_number;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("绑定优惠券");
        // Hidden because bindCoupon sends only the number and never reads a password.
        ll_password.setVisibility(View.GONE);

        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind_card_confirm:

                bindCoupon();

                break;

            default:
                break;
        }

    }

    /**
     * 绑定优惠券
     */
    private void bindCoupon() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        // trim drops surrounding spaces, so " A1 " is sent as "A1"; an empty field is still sent,
        // as an empty string.
        params.put("voucherNo", et_number.getText().toString().trim());

        executeRequest("https://api.ticketing.example/svc//app/voucher/bind", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // onSuccess does not inspect data, so any response that reaches this callback
                // counts as a bound coupon.
                startActivity(MineCouponActivity.class);
                finish();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
