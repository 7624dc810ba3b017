/*
 * Shows the buy-new-card screen with its layout and title, and loads no data.
 */
package com.ralnozo.mplusmj.ui.activity;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

public class MineBuyCardActivity extends BaseActivity {

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_buycard;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("购买新卡");
	}

	@Override
	protected void initData() {
	}

}
