/*
 * Binds five order views of PayCardOrderActivity and wires the purchase button to
 * target.purchase(). The button uses DebouncingOnClickListener, which ignores clicks that arrive
 * before it re-enables itself, on top of the activity's own isFastDoubleClick check. reset nulls
 * only the five fields, so the button keeps its listener and that listener still refers to target.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class PayCardOrderActivity$$ViewInjector<T extends PayCardOrderActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_payway, "field 'lv_payway'");
    target.lv_payway = finder.castView(view, R.id.lv_payway, "field 'lv_payway'");
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'tv_order_code'");
    target.tv_order_code = finder.castView(view, R.id.tv_order_code, "field 'tv_order_code'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tv_order_name'");
    target.tv_order_name = finder.castView(view, R.id.tv_order_name, "field 'tv_order_name'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_order_price = finder.castView(view, R.id.tv_order_price, "field 'tv_order_price'");
    view = finder.findRequiredView(source, R.id.tv_pricetype, "field 'tv_pricetype'");
    target.tv_pricetype = finder.castView(view, R.id.tv_pricetype, "field 'tv_pricetype'");
    // The button is looked up only to attach the listener, so it has no field; the description
    // names the method and appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_purchase_immediately, "method 'purchase'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.purchase();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.lv_payway = null;
    target.tv_order_code = null;
    target.tv_order_name = null;
    target.tv_order_price = null;
    target.tv_pricetype = null;
  }
}
