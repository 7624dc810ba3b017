/*
 * Binds LoginActivity's phone, password and right-hand title text fields. It also wires the login
 * and register views to toLogin and toRegister through debouncing click listeners. Every lookup is
 * required, so the layout must contain all five ids.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'toLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toLogin();
        }
      });
    // The local view variable is reused for the register view; each listener captures target, not
    // the view.
    view = finder.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toRegister();
        }
      });
  }

  /**
   * Only the three fields are cleared; both click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.edit_phone = null;
    target.edit_password = null;
    target.tv_right = null;
  }
}
