/*
 * Deprecated order-detail screen that supplies only its layout and a title string resource;
 * initData loads nothing, so no order data is shown.
 */
package com.ralnozo.mplusmj.ui.activity;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * 订单详情
 */
@Deprecated
public class OrderDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(getString(R.string.title_order_detail));
    }

    @Override
    protected void initData() {

    }
}
