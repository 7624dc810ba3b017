/*
 * Runs a single-page list. When the view is created it sets up the RecyclerView and
 * pull-to-refresh and shows any cached JSON at once. It then requests fresh data right away, or
 * waits for the first visible moment when lazyLoad is set. Each response is cached as raw JSON,
 * parsed by getDataList and replaces the adapter's whole list; an error only changes the adapter
 * state.
 */
package com.ralnozo.mplusmj.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.ui.adapter.BaseStateRecyclerAdapter;
import com.ralnozo.mplusmj.util.ACache;

import java.util.List;
import java.util.Map;

/**
 * 下拉刷新的 RecyclerView 列表: 由 getItemURL / getParams 请求, getDataList 解析, getCacheKey 不为空时缓存
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    /**
     * Filled by the view injector and set back to null when the view is destroyed. The request
     * callbacks use that null to detect a dead view.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /** 为 true 时第一次可见才加载 */
    protected boolean lazyLoad;

    private BaseStateRecyclerAdapter<T> mAdapter;

    protected abstract String getCacheKey();

    protected abstract List<T> getDataList(String json);

    protected abstract String getItemURL();

    protected abstract Map<String, String> getParams();

    /**
     * The adapter's list is the one that getData returns and show replaces.
     */
    protected abstract BaseStateRecyclerAdapter getRecyclerAdapter();

    @Override
    protected int getLayoutView() {
        return R.layout.recycle_view_layout;
    }

    /**
     * A non-zero string resource id is set on the layout's tv_title, if the layout has one.
     */
    public int getTitleId() {
        return 0;
    }

    /**
     * Runs before the cache read and the first request, so a subclass can set lazyLoad here.
     */
    protected void init() {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mAdapter = getRecyclerAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        TextView tv_title = (TextView) getView().findViewById(R.id.tv_title);
        if (tv_title != null && getTitleId() != 0) {
            tv_title.setText(getTitleId());
        }
        init();
        // A null key turns caching off. Otherwise a cached copy is shown before the network
        // answers.
        if (getCacheKey() != null) {
            String cache = ACache.get(getActivity()).getAsString(getCacheKey());
            if (cache != null) {
                show(cache);
            }
        }
        // An eager list requests right away, while the cached copy, if any, is already on screen.
        if (!lazyLoad) {
            request();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        if (lazyLoad) {
            request();
        }
    }

    public void request() {
        // The loading state is set on every request, pull-to-refresh included.
        mAdapter.setState(BaseStateRecyclerAdapter.STATE_LOADING);
        executeRequest(getItemURL(), getParams(), new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // A response that arrives after the view is gone is dropped, because the views
                // have been reset to null.
                if (mRecyclerView == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // The raw response is stored, so the next time the view is created it is parsed by
                // the same getDataList.
                if (getCacheKey() != null) {
                    ACache.get(getActivity()).put(getCacheKey(), data);
                }
                show(data);
            }

            @Override
            public void onFailure(String message) {
                if (mRecyclerView == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setState(BaseStateRecyclerAdapter.STATE_ERROR);
            }
        });
    }

    private void show(String json) {
        List<T> list = getDataList(json);
        // The list is cleared before rows are added, so each response replaces all rows; a null
        // parse leaves the list empty.
        getData().clear();
        if (list != null) {
            getData().addAll(list);
        }
        // Always marked as no more, because there is no paging.
        mAdapter.setState(BaseStateRecyclerAdapter.STATE_NO_MORE);
        refresh();
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Callers that change it must call refresh.
     */
    public List<T> getData() {
        return mAdapter.getDataSet();
    }
}
