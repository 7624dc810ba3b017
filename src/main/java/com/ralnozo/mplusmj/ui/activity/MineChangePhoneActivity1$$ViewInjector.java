/*
 * Binds the single next button of MineChangePhoneActivity1 through ButterKnife and nulls it on
 * reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineChangePhoneActivity1$$ViewInjector<T extends MineChangePhoneActivity1> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails during inject if tv_next is absent, and castView checks that it is a
   * TextView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  @Override public void reset(T target) {
    target.tv_next = null;
  }
}
