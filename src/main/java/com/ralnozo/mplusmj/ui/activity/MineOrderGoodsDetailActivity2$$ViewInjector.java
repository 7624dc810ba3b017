/*
 * Binds fourteen views of the goods order detail layout to the matching fields of a
 * MineOrderGoodsDetailActivity2, and later clears them. inject looks up each view by resource id
 * inside source through the ButterKnife Finder. It casts each view to the field's declared type
 * and stores it on the target. reset sets those same fields back to null. The two methods are kept
 * in step, so a field added to the activity needs a lookup pair in inject and a null assignment in
 * reset.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class MineOrderGoodsDetailActivity2$$ViewInjector<T extends MineOrderGoodsDetailActivity2> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids makes
   * injection fail instead of leaving a null field. The quoted text names the field in that
   * failure. The one view variable is reused for each lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, ImageView or TextView. A view
    // of another class under this id fails here.
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    target.iv_goodsImg = finder.castView(view, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    view = finder.findRequiredView(source, R.id.tv_expressNo, "field 'tv_expressNo'");
    target.tv_expressNo = finder.castView(view, R.id.tv_expressNo, "field 'tv_expressNo'");
    view = finder.findRequiredView(source, R.id.tv_thanksInfo, "field 'tv_thanksInfo'");
    target.tv_thanksInfo = finder.castView(view, R.id.tv_thanksInfo, "field 'tv_thanksInfo'");
    view = finder.findRequiredView(source, R.id.tv_receiverName, "field 'tv_receiverName'");
    target.tv_receiverName = finder.castView(view, R.id.tv_receiverName, "field 'tv_receiverName'");
    view = finder.findRequiredView(source, R.id.tv_receiverPhone, "field 'tv_receiverPhone'");
    target.tv_receiverPhone = finder.castView(view, R.id.tv_receiverPhone, "field 'tv_receiverPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
    target.tv_goodsName = finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
    view = finder.findRequiredView(source, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
    target.tv_goodsAmount = finder.castView(view, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
    target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
    view = finder.findRequiredView(source, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
    target.tv_deductionPrice = finder.castView(view, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
    view = finder.findRequiredView(source, R.id.tv_creditPoints, "field 'tv_creditPoints'");
    target.tv_creditPoints = finder.castView(view, R.id.tv_creditPoints, "field 'tv_creditPoints'");
    view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
    target.tv_orderTime = finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
    view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tv_invoice'");
    target.tv_invoice = finder.castView(view, R.id.tv_invoice, "field 'tv_invoice'");
  }

  /**
   * Drops the target's references to the views, in the same order as inject. Afterwards the
   * activity's fields are null again, so code that reads them after reset sees null.
   */
  @Override public void reset(T target) {
    target.iv_state = null;
    target.iv_goodsImg = null;
    target.tv_expressNo = null;
    target.tv_thanksInfo = null;
    target.tv_receiverName = null;
    target.tv_receiverPhone = null;
    target.tv_address = null;
    target.tv_goodsName = null;
    target.tv_goodsAmount = null;
    target.tv_orderNo = null;
    target.tv_deductionPrice = null;
    target.tv_creditPoints = null;
    target.tv_orderTime = null;
    target.tv_invoice = null;
  }
}
