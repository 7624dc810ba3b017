/*
 * Confirms a ticket purchase for the FilmOrder passed under "order". It first shows the pickup
 * location and the time left before the show. It then fills in the redemption code, the goods code
 * and a QR image from the order service. A second request loads nearby shops into a grid whose
 * clicks go back to the main screen. requestOrderInfo replaces the order taken from the extras
 * with the server's copy.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.FilmOrder;
import com.ralnozo.mplusmj.bean.Nears;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.adapter.RestaurantAdapter;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.ShareSDKUtils;
import com.ralnozo.mplusmj.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买成功页面
 *
 *
 */
public class PurchaseSuccessActivity extends BaseActivity {
	@InjectView(R.id.gv_nearby)
	GridView gv_nearby;
	@InjectView(R.id.ll_nearby)
	View ll_nearby;
	@InjectView(R.id.iv_qr_code)
	ImageView iv_qr_code;
	@InjectView(R.id.tv_exchange)
	TextView tv_exchange;
	@InjectView(R.id.tv_time)
	TextView tv_time;
	@InjectView(R.id.tv_goods_code)
	TextView tv_goods_code;
	@InjectView(R.id.tv_take_ticket)
	TextView tv_take_ticket;
	@InjectView(R.id.ll_goods)
	View ll_goods;
	// 附近的店铺信息
	private List<Nears> nears = new ArrayList<Nears>();
	FilmOrder filmOrder;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_purchase_success;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		filmOrder = (FilmOrder) extras.getSerializable("order");
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(getString(R.string.title_purchase_success));
		// Builds the pickup text from the cinema name that GloableParams.cinema holds when this
		// runs.
		tv_take_ticket.setText("请到"+GloableParams.cinema+"自助取票机取票");
		if(filmOrder!=null) {
			// Milliseconds from now to the show's start, computed once, so the displayed value
			// does not tick down.
			long time = filmOrder.getShowStartTime() - System.currentTimeMillis();
			tv_time.setText(CommonUtils.formatTime(time));
			// Hides the goods block when the order has no goods list or an empty one. With no
			// order at all, the block stays visible.
			if(filmOrder.getGoods()==null||filmOrder.getGoods().size()<=0){
				ll_goods.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData() {
		requestOrderInfo();
		requestData();
	}
	private void requestOrderInfo() {
		// Both callbacks dismiss this dialog. requestData is called right after this method and
		// shows no dialog.
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.getMemberCode());
		// This reads filmOrder from the extras, so the order must be present here.
		params.put("orderNo", filmOrder.getOrderNo());
		executeRequest("https://api.ticketing.example/service//app/trade/order",params,new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				dismissDialog();
				filmOrder = JSONUtils.string2Bean2(data, FilmOrder.class);
				// An empty or missing ticket number hides the QR image and leaves both code texts
				// unset.
				if(!TextUtils.isEmpty(filmOrder.getTicketNo())){
					tv_exchange.setText("兑票码:"+filmOrder.getTicketNo());
					tv_goods_code.setText(filmOrder.getGoodsNo());
					String content = "cinemaCode="+GloableParams.cinema_code+"&orderNo="+filmOrder.getOrderNo();
					// The QR encodes the unpadded Base64 of "cinemaCode=<code>&orderNo=<no>". For
					// example, cinema C1 and order 9 give the Base64 of "cinemaCode=C1&orderNo=9".
					// A null bitmap leaves the image as it was.
					Bitmap qrBitmap = CommonUtils.create2QR(Base64.encodeToString(content.getBytes(),Base64.NO_PADDING));
					if (qrBitmap != null) {
						iv_qr_code.setImageBitmap(qrBitmap);
					}
				}else {
					iv_qr_code.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFailure(String message) {
				dismissDialog();
			}
		});
	}

	private void requestData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("pageNo", 1 + "");

		executeRequest("https://api.ticketing.example/service//app/nearby/nears", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				// Replaces the list the grid adapter will read. A null or empty result hides the
				// whole nearby section, and a failure leaves it as laid out with no adapter.
				nears = JSONUtils.string2Array(
						JSONUtils.getString2(data, "nears"), Nears.class);
				if (nears != null && nears.size() > 0) {
					fillNearbyAdapter();
				} else {
					ll_nearby.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(String message) {

			}
		});
	}

	private void fillNearbyAdapter() {
		gv_nearby.setAdapter(new RestaurantAdapter(this, nears));
		gv_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every shop leads to the same place, the main activity with 2, followed by an
				// event with code 1005 and value 2. The clicked position is not used.
				UIHelper.toMainActivity(PurchaseSuccessActivity.this, 2);
				EventBus.getDefault().post(new EventCenter<Integer>(1005,2));
			}
		});
		gv_nearby.setFocusable(false);

	}
	@OnClick(R.id.tv_check_order)
	public void toOrderList(){
		startActivity(MineOrderListActivity.class);
	}

	@OnClick(R.id.ll_share)
	public void share(){
		// Fills a ShareModel with fixed text and URLs and hands it to ShareSDKUtils; nothing from
		// the order is shared.
		ShareModel shareModel = new ShareModel();
		shareModel.title = "title";
		shareModel.text = "content1";
		shareModel.textSina = "content2";
		shareModel.url = "http://www.baidu.com/";
		shareModel.imgUrl = ImageLoaderHelper.getImageUrl("20151021112527868456p.jpg");
		ShareSDKUtils.getInstance().share(this, shareModel);
	}
	@Override
	public void doBack() {
		// Back opens MainActivity rather than returning to the previous screen.
		startActivity(MainActivity.class);
	}
}
