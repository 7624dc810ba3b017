/*
 * Pages card transaction records from a configurable endpoint into a list and renders each one as
 * a payment or recharge row. setUrl supplies the endpoint and the response key, and it must be
 * called before rows are bound because BindItemData calls equals on the key. LastData posts the
 * cinema, the member, the page number and a page size of 20. On success it clears the list for
 * page 1, parses the array under the key, appends it, advances the page, and then either marks
 * everything loaded or ends the load-more state.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideFrgment;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 卡记录
public class CardRecordsFragment extends SlideFrgment<CardRecordsFragment.CardRecord> {

	private String url;
	private String key;

	public CardRecordsFragment setUrl(String url, String key) {
		this.url = url;
		this.key = key;
		return this;
	}

	/**
	 * Bean filled from the response array; changeAmount is shown divided by 100.
	 */
	public static class CardRecord {
		public String time; // "yyyy-MM-dd HH:mm:ss"
		public String title;
		public String cardNo;
		public String type; //交易类型  buy
		public int changeAmount;
	}

	@Override
	protected void initData() {

	}

	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_recharge_list;
	}

	@Override
	public void BindItemData(final View converView, CardRecord data, int position) {
		TextView tv_type = ((TextView) converView.findViewById(R.id.tv_type));
		TextView tv_balance = ((TextView) converView.findViewById(R.id.tv_balance));
		TextView tv_time = ((TextView) converView.findViewById(R.id.tv_time));
		TextView tv_addmoney = ((TextView) converView.findViewById(R.id.tv_addmoney));
		tv_time.setText(data.time);
		tv_type.setText(data.title);
		// The key "cardConsumeList" selects the payment form with a minus sign, e.g. 1250 shows
		// "-12.5". Any other key shows a plus sign and a label chosen by whether type is "buy".
		if (this.key.equals("cardConsumeList")) {
			//支付清单
			tv_addmoney.setText("-" + data.changeAmount/100.0);
			tv_balance.setText("支付成功");
		}else {
			//充值清单
			tv_addmoney.setText("+" + data.changeAmount/100.0);
			if(data.type != null && data.type.equals("buy")){
				tv_balance.setText("购买成功");
			}else{
				tv_balance.setText("充值成功");
			}
		}

	}

	/**
	 * Next page to request. It advances only on success, so after a failure the next load asks for
	 * the same page again.
	 */
	private int pageNo = 1;

	@Override
	public void LastData() {
		// 加载下一页
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("currentPageNumber", pageNo + "");
		params.put("pageSize", "20");
		executeRequest(url, params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				if (pageNo == 1) {
					clearData();
				}
				ResultPageArrayData<CardRecord> resultPageArrayData = new ResultPageArrayData<CardRecord>(data);

				List<CardRecord> records = resultPageArrayData.getResultData(CardRecord.class, key);
				pageNo++;
				addData(records);
				if (resultPageArrayData.isLast()) {
					LoadAll();
				} else {
					stopLastData();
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

	}

	@Override
	public boolean IsSlide() {
		return false;
	}

}
