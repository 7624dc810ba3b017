/*
 * Lets the user pick a card type and a bank from two single-choice lists and returns both to the
 * caller when the top-bar back button is pressed. Bank names come from SPayBankInfo.SpayCard,
 * which replaces the built-in array before the adapter is made. The system back key keeps its
 * default behaviour and returns no result data.
 */
package com.zaldato.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zaldato.sdk.constant.SPayBankInfo;
import com.zaldato.sdk.ui.view.SNListViewAdapter;
import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.utils.StringUtils;
import com.zaldato.sdk.utils.UtilTools;

/**
 * 快捷支付 银行卡选择
 */
public class SNQucikPayBankListActivity extends SNBaseActivity implements SNTopBar.OnTopBarListener {

	/** 顶部导航 */
	private SNTopBar topBar;
	/** 银行卡名称列表展示控件 */
	private ListView radioButtonList;
	/** 银行卡类型列表展示控件 */
	private ListView list_type;
	private SNListViewAdapter adapter, adapter_type;
	/** 银行卡类型 */
	private String[] beans_type = { "信用卡", "储蓄卡" };
	/** 银行卡名称 */
	private String[] beans = { "民生银行", "中国银行" };
	private RadioButton radio = null;
	private String cardName,cardType;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(UtilTools.getR(this, "layout", "sn_bank_list_layout"));
		initTitleBar();
		// Replaced before the bank adapter is built, so the list shows these names and click
		// positions index into this array.
		beans = SPayBankInfo.SpayCard;
		radioButtonList = (ListView) findViewById(UtilTools.getR(this, "id", "list_bank_name"));
		list_type = (ListView) findViewById(UtilTools.getR(this, "id", "list_type"));

		adapter_type = new SNListViewAdapter(this, beans_type);
		adapter = new SNListViewAdapter(this, beans);

		list_type.setAdapter(adapter_type);
		list_type.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// 依次给listview设置对应的应答
		list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's radio button is clicked and the adapter refreshed to redraw the
				// choice; cardType keeps the text of the tapped row.
				radio = (RadioButton) view.findViewById(UtilTools.getR(SNQucikPayBankListActivity.this, "id", "rb_radio"));
				radio.performClick();
				adapter_type.notifyDataSetChanged();
				cardType = beans_type[position];
			}
		});

		radioButtonList.setAdapter(adapter);
		radioButtonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// 依次给listview设置对应的应答
		radioButtonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same handling as the type list; cardName keeps the bank name at the tapped
				// position.
				radio = (RadioButton) view.findViewById(UtilTools.getR(SNQucikPayBankListActivity.this, "id", "rb_radio"));
				radio.performClick();
				adapter.notifyDataSetChanged();
				cardName = beans[position];
			}
		});
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		topBar = (SNTopBar) findViewById(UtilTools.getR(this, "id", "title"));
		topBar.setCenterText(getString(UtilTools.getR(this, "string", "sn_card_info_change_card_title")));
		topBar.setOnTopBarListener(this);
	}

	@Override
	public void onTopBarLeftBackBtn() {
		// A result is set only when both a type and a bank were chosen; otherwise the screen
		// closes with the default result and no extras.
		if(!StringUtils.isEmpty(cardType) && !StringUtils.isEmpty(cardName)){
			String s_cardType="";
			// "信用卡" (credit card) maps to "0"; the only other entry, the debit card, maps to "1".
			if(cardType.equals("信用卡"))
				s_cardType="0";
			else
				s_cardType="1";
				
			Intent intent = new Intent();
			intent.putExtra("card_name", cardName);
			intent.putExtra("bank_card_type", s_cardType);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onTopBarSearchBtn() {
	}

	@Override
	public void onTopBarDownloadBtn() {
	}

}
