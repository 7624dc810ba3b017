/*
 * Attaches a debounced click listener on tv_bind_coupon_confirm that calls confirm on the
 * activity. No fields are bound, so reset has nothing to clear.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class BindCouponActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.BindCouponActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is fetched only to hang the listener on; a missing id makes inject throw.
    view = finder.findRequiredView(source, R.id.tv_bind_coupon_confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
