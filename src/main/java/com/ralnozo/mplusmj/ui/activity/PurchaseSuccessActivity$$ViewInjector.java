/*
 * Wires PurchaseSuccessActivity's eight view fields and its two click methods from source by id.
 * Each view is fetched with findRequiredView, which fails when the id is absent, and typed fields
 * go through castView, which fails on a wrong type. ll_nearby and ll_goods stay plain Views.
 * tv_check_order calls toOrderList and ll_share calls share, both through debouncing listeners.
 * reset nulls the eight fields but leaves the listeners on their views.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class PurchaseSuccessActivity$$ViewInjector<T extends PurchaseSuccessActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.gv_nearby, "field 'gv_nearby'");
    target.gv_nearby = (GridView)finder.castView(view, R.id.gv_nearby, "field 'gv_nearby'");
    view = (View)finder.findRequiredView(source, R.id.ll_nearby, "field 'll_nearby'");
    target.ll_nearby = view;
    view = (View)finder.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code'");
    target.iv_qr_code = (ImageView)finder.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'");
    view = (View)finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange'");
    target.tv_exchange = (TextView)finder.castView(view, R.id.tv_exchange, "field 'tv_exchange'");
    view = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView)finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View)finder.findRequiredView(source, R.id.tv_goods_code, "field 'tv_goods_code'");
    target.tv_goods_code = (TextView)finder.castView(view, R.id.tv_goods_code, "field 'tv_goods_code'");
    view = (View)finder.findRequiredView(source, R.id.tv_take_ticket, "field 'tv_take_ticket'");
    target.tv_take_ticket = (TextView)finder.castView(view, R.id.tv_take_ticket, "field 'tv_take_ticket'");
    view = (View)finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = view;
    // This view and ll_share are looked up only to attach listeners and are never stored. target
    // is final so the anonymous listeners can capture it.
    view = (View)finder.findRequiredView(source, R.id.tv_check_order, "method 'toOrderList'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // DebouncingOnClickListener ignores repeated clicks until its reset runs, so a quick
        // double tap calls toOrderList once.
        target.toOrderList();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_share, "method 'share'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.share();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.gv_nearby = null;
    target.ll_nearby = null;
    target.iv_qr_code = null;
    target.tv_exchange = null;
    target.tv_time = null;
    target.tv_goods_code = null;
    target.tv_take_ticket = null;
    target.ll_goods = null;
  }
}
