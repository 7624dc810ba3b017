/*
 * Binds the submit button and the two text inputs of MineFeedbackActivity through ButterKnife, and
 * clears them on reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineFeedbackActivity$$ViewInjector<T extends MineFeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during inject when an id is missing from the layout. castView checks
    // bt_ok as a TextView and both inputs as EditText.
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
    target.et_text = finder.castView(view, R.id.et_text, "field 'et_text'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
  }

  /**
   * Nulls all three fields that inject set.
   */
  @Override public void reset(T target) {
    target.bt_ok = null;
    target.et_text = null;
    target.et_email = null;
  }
}
