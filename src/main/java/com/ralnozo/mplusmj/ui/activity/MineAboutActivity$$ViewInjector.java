/*
 * Binds MineAboutActivity's logo image, three text views and title container to its fields. reset
 * clears all five.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineAboutActivity$$ViewInjector<T extends MineAboutActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    // ll_title is declared as a plain View, so it is assigned without castView.
    target.ll_title = view;
  }

  /**
   * Nulls the same five fields that inject set.
   */
  @Override public void reset(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.ll_title = null;
  }
}
