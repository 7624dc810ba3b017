/*
 * Binds the payment activity's view fields from its layout and wires the confirm-pay button, then
 * clears those fields again on reset. inject looks up each id through the ButterKnife finder,
 * casts the view to the field's declared type and stores it on the target. reset nulls the same
 * eight fields so the activity no longer holds its views.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class PayOrderActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.PayOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids fails inside
    // inject. The quoted string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.lv_payway, "field 'lv_payway'");
    target.lv_payway = finder.castView(view, R.id.lv_payway, "field 'lv_payway'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_price, "field 'tv_pay_order_price'");
    target.tv_pay_order_price = finder.castView(view, R.id.tv_pay_order_price, "field 'tv_pay_order_price'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_score, "field 'tv_pay_order_score'");
    target.tv_pay_order_score = finder.castView(view, R.id.tv_pay_order_score, "field 'tv_pay_order_score'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_rule, "field 'tv_pay_order_rule'");
    target.tv_pay_order_rule = finder.castView(view, R.id.tv_pay_order_rule, "field 'tv_pay_order_rule'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_no, "field 'tv_pay_order_no'");
    target.tv_pay_order_no = finder.castView(view, R.id.tv_pay_order_no, "field 'tv_pay_order_no'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_deduction, "field 'tv_pay_order_deduction'");
    target.tv_pay_order_deduction = finder.castView(view, R.id.tv_pay_order_deduction, "field 'tv_pay_order_deduction'");
    view = finder.findRequiredView(source, R.id.rl_score, "field 'rl_score'");
    // rl_score is declared as a plain View, so the found view is stored without a cast.
    target.rl_score = view;
    view = finder.findRequiredView(source, R.id.cb_score, "field 'cb_score'");
    target.cb_score = finder.castView(view, R.id.cb_score, "field 'cb_score'");
    // The confirm button gets a DebouncingOnClickListener, which drops repeat clicks that arrive
    // too close together. Each click that gets through calls pay(), which runs its own
    // double-click check as well.
    view = finder.findRequiredView(source, R.id.tv_confirm_pay, "method 'pay'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pay();
        }
      });
  }

  /**
   * Only the eight injected fields are nulled. The click listener set on tv_confirm_pay stays on
   * that view.
   */
  @Override public void reset(T target) {
    target.lv_payway = null;
    target.tv_pay_order_price = null;
    target.tv_pay_order_score = null;
    target.tv_pay_order_rule = null;
    target.tv_pay_order_no = null;
    target.tv_pay_order_deduction = null;
    target.rl_score = null;
    target.cb_score = null;
  }
}
