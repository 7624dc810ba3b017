/*
 * Binds the six views of the change-login-password screen (next button, code button, code input
 * and the three password inputs) into the activity's fields by id, and clears them all on reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineChangeLoginPasswordActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.MineChangeLoginPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails at once when its id is absent, so every one of these ids must
    // exist in the view hierarchy passed as source.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_newpassword1, "field 'et_newpassword1'");
    target.et_newpassword1 = finder.castView(view, R.id.et_newpassword1, "field 'et_newpassword1'");
    view = finder.findRequiredView(source, R.id.et_newpassword2, "field 'et_newpassword2'");
    target.et_newpassword2 = finder.castView(view, R.id.et_newpassword2, "field 'et_newpassword2'");
    view = finder.findRequiredView(source, R.id.et_oldpassword, "field 'et_oldpassword'");
    target.et_oldpassword = finder.castView(view, R.id.et_oldpassword, "field 'et_oldpassword'");
  }

  /**
   * After reset the fields are null, so the activity must not touch them until inject runs again.
   */
  @Override public void reset(T target) {
    target.tv_next = null;
    target.tv_getcode = null;
    target.et_code = null;
    target.et_newpassword1 = null;
    target.et_newpassword2 = null;
    target.et_oldpassword = null;
  }
}
