/*
 * A ListView adapter that wraps each row's inflated layout in a SlideView. It hands filling the
 * row to a DataProcessing callback. It also keeps one selected position that the callback can read
 * through getClickTemp.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnozo.mplusmj.widget.sliderlistview.SlideView;

import java.util.List;

/**
 * 可侧滑删除的列表适配器，每行的内容包在SlideView里，由DataProcessing填充
 */
public class BaseSliderListAdapter<T> extends BaseAdapter {

    /**
     * The caller fills the row: it gets the SlideView, the item and its position.
     */
    public interface DataProcessing<T> {
        void setData(SlideView convertView, T itemData, int position);
    }

    private Context mContext;
    private List<T> mData;
    private int itemLayoutId;
    private DataProcessing<T> mDataProcessing;
    /**
     * -1 means nothing is selected. getView never reads it, so only the callback can turn it into
     * a highlight.
     */
    private int clickTemp = -1;//选中的位置

    public BaseSliderListAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        this.mData = data;
        this.itemLayoutId = itemLayoutId;
    }

    public void setDataProcessing(DataProcessing<T> dataProcessing) {
        this.mDataProcessing = dataProcessing;
    }

    /**
     * Stores the position and redraws every row so the callback can repaint the old and new
     * selection.
     */
    public void setSeclection(int position) {
        clickTemp = position;
        notifyDataSetChanged();
    }

    public int getClickTemp() {
        return clickTemp;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This cast holds because getView only ever returns SlideViews from this adapter.
        SlideView slideView = (SlideView) convertView;
        if (slideView == null) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            View content = LayoutInflater.from(mContext).inflate(itemLayoutId, null);
            slideView = new SlideView(mContext, content);
        } else {
            // Only reused views get shrink() before they are rebound, and a newly built SlideView
            // skips it.
            slideView.shrink();
        }
        // Without a DataProcessing, rows show the inflated layout unfilled.
        if (mDataProcessing != null) {
            mDataProcessing.setData(slideView, mData.get(position), position);
        }
        return slideView;
    }
}
