/*
 * Coupon screen that shows its layout and title and, when the confirm button is tapped, simply
 * closes; no input is read and no request is made.
 */
package com.ralnozo.mplusmj.ui.activity;

import butterknife.OnClick;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

public class BindCouponActivity extends BaseActivity {
    @Override
    protected int getLayoutView() {
        return R.layout.activity_bind_coupon;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_bind_coupon);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_bind_coupon_confirm)
    public void confirm() {
        finish();
    }
}
