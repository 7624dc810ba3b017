/*
 * Base for RecyclerView adapters whose data rows are followed by one footer row. The footer
 * reports the load state: loading, no more, or error. Subclasses create and bind the views and
 * read getStateDescription and getProgressBarVisiable for the footer.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnozo.mplusmj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带底部状态栏（加载中 / 没有更多 / 加载失败）的RecyclerView适配器，最后一行是FootViewHolder
 */
public abstract class BaseStateRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public static final int STATE_LOADING = 0;  //正在加载
    public static final int STATE_NO_MORE = 1;  //没有更多
    public static final int STATE_ERROR = 2;    //加载失败

    protected Context context;
    private List<T> mDataSet = new ArrayList<T>();
    /**
     * Starts as loading, so the footer shows the progress bar before any data arrives.
     */
    private int state = STATE_LOADING;

    public BaseStateRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataSet() {
        return mDataSet;
    }

    public void setState(int state) {
        this.state = state;
        // The footer is always the last position, so only that row is rebound. Example: with 3
        // items the footer is position 3.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getState() {
        return state;
    }

    public String getStateDescription() {
        switch (state) {
            case STATE_NO_MORE:
                return context.getString(R.string.foot_state_full);
            case STATE_ERROR:
                return context.getString(R.string.tip_load_error);
            default:
                return context.getString(R.string.tip_loading);
        }
    }

    /**
     * The spinner is visible only while loading and hidden in both other states.
     */
    public int getProgressBarVisiable() {
        return state == STATE_LOADING ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 are items and position 3 is the footer.
        return position < mDataSet.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so an empty data set still shows one row.
        return mDataSet.size() + 1;
    }
}
