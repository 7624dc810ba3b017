/*
 * Binds the view fields of MineOrderGoodsDetailActivity from the given source and clears them
 * again. inject finds each id with findRequiredView and casts it to the field's type, so a layout
 * missing any of these ids makes binding fail with an exception naming that field. No click
 * listeners are attached. reset nulls exactly the fields inject sets. The binding code must match
 * the activity's annotated fields one to one.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineOrderGoodsDetailActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.MineOrderGoodsDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Image fields come first, then the text fields; the order has no effect beyond which missing
    // id is reported first.
    view = finder.findRequiredView(source, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    target.iv_goodsImg = finder.castView(view, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
    target.tv_goodsName = finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
    view = finder.findRequiredView(source, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
    target.tv_goodsAmount = finder.castView(view, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
    view = finder.findRequiredView(source, R.id.tv_goodsDelivery, "field 'tv_goodsDelivery'");
    target.tv_goodsDelivery = finder.castView(view, R.id.tv_goodsDelivery, "field 'tv_goodsDelivery'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
    target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
    view = finder.findRequiredView(source, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
    target.tv_deductionPrice = finder.castView(view, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
    view = finder.findRequiredView(source, R.id.tv_creditPoints, "field 'tv_creditPoints'");
    target.tv_creditPoints = finder.castView(view, R.id.tv_creditPoints, "field 'tv_creditPoints'");
    view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
    target.tv_orderTime = finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * Clears every field that inject assigned so the activity's references to its views can be
   * released.
   */
  @Override public void reset(T target) {
    target.iv_goodsImg = null;
    target.iv_state = null;
    target.iv_code = null;
    target.tv_goodsName = null;
    target.tv_goodsAmount = null;
    target.tv_goodsDelivery = null;
    target.tv_orderNo = null;
    target.tv_deductionPrice = null;
    target.tv_creditPoints = null;
    target.tv_orderTime = null;
    target.tv_address = null;
  }
}
