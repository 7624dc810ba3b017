/*
 * Lists the quick-pay bank cards passed in through the "list" extra, lets the user pick one to
 * hand back to the calling screen, and lets the user unbind a card. initData decrypts each card
 * number and builds one MessageItem per card into mMessageItems, and MyAdapter draws its rows from
 * that list. Picking a row, or leaving the screen while cards remain, returns a card with result
 * code 1. A row's delete area opens a confirmation dialog, which starts an AccessNetwork thread;
 * the reply comes back through the handler h, which removes the row stored in list_position when
 * the unbind succeeds.
 */
package com.zaldato.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldato.sdk.R;
import com.zaldato.sdk.beans.QuickPayCardListItemBean;
import com.zaldato.sdk.constant.SPayBankInfo;
import com.zaldato.sdk.constant.SPayConstant;
import com.zaldato.sdk.constant.SPayIConfig;
import com.zaldato.sdk.db.dao.CardListDao;
import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.ui.view.SliderView;
import com.zaldato.sdk.utils.HttpUtils;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.zaldato.sdk.utils.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付-银行卡列表界面
 * */
public class SNQucikPayCardListActivity extends SNBaseActivity implements
		SNTopBar.OnTopBarListener,AdapterView.OnItemClickListener {

	private SNTopBar topBar;
	private LinearLayout line_add;
	private ListView lv = null;
	private MyAdapter myAdapter = null;
	/**
	 * Display rows, one per card and in the order of cardList; the adapter, back() and the unbind
	 * handler all index into this list.
	 */
	private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
	private List<QuickPayCardListItemBean> cardList;
	/**
	 * Row index saved when a delete area is tapped; the handler removes this index after a
	 * successful unbind, so it must be set before the request starts.
	 */
	private int list_position;
	/**
	 * Id of the card the caller currently holds; back() checks whether it is still in the list.
	 */
	private String card_id;
	private CardListDao card_dao;
	public ProgressDialog netDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so this runs ahead
		// of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(UtilTools.getR(this, "layout", "sn_card_list_layout"));
		// initData iterates this list without a null check, so the "list" extra is required.
		cardList = (List<QuickPayCardListItemBean>) getIntent()
				.getSerializableExtra("list");
		card_id = getIntent().getStringExtra("card_id");
		// Both init calls look views up by id, so they must follow setContentView.
		initTitleBar();
		initData();
		card_dao = new CardListDao(this);
		List<QuickPayCardListItemBean> list = card_dao.findAll();
		int m = list.size();
	}

	private void initData() {
		line_add = (LinearLayout) findViewById(UtilTools.getR(this, "id",
				"line_add"));

		line_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 添加银行卡按钮监听器
				SharePreUtils.setParam(SNQucikPayCardListActivity.this,
						"is_card_exist", false);
				Intent intent = new Intent(SNQucikPayCardListActivity.this,
						SNQucikPayAddCardActivity.class);
				startActivity(intent);
			}
		});
		String bank_card_no = null;
		for (QuickPayCardListItemBean bean : cardList) {
			try {
				// Card numbers arrive DES-encrypted; the plain value is used only for its last
				// four digits.
				bank_card_no = UtilTools.decryptDES(bean.getCard_no());
			} catch (Exception e) {

				e.printStackTrace();
			}
			MessageItem item = new MessageItem();
			// Card type "1" shows as 储蓄卡; every other value, unknown ones included, shows as 信用卡.
			item.card_typ = (bean.getCard_type().equals("1")) ? "储蓄卡"
					: "信用卡";
			// The icon drawable is resolved by name at run time: "sn" followed by the bank number.
			String bank_icon = "sn" + bean.getBank_no();
			item.iconRes = UtilTools.getR(this, "drawable", bank_icon);
			item.bank_name = SPayBankInfo.getSpayNameOfBank(bean.getBank_no());
			// Keeps only the last four digits: a decrypted "6222020200112233" becomes "**** ****
			// **** 2233". The number must be at least four characters long.
			item.card_num = "**** **** **** "
					+ bank_card_no.substring(bank_card_no.length() - 4,
							bank_card_no.length());
			item.bank_no = bean.getBank_no();
			item.card_id = bean.getCard_id();
			item.colorBackground = SPayBankInfo
					.getSpayColorOfBank(bean.getBank_no());
			mMessageItems.add(item);
		}
		myAdapter = new MyAdapter();// 新建适配器
		// The adapter is attached only after mMessageItems has been filled.
		lv = (ListView) findViewById(R.id.lv_list);
		lv.setAdapter(myAdapter);
		lv.setOnItemClickListener(this);
	}

	/** 初始化topbar */
	private void initTitleBar() {
		topBar = (SNTopBar) findViewById(UtilTools.getR(this, "id", "title"));
		topBar.setCenterText(getString(UtilTools.getR(this, "string",
				"sn_card_list_title")));
		topBar.setOnTopBarListener(this);
	}

	// 返回按钮
	private void back() {
		// 银行卡不是空的进入验证码界面
		if (mMessageItems.size() != 0) {
			// If cards remain but the caller's card_id is no longer among them, for example
			// because it was unbound here, the first remaining card is returned in its place. If
			// the card is still present, no result is set and the caller keeps its choice.
			boolean flag = false;
			for (MessageItem item : mMessageItems) {
				if (item.card_id.equals(card_id)) {
					flag = true;
				}
			}

			if (flag == false) {
				Intent intent = new Intent(SNQucikPayCardListActivity.this,
						SNQucikPayVerCodeActivity.class);
				// Example: the caller held card A, and the user unbound A, leaving B and C; B is
				// returned.
				MessageItem item = mMessageItems.get(0);
				intent.putExtra("bank_card_no", item.card_num);
				intent.putExtra("card_id", item.card_id);
				intent.putExtra("bank_no", item.bank_no);
				intent.putExtra("card_name", item.bank_name);
				intent.putExtra("bank_card_type", item.card_typ);
				setResult(1, intent);
			}
			finish();

		} else {
			// 银行卡为空，进入银行卡添加界面
			SharePreUtils.setParam(SNQucikPayCardListActivity.this,
					"is_card_exist", false);
			Intent intent = new Intent(SNQucikPayCardListActivity.this,
					SNQucikPayAddCardActivity.class);
			startActivity(intent);
			appManager.finishAllActivity();
		}
	}

	@Override
	public void onBackPressed() {
		back();// 先交回结果，再结束
		super.onBackPressed();

	}

	@Override
	public void onTopBarLeftBackBtn() {
		// The top-bar back button runs the same card-return logic as the back key.
		back();
	}

	@Override
	public void onTopBarSearchBtn() {

	}

	@Override
	public void onTopBarDownloadBtn() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tapped row returns that card with result code 1 and sets "is_card_exist" to true. The
		// card number sent is the masked string.
		Intent intent = new Intent(SNQucikPayCardListActivity.this,
				SNQucikPayVerCodeActivity.class);
		MessageItem item = mMessageItems.get(position);
		intent.putExtra("bank_card_no", item.card_num);
		intent.putExtra("card_id", item.card_id);
		intent.putExtra("bank_no", item.bank_no);
		intent.putExtra("card_name", item.bank_name);
		intent.putExtra("bank_card_type", item.card_typ);
		SharePreUtils.setParam(SNQucikPayCardListActivity.this,
				"is_card_exist", true);
		setResult(1, intent);
		finish();

	}

	public class MessageItem {
		public int iconRes;
		public String bank_name;
		public String card_num;
		public String card_typ;
		public String card_id;
		public String bank_no;
		public String colorBackground;
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		MyAdapter() {
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mMessageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply the row positions.
			return position;
		}

		
		@SuppressLint("InflateParams") @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled convertView was always built by this method as a SliderView, so the cast
			// holds.
			SliderView slideView = (SliderView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.sn_card_list_item,
						null); // 获取布局
				slideView = new SliderView(SNQucikPayCardListActivity.this);
				slideView.setContentView(itemView);
				// The holder is created once for each new row and cached in the tag, so recycled
				// rows skip the findViewById lookups.
				holder = new ViewHolder(slideView);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}

			final MessageItem item = mMessageItems.get(position);
			slideView.shrink();

			holder.iv_icon.setImageResource(item.iconRes);// 设置银行logo
			holder.tv_bank_name.setText(item.bank_name);
			holder.tv_card_num.setText(item.card_num);
			holder.tv_card_type.setText(item.card_typ);
			// Color.parseColor throws IllegalArgumentException unless colorBackground is in a form
			// it accepts, such as "#RRGGBB".
			holder.rela_view.setBackgroundColor(Color
					.parseColor(item.colorBackground));// 设置背景色

			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is kept in a field because the handler needs it after the
					// network reply arrives.
					list_position = position;
					// card_num is already masked, so its last four characters are the card's real
					// last four digits.
					String last_four_num = item.card_num.substring(
							item.card_num.length() - 4,
							item.card_num.length());
					Dialog(position, item.card_id, last_four_num);
				}
			});

			return slideView;
		}

	}

	private static class ViewHolder {
		public TextView tv_bank_name;
		public RelativeLayout rela_view;
		public TextView tv_card_num;
		public TextView tv_card_type;
		public ImageView iv_icon;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
			tv_card_num = (TextView) view.findViewById(R.id.tv_card_num);
			tv_card_type = (TextView) view.findViewById(R.id.tv_card_type);
			iv_icon = (ImageView) view.findViewById(R.id.iv_bank_icon);
			rela_view = (RelativeLayout) view.findViewById(R.id.rela_view);
		}
	}

	
	/**
	 * Built in a field initializer, this Handler is tied to the looper of the thread that creates
	 * the activity, so handleMessage can touch views. msg.obj holds the response text; null or
	 * empty means there was no reply.
	 */
	@SuppressLint("HandlerLeak") final Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed first, so it goes away whatever the outcome.
			dismissDialog();
			if ((msg.obj == null) || (msg.obj.equals(""))) {
				Toast.makeText(SNQucikPayCardListActivity.this, "哦？连不上服务器了",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (ZaldaToLog.DEBUG) {
				ZaldaToLog.d(msg.obj.toString());
			}

			switch (msg.what) {
			case SPayIConfig.UNBIND_CARD:// 解绑银行卡结果
				try {
					JSONObject jobj = new JSONObject(msg.obj.toString());
					String code = jobj.getString("code");
					// Only a JSON "code" of "200" counts as success. Any other code shows the
					// failure toast, while a body that fails to parse shows no toast at all.
					if (code.equals("200")) {
						Toast.makeText(SNQucikPayCardListActivity.this,
								"解绑成功", Toast.LENGTH_SHORT).show();

						// 解绑成功后将列表中对应位置选项移除
						mMessageItems.remove(list_position);
						myAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(SNQucikPayCardListActivity.this,
								"解绑失败", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {

				}
				break;

			default:
				break;
			}
		}
	};

	private void Dialog(final int position, final String card_id,
			final String card_num) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否解除绑定尾号" + card_num + "银行卡");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				showDialog(SNQucikPayCardListActivity.this);
				String user_id = SharePreUtils
						.getParam(SNQucikPayCardListActivity.this, "userid", "")
						.toString();
				Map<String, String> map = new HashMap<String, String>();
				// The request sends the card id and, as guest_id, the user id stored under
				// "userid" (empty if it is not set).
				map.put("card_id", card_id);
				map.put("guest_id", user_id);
				String url_ADDRESS = SharePreUtils.getParam(
						SNQucikPayCardListActivity.this, SPayConstant.URL_ADDRESS,
						"").toString();
				// The base URL comes from preferences with "v3/users/" appended. The call runs off
				// the main thread, and its reply reaches h tagged with UNBIND_CARD.
				new Thread(new AccessNetwork(SPayIConfig.UNBIND_CARD, "GET", url_ADDRESS
						+ "v3/users/", map, h)).start();

			}

		});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	class AccessNetwork implements Runnable {

		/**
		 * Copied into Message.what so the handler can tell which request the reply belongs to.
		 */
		private int channel;
		private String op = "GET";
		private String url = null;
		private Map<String, String> params = null;
		private Handler h = null;

		public AccessNetwork(int channel, String op, String url,
				Map<String, String> params, Handler h) {
			this.channel = channel;
			this.op = op;
			this.url = url;
			this.params = params;
			this.h = h;
		}

		@Override
		public void run() {
			Message m = new Message();
			m.what = channel;
			String response = null;

			// "GET" goes through HttpUtils.doDelete_unbind and "POST" through doPost. Any other op
			// leaves response null, which the handler shows as the cannot-reach-server toast.
			if (op.equals("GET")) {
				response = HttpUtils.doDelete_unbind(
						SNQucikPayCardListActivity.this, url, params);
			}
			if (op.equals("POST")) {
				response = HttpUtils.doPost(
						SNQucikPayCardListActivity.this, url, params);
			}
			m.obj = response;
			h.sendMessage(m);
		}

	}

}
