/*
 * Binds each Cinema to an item_cinema row showing its name and address.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Cinema;

import java.util.List;

/** 影院列表 */
public class CinemaAdapter extends SimpleBaseAdapter<Cinema> {

    public CinemaAdapter(Context context, List<Cinema> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_cinema;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        // Both fields are set on every bind, so a reused row keeps nothing from its previous
        // cinema.
        Cinema cinema = getItem(position);
        TextView tv_cinema_name = (TextView) holder.findView(R.id.tv_cinema_name);
        TextView tv_cinema_address = (TextView) holder.findView(R.id.tv_cinema_address);
        tv_cinema_name.setText(cinema.getCinemaName());
        tv_cinema_address.setText(cinema.getCinemaAddress());
    }
}
