/*
 * Shows each AppBean's name as a single text row built from item_app.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.AppBean;

import java.util.List;

/** 热门应用 */
public class AppAdapter extends SimpleBaseAdapter<AppBean> {

    public AppAdapter(Context context, List<AppBean> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_app;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        TextView tv_app_name = (TextView) holder.findView(R.id.tv_app_name);
        // Only the name is bound, and other AppBean fields are not shown.
        tv_app_name.setText(getItem(position).getName());
    }
}
