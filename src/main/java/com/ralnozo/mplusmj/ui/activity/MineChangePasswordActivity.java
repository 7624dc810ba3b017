/*
 * Offers a choice between changing the pay password and the login password, and opens the matching
 * screen when its row is tapped.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * 修改密码
 */
public class MineChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_change_password;
	}
	
	@Override
	protected void initViewsAndEvents() {
		setTitleName("修改密码");
		findViewById(R.id.ll_pay).setOnClickListener(this);
		findViewById(R.id.ll_login).setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pay://修改支付密码
			Intent intent = new Intent(mContext, MineChangePayPasswordActivity.class);
			// Unlike the login option, the pay password screen receives its title as an extra.
			intent.putExtra(MineChangePayPasswordActivity.EXTRA_TITLE, "修改支付密码");
			startActivity(intent);
			break;
		case R.id.ll_login://修改登录密码
			// No extras are passed here, because that screen sets its own title.
			startActivity(MineChangeLoginPasswordActivity.class);
			break;
		}
	}
}
