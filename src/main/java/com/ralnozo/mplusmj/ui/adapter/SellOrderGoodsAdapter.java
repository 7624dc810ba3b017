/*
 * Shows the meal items of a sell order as plain BaseAdapter rows using the view-holder pattern. A
 * new row inflates item_order_goods and caches its five text views in a GoodsViewHolder stored as
 * the view's tag, and recycled rows read the holder back from the tag. Binding writes the item
 * name, a fixed label, the quantity and the line total, and hides the type field.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.SellOrder;

import java.util.List;

/** 订单列表界面  -> Adapter -> 商品列表 */
public class SellOrderGoodsAdapter extends BaseAdapter {
	
	Context context;
	List<SellOrder.OrderMeal> mData;
	
	public SellOrderGoodsAdapter(Context context, List<SellOrder.OrderMeal> data) {
		this.context = context;
		this.mData = data;
	}

	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;

		// Only a fresh row needs the findViewById lookups; a reused row already carries its holder
		// as its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_order_goods, null);
			holder = new GoodsViewHolder();
			
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_goods_type = (TextView) convertView.findViewById(R.id.tv_goods_type);
			holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
			holder.tv_goods_price_ori = (TextView) convertView.findViewById(R.id.tv_goods_price_ori);
			holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			
			convertView.setTag(holder);
		}else{
			holder = (GoodsViewHolder) convertView.getTag();
		}
		
		
		SellOrder.OrderMeal orderMeal = mData.get(position);
		holder.tv_goods_name.setText(orderMeal.sellName);
		holder.tv_goods_type.setVisibility(View.INVISIBLE);
		holder.tv_goods_num.setText("卖品");
		holder.tv_goods_price_ori.setText(orderMeal.sellCount+"");
		// The line total is the discounted unit price times the count, divided by 100 after the
		// 1.0 factor makes it decimal, e.g. 250 and 3 give 750 and then "¥7.5".
		holder.tv_goods_price.setText("¥"+ orderMeal.sellDisPrice*(orderMeal.sellCount)*1.0/100);
		
		
		return convertView;
	}
	
	/** 商品列表项的控件 */
	public class GoodsViewHolder {
		public TextView tv_goods_name;		//商品名
		public TextView tv_goods_type;		//类型（此处隐藏）
		public TextView tv_goods_num;		//显示“卖品”
		public TextView tv_goods_price_ori;	//显示数量
		public TextView tv_goods_price;		//总价
	}
}
