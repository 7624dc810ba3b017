/*
 * Creates order rows from item_mine_order for the TYPE_ITEM view type and a footer row from
 * include_foot_item for any other type. Tapping an order row opens MineOrderGoodsDetailActivity.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.ui.activity.MineOrderGoodsDetailActivity;

import java.util.List;

public class MineOrderAdapter extends BaseStateRecyclerAdapter<String> {


    private List<String> mData;

    public MineOrderAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_ITEM ? new ViewHodel(LayoutInflater.from(context).inflate(R.layout.item_mine_order, parent, false))
                : new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.include_foot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHodel) {
            final ViewHodel vh = (ViewHodel) holder;
            //item 点击
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The Intent carries no extras, so the detail activity receives no data from
                    // this row. A new listener is set on each bind and replaces the one from the
                    // row's earlier position.
                    context.startActivity(new Intent(context, MineOrderGoodsDetailActivity.class));

                }
            });
        }
    }

    /**
     * Keeps the inflated root view, so the click target is the whole row.
     */
    static class ViewHodel extends RecyclerView.ViewHolder {
        View view;

        public ViewHodel(View v) {
            super(v);
            view = v;
        }
    }


}
