/*
 * Shows a pending ticket order for confirmation, lets the user apply a member card or a coupon,
 * and submits that choice before moving on to payment. The order number from the extras drives a
 * load request, and its result fills the price, show and seat views and starts a payment
 * countdown. When the countdown expires, the user is sent back to the main screen. The card and
 * coupon screens return a selection through onActivityResult, which fills the shared discount
 * fields that confirmOrder later posts; notBindCard clears them. Back navigation offers to cancel
 * the order, and isCanceling blocks a new prompt while a cancel request is pending.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Card;
import com.ralnozo.mplusmj.bean.Coupon;
import com.ralnozo.mplusmj.bean.FilmOrder;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.adapter.OrderGoodsAdapter;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.countdownview.CountdownView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity {

	@InjectView(R.id.tv_order_sum)
	TextView tv_order_sum;// 订单金额
	@InjectView(R.id.et_order_phone)
	TextView et_order_phone;// 手机号码
	@InjectView(R.id.tv_order_discount)
	TextView tv_order_discount;// 优惠金额
	@InjectView(R.id.tv_order_sum_actual)
	TextView tv_order_sum_actual;// 实付金额

	@InjectView(R.id.tv_coupon_name)
	TextView tv_coupon_name;// 优惠券名称
	@InjectView(R.id.tv_card_name)
	TextView tv_card_name;// 会员卡名称

	@InjectView(R.id.tv_date)
	TextView tv_date;// 放映时间
	@InjectView(R.id.tv_room)
	TextView tv_room;// 放映厅
	@InjectView(R.id.tv_seats)
	TextView tv_seats;// 座位

	@InjectView(R.id.tv_confirm_order_bind_card)
	TextView tv_confirm_order_bind_card;// 绑卡
	@InjectView(R.id.tv_confirm_order_not_bind_card)
	TextView tv_confirm_order_not_bind_card;// 解绑

	@InjectView(R.id.tv_confirm_order_bind_coupon)
	TextView tv_confirm_order_bind_coupon;// 绑优惠券

	@InjectView(R.id.tv_order_charge)
	TextView tv_order_charge;// 服务费
	@InjectView(R.id.lv_order_goods)
	ListView lv_order_goods;// 出票商品
	@InjectView(R.id.tip_info)
	TipInfoLayout mTipInfoLayout;// page base info layout
	@InjectView(R.id.sv_content)
	ScrollView sv_content;
	@InjectView(R.id.iv_edit)
	View iv_edit;
	@InjectView(R.id.cv_time)
	CountdownView cv_time;
	@InjectView(R.id.ll_time)
	View ll_time;


	/**
	 * Key for the load, binding and cancel requests. It is set only from the extras.
	 */
	String orderNo;
	/**
	 * filmOrder2 is assigned the same object as filmOrder1, so the setters called on filmOrder2 in
	 * confirmOrder also change filmOrder1.
	 */
	FilmOrder filmOrder1, filmOrder2;

	/**
	 * Read from et_order_phone in confirm, and posted only after it passes the mobile-number
	 * check.
	 */
	String phone;
	String prefAccount = "";
	/**
	 * These discount values are filled from the selected card or coupon, reset by notBindCard, and
	 * sent by confirmOrder.
	 */
	int ticketDisPrice;
	int deductAmount;
	int preferentialNum;
	String ticketSettPrice = "";
	int fromTag;// 确认订单页面来源标识
	/**
	 * Posted as-is: -1 goes with an empty prefAccount, 0 with a card code, and 1 with a voucher
	 * code.
	 */
	int bindType = -1;// 绑定类型：-1无，0卡，1券

	Card ret_card;
	Coupon ret_coupon;
	/**
	 * Set to true by any non-null card or coupon result, even one without a card or coupon inside.
	 * In that case ticketDisPrice keeps its previous value instead of being derived from the
	 * order.
	 */
	boolean isReturn;

	@Override
	protected void getBundleExtras(Bundle extras) {
		orderNo = extras.getString("orderNo");
		// Bundle.getInt gives 0 when the extra is absent.
		fromTag = extras.getInt("from_tag");
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_confirm_order;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("确认订单");
		// Each label is wrapped in <u> so that Html.fromHtml renders it underlined.
		tv_confirm_order_bind_card.setText(Html.fromHtml("<u>" + getString(R.string.bind_card) + "</u>"));
		tv_confirm_order_not_bind_card.setText(Html.fromHtml("<u>" + getString(R.string.not_bind_card) + "</u>"));
		tv_confirm_order_bind_coupon.setText(Html.fromHtml("<u>" + getString(R.string.bind_coupon) + "</u>"));
		// After a load error, tapping the tip layout runs the load again.
		mTipInfoLayout.setOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestData();
			}
		});

	}

	@Override
	protected void initData() {
		requestData();
	}

	private void requestData() {
		// The content stays hidden behind the loading tip until a load succeeds. On failure the
		// tip switches to its error state and serves as the retry target.
		hideContent(true);
		mTipInfoLayout.setLoading();
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("version", "2.0");
		params.put("orderNo", orderNo);
		executeRequest("https://api.ticketing.example/api//app/trade/order", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				filmOrder1 = JSONUtils.string2Bean2(data, FilmOrder.class);
				filmOrder2 = filmOrder1;
				// The same order object is shared by the adapter and by both order fields.
				lv_order_goods.setAdapter(new OrderGoodsAdapter(ConfirmOrderActivity.this, filmOrder1));
				tv_order_sum.setText("¥" + filmOrder1.getOrderPriceShow());
				tv_order_charge.setText("含服务费5元/张");
				// The displayed total is the show price minus the favour price, clamped at zero.
				// For example, 68.0 minus 10.0 shows "¥58.0", while 30.0 minus 40.0 shows "¥0.0".
				double actualPrice = filmOrder1.getOrderPriceShow() - filmOrder1.getFavorPriceShow();
				if (actualPrice < 0)
					actualPrice = 0;
				tv_order_sum_actual.setText("¥" + actualPrice);
				tv_order_discount.setText("¥" + filmOrder1.getFavorPriceShow());


				et_order_phone.setText(filmOrder1.getOrderMobile());
				tv_date.setText(CommonUtils.getFormatDate(filmOrder1.getShowStartTime(), "yyyy-MM-dd HH:mm"));
				tv_room.setText(filmOrder1.getHallName());
				tv_seats.setText(filmOrder1.getSeatInfo());

				ll_time.setVisibility(View.VISIBLE);
				// The countdown runs only for a positive timeout. Zero or less means time has
				// already run out, so the expiry dialog opens at once. The timer row is shown in
				// both cases.
				if (filmOrder1.getOrderTimeOut() > 0) {
					cv_time.start(filmOrder1.getOrderTimeOut());
					cv_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
						@Override
						public void onEnd(CountdownView cv) {
							notifyTimeOut();
						}
					});
				} else {
					notifyTimeOut();
				}

				hideContent(false);
			}

			@Override
			public void onFailure(String message) {
				mTipInfoLayout.setLoadError();
			}
		});
	}
	/**
	 * Opens a confirm dialog. Its button starts MainActivity and posts an EventCenter event with
	 * code 1007 and payload 0 to EventBus subscribers.
	 */
	private void notifyTimeOut() {
		DialogHelp.getConfirmDialog1(ConfirmOrderActivity.this, "提醒", "已超过支付时间，请重新选座",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(MainActivity.class);
						EventBus.getDefault().post(new EventCenter<Integer>(1007, 0));
					}
				}).create().show();
	}

	/**
	 * The scroll content and the tip layout are shown one at a time, never together.
	 */
	private void hideContent(boolean hide) {
		sv_content.setVisibility(hide ? View.GONE : View.VISIBLE);
		mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
	}

	@OnClick({ R.id.tv_pay })
	public void confirm() {
		phone = et_order_phone.getText().toString();
		if (CommonUtils.isMobileNum(phone)) {
			confirmOrder();
		}
	}
	@OnClick({ R.id.iv_edit })
	public void edit() {
		et_order_phone.setFocusable(true);
	}

	/**
	 * Sends the current binding choice. When no card or coupon was picked, bindType is -1 and
	 * prefAccount is empty.
	 */
	private void confirmOrder() {
		showProgressDialog();
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", orderNo);
		params.put("bindType", bindType + "");
		params.put("orderMobile", phone);
		params.put("prefAccount", prefAccount);
		// Without a returned card or coupon, the price comes from the raw order prices: 70 minus
		// 10 gives 60. The clamp below also caps negative card or coupon amounts at 0.
		if (!isReturn)
			ticketDisPrice = filmOrder1.getOrderPrice() - filmOrder1.getFavorPrice();
		if (ticketDisPrice < 0)
			ticketDisPrice = 0;
		params.put("ticketDisPrice", ticketDisPrice + "");
		params.put("deductAmount", deductAmount + "");
		params.put("preferentialNum", preferentialNum + "");
		params.put("ticketSettPrice", ticketSettPrice + "");
		params.put("version", "2.0");
		executeRequest("https://api.ticketing.example/api//app/trade/orderBinding", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				dismissDialog();
				// Only payment-related fields from the binding response are copied onto the loaded
				// order, together with the local prefAccount and bindType. The merged order is
				// then passed to the payment screen.
				FilmOrder filmOrder = JSONUtils.string2Bean2(data, FilmOrder.class);
				filmOrder2.setActualPayment(filmOrder.getActualPayment());
				filmOrder2.setCardType(filmOrder.getCardType());
				filmOrder2.setVoucherType(filmOrder.getVoucherType());
				filmOrder2.setDeductAmount(filmOrder.getDeductAmount());
				filmOrder2.setIntegralInfo(filmOrder.getIntegralInfo());
				filmOrder2.setPrefAccount(prefAccount);
				filmOrder2.setBindType(bindType);
				filmOrder2.setCardPayment(filmOrder.getCardPayment());
				UIHelper.toPayOrderActivity(ConfirmOrderActivity.this, filmOrder2);

			}

			@Override
			public void onFailure(String message) {
				// On failure only the progress dialog closes, so tapping pay again retries the
				// request.
				dismissDialog();
			}
		});

	}

	@OnClick({ R.id.tv_confirm_order_bind_card })
	public void bindCard() {
		// Request code 0 routes the result to the card branch of onActivityResult.
		startActivityForResult(BindCardActivity.class, 0);

	}

	@OnClick({ R.id.tv_confirm_order_not_bind_card })
	public void notBindCard() {
		// Returns every discount field to the no-binding state, hides the unbind link, and
		// recomputes the totals from the loaded order the same way requestData does.
		tv_confirm_order_not_bind_card.setVisibility(View.GONE);
		isReturn = false;
		bindType = -1;
		prefAccount = "";
		ticketDisPrice = 0;
		deductAmount = 0;
		preferentialNum = 0;
		ticketSettPrice = "";

		tv_card_name.setText(getResources().getString(R.string.tip_order_card));
		tv_coupon_name.setText(getResources().getString(R.string.tip_order_coupon));
		double actualPrice = filmOrder1.getOrderPriceShow() - filmOrder1.getFavorPriceShow();
		if (actualPrice < 0)
			actualPrice = 0;
		tv_order_sum_actual.setText("¥" + actualPrice);
		tv_order_discount.setText("¥" + filmOrder1.getFavorPriceShow());
	}

	@OnClick({ R.id.tv_confirm_order_bind_coupon })
	public void bindCoupon() {
		// Request code 1 routes the result to the coupon branch of onActivityResult.
		startActivityForResult(MineBindCouponActivity.class, 1);

	}

	@OnClick({ R.id.rl_confirm_order_coupon })
	public void toCouponList() {
		Intent intent = new Intent(this, CouponListActivity.class);
		intent.putExtra("orderNo", orderNo);
		// Uses the same request code as bindCoupon, so both coupon sources share one result path.
		startActivityForResult(intent, 1);
	}

	@OnClick({ R.id.rl_confirm_order_buy_card })
	public void toCardList() {
		Intent intent = new Intent(this, MineMyCardActivity.class);
		intent.putExtra("orderNo", orderNo);
		// The type extra set to 1 goes to the card list together with the order number. The result
		// returns under code 0.
		intent.putExtra("type", 1);
		startActivityForResult(intent, 0);
	}

	/**
	 * On success it shows a toast, posts an EventCenter event with code 1003 and payload 1, and
	 * closes the screen. Failures are ignored.
	 */
	private void cancelOrder() {
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", orderNo);
		executeRequest("https://api.ticketing.example/api//app/trade/cancelOrder", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				showToast("取消订单成功");
				EventBus.getDefault().post(new EventCenter<Integer>(1003, 1));
				finish();
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 0:
				isReturn = true;
				ret_card = (Card) data.getSerializableExtra("card");
				if (ret_card != null) {
					tv_confirm_order_not_bind_card.setVisibility(View.VISIBLE);
					bindType = 0;
					prefAccount = ret_card.getCardCode();
					ticketDisPrice = ret_card.getPaymentAmount();
					deductAmount = ret_card.getDeductAmount();
					preferentialNum = ret_card.getPreferentialNum();
					ticketSettPrice = ret_card.getTicketSettPrice();

					tv_card_name.setText(ret_card.getCardName());
					tv_coupon_name.setText(getResources().getString(R.string.tip_order_coupon));
					// The displayed totals come from the card's own show values instead of the
					// order subtraction.
					tv_order_sum_actual.setText("¥" + ret_card.getPaymentAmountShow());
					tv_order_discount.setText("¥" + ret_card.getPreferentialPriceShow());
				}
				break;
			case 1:
				isReturn = true;
				ret_coupon = (Coupon) data.getSerializableExtra("coupon");
				if (ret_coupon != null) {
					bindType = 1;
					prefAccount = ret_coupon.getVoucherCode();
					ticketDisPrice = ret_coupon.getPaymentAmount();
					deductAmount = ret_coupon.getDeductAmount();
					preferentialNum = ret_coupon.getPreferentialNum();
					ticketSettPrice = ret_coupon.getTicketSettPrice();

					tv_card_name.setText(getResources().getString(R.string.tip_order_card));
					tv_coupon_name.setText(ret_coupon.getVoucherName());
					// As with a card, the coupon supplies its own displayed payment and discount
					// amounts.
					tv_order_sum_actual.setText("¥" + ret_coupon.getPaymentAmountShow());
					tv_order_discount.setText("¥" + ret_coupon.getPreferentialPriceShow());
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * True only while a cancel request from cancelOrder1 is pending.
	 */
	boolean isCanceling = false;

	@Override
	public void doBack() {
		if(SelectSeatActivity.isExitMeal){
			finish();
		}else{
			if (!isCanceling) {
				DialogHelp.getConfirmDialog(ConfirmOrderActivity.this, "提醒", "您是否取消订单",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								cancelOrder1();
							}
						}, null).create().show();
			}
		}

	}

	/**
	 * isCanceling is set before the request and cleared on both outcomes, so after a failure the
	 * user can press back and try again.
	 */
	private void cancelOrder1() {
		showProgressDialog();
		isCanceling = true;
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", orderNo);
		executeRequest("https://api.ticketing.example/api//app/trade/cancelOrder", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				dismissDialog();
				showToast("订单取消成功");
				isCanceling = false;
				finish();
			}

			@Override
			public void onFailure(String message) {
				isCanceling = false;
				dismissDialog();
			}
		});
	}
}
