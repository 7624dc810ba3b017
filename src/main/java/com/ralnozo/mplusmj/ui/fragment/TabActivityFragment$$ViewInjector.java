/*
 * Binds the views of a TabActivityFragment layout to its fields, and clears those fields again.
 * inject resolves each id from source through the Finder and casts it to the field's type; reset
 * nulls the same ten fields.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class TabActivityFragment$$ViewInjector<T extends TabActivityFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so if any of these ids is absent from the layout,
   * injection fails for the whole fragment. The quoted field name is only the description reported
   * with that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
    target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.convenientBanner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.gv_activity_new, "field 'mGvActivityNews'");
    target.mGvActivityNews = finder.castView(view, R.id.gv_activity_new, "field 'mGvActivityNews'");
    view = finder.findRequiredView(source, R.id.gv_activity_new1, "field 'mGvActivityNews1'");
    target.mGvActivityNews1 = finder.castView(view, R.id.gv_activity_new1, "field 'mGvActivityNews1'");
    view = finder.findRequiredView(source, R.id.gv_app_hot, "field 'mGvAppHots'");
    target.mGvAppHots = finder.castView(view, R.id.gv_app_hot, "field 'mGvAppHots'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    // The footer is kept as a plain View with no cast, because TabActivityFragment only calls
    // findViewById, getHeight and setOnClickListener on it.
    view = finder.findRequiredView(source, R.id.footview, "field 'footview'");
    target.footview = view;
  }

  /**
   * Nulls every field that inject set, in the same order, so that no view references outlive the
   * layout.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.tv_cinema = null;
    target.mBanner = null;
    target.mGvActivityNews = null;
    target.mGvActivityNews1 = null;
    target.mGvAppHots = null;
    target.mSwipeLayout = null;
    target.mTipInfoLayout = null;
    target.sv_content = null;
    target.footview = null;
  }
}
