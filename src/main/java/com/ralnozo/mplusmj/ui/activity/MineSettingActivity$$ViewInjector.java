/*
 * Copies eight views of MineSettingActivity's layout into its fields during inject, and nulls all
 * of them in reset. The TextView fields go through castView, which checks the found view against
 * the field type. The four ll_ rows are typed as plain View and are assigned directly. Each lookup
 * uses findRequiredView, so an id missing from the layout stops injection with an error naming the
 * field.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineSettingActivity$$ViewInjector<T extends MineSettingActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'll_clear'");
    target.ll_clear = view;
    view = finder.findRequiredView(source, R.id.ll_about, "field 'll_about'");
    target.ll_about = view;
    view = finder.findRequiredView(source, R.id.ll_propose, "field 'll_propose'");
    target.ll_propose = view;
    view = finder.findRequiredView(source, R.id.ll_call, "field 'll_call'");
    target.ll_call = view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_propose, "field 'tv_propose'");
    target.tv_propose = finder.castView(view, R.id.tv_propose, "field 'tv_propose'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
  }

  @Override
  public void reset(T target) {
    // reset mirrors inject field for field, so any field added to inject needs a matching null
    // here.
    target.tv_phone = null;
    target.ll_clear = null;
    target.ll_about = null;
    target.ll_propose = null;
    target.ll_call = null;
    target.tv_cache = null;
    target.tv_propose = null;
    target.tv_exit = null;
  }
}
