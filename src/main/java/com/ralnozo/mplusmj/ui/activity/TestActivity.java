/*
 * Gives the base activity layout id 0 and empty setup hooks, so it adds no views or behavior.
 */
package com.ralnozo.mplusmj.ui.activity;

import com.ralnozo.mplusmj.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void initData() {

    }
}
