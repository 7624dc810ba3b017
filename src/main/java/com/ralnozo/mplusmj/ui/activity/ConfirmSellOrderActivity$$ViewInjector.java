/*
 * Binds the twelve views of the order confirmation screen into the matching fields of a
 * ConfirmSellOrderActivity and clears them again. inject looks up each view by its resource id in
 * the given source, then casts it to the declared type of its field. reset sets the same twelve
 * fields back to null, so the activity holds no view references after the views are released.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.NoScrollListView;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

/**
 * The type bound T lets the one injector fill the package-visible fields of
 * ConfirmSellOrderActivity or any subclass of it.
 */
public class ConfirmSellOrderActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.ConfirmSellOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is a required lookup, so the layout passed as source must contain every id below.
   * The quoted field name is the label ButterKnife uses when a lookup or cast fails.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // et_order_phone is bound as a TextView, so the layout view only has to be a TextView or a
    // subclass of one.
    view = (View) finder.findRequiredView(source, R.id.et_order_phone, "field 'et_order_phone'");
    target.et_order_phone = (TextView) finder.castView(view, R.id.et_order_phone, "field 'et_order_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_card_name = (TextView) finder.castView(view, R.id.tv_card_name, "field 'tv_card_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card'");
    target.tv_confirm_order_bind_card = (TextView) finder.castView(view, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_sum, "field 'tv_order_sum'");
    target.tv_order_sum = (TextView) finder.castView(view, R.id.tv_order_sum, "field 'tv_order_sum'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    target.tv_order_sum_actual = (TextView) finder.castView(view, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = (TextView) finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm_order_not_bind_card, "field 'tv_confirm_order_not_bind_card'");
    target.tv_confirm_order_not_bind_card = (TextView) finder.castView(view, R.id.tv_confirm_order_not_bind_card, "field 'tv_confirm_order_not_bind_card'");
    // The goods list is cast to the custom NoScrollListView, so the layout must declare that
    // widget under this id.
    view = (View) finder.findRequiredView(source, R.id.lv_order_goods, "field 'lv_order_goods'");
    target.lv_order_goods = (NoScrollListView) finder.castView(view, R.id.lv_order_goods, "field 'lv_order_goods'");
    view = (View) finder.findRequiredView(source, R.id.rl_confirm_order_buy_card, "field 'rl_confirm_order_buy_card'");
    target.rl_confirm_order_buy_card = (RelativeLayout) finder.castView(view, R.id.rl_confirm_order_buy_card, "field 'rl_confirm_order_buy_card'");
    view = (View) finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = (ScrollView) finder.castView(view, R.id.sv_content, "field 'sv_content'");
    // The retry and error panel is cast to TipInfoLayout, so the id must name that custom widget
    // in the layout.
    view = (View) finder.findRequiredView(source, R.id.tip_info, "field 'tip_info'");
    target.tip_info = (TipInfoLayout) finder.castView(view, R.id.tip_info, "field 'tip_info'");
  }

  /**
   * Nulls exactly the fields that inject set, so every field filled above must also be listed
   * here.
   */
  public void reset(T target) {
    target.et_order_phone = null;
    target.tv_card_name = null;
    target.tv_confirm_order_bind_card = null;
    target.tv_order_sum = null;
    target.tv_order_sum_actual = null;
    target.tv_pay = null;
    target.tv_right = null;
    target.tv_confirm_order_not_bind_card = null;
    target.lv_order_goods = null;
    target.rl_confirm_order_buy_card = null;
    target.sv_content = null;
    target.tip_info = null;
  }
}
