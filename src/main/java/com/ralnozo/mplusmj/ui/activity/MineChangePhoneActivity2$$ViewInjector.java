/*
 * Binds the phone input, code input, divider, code button and next button of
 * MineChangePhoneActivity2 through ButterKnife, and nulls all five on reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineChangePhoneActivity2$$ViewInjector<T extends MineChangePhoneActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // The et_code field is bound to the view with id et_code2, not et_code.
    view = finder.findRequiredView(source, R.id.et_code2, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code2, "field 'et_code'");
    // The divider is stored as a plain View, so no cast is needed and any view type matches.
    view = finder.findRequiredView(source, R.id.line1, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  /**
   * Clears all five references that inject set.
   */
  @Override public void reset(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.line = null;
    target.tv_getcode = null;
    target.tv_next = null;
  }
}
