/*
 * Connects a BaseSliderListFragment to its layout: inject finds each of five ids in source through
 * the ButterKnife finder, casts each view to the type of its field and stores it, and reset sets
 * all five fields back to null so the fragment drops its references to the views.
 */
package com.ralnozo.mplusmj.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.sliderlistview.SliderListView;

public class BaseSliderListFragment$$ViewInjector<T extends BaseSliderListFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView reports the quoted field description when an id is missing, so the layout
   * must contain sl_content, tip_info, ll_foot, ll_title and ll_head, which are looked up in that
   * order.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sl_content, "field 'sl_content'");
    target.sl_content = (SliderListView) finder.castView(view, R.id.sl_content, "field 'sl_content'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.ll_foot, "field 'll_foot'");
    target.ll_foot = (FrameLayout) finder.castView(view, R.id.ll_foot, "field 'll_foot'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = (FrameLayout) finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = (FrameLayout) finder.castView(view, R.id.ll_head, "field 'll_head'");
  }

  @Override public void reset(T target) {
    target.sl_content = null;
    target.mTipInfoLayout = null;
    target.ll_foot = null;
    target.ll_title = null;
    target.ll_head = null;
  }
}
