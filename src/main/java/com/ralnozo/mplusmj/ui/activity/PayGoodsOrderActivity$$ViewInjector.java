/*
 * Binds the views of the goods-order payment screen into the fields of a PayGoodsOrderActivity,
 * wires the pay button's click handler, and later clears those fields. ButterKnife calls inject
 * with a Finder that looks up each id in the given source, and it calls reset when the bindings
 * are released. Every field set in inject is nulled in reset. The confirm button has no field, so
 * its listener is not undone there.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

/**
 * Typed on T, so the same injector serves PayGoodsOrderActivity and its subclasses. The fields it
 * writes are package-private on that class, which is why this class sits in the same package.
 */
public class PayGoodsOrderActivity$$ViewInjector<T extends PayGoodsOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted description if the layout
   * lacks the id. A renamed or removed id therefore shows up at injection time rather than as a
   * null field later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_payway, "field 'lv_payway'");
    // castView converts the found View to the field's declared type, here a ListView, and reports
    // the same description on a type mismatch.
    target.lv_payway = finder.castView(view, R.id.lv_payway, "field 'lv_payway'");
    view = finder.findRequiredView(source, R.id.ll_payway, "field 'll_payway'");
    // Fields declared as plain View need no cast, so the found view is stored directly. The same
    // holds for the rl_ containers and sv_content below.
    target.ll_payway = view;
    view = finder.findRequiredView(source, R.id.iv_goods_logo, "field 'iv_goods_logo'");
    target.iv_goods_logo = finder.castView(view, R.id.iv_goods_logo, "field 'iv_goods_logo'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tv_goods_num'");
    target.tv_goods_num = finder.castView(view, R.id.tv_goods_num, "field 'tv_goods_num'");
    view = finder.findRequiredView(source, R.id.tv_goods_buy_type, "field 'tv_goods_buy_type'");
    target.tv_goods_buy_type = finder.castView(view, R.id.tv_goods_buy_type, "field 'tv_goods_buy_type'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_goods_submit_order_score_cost, "field 'tv_goods_submit_order_score_cost'");
    target.tv_goods_submit_order_score_cost = finder.castView(view, R.id.tv_goods_submit_order_score_cost, "field 'tv_goods_submit_order_score_cost'");
    view = finder.findRequiredView(source, R.id.tv_goods_submit_order_score, "field 'tv_goods_submit_order_score'");
    target.tv_goods_submit_order_score = finder.castView(view, R.id.tv_goods_submit_order_score, "field 'tv_goods_submit_order_score'");
    view = finder.findRequiredView(source, R.id.tv_receiver_name, "field 'tv_receiver_name'");
    target.tv_receiver_name = finder.castView(view, R.id.tv_receiver_name, "field 'tv_receiver_name'");
    view = finder.findRequiredView(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'");
    target.tv_receiver_phone = finder.castView(view, R.id.tv_receiver_phone, "field 'tv_receiver_phone'");
    view = finder.findRequiredView(source, R.id.tv_receiver_address, "field 'tv_receiver_address'");
    target.tv_receiver_address = finder.castView(view, R.id.tv_receiver_address, "field 'tv_receiver_address'");
    view = finder.findRequiredView(source, R.id.iv_receiver_isSelect, "field 'iv_receiver_isSelect'");
    target.iv_receiver_isSelect = finder.castView(view, R.id.iv_receiver_isSelect, "field 'iv_receiver_isSelect'");
    view = finder.findRequiredView(source, R.id.rl_score, "field 'rl_score'");
    target.rl_score = view;
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rl_price'");
    target.rl_price = view;
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = view;
    view = finder.findRequiredView(source, R.id.rl_goods, "field 'rl_goods'");
    target.rl_goods = view;
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = view;
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    // The description names a method rather than a field because this view is only used to route
    // clicks to confirmPay.
    view = finder.findRequiredView(source, R.id.tv_confirm_pay, "method 'confirmPay'");
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // dispatched. This is on top of the activity's own fast-double-click check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirmPay();
        }
      });
  }

  /**
   * Drops the activity's references to the bound views. It must mirror inject field by field
   * whenever a binding is added or removed.
   */
  @Override public void reset(T target) {
    target.lv_payway = null;
    target.ll_payway = null;
    target.iv_goods_logo = null;
    target.tv_goods_name = null;
    target.tv_goods_num = null;
    target.tv_goods_buy_type = null;
    target.tv_goods_price = null;
    target.tv_goods_submit_order_score_cost = null;
    target.tv_goods_submit_order_score = null;
    target.tv_receiver_name = null;
    target.tv_receiver_phone = null;
    target.tv_receiver_address = null;
    target.iv_receiver_isSelect = null;
    target.rl_score = null;
    target.rl_price = null;
    target.rl_address = null;
    target.rl_goods = null;
    target.sv_content = null;
    target.mTipInfoLayout = null;
  }
}
