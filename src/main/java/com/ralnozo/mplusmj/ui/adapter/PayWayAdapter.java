/*
 * Lists payment options and keeps one of them checked, like a single-choice group. Each bound row
 * shows the option's name, description and icon, and its radio button is checked from a map keyed
 * by the row position as a string. Tapping a row's root calls selectPayWay, which records the
 * position, clears every stored flag, marks that one true and redraws the list, so the next bind
 * shows the new choice.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.PayWay;

import java.util.HashMap;
import java.util.List;

public class PayWayAdapter extends SimpleBaseAdapter<PayWay> {

	
	/**
	 * Keys are String.valueOf(position); on bind, a missing or false entry is shown unchecked and
	 * stored as false.
	 */
	HashMap<String, Boolean> states = new HashMap<String, Boolean>() ;
	
	/**
	 * Last position passed to selectPayWay; it stays 0 until a row is tapped.
	 */
	private int selectPos = 0;
	
	public PayWayAdapter(Context context, List<PayWay> mDatas) {
		super(context, mDatas);

	}
	
	public int getSelectPos() {
		return selectPos;
	}
	
	@Override
	public int getItemResource() {
		return R.layout.item_list_payway;
	}

	@Override
	public void bindData(final int position, View convertView,ViewHolder holder) {

		TextView tv_payway_name = (TextView) holder.findView(R.id.tv_payway_name);
		
		TextView tv_payway_desc = (TextView) holder.findView(R.id.tv_payway_desc);
		TextView tv_payway_discount = (TextView) holder.findView(R.id.tv_payway_discount);
		
		holder.findView(R.id.view_shade);
		
		ImageView iv_payway_icon = (ImageView) holder.findView(R.id.iv_payway_icon);
		
		RadioButton rb_payway = (RadioButton) holder.findView(R.id.rb_payway);
		
		PayWay payWay = getDataList().get(position);

		tv_payway_name.setText(payWay.getName());

		tv_payway_desc.setText(payWay.getDesc());
		iv_payway_icon.setImageResource(payWay.getResId());
		
		boolean checked = false;
		if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false){
			checked = false;
			states.put(String.valueOf(position), false);

		} else 
			checked = true;
		rb_payway.setChecked(checked);
		
		holder.findView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectPayWay(position);
			}
		});
		

	}

	public void selectPayWay(int position) {

		selectPos = position;
		
		// Only keys already in the map are reset, which covers every row bound so far.
		for (String key : states.keySet()) {
			states.put(key, false);
		}

		states.put(String.valueOf(position), true);

		notifyDataSetChanged();
	}
		

}
