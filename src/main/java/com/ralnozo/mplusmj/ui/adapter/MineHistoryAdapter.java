/*
 * Shows history as one row per group of films. Each row holds a grid, and that grid gets its own
 * ItemAdapter built over the group's list.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Film;

import java.util.List;

public class MineHistoryAdapter extends SimpleBaseAdapter<List<Film>> {

    public MineHistoryAdapter(Context context, List<List<Film>> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_mine_history;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        View view_line = holder.findView(R.id.view_line);
        GridView gv_content = (GridView) holder.findView(R.id.gv_content);
        TextView tv_year = (TextView) holder.findView(R.id.tv_year);
        TextView tv_month = (TextView) holder.findView(R.id.tv_month);

        List<Film> itemData = mDatas.get(position);
        // The separator is made INVISIBLE rather than GONE on the first row, so it still takes up
        // its space in the layout.
        if (position == 0) {
            view_line.setVisibility(View.INVISIBLE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // A fresh ItemAdapter is set on every bind, so a recycled row's grid always shows the
        // films of its current position.
        gv_content.setAdapter(new ItemAdapter(mContext, itemData));
    }

    /**
     * A static nested adapter, so it holds no reference to the outer adapter; its cells use
     * item_mine_history_item.
     */
    private static class ItemAdapter extends SimpleBaseAdapter<Film> {

        public ItemAdapter(Context context, List<Film> mItemData) {
            super(context, mItemData);
        }

        @Override
        public int getItemResource() {
            return R.layout.item_mine_history_item;
        }

        @Override
        public void bindData(int position, View convertView, ViewHolder holder) {

        }
    }
}
