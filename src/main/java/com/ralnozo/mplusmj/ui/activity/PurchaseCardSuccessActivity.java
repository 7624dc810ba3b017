/*
 * Confirms a card purchase by showing the trade type passed in the TRADE_TYPE intent extra,
 * counting down on screen and then closing itself. initData schedules a finish after 4000 ms and
 * starts a background thread that sends the handler one message per second, carrying 5 down to 0.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * 购买卡券成功
 *
 *
 */
public class PurchaseCardSuccessActivity extends BaseActivity {
	// 交易类型
	public static final String TRADE_TYPE = "trade_type";
	@InjectView(R.id.tv_trade_type)
	TextView tv_trade_type;
	@InjectView(R.id.tv_msg)
	TextView tv_msg;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_purchase_card_success;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(getString(R.string.title_trade_detail));
		tv_trade_type.setText(getIntent().getStringExtra(TRADE_TYPE));

	}

	@Override
	protected void initData() {
		// 倒计时关闭页面
		tv_trade_type.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This fires at 4 s, before the countdown's 0 message arrives at about 5 s. After
				// that, isFinishing() makes the handler ignore the remaining messages.
				if (mContext != null && !isFinishing())finish();
			}
		}, 4000);
		new Thread(new Runnable() {
			@Override
			public void run() {

				for (int i = 5; i >= 0; i--) {
					try {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.arg1 = i;
						handler.sendMessage(msg);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}


			}
		}).start();
	}

	/**
	 * A Handler built with no arguments runs on the looper of the thread that creates it, here the
	 * main thread, so the worker thread's messages update the UI there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (mContext != null && !isFinishing()){
					tv_msg.setText("当前页面0"+msg.arg1+"秒后关闭");
					if (msg.arg1 == 0) finish();

				}

			}
		};
	};


}
