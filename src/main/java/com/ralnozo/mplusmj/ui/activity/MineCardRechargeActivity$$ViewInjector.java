/*
 * Binds the recharge screen's balance row, confirm button and amount input into the activity's
 * fields, requiring each id to exist in the layout, and clears the fields on reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineCardRechargeActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.MineCardRechargeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'");
    target.ll_balance = finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    // The confirm button has the id tv_newx in the layout but is stored in the field tv_ok, and
    // the error text names the field.
    view = finder.findRequiredView(source, R.id.tv_newx, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_newx, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.et_two, "field 'et_two'");
    target.et_two = finder.castView(view, R.id.et_two, "field 'et_two'");
  }

  @Override public void reset(T target) {
    target.ll_balance = null;
    target.tv_ok = null;
    target.et_two = null;
  }
}
