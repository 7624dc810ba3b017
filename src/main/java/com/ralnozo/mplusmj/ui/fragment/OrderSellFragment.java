/*
 * Shows the member's paged snack-sale orders for the current cinema and opens each order on tap.
 * LastData posts the member code, cinema code and pageNo, then appends the parsed sellOrders to
 * the base list. BindItemData fills each row from that list, and onItemClick reads the same list
 * by position. pageNo is shared between loads: it advances only on a successful reply, so a failed
 * load asks for the same page again.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideFrgment;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.bean.SellOrder;
import com.ralnozo.mplusmj.ui.activity.ConfirmSellOrderActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderSellDetailActivity;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSellFragment extends SlideFrgment<SellOrder> {
	private int pageNo = 1;

	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_sell_order;
	}

	@Override
	public void BindItemData(View converView, SellOrder order, int position) {
		ImageView iv_img = (ImageView) converView.findViewById(R.id.iv_img);
		TextView tv_discount_name = (TextView) converView.findViewById(R.id.tv_discount_name);// 名称
		TextView tv_discount_address = (TextView) converView.findViewById(R.id.tv_discount_address);
		TextView tv_discount_price = (TextView) converView.findViewById(R.id.tv_discount_price);
		TextView tv_discount_discount = (TextView) converView.findViewById(R.id.tv_discount_discount);
		TextView tv_discount_distance = (TextView) converView.findViewById(R.id.tv_discount_distance);
		TextView tv_type = (TextView) converView.findViewById(R.id.tv_type);

		tv_type.setText("现价");
		// totalPrice is held in cents and shown in yuan, e.g. 1250 becomes "￥12.5".
		tv_discount_discount.setText("￥" + order.totalPrice / 100.0);
		tv_discount_address.setText(order.createTime);

		// State "1" is an unpaid order and shows as awaiting payment; every other state shows as
		// completed.
		if (order.orderState.equals("1")) {
			tv_discount_distance.setText("待支付");
		} else {
			tv_discount_distance.setText("已完成");
		}

		// 图片加载
		if (order.sellRecords != null && order.sellRecords.size() > 0) {
			ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(order.sellRecords.get(0).goodImg), iv_img);

			// 名称
			String name = "";
			for (int i = 0; i < order.sellRecords.size(); i++) {
				name += order.sellRecords.get(i).sellName;
				if (i < order.sellRecords.size() - 1) {
					name += "+";
				}
			}
			// Joined names over 10 characters are cut and given an ellipsis, e.g.
			// "Popcorn+Cola+Nachos" (19 chars) becomes "Popcorn+Co…".
			if (name.length() > 10) {
				name = name.substring(0, 10);
				name += "…";
			}

			tv_discount_name.setText(name);

			// 数量
			int count = 0;
			// The quantity is the sum of sellCount over all records, not the number of records.
			for (SellOrder.OrderMeal orderMeal : order.sellRecords) {
				count += orderMeal.sellCount;
			}
			tv_discount_price.setText("数量：" + count);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void LastData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("pageNo", "" + pageNo);
		executeRequest("https://api.cinema-shop.example/mplus//app/goods/sellOrder/sellOrderList", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				// Page 1 means a fresh load, so old rows are dropped before the new ones are
				// added.
				if (pageNo == 1) {
					clearData();
				}
				ResultPageArrayData<SellOrder> resultPageArrayData = new ResultPageArrayData<SellOrder>(data);
				List<SellOrder> sellOrders = resultPageArrayData.getResultData(SellOrder.class, "sellOrders");
				// pageNo only advances when the server reports success, so a retry after an error
				// requests the same page.
				if (resultPageArrayData.isSucess()) {
					pageNo++;
					addData(sellOrders);
					// On the last page LoadAll ends paging; otherwise stopLastData ends this load
					// and leaves room for the next page.
					if (resultPageArrayData.isLast()) {
						LoadAll();
					} else {
						stopLastData();
					}
				} else {
					setLoadError(null);
				}
			}

			@Override
			public void onFailure(String message) {
				setLoadError(null);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SellOrder order = getData().get(position);

		// Unpaid orders reopen the confirm screen by order code; all others open the detail screen
		// with the whole order.
		if (order.orderState.equals("1")) {
			Intent intent = new Intent(mContext, ConfirmSellOrderActivity.class);
			intent.putExtra("type", ConfirmSellOrderActivity.FROM_TYPE.FROM_LIST);
			intent.putExtra("orderId", order.orderCode);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, MineOrderSellDetailActivity.class);
			Bundle bundle = new Bundle();
			// The detail screen receives the code under orderId, so it is copied there before the
			// order is serialized.
			order.orderId = order.orderCode;
			bundle.putSerializable("order", order);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
