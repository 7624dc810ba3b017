/*
 * Provides a base fragment that lists slidable rows and pages in more data on scroll. Subclasses
 * give the row layout, bind rows in BindItem, load the next page in LastAddData and pass the
 * results to add. Reaching the end of the list attaches a loading footer and calls LastAddData.
 * executeRequest wraps the caller's listener so that success removes the footer and failure offers
 * retry on the tip layout or the footer. isFootShow and isLastAddData are shared by the scroll
 * listener and the request callbacks to decide whether another page may start.
 */
package com.ralnozo.mplusmj.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.ui.adapter.BaseSliderListAdapter;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.sliderlistview.SlideView;
import com.ralnozo.mplusmj.widget.sliderlistview.SliderListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 此fragment统一使用TipinfoLayout作为 加载数据
 */
public abstract class BaseSliderListFragment<T> extends BaseFragment {

    /**
     * Built in initViewsAndEvents over mData; null before then.
     */
    private BaseSliderListAdapter<T> mAdapter;

    private View mFooterView;

    /**
     * Backing list passed to the adapter; changed by add and delectItemforData, each followed by a
     * notify.
     */
    private List<T> mData = new ArrayList<T>();

    /**
     * True from when the footer is attached for loading until stopLastAdd, which blocks repeated
     * LastAddData calls while scrolling.
     */
    private boolean isFootShow = false;

    private boolean isMove = false;
    /**
     * Cleared by setFullLoad and by a failure with no data; set again when the tip layout is
     * tapped.
     */
    private boolean isLastAddData = true;

    public BaseSliderListAdapter<T> getAdapter() {
        return mAdapter;
    }

    public abstract int getItemLayout();

    /**
     * Invoked by the adapter after the row's move state and delete click are set.
     */
    public abstract void BindItem(SlideView convertView, T itemData, int position);

    @InjectView(R.id.sl_content)
    SliderListView sl_content;

    @InjectView(R.id.tip_info)
    public TipInfoLayout mTipInfoLayout;

    @InjectView(R.id.ll_foot)
    FrameLayout ll_foot;

    @InjectView(R.id.ll_title)
    FrameLayout ll_title;

    @InjectView(R.id.ll_head)
    FrameLayout ll_head;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_base_sliderlist;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mTipInfoLayout.setLoading();
        mTipInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying from the tip layout also attaches the loading footer and marks it
                // shown, so the scroll listener does not start a second request.
                LastAddData();
                setLastAddData(true);
                mTipInfoLayout.setLoading();
                sl_content.addFooterView(mFooterView);
                ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
                (mFooterView.findViewById(R.id.listview_foot_progress)).setVisibility(View.VISIBLE);
                isFootShow = true;
            }
        });
        mTipInfoLayout.setHiden();
        // Inflated with no parent; addFooterView provides its layout parameters.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.include_foot_item, null);
        mFooterView.setVisibility(View.VISIBLE);
        // placeholder footer added before setAdapter so footers can be added later
        View view = new View(mContext);
        sl_content.addFooterView(view);
        sl_content.setAdapter(mAdapter = new BaseSliderListAdapter<T>(mContext, mData, getItemLayout()));
        sl_content.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts footer views, so an empty list has 1 (the placeholder) and
                // 0 + 1 == 1 starts the first load; likewise 8 + 5 == 13 means the last entry is
                // visible.
                if (isLastAddData && isFootShow == false && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    sl_content.addFooterView(mFooterView);
                    ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
                    (mFooterView.findViewById(R.id.listview_foot_progress)).setVisibility(View.VISIBLE);
                    isFootShow = true;
                    LastAddData();
                }
            }
        });
        mAdapter.setDataProcessing(new BaseSliderListAdapter.DataProcessing<T>() {

            @Override
            public void setData(SlideView convertView, T itemData, final int position) {
                // Applied on every bind, so setIsMove changes rows only as they are bound again.
                convertView.isMove(isMove);
                // The click captures this bind's position and is replaced when the view is bound
                // again.
                convertView.setDelect(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delectItem(position);
                    }
                });
                BindItem(convertView, itemData, position);
            }
        });
    }

    public abstract void LastAddData();

    /**
     * Empty by default; subclasses override it to handle the delete button, for example with
     * delectItemforData.
     */
    public void delectItem(int position) {

    }

    public List<T> getData() {
        return mData;
    }

    public ListView getListView() {
        return sl_content;
    }

    public void setIsMove(boolean isMove) {
        this.isMove = isMove;
    }

    /**
     * Clearing isFootShow re-enables scroll paging; the tip layout is hidden only when data
     * exists.
     */
    public void stopLastAdd() {
        if (sl_content != null) {
            sl_content.removeFooterView(mFooterView);
            isFootShow = false;
        }
        if (mTipInfoLayout != null && mData.size() > 0) {
            mTipInfoLayout.setVisibility(View.GONE);
        }
    }

    public void setLastAddData(boolean isLastAddData) {
        this.isLastAddData = isLastAddData;
    }

    /**
     * Ends paging and shows the full state text with no progress; isFootShow is not touched.
     */
    public void setFullLoad() {
        this.isLastAddData = false;
        sl_content.addFooterView(mFooterView);
        ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.foot_state_full);
        (mFooterView.findViewById(R.id.listview_foot_progress)).setVisibility(View.INVISIBLE);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        sl_content.setOnItemClickListener(listener);

    }

    /**
     * Does not re-enable paging; the success path's stopLastAdd does that.
     */
    public void add(List<T> data) {
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void delectItemforData(int position) {
        // For size 3, position 3 or -1 returns with nothing removed.
        if (mData == null || mData.size() <= position || position < 0) {
            return;
        }
        mData.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    public boolean getIsRefresh() {
        return true;
    }

    @Override
    protected void executeRequest(String url, Map<String, String> params, final CallbackListener listener) {
        super.executeRequest(url, params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                // mContext is cast to Activity; if it is null or the activity is finishing, the
                // view updates and the caller's callback are both skipped.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                mTipInfoLayout.setVisibility(View.GONE);
                stopLastAdd();
                listener.onSuccess(data);

            }

            @Override
            public void onFailure(String message) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                // No data yet: the error shows on the tip layout and paging is off until that
                // layout is tapped.
                if (mData == null || mData.size() == 0) {
                    mTipInfoLayout.setLoadError("轻触重新加载");
                    setLastAddData(false);
                    stopLastAdd();

                } else {
                    ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_load_error);
                    (mFooterView.findViewById(R.id.listview_foot_progress)).setVisibility(View.INVISIBLE);
                    // Data already shown: the footer remains with isFootShow true and becomes tap
                    // to retry; clearing its own listener makes each tap start only one
                    // LastAddData.
                    mFooterView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFooterView.setOnClickListener(null);
                            LastAddData();
                            ((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
                            (mFooterView.findViewById(R.id.listview_foot_progress)).setVisibility(View.VISIBLE);
                        }
                    });
                }

                // Called after the views have been updated, whichever branch ran.
                listener.onFailure(message);
            }
        });
    }

    public void addFooter(View view) {
        ll_foot.addView(view);
    }

    public void addHead(View view) {
        ll_head.addView(view);
    }

    /**
     * Removes the paging footer but keeps isFootShow, so the scroll listener stays blocked until
     * stopLastAdd.
     */
    public void reMovemFooter() {
        sl_content.removeFooterView(mFooterView);
    }

}
