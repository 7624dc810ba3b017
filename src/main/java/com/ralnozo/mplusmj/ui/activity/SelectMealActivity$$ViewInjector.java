/*
 * Binds nine fields of SelectMealActivity to views in its layout and attaches click handlers.
 * rl_goods calls showSelectedGoods, and tv_select_meal calls next; tv_select_meal is bound only as
 * a click target, with no field. reset nulls the nine fields but leaves the listeners on their
 * views.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

public class SelectMealActivity$$ViewInjector<T extends SelectMealActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_meal, "field 'gv_meal'");
    target.gv_meal = finder.castView(view, R.id.gv_meal, "field 'gv_meal'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.tv_meal_total_price, "field 'tv_meal_total_price'");
    target.tv_meal_total_price = finder.castView(view, R.id.tv_meal_total_price, "field 'tv_meal_total_price'");
    // The description names both uses, so a missing view reports the field and the method.
    view = finder.findRequiredView(source, R.id.rl_goods, "field 'rl_goods' and method 'showSelectedGoods'");
    target.rl_goods = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not build the
    // popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showSelectedGoods();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'iv_cart'");
    target.iv_cart = view;
    view = finder.findRequiredView(source, R.id.ll_sum, "field 'll_sum'");
    target.ll_sum = view;
    // No field is set here. Tapping this view runs next, which submits the goods, so debouncing
    // keeps one tap from sending them twice.
    view = finder.findRequiredView(source, R.id.tv_select_meal, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  @Override public void reset(T target) {
    target.gv_meal = null;
    target.mTipInfoLayout = null;
    target.sv_content = null;
    target.tv_sum = null;
    target.tv_meal_total_price = null;
    target.rl_goods = null;
    target.ll_bottom = null;
    target.iv_cart = null;
    target.ll_sum = null;
  }
}
