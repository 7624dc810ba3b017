/*
 * Binds the seven row views of a GoodsRecordActivity list item to a ViewHolder's fields, and
 * clears them on reset. The ViewHolder constructor uses tv_discount_distance and iv_right right
 * after super(view), so those two fields must already be bound by that point.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class GoodsRecordActivity$ViewHolder$$ViewInjector<T extends GoodsRecordActivity.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails during binding
   * instead of leaving a field null. Each found view is cast to the declared type of its field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_discount_name, "field 'tv_discount_name'");
    target.tv_discount_name = finder.castView(view, R.id.tv_discount_name, "field 'tv_discount_name'");
    view = finder.findRequiredView(source, R.id.tv_discount_address, "field 'tv_discount_address'");
    target.tv_discount_address = finder.castView(view, R.id.tv_discount_address, "field 'tv_discount_address'");
    view = finder.findRequiredView(source, R.id.tv_discount_price, "field 'tv_discount_price'");
    target.tv_discount_price = finder.castView(view, R.id.tv_discount_price, "field 'tv_discount_price'");
    view = finder.findRequiredView(source, R.id.tv_discount_discount, "field 'tv_discount_discount'");
    target.tv_discount_discount = finder.castView(view, R.id.tv_discount_discount, "field 'tv_discount_discount'");
    view = finder.findRequiredView(source, R.id.tv_discount_distance, "field 'tv_discount_distance'");
    target.tv_discount_distance = finder.castView(view, R.id.tv_discount_distance, "field 'tv_discount_distance'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
  }

  /**
   * Nulls the same seven fields that inject set. No listeners are attached in inject, so nothing
   * else needs undoing here.
   */
  @Override public void reset(T target) {
    target.iv_img = null;
    target.tv_discount_name = null;
    target.tv_discount_address = null;
    target.tv_discount_price = null;
    target.tv_discount_discount = null;
    target.tv_discount_distance = null;
    target.iv_right = null;
  }
}
