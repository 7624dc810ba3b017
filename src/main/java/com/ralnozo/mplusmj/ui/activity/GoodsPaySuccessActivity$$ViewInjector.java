/*
 * Binds GoodsPaySuccessActivity's three view fields and its order-list click handler to views
 * found in the given source, and clears those fields again on reset. Each lookup uses
 * findRequiredView, so inject fails if the source lacks any of these ids.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class GoodsPaySuccessActivity$$ViewInjector<T extends GoodsPaySuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_goods, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_goods, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_exchange_code, "field 'tv_exchange_code'");
    target.tv_exchange_code = finder.castView(view, R.id.tv_exchange_code, "field 'tv_exchange_code'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    // The order-list view is looked up only to attach a listener, so no field keeps it.
    // DebouncingOnClickListener drops rapid repeat taps before toOrderList is called.
    view = finder.findRequiredView(source, R.id.tv_check_order, "method 'toOrderList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toOrderList();
        }
      });
  }

  /**
   * reset nulls only the three fields that inject assigned, and the click listener stays on its
   * view.
   */
  @Override public void reset(T target) {
    target.mGridView = null;
    target.tv_exchange_code = null;
    target.iv_code = null;
  }
}
