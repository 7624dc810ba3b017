/*
 * Order payment screen, marked deprecated, whose only behavior is the next button.
 * initViewsAndEvents sets the title and makes the activity the button's listener, and onClick
 * opens GoodsPaySuccessActivity without passing any data.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * 商品 订单
 * 
 */
@Deprecated
public class GoodsPayOrderActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.tv_next)TextView tv_next;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_goods_payorder;
	}


	@Override
	protected void initViewsAndEvents() {
		setTitleName("支付订单");
		
		tv_next.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded for this screen.
	 */
	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			startActivity(GoodsPaySuccessActivity.class);
			break;
		default:
			break;
		}
	}
	
}
