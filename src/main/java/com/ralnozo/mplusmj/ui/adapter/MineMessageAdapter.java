/*
 * Creates message rows from item_mine_message for the TYPE_ITEM view type and a footer row from
 * include_foot_item for any other type. It uses the context and view-type constant inherited from
 * BaseStateRecyclerAdapter.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnozo.mplusmj.R;

public class MineMessageAdapter extends BaseStateRecyclerAdapter<String> {


    public MineMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_ITEM ? new ViewHodel(LayoutInflater.from(context).inflate(R.layout.item_mine_message, parent, false))
                : new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.include_foot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item holders reach this branch; footer holders are passed over.
        if (holder instanceof ViewHodel){

        }
    }
    static class ViewHodel extends RecyclerView.ViewHolder{

        public ViewHodel(View v) {
            super(v);

        }
    }
}
