/*
 * Shows the order detail layout and nothing more: both setup hooks are empty, so no views are
 * bound and no data is loaded.
 */
package com.ralnozo.mplusmj.ui.activity;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * @function 影票订单详情
 */
@Deprecated
public class FilmOrderDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void initData() {
    }

}
