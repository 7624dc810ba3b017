/*
 * Shows nearby offers from the inherited data set, each with a name, an activity text and an
 * image, above the inherited state footer. onCreateViewHolder picks the holder by view type, and
 * onBindViewHolder fills it by holder class.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Nears;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;

/** 周边优惠列表 */
public class DiscountAdapter extends BaseStateRecyclerAdapter<Nears> {

    public DiscountAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM builds a NearViewHolder. Every other type, in practice only the footer, builds
        // a FootViewHolder.
        return viewType == TYPE_ITEM ? new NearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discount, parent, false))
                : new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.include_foot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class tells item from footer, so the footer's position is never used as an
        // index into the data set.
        if (holder instanceof NearViewHolder) {
            NearViewHolder vh = (NearViewHolder) holder;
            // Safe to index because item holders are only created for positions below the data set
            // size.
            Nears nears = getDataSet().get(position);
            vh.tv_near_name.setText(nears.getNearName());
            vh.tv_near_activity.setText(nears.getNearActivity());
            ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(nears.getNearImg()), vh.iv_near_img);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer text and spinner follow the current state, and setState rebinds this row
            // when the state changes.
            footViewHolder.foot_hint.setText(getStateDescription());
            footViewHolder.foot_progressBar.setVisibility(getProgressBarVisiable());
        }
    }

    /**
     * Looks up the three child views once per holder, so binding does not search the layout again.
     */
    static class NearViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_near_img;
        TextView tv_near_name;
        TextView tv_near_activity;

        public NearViewHolder(View v) {
            super(v);
            iv_near_img = (ImageView) v.findViewById(R.id.iv_near_img);
            tv_near_name = (TextView) v.findViewById(R.id.tv_near_name);
            tv_near_activity = (TextView) v.findViewById(R.id.tv_near_activity);
        }
    }
}
