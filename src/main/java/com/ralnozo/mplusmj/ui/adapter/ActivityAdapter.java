/*
 * Binds each ActivityBean to an item_activity row, showing the event name and loading its image
 * through Universal Image Loader from the URL that ImageLoaderHelper builds.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.ActivityBean;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;

import java.util.List;

/** 活动列表 */
public class ActivityAdapter extends SimpleBaseAdapter<ActivityBean> {

    public ActivityAdapter(Context context, List<ActivityBean> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_activity;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        ActivityBean ab = getItem(position);
        ImageView iv_activity_img = (ImageView) holder.findView(R.id.iv_activity_img);
        TextView tv_activity_name = (TextView) holder.findView(R.id.tv_activity_name);
        tv_activity_name.setText(ab.getEventName());
        // The image loads asynchronously, and ImageLoader must be initialised before the first
        // call, or it throws.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(ab.getEventImg()), iv_activity_img);
    }
}
