/*
 * Shows an existing goods order for payment and drives it through checkout. The screen first
 * reloads the order from the server by its order number and fills the goods, delivery, price and
 * points views. When nothing is owed, it hides the price and pay-way sections. On confirm it
 * either goes straight to the success page or builds a payment request on a background thread; the
 * handler receives the reply and passes the order JSON to PayUtils for the chosen channel. The
 * payment SDK reports back through onPayment, and a success is confirmed to the server before the
 * screen closes.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.bean.OrderBody;
import com.ralnozo.mplusmj.bean.OrderNet;
import com.ralnozo.mplusmj.bean.PayWay;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.adapter.PayWayAdapter;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.PayUtils;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayGoodsOrderActivity extends BaseActivity implements View.OnClickListener,OnZaldaToSDKCallback {

	@InjectView(R.id.lv_payway)
	ListView lv_payway;
	@InjectView(R.id.ll_payway)
	View ll_payway;
	@InjectView(R.id.iv_goods_logo)
	ImageView iv_goods_logo;
	@InjectView(R.id.tv_goods_name)
	TextView tv_goods_name;
	@InjectView(R.id.tv_goods_num)
	TextView tv_goods_num;
	@InjectView(R.id.tv_goods_buy_type)
	TextView tv_goods_buy_type;
	@InjectView(R.id.tv_goods_price)
	TextView tv_goods_price;
	//商品兑换积分数
	@InjectView(R.id.tv_goods_submit_order_score_cost)
	TextView tv_goods_submit_order_score_cost;
	//会员当前最新积分数
	@InjectView(R.id.tv_goods_submit_order_score)
	TextView tv_goods_submit_order_score;
	
	@InjectView(R.id.tv_receiver_name)
	TextView tv_receiver_name;
	@InjectView(R.id.tv_receiver_phone)
	TextView tv_receiver_phone;
	@InjectView(R.id.tv_receiver_address)
	TextView tv_receiver_address;
	@InjectView(R.id.iv_receiver_isSelect)
	ImageView iv_receiver_isSelect;
	@InjectView(R.id.rl_score)
	View rl_score;
	@InjectView(R.id.rl_price)
	View rl_price;
	@InjectView(R.id.rl_address)
	View rl_address;
	@InjectView(R.id.rl_goods)
	View rl_goods;
	@InjectView(R.id.sv_content)
	View sv_content;
	
	@InjectView(R.id.tip_info)
	TipInfoLayout mTipInfoLayout;

	/**
	 * Holds the two payment ways in list order, so the selected position 0 or 1 maps to a channel
	 * in confirmPay.
	 */
	PayWayAdapter payWayAdapter;
	/**
	 * Starts as the order passed in the extras, which supplies the order number. requestData then
	 * replaces it with the server's copy.
	 */
	GoodsOrder goodsOrder;
	/**
	 * Cleared by requestData when the deduction price is zero or less, which makes confirmPay skip
	 * payment.
	 */
	boolean needMoney = true;
	int fromTag;

	
	/**
	 * The last order JSON accepted by the handler. Because it is static, every instance of this
	 * activity shares it.
	 */
	private static String order_json;
	/**
	 * Set in initOrder and read by the handler when the order reply arrives.
	 */
	private String pay_channel;
	@Override
	protected int getLayoutView() {
		return R.layout.activity_goods_submit_order;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// The extras must carry a serializable GoodsOrder under "order". Bundle.getInt gives
		// from_tag as 0 when it is absent.
		goodsOrder = (GoodsOrder) extras.getSerializable("order");
		fromTag=extras.getInt("from_tag");
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(R.string.title_pay_order);
		// Registers this activity to receive onPayment and onRealName from the payment SDK.
		ZaldaToSDK.initOnZaldaToSDKCallback(this);
		// Only when opened with from_tag 7 does the title bar offer cancellation, and only behind
		// a confirmation dialog.
		if(fromTag==7){
			setTitleRightName("取消订单", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogHelp.getConfirmDialog(PayGoodsOrderActivity.this, "提醒", "您是否取消订单", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancelOrder();
							
						}
					}, null).create().show();
				}
			});
		}
		mTipInfoLayout.setOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
		iv_receiver_isSelect.setVisibility(View.INVISIBLE);
		lv_payway.setFocusable(false);
		rl_goods.setOnClickListener(this);
		
	}
	@Override
	protected void initData() {
		List<PayWay> ways=new ArrayList<PayWay>();
		ways.add(Constants.wx);
		ways.add(Constants.zfb);
		payWayAdapter=new PayWayAdapter(PayGoodsOrderActivity.this, ways);
		lv_payway.setAdapter(payWayAdapter);
		// Preselects position 0, the first entry added above.
		payWayAdapter.selectPayWay(0);
		requestData();
	}
	
	private void requestData(){
		// Shows the tip layout instead of the content until the order arrives. On failure it stays
		// visible in its error state, and clicking it retries.
		hideContent(true);
		Map<String, String> params = new HashMap<String,String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("orderNo", goodsOrder.getOrderNo());
		executeRequest("https://api.shop.example/mplus//app/mall/order", params, new CallbackListener() {

			@Override
			public void onSuccess(String data) {
				goodsOrder = JSONUtils.string2Bean2(data, GoodsOrder.class);
				// A delivery flag of "1" shows delivery along with the receiver's details; any
				// other value marks pickup and hides the address block.
				if (goodsOrder.getGoodsDelivery().equals("1")) {
					tv_goods_buy_type.setText(R.string.type_delivery_baoyou);
					tv_goods_buy_type.setBackgroundColor(getResources().getColor(
							R.color.red));
					rl_address.setVisibility(View.VISIBLE);
					tv_receiver_name.setText(goodsOrder.getReceiverName());
					tv_receiver_address.setText(goodsOrder.getReceiverAddress());
					tv_receiver_phone.setText(goodsOrder.getReceiverPhone());
				} else {
					rl_address.setVisibility(View.GONE);
					tv_goods_buy_type.setText(R.string.type_delivery_ziti);
					tv_goods_buy_type.setBackgroundColor(getResources().getColor(
							R.color.blue));
				}
				
				// A zero or negative deduction price means no money is owed, so the price row and
				// the pay-way list are hidden.
				if(goodsOrder.getDeductionPrice() <= 0){
					rl_price.setVisibility(View.GONE);
					ll_payway.setVisibility(View.GONE);
					needMoney = false;
				}
				if(goodsOrder.getCreditPoints() <= 0){
					rl_score.setVisibility(View.GONE);
				}
				
				
				ImageLoader.getInstance().displayImage(
						ImageLoaderHelper.getImageUrl(goodsOrder.getGoodsImg()),
						iv_goods_logo);
				tv_goods_name.setText(goodsOrder.getGoodsName());
				tv_goods_num.setText("x " + goodsOrder.getGoodsAmount());
				// The total is the unit deduction price times the amount; for example, 12.5 and 2
				// give "25.0元".
				tv_goods_price.setText(""
						+goodsOrder.getDeductionPrice()* goodsOrder.getGoodsAmount()+"元");
				tv_goods_submit_order_score_cost.setText("-"+goodsOrder.getCreditPoints());
				tv_goods_submit_order_score.setText("现有积分?"+ GloableParams.user.getMemberCredit());
				hideContent(false);
				
			}

			@Override
			public void onFailure(String message) {
				mTipInfoLayout.setLoadError();
			}
			
		});
	}
	private void hideContent(boolean hide){
		// The content and the tip layout are always shown opposite each other.
		sv_content.setVisibility(hide?View.GONE:View.VISIBLE) ;
		mTipInfoLayout.setVisibility(hide?View.VISIBLE:View.GONE);
	}

	@OnClick(R.id.tv_confirm_pay)
	public void confirmPay() {
		// Returns early on a repeated tap, as judged by isFastDoubleClick.
		if (!isFastDoubleClick()) {
			if(needMoney){
				// Position 0 pays through Constants.WECHAT and position 1 through
				// Constants.ALIPAY; any other position does nothing.
				switch (payWayAdapter.getSelectPos()) {
				case 0:
					initOrder(Constants.WECHAT);
					break;
				case 1:
					initOrder(Constants.ALIPAY);
					break;
				default:
					break;
				}
			}else{
				// With nothing owed, no payment request is made and the order goes straight to the
				// success page.
				UIHelper.toGoodsPaySuccessActivity(PayGoodsOrderActivity.this, goodsOrder);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_goods:
			break;
		}
	}
	private void cancelOrder(){
		// On success, posts an EventCenter with code 1003 and value 1 on the default EventBus,
		// then closes. On failure, only the progress dialog is dismissed.
		showProgressDialog();
		Map<String, String> params = new HashMap<String,String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode",GloableParams.user.memberCode);
		params.put("orderNo",goodsOrder.getOrderNo());
		executeRequest("https://api.shop.example/mplus//app/mall/cancelOrder", params, new CallbackListener() {

			@Override
			public void onSuccess(String data) {
				dismissDialog();
				showToast("订单已取消");
				EventBus.getDefault().post(new EventCenter<Integer>(1003, 1));
				finish();
			}

			@Override
			public void onFailure(String message) {
				dismissDialog();
			}
			
		});
	}
	
	// 支付结果回调，10001：支付成功，10002：支付失败或取消
	@Override
	public void onPayment(int paymentFlag, Bundle bundle) {
		// Msg is read before the switch and shown for both outcomes. Flags other than success and
		// failure are ignored.
		String msg = bundle.getString("Msg");
		switch (paymentFlag) {
		case SN_PAY_SUCCESS:
			String order_id = bundle.getString("order_id");
			String goods_id = bundle.getString("goods_id");
			Log.d("zaldatoSDK", "支付订单号：" + order_id);
			Log.d("zaldatoSDK", "商户订单号：" + goods_id);
			showToast(msg);
			// A successful SDK payment is confirmed to the server before the success page opens.
			notifySuccess();
			break;

		case SN_PAY_FAIL:
			showToast(msg);
			break;
		}
	}

	@Override
	public void onRealName(int flag, Bundle bundle) {
	}

	private void notifySuccess(){
		Map<String, String> params = new HashMap<String,String>();
		params.put("memberCode",GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", goodsOrder.getOrderNo());
		// Either way the screen closes: to the success page when the server accepts, or to the
		// member's order list when it does not.
		executeRequest("https://api.shop.example/mplus//app/mall/pay", params, new CallbackListener() {
			
			@Override
			public void onSuccess(String data) {
				UIHelper.toGoodsPaySuccessActivity(PayGoodsOrderActivity.this, goodsOrder);
				PayGoodsOrderActivity.this.finish();
			}
			
			@Override
			public void onFailure(String message) {
				startActivity(MineOrderListActivity.class);
				PayGoodsOrderActivity.this.finish();
			}
		});
	}
		
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			
			if (msg.what == 1) {
				Log.d(TAG, msg.obj.toString());

				String json = msg.obj.toString();
				// An empty reply shows a failure toast. A JSON code of "200" starts payment with
				// the whole reply as the order JSON; any other code shows the server's message.
				if (json.equals("")) {
					showToast("获取失败");
				} else {
					try {
						// 解析JSON参数
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.getString("code").equals("200")) {
							order_json = jsonObject.toString();
							PayUtils.starPay(PayGoodsOrderActivity.this, pay_channel, order_json);
							showToast("订单请求完成,开始支付");
						} else {
							showToast(jsonObject.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	// 订单网络请求
	private void initOrder(String pay_channel) {
		// The channel is stored for the handler, which reads it once the order reply arrives.
		showProgressDialog();
		this.pay_channel = pay_channel;
		// For example, a deduction price of 12.5 and an amount of 2 give a price of 25.0, sent as
		// amount "2500": the price times 100, rounded to a whole number.
		double price=goodsOrder.getDeductionPrice()*goodsOrder.getGoodsAmount();
		String memberCode = GloableParams.getMemberCode();

		Map<String, String> map = new HashMap<String, String>();
		map.put("subject", goodsOrder.getGoodsName()+" x "+goodsOrder.getGoodsAmount());
		map.put("amount", "" + Math.round(100.0 * price));
		map.put("channel_type", pay_channel);
		map.put("trade_no", goodsOrder.getOrderNo());
		//商品订单类型参数
		String body=JSON.toJSONString(new OrderBody(goodsOrder.getOrderType(),GloableParams.cinema_code));
		// The body carries the order type and cinema code as JSON.
		map.put("body", body);
		// 快捷支付
		if (pay_channel.equals("quickPay")) {
			// Only the quickPay channel adds guest_id.
			map.put("guest_id", memberCode);// 如果是快捷支付参数此参数为必传
		}
		// The request runs off the main thread. OrderNet reports back through handler, which
		// continues the payment flow.
		new Thread(new OrderNet(Constants.URL, map, handler)).start();
	}
}
