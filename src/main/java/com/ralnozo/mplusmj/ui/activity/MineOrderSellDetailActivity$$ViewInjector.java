/*
 * Binds seven views of the sell order detail layout to the public fields of
 * MineOrderSellDetailActivity: cinema name, item list, pickup code, time, order number, price and
 * QR image. inject finds each id in source with findRequiredView, so a missing id stops injection,
 * with the quoted field name in the error. It casts each view to the field's declared type. reset
 * nulls the same seven fields, so the activity no longer holds the views.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineOrderSellDetailActivity$$ViewInjector<T extends MineOrderSellDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    target.tv_cinemaName = finder.castView(view, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    view = finder.findRequiredView(source, R.id.tv_food, "field 'tv_food'");
    target.tv_food = finder.castView(view, R.id.tv_food, "field 'tv_food'");
    view = finder.findRequiredView(source, R.id.tv_goods_code, "field 'tv_goods_code'");
    target.tv_goods_code = finder.castView(view, R.id.tv_goods_code, "field 'tv_goods_code'");
    view = finder.findRequiredView(source, R.id.tv_showTime, "field 'tv_showTime'");
    target.tv_showTime = finder.castView(view, R.id.tv_showTime, "field 'tv_showTime'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
    target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
    view = finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    target.tv_orderPrice = finder.castView(view, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
  }

  @Override public void reset(T target) {
    target.tv_cinemaName = null;
    target.tv_food = null;
    target.tv_goods_code = null;
    target.tv_showTime = null;
    target.tv_orderNo = null;
    target.tv_orderPrice = null;
    target.iv_code = null;
  }
}
