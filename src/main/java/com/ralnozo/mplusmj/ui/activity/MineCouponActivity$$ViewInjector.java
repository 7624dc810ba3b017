/*
 * Binds the three tab views of MineCouponActivity through ButterKnife as plain Views and nulls
 * them on reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineCouponActivity$$ViewInjector<T extends MineCouponActivity> implements ButterKnife.Injector<T> {
  /**
   * Every id is required, so a missing tab view fails during inject. No cast is made because the
   * fields are typed View.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'll_discount'");
    target.ll_discount = view;
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon'");
    target.ll_coupon = view;
    view = finder.findRequiredView(source, R.id.ll_arrived, "field 'll_arrived'");
    target.ll_arrived = view;
  }

  @Override public void reset(T target) {
    target.ll_discount = null;
    target.ll_coupon = null;
    target.ll_arrived = null;
  }
}
