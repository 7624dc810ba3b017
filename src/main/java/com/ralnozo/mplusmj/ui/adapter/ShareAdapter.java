/*
 * Fills a share-target grid where each item is an image resource id. The icon comes from the item,
 * while the caption and its ARGB text color are chosen by position: positions 0 to 3 each have a
 * fixed case, and 0 and 1 share a color.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;

import java.util.List;

/** 分享平台列表项 */
public class ShareAdapter extends SimpleBaseAdapter<Integer> {

	public ShareAdapter(Context context, List<Integer> itemList) {
		super(context, itemList);
	}
	

	// 返回子布局文件的ID
	@Override
	public int getItemResource() {
		return R.layout.item_grid_share;
	}

	// 绑定子布局的控件，并对控件中的数据进行填充
	@Override
	public void bindData(int position, View convertView, ViewHolder holder) {
		
		ImageView iv = (ImageView) holder.findView(R.id.iv);
		
		iv.setImageResource(getItem(position));
		
		TextView tv = (TextView) holder.findView(R.id.tv);
		
		// Captions follow the row position, not the item, so the list order must match these
		// cases.
		switch (position) {
		case 0:
			tv.setText("微信");
			tv.setTextColor(0xFF42DC30);
			break;

		case 1:
			tv.setText("朋友圈");
			tv.setTextColor(0xFF42DC30);
			break;
			
		case 2:
			tv.setText("QQ");
			tv.setTextColor(0xFF5AA6E2);
			break;
		case 3:
			tv.setText("微博");
			tv.setTextColor(0xFFFF7970);
			break;
		}
				
	}

	
}
