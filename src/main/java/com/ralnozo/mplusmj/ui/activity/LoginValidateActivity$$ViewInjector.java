/*
 * Binds five views of LoginValidateActivity to its fields and clears them again. Source must
 * already contain every id, because inject fails on any that is missing. reset drops the same
 * references.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class LoginValidateActivity$$ViewInjector<T extends LoginValidateActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each view is found by resource id with findRequiredView, which fails with the quoted field
   * description when the id is absent. castView then converts it to the field's declared type:
   * EditText for the three inputs and TextView for the two action views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  /**
   * Nulls exactly the five fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.tv_getcode = null;
    target.tv_next = null;
  }
}
