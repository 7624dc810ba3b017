/*
 * Shows the activity_splash layout and nothing more, because the view setup and data hooks are
 * both empty.
 */
package com.ralnozo.mplusmj.ui.activity;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViewsAndEvents() {


    }

    @Override
    protected void initData() {

    }

}
