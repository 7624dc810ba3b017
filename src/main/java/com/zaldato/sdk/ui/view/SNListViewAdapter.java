/*
 * Backs a single-choice list: each row shows one string from the array beside a radio button, and
 * a position-keyed map of checked flags decides which row is checked on each redraw.
 */
package com.zaldato.sdk.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaldato.sdk.utils.UtilTools;

import java.util.HashMap;

public class SNListViewAdapter extends BaseAdapter {
    private String[] beans;
    private Context context;
    /**
     * Keys are row positions as strings; a row gets an entry the first time it is drawn or
     * clicked.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public SNListViewAdapter(Context context, String[] beans) {
        super();
        this.beans = beans;
        this.context = context;
    }
    @Override
    public int getCount() {
        return beans.length;
    }
    @Override
    public Object getItem(int position) {
        return beans[position];
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String bean = beans[position];
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = inflater.inflate(
                    UtilTools.getR(context, "layout", "sn_bank_list_item"), null);
            holder = new ViewHolder();

            holder.rb_state = (RadioButton) convertView.findViewById(UtilTools
                    .getR(context, "id", "rb_radio"));
            holder.tvName = (TextView) convertView.findViewById(UtilTools
                    .getR(context, "id", "tv_name"));
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // Looked up again even for recycled rows, so the click listener below captures this row's
        // own button.
        final RadioButton radio = (RadioButton) convertView.findViewById(UtilTools.getR(context, "id", "rb_radio"));
        holder.rb_state = radio;
        holder.tvName.setText(bean);
        holder.rb_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every stored flag, then stores this row's state, so at most one row stays
                // checked after the list redraws.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), radio.isChecked());
                SNListViewAdapter.this.notifyDataSetChanged();
            }
        });
        boolean res = false;
        // A missing or false entry is stored as false so the row draws unchecked; e.g. after row 2
        // is clicked and checked, rows 0 and 1 redraw unchecked and row 2 checked.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else
            res = true;

        holder.rb_state.setChecked(res);
        return convertView;
    }
    class ViewHolder {
        TextView tvName;
        RadioButton rb_state;
    }
}
