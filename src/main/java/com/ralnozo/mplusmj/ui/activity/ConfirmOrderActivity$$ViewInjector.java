/*
 * Binds the confirm-order screen's views into a ConfirmOrderActivity's fields and routes their
 * clicks to its methods, then clears those fields again. inject looks up each id through the
 * ButterKnife Finder against the given source and casts it to the field's declared type. For
 * clickable ids it also attaches a DebouncingOnClickListener that forwards to the matching target
 * method. reset nulls the fields that inject filled. inject needs the layout to be in place
 * already, because each lookup is a required one and fails when its id is absent.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.countdownview.CountdownView;

/**
 * The type parameter lets one injector serve ConfirmOrderActivity and any subclass of it, since
 * all assignments go through T.
 */
public class ConfirmOrderActivity$$ViewInjector<T extends ConfirmOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view is reused for every lookup. Each description string is the text the Finder
   * reports if that id is missing or the cast does not match the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_sum, "field 'tv_order_sum'");
    target.tv_order_sum = finder.castView(view, R.id.tv_order_sum, "field 'tv_order_sum'");
    view = finder.findRequiredView(source, R.id.et_order_phone, "field 'et_order_phone'");
    target.et_order_phone = finder.castView(view, R.id.et_order_phone, "field 'et_order_phone'");
    view = finder.findRequiredView(source, R.id.tv_order_discount, "field 'tv_order_discount'");
    target.tv_order_discount = finder.castView(view, R.id.tv_order_discount, "field 'tv_order_discount'");
    view = finder.findRequiredView(source, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    target.tv_order_sum_actual = finder.castView(view, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    target.tv_coupon_name = finder.castView(view, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_card_name = finder.castView(view, R.id.tv_card_name, "field 'tv_card_name'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tv_room'");
    target.tv_room = finder.castView(view, R.id.tv_room, "field 'tv_room'");
    view = finder.findRequiredView(source, R.id.tv_seats, "field 'tv_seats'");
    target.tv_seats = finder.castView(view, R.id.tv_seats, "field 'tv_seats'");
    // This view is both stored in a field and given a listener, so its description names both the
    // field and the method. The listener goes on the looked-up view itself.
    view = finder.findRequiredView(source, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card' and method 'bindCard'");
    target.tv_confirm_order_bind_card = finder.castView(view, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card'");
    // The debouncing listener keeps a rapid double tap from calling bindCard twice and so from
    // starting the card screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.bindCard();
        }
      });
    // The unbind view follows the same field-plus-listener pattern, forwarding to notBindCard.
    view = finder.findRequiredView(source, R.id.tv_confirm_order_not_bind_card, "field 'tv_confirm_order_not_bind_card' and method 'notBindCard'");
    target.tv_confirm_order_not_bind_card = finder.castView(view, R.id.tv_confirm_order_not_bind_card, "field 'tv_confirm_order_not_bind_card'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.notBindCard();
        }
      });
    // The coupon-binding view forwards to bindCoupon, which opens the coupon screen with request
    // code 1.
    view = finder.findRequiredView(source, R.id.tv_confirm_order_bind_coupon, "field 'tv_confirm_order_bind_coupon' and method 'bindCoupon'");
    target.tv_confirm_order_bind_coupon = finder.castView(view, R.id.tv_confirm_order_bind_coupon, "field 'tv_confirm_order_bind_coupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.bindCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_charge, "field 'tv_order_charge'");
    target.tv_order_charge = finder.castView(view, R.id.tv_order_charge, "field 'tv_order_charge'");
    view = finder.findRequiredView(source, R.id.lv_order_goods, "field 'lv_order_goods'");
    target.lv_order_goods = finder.castView(view, R.id.lv_order_goods, "field 'lv_order_goods'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'edit'");
    // iv_edit is declared as a plain View, so it is assigned directly without castView.
    target.iv_edit = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.edit();
        }
      });
    view = finder.findRequiredView(source, R.id.cv_time, "field 'cv_time'");
    target.cv_time = finder.castView(view, R.id.cv_time, "field 'cv_time'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    // ll_time is also a plain View. It is only shown or hidden, never cast.
    target.ll_time = view;
    // tv_pay and the two row views below have no field. Only their listeners hold a reference to
    // them, yet they are still required lookups.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.confirm();
        }
      });
    // This row opens the coupon list for the order, and its result comes back under request code
    // 1.
    view = finder.findRequiredView(source, R.id.rl_confirm_order_coupon, "method 'toCouponList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.toCouponList();
        }
      });
    // This row opens the card list, and its result comes back under request code 0.
    view = finder.findRequiredView(source, R.id.rl_confirm_order_buy_card, "method 'toCardList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.toCardList();
        }
      });
  }

  /**
   * Nulls every field that inject assigned. The click listeners stay attached to the views, so any
   * view that outlives this call still forwards clicks to the target.
   */
  @Override public void reset(T target) {
    target.tv_order_sum = null;
    target.et_order_phone = null;
    target.tv_order_discount = null;
    target.tv_order_sum_actual = null;
    target.tv_coupon_name = null;
    target.tv_card_name = null;
    target.tv_date = null;
    target.tv_room = null;
    target.tv_seats = null;
    target.tv_confirm_order_bind_card = null;
    target.tv_confirm_order_not_bind_card = null;
    target.tv_confirm_order_bind_coupon = null;
    target.tv_order_charge = null;
    target.lv_order_goods = null;
    target.mTipInfoLayout = null;
    target.sv_content = null;
    target.iv_edit = null;
    target.cv_time = null;
    target.ll_time = null;
  }
}
