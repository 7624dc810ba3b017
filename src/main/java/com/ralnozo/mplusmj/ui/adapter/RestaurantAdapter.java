/*
 * Fills nearby-restaurant rows from Nears beans, showing only the first six. Each row gets the
 * name, the activity text in the type field, and a logo that the Universal Image Loader singleton
 * loads into the view from the URL ImageLoaderHelper builds from the image field.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Nears;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;

import java.util.List;

/** 周边餐厅列表，最多显示6项 */
public class RestaurantAdapter extends SimpleBaseAdapter<Nears> {


	public RestaurantAdapter(Context context, List<Nears> itemList) {
		super(context, itemList);
	}

	@Override
	public int getCount() {
		// Caps the count, e.g. 10 items give 6 and 4 items give 4, so positions past 5 are never
		// bound.
		return getDataList().size()<6?getDataList().size():6;
	}

	// 返回子布局文件的ID
	@Override
	public int getItemResource() {
		return R.layout.item_restaurant;
	}

	// 绑定子布局的控件，并对控件中的数据进行填充
	@Override
	public void bindData(int position, View convertView, ViewHolder holder) {
		Nears nears = getItem(position);

		TextView tv_restaurant_name = (TextView) holder
				.findView(R.id.tv_restaurant_name);
		
		ImageView iv_restaurant_logo = (ImageView) holder
				.findView(R.id.iv_restaurant_logo);
		
		TextView tv_restaurant_type = (TextView) holder
				.findView(R.id.tv_restaurant_type);
		
		tv_restaurant_name.setText(nears.getNearName());
		tv_restaurant_type.setText(nears.getNearActivity());
		
		
		
		
		// The image is loaded asynchronously, so a recycled row's logo view receives the new URL
		// each time it is bound.
		ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(nears.getNearImg()), iv_restaurant_logo);
	}
}
