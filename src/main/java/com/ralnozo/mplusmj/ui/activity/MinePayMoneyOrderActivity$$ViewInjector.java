/*
 * Binds the pay-order screen's views into MinePayMoneyOrderActivity fields and wires the pay
 * button to confirmPay, while reset clears those same fields again.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

/**
 * 充值订单确认页
 */
public class MinePayMoneyOrderActivity$$ViewInjector<T extends MinePayMoneyOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so each listed view must exist there.
    view = finder.findRequiredView(source, R.id.lv_payway, "field 'lv_payway'");
    target.lv_payway = finder.castView(view, R.id.lv_payway, "field 'lv_payway'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    // tv_pay is looked up once and serves both as an injected field and as the click target that
    // calls confirmPay.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'confirmPay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, on top
    // of the activity's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmPay();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener stays attached to the view.
   */
  @Override public void reset(T target) {
    target.lv_payway = null;
    target.tv_number = null;
    target.tv_name = null;
    target.tv_money = null;
    target.tv_pay = null;
  }
}
