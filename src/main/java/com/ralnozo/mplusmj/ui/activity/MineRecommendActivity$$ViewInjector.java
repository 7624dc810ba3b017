/*
 * Binds MineRecommendActivity's swipe-refresh layout and list view from the inflated layout into
 * its fields, and nulls both on reset. findRequiredView fails if an id is missing from the layout,
 * and castView converts the found view to the field's declared type.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineRecommendActivity$$ViewInjector<T extends MineRecommendActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresher, "field 'refresher'");
    target.refresher = finder.castView(view, R.id.refresher, "field 'refresher'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
  }

  @Override
  public void reset(T target) {
    target.refresher = null;
    target.lv_content = null;
  }
}
