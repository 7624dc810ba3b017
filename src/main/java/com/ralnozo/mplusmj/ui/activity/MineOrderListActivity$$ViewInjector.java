/*
 * Binds the pager, the tab indicator view and the tab row of MineOrderListActivity by resource id,
 * failing on any missing id. reset nulls all three fields again.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineOrderListActivity$$ViewInjector<T extends MineOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
    view = finder.findRequiredView(source, R.id.vp_paint, "field 'vp_paint'");
    // vp_paint is declared as a plain View, so the found view is assigned without a cast.
    target.vp_paint = view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
  }

  @Override public void reset(T target) {
    target.vp_content = null;
    target.vp_paint = null;
    target.ll_title = null;
  }
}
