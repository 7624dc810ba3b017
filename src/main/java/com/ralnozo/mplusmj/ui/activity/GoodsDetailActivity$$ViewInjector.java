/*
 * Binds every view field of a GoodsDetailActivity to the view with the matching id in the given
 * source, and routes clicks on the title_right view to share(). reset clears the same fields
 * again. The target must already have inflated the layout that holds these ids before inject runs.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class GoodsDetailActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.GoodsDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listener below captures it and calls share() on it
   * later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same two steps. findRequiredView fails, and its message carries the
    // quoted field name, when the id is absent from the source. castView then converts the found
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.convenientBanner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_confirm_buy, "field 'tv_goods_detail_confirm_buy'");
    target.tv_goods_detail_confirm_buy = finder.castView(view, R.id.tv_goods_detail_confirm_buy, "field 'tv_goods_detail_confirm_buy'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_volume, "field 'tv_goods_detail_volume'");
    target.tv_goods_detail_volume = finder.castView(view, R.id.tv_goods_detail_volume, "field 'tv_goods_detail_volume'");
    view = finder.findRequiredView(source, R.id.et_goods_number, "field 'et_goods_number'");
    target.et_goods_number = finder.castView(view, R.id.et_goods_number, "field 'et_goods_number'");
    view = finder.findRequiredView(source, R.id.tv_goodsDetail, "field 'tv_goodsDetail'");
    target.tv_goodsDetail = finder.castView(view, R.id.tv_goodsDetail, "field 'tv_goodsDetail'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_name, "field 'tv_goods_detail_name'");
    target.tv_goods_detail_name = finder.castView(view, R.id.tv_goods_detail_name, "field 'tv_goods_detail_name'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_score, "field 'tv_goods_detail_score'");
    target.tv_goods_detail_score = finder.castView(view, R.id.tv_goods_detail_score, "field 'tv_goods_detail_score'");
    view = finder.findRequiredView(source, R.id.tv_goods_detail_type, "field 'tv_goods_detail_type'");
    target.tv_goods_detail_type = finder.castView(view, R.id.tv_goods_detail_type, "field 'tv_goods_detail_type'");
    view = finder.findRequiredView(source, R.id.wv_photo, "field 'wv_photo'");
    target.wv_photo = finder.castView(view, R.id.wv_photo, "field 'wv_photo'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    // title_right is bound to no field. Only its click listener is installed.
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls share() once.
    view = finder.findRequiredView(source, R.id.title_right, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
  }

  /**
   * Nulls the twelve fields assigned in inject so the target no longer holds its views. The
   * listener set on title_right is not removed here.
   */
  @Override public void reset(T target) {
    target.mBanner = null;
    target.tv_goods_detail_confirm_buy = null;
    target.tv_goods_detail_volume = null;
    target.et_goods_number = null;
    target.tv_goodsDetail = null;
    target.tv_goods_detail_name = null;
    target.tv_goods_detail_score = null;
    target.tv_goods_detail_type = null;
    target.wv_photo = null;
    target.mTipInfoLayout = null;
    target.sv = null;
    target.rl_content = null;
  }
}
