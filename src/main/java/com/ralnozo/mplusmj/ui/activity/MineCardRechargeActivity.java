/*
 * Lets a member enter an amount to recharge a card and turns it into a recharge order. The minimum
 * amount and the card number come from the starting intent's extras. A tap on the confirm button
 * checks the typed amount against that minimum and posts the order. On a zero result code it hands
 * the parsed order to UIHelper.toMemberRechargeCardActivity and closes itself. Any other reply, a
 * parse error or a request failure shows a failure toast.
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
import com.ralnozo.mplusmj.bean.CardOrder;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCardRechargeActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.ll_balance)
	LinearLayout ll_balance;
	@InjectView(R.id.tv_newx)
	TextView tv_ok;
	@InjectView(R.id.et_two)
	EditText et_two;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_withdraw;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("充值");
		ll_balance.setVisibility(View.GONE);
		tv_ok.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_newx:
				creatOrder();
				break;
		}
	}

	/**
	 * 创建充值订单
	 */
	private void creatOrder() {
		// The minimum is read again on each tap from the rechargeAmount extra, which arrives as a
		// string.
		final double rechargeAmount=Double.parseDouble(getIntent().getStringExtra("rechargeAmount"));
		// An empty field does nothing and shows no message.
		if(et_two.getText().length()!=0){
			final double money;
			try {
				money = Double.parseDouble(et_two.getText().toString());
			} catch (NumberFormatException e) {
				ToastUtil.show("请输入正确的金额");
				return;
			}
			if(money<rechargeAmount) {
				ToastUtil.show("最低充值金额为："+rechargeAmount);
			}else if(money!=0){
				Map<String, String> params = new HashMap<>();
				params.put("cinemaCode", GloableParams.cinema_code);
				params.put("memberCode", GloableParams.getMemberCode());
				params.put("cardNo", getIntent().getStringExtra("cardNo"));
				params.put("rechargeMoney", money + "");
				executeRequest("https://api.cinema-app.example/svc//app/card/rechargeOrder", params, new CallbackListener() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject jo = new JSONObject(data);
							if (jo.getString("resultCode").equals("0")) {
								CardOrder cardOrder = JSONUtils.string2Bean2(data, CardOrder.class);
								// The price is set to the entered amount times 100, so 12.5
								// becomes 1250.0, replacing any price parsed from the reply.
								cardOrder.setOrderPrice(money * 100);
								UIHelper.toMemberRechargeCardActivity(MineCardRechargeActivity.this, cardOrder);
								MineCardRechargeActivity.this.finish();
								// Returning here skips the failure toast below, which every other
								// path through onSuccess reaches.
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ToastUtil.show("订单创建失败！");
					}

					@Override
					public void onFailure(String message) {
						ToastUtil.show("订单创建失败！");
					}
				});
			}
		}
	}

}
