/*
 * Butter Knife injector for MineBindCouponActivity: inject looks up three required views and
 * assigns them, and reset nulls them. The view with id tv_bind_card_confirm is stored in the field
 * tv_ok. A missing id or a wrong view type fails during inject.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

// Generated code from Butter Knife. Do not modify!
public class MineBindCouponActivity$$ViewInjector<T extends MineBindCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_password, "field 'll_password'");
    target.ll_password = (LinearLayout) finder.castView(view, R.id.ll_password, "field 'll_password'");
    view = finder.findRequiredView(source, R.id.tv_bind_card_confirm, "field 'tv_ok'");
    target.tv_ok = (TextView) finder.castView(view, R.id.tv_bind_card_confirm, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
    target.et_number = (EditText) finder.castView(view, R.id.et_number, "field 'et_number'");
  }

  @Override public void reset(T target) {
    target.ll_password = null;
    target.tv_ok = null;
    target.et_number = null;
  }
}
