/*
 * Binds the lv_coupon ListView into a CouponListActivity2 and sets it back to null on reset, so
 * the activity keeps no view reference afterwards.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class CouponListActivity2$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.CouponListActivity2> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_coupon, "field 'lv_coupon'");
    target.lv_coupon = (ListView) finder.castView(view, R.id.lv_coupon, "field 'lv_coupon'");
  }

  public void reset(T target) {
    target.lv_coupon = null;
  }
}
