/*
 * Binds the card number, password and cinema name views of BindCardActivity into its fields and
 * wires the confirm button to confirm. Views come from findRequiredView, which throws if an id is
 * missing, and are cast to each field's type.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class BindCardActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.BindCardActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
    target.et_number = (EditText) finder.castView(view, R.id.et_number, "field 'et_number'");
    view = finder.findRequiredView(source, R.id.tv_cinema_name, "field 'tv_cinema_name'");
    target.tv_cinema_name = (TextView) finder.castView(view, R.id.tv_cinema_name, "field 'tv_cinema_name'");
    // The confirm button is fetched only to attach the listener; no field stores it.
    view = finder.findRequiredView(source, R.id.tv_bind_card_confirm, "method 'confirm'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap runs confirm once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm();
        }
      });
  }

  /**
   * Only the three fields are cleared; the button keeps its listener.
   */
  @Override public void reset(T target) {
    target.et_password = null;
    target.et_number = null;
    target.tv_cinema_name = null;
  }
}
