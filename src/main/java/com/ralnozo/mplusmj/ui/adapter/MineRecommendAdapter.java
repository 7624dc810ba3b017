/*
 * Lists recommended friends as plain strings, one name per item_recommend row.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;

import java.util.List;

/** 推荐有奖：已推荐的好友列表 */
public class MineRecommendAdapter extends SimpleBaseAdapter<String> {

    public MineRecommendAdapter(Context context, List<String> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_recommend;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        // The string is shown as given, with no formatting applied.
        tv_name.setText(getItem(position));
    }
}
