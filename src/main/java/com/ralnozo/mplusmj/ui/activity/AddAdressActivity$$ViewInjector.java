/*
 * Binds the next button and the name, phone and address inputs of AddAdressActivity by resource id
 * into its fields. Each lookup uses findRequiredView, which throws when an id is absent, then
 * casts the view to the field's type; reset sets all four fields back to null.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class AddAdressActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.AddAdressActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = (TextView) finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = (EditText) finder.castView(view, R.id.et_address, "field 'et_address'");
  }

  @Override public void reset(T target) {
    target.tv_next = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_address = null;
  }
}
