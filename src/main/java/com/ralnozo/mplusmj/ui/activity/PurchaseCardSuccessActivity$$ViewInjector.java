/*
 * Binds PurchaseCardSuccessActivity's two TextViews, tv_trade_type and tv_msg, from source by id.
 * findRequiredView fails if an id is missing, castView fails if the view is not a TextView, and
 * the quoted field names appear in those failures. reset nulls both fields.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class PurchaseCardSuccessActivity$$ViewInjector<T extends PurchaseCardSuccessActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.tv_trade_type, "field 'tv_trade_type'");
    target.tv_trade_type = (TextView)finder.castView(view, R.id.tv_trade_type, "field 'tv_trade_type'");
    view = (View)finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = (TextView)finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
  }

  @Override
  public void reset(T target) {
    target.tv_trade_type = null;
    target.tv_msg = null;
  }
}
