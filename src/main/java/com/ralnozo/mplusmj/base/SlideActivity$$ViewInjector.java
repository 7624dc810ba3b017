/*
 * Connects a SlideActivity to its layout. inject looks up the views with ids msvListView, fl_title
 * and fl_footer in source and casts each into the matching field of target. reset sets those three
 * fields back to null.
 */
package com.ralnozo.mplusmj.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class SlideActivity$$ViewInjector<T extends com.ralnozo.mplusmj.base.SlideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent, so the
    // layout must contain all three views.
    view = finder.findRequiredView(source, R.id.msvListView, "field 'msvListView'");
    target.msvListView = finder.castView(view, R.id.msvListView, "field 'msvListView'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.fl_footer, "field 'fl_footer'");
    target.fl_footer = finder.castView(view, R.id.fl_footer, "field 'fl_footer'");
  }

  @Override public void reset(T target) {
    target.msvListView = null;
    target.fl_title = null;
    target.fl_footer = null;
  }
}
