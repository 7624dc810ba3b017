/*
 * Builds swipeable rows. Subclasses give front, left-back and right-back layout ids and a slide
 * mode per position, and createConvertView inflates them into a SlideItemView. Back layouts are
 * optional and 0 skips them, but the front layout is always inflated.
 */
package com.ralnozo.mplusmj.widget.slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * SlideListView 的适配器：每行由正面View和左/右背面View组成，正面可左右滑开露出背面(如删除按钮)
 */
public abstract class SlideBaseAdapter extends BaseAdapter {
    protected Context mContext;
    private LayoutInflater mInflater;

    public SlideBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** 正面布局 */
    public abstract int getFrontViewId(int position);

    /** 左侧背面布局，0 为没有 */
    public abstract int getLeftBackViewId(int position);

    /** 右侧背面布局，0 为没有 */
    public abstract int getRightBackViewId(int position);

    /** 该行可以滑动的方向 */
    public abstract SlideListView.SlideMode getSlideModeInPosition(int position);

    /**
     * 生成一行：底层是左右背面View，上层是正面View
     */
    public View createConvertView(int position) {
        SlideItemView item = new SlideItemView(mContext);
        int leftId = getLeftBackViewId(position);
        if (leftId != 0) {
            // Inflated against the row only for its layout params, without attaching. Back views
            // are added before the front, so the front draws on top of them.
            item.setLeftBackView(mInflater.inflate(leftId, item, false));
        }
        int rightId = getRightBackViewId(position);
        if (rightId != 0) {
            item.setRightBackView(mInflater.inflate(rightId, item, false));
        }
        item.setFrontView(mInflater.inflate(getFrontViewId(position), item, false));
        return item;
    }
}
