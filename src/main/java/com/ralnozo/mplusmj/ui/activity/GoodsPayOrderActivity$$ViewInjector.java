/*
 * Binds GoodsPayOrderActivity's tv_next field to the view with that id. It fails if the source
 * lacks the id, and reset sets the field back to null.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class GoodsPayOrderActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.GoodsPayOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  @Override public void reset(T target) {
    target.tv_next = null;
  }
}
