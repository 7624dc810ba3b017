/*
 * Shows purchasable cards in three lists and turns the selected card into an order. requestData
 * fetches the cards, splits them by card type "0", "1" and "2" into cards1 to cards3, and fills
 * clv1 to clv3. It switches between rl_content and mTipInfoLayout for the loading, empty and error
 * states. Tapping an item runs select, which marks that item, clears the other lists' marks,
 * stores the card and opens a detail dialog. Either buy button calls purchase, which needs a
 * selected card; createOrder sends the login screen up first when no user is set, otherwise posts
 * the order and moves to the member buy-card screen.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Card;
import com.ralnozo.mplusmj.bean.CardOrder;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.PopupWindowHelper;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.CardListView;
import com.ralnozo.mplusmj.widget.CardListView.OnItemClickListener;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 购卡
public class BuyCardActivity extends BaseActivity implements OnClickListener{

	@InjectView(R.id.clv1) CardListView clv1;
	@InjectView(R.id.clv2) CardListView clv2;
	@InjectView(R.id.clv3) CardListView clv3;
	@InjectView(R.id.tv_buy_card_purchase) TextView tv_buy_card_purchase;
	@InjectView(R.id.cb_agree) CheckBox cb_agree;
	@InjectView(R.id.tip_info)TipInfoLayout mTipInfoLayout;
	@InjectView(R.id.rl_content)View rl_content;
	@InjectView(R.id.tv_agreement)TextView tv_agreement;
	/**
	 * Created on the first selection and reused for every later one.
	 */
	Dialog dialog;
	
	/**
	 * The index matches clv1 to clv3 and card types "0" to "2".
	 */
	String[] title = {"储值卡","权益卡","次卡"};
	/**
	 * select checks these sizes to skip any list that was never given data.
	 */
	List<Card> cards1 = new ArrayList<Card>();
	List<Card> cards2 = new ArrayList<Card>();
	List<Card> cards3 = new ArrayList<Card>();
	
	/**
	 * Stays null until an item is tapped, and purchase refuses to order while it is null.
	 */
	private Card card;//选中的卡

	@Override
	protected int getLayoutView() {
		return R.layout.activity_buy_card;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(R.string.title_buy_card);
		// The buy button's state follows the agreement checkbox from the start, and onClick
		// repeats this call on every toggle.
		canSelect(tv_buy_card_purchase,"立即购买", cb_agree.isChecked());
		cb_agree.setOnClickListener(this);
		
		// Tapping the tip layout after an error or an empty result runs the request again.
		mTipInfoLayout.setOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData ();
			}
		});
	}

	@Override
	protected void initData() {
		requestData();
		tv_agreement.setText("《"+GloableParams.cinema+"用户协议》");
		// Each list passes its own index, 0, 1 or 2, to select, so select knows which list the
		// position belongs to.
		clv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				select(0,position);
			}
		});
		clv2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				select(1,position);
			}
		});
		clv3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				select(2,position);
			}
		});
	}
	
	/**
	 * true shows the tip layout in place of the content; false reverses this.
	 */
	private void hideContent (boolean visiable){
		rl_content.setVisibility(visiable? View.GONE :View.VISIBLE);
		mTipInfoLayout.setVisibility(visiable? View.VISIBLE :View.GONE);
	}
	
	private void requestData (){
		hideContent(true);
		mTipInfoLayout.setLoading();
		Map<String, String> params = new HashMap<String, String>();
		// memberCode is sent only when a user is logged in; cinemaCode is always sent.
		if(GloableParams.user != null){
			params.put("memberCode", GloableParams.getMemberCode());
		}
		params.put("cinemaCode", GloableParams.cinema_code);
		executeRequest("https://api.ticketing.example/svc//app/card/cards", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				List<Card> cards = JSONUtils.string2Array2(data, Card.class);
				// With no cards the content stays hidden and the tip layout shows the empty
				// message.
				if(cards.isEmpty()){
					mTipInfoLayout.setEmptyData("暂无卡片");
				}else{
					// Cards whose type is not "0", "1" or "2" are left out of every list.
					for (Card c : cards) {
						if("0".equals(c.getCardType())){
							cards1.add(c);
						}else if("1".equals(c.getCardType())){
							cards2.add(c);
						}else if("2".equals(c.getCardType())){
							cards3.add(c);
						}
					}
					// An empty group hides its list and never calls setData on it.
					if(cards1.size()==0){
						clv1.setVisibility(View.GONE);
					}else{
						clv1.setData(BuyCardActivity.this, title[0], cards1);
					}
					if(cards2.size()==0){
						clv2.setVisibility(View.GONE);
					}else{
						clv2.setData(BuyCardActivity.this, title[1], cards2);
					}
					if(cards3.size()==0){
						clv3.setVisibility(View.GONE);
					}else{
						clv3.setData(BuyCardActivity.this, title[2], cards3);
					}
					// The content is revealed only after all three lists are set up.
					hideContent(false);
				}
			}
			@Override
			public void onFailure(String message) {
				// The tip layout shows the error state; a tap on it retries through the listener
				// set in initViewsAndEvents.
				mTipInfoLayout.setLoadError();
			}
		});
	}
	
	/**
	 * Example: select(1, 2) sets clv1 and clv3 to selection -1 and clv2 to 2, then reads the card
	 * at index 2 from clv2's data list.
	 */
	private void select(int listIndex, int position){
		if(cards1.size()>0){
			clv1.getAdapter().setSeclection(listIndex==0?position:-1);
		}
		if(cards2.size()>0){
			clv2.getAdapter().setSeclection(listIndex==1?position:-1);
		}
		if(cards3.size()>0){
			clv3.getAdapter().setSeclection(listIndex==2?position:-1);
		}
		switch (listIndex) {
		case 0:
			card = clv1.getAdapter().getDataList().get(position);
			break;
		case 1:
			card = clv2.getAdapter().getDataList().get(position);
			break;
		case 2:
			card = clv3.getAdapter().getDataList().get(position);
			break;
		}
		if(card != null){
			if(dialog == null){
				dialog = PopupWindowHelper.showDialog(this, R.layout.pop_card_detail);
			}
			// The dialog is reused, so its views are looked up on every selection and refilled
			// with the newly chosen card.
			TextView tv_card_desc = (TextView)dialog.findViewById(R.id.tv_card_desc);
			TextView tv_card_name = (TextView)dialog.findViewById(R.id.tv_card_name);
			TextView tv_buy_card_purchase2 = (TextView)dialog.findViewById(R.id.tv_buy_card_purchase2);
			tv_card_desc.setText(card.getCardDesc());
			tv_card_name.setText(card.getCardName()+"详情");
			// The listener is set again each time; purchase reads the card field when the button
			// is clicked, so it orders the latest selection.
			tv_buy_card_purchase2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					purchase();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Bound to the main buy button by the view injector and also called from the dialog's buy
	 * button.
	 */
	@OnClick(R.id.tv_buy_card_purchase)
	public void purchase(){
		if(card == null){
			showToast("请选择要购买的卡片");
		}else {
			createOrder();
		}
	}
	
	private void createOrder (){
		// A visitor with no user is sent to log in, and no order is posted.
		if(GloableParams.user == null){
			UIHelper.toLoginActivity(this);
		}else{
			Map<String, String> params = new HashMap<String, String>();
			if(GloableParams.user != null){
				params.put("memberCode", GloableParams.getMemberCode());
			}
			params.put("cinemaCode", GloableParams.cinema_code);
			// purchase reaches this point only with a non-null card.
			params.put("cardCode", card.getCardCode());
			executeRequest("https://api.ticketing.example/svc//app/card/order", params, new CallbackListener() {
				@Override
				public void onSuccess(String data) {
					CardOrder cardOrder = JSONUtils.string2Bean2(data, CardOrder.class);
					// The activity finishes after opening the next screen, so Back does not return
					// to the card list.
					UIHelper.toMemberBuyCardActivity(BuyCardActivity.this, cardOrder);
					finish();
				}
				@Override
				public void onFailure(String message) {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_agree:
			canSelect(tv_buy_card_purchase,"立即购买", cb_agree.isChecked());
			break;
		}
	}
	
	@OnClick(R.id.tv_agreement)
	public void Agreement (){
		// Opens the agreement page in an H5 screen, with type=1 and the current cinema code in the
		// query.
		H5Activity.goToH5(this, "会员卡协议", "https://api.ticketing.example/svc//app/movie/agreement?type=1&cinemaCode="+GloableParams.cinema_code);
	}
}
