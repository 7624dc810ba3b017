/*
 * Binds BaseListFragment's swipe-refresh and RecyclerView fields from the given source by id and
 * fails if either view is missing. reset sets both fields back to null, and BaseFragment triggers
 * it in onDestroyView.
 */
package com.ralnozo.mplusmj.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class BaseListFragment$$ViewInjector<T extends com.ralnozo.mplusmj.base.BaseListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
