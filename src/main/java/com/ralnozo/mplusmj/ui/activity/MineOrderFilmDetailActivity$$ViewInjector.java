/*
 * Binds each injected view field of MineOrderFilmDetailActivity to the view found under its
 * resource id in the given source, and wires the share row's clicks to the activity's share
 * method. inject looks up every id with findRequiredView, so one missing id stops binding with an
 * exception that names the field or method. Each view is cast to its field's declared type. reset
 * later nulls the same fields so the activity's views can be released. The two methods must stay
 * in step with the activity's annotated fields.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;

public class MineOrderFilmDetailActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.MineOrderFilmDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the id is absent from the
    // layout, so it should name the field it fills.
    view = finder.findRequiredView(source, R.id.tv_filmName, "field 'tv_filmName'");
    target.tv_filmName = finder.castView(view, R.id.tv_filmName, "field 'tv_filmName'");
    view = finder.findRequiredView(source, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    target.tv_cinemaName = finder.castView(view, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    view = finder.findRequiredView(source, R.id.tv_seatInfo, "field 'tv_seatInfo'");
    target.tv_seatInfo = finder.castView(view, R.id.tv_seatInfo, "field 'tv_seatInfo'");
    view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
    target.tv_orderTime = finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
    view = finder.findRequiredView(source, R.id.tv_goods_code, "field 'tv_goods_code'");
    target.tv_goods_code = finder.castView(view, R.id.tv_goods_code, "field 'tv_goods_code'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
    target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
    view = finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    target.tv_orderPrice = finder.castView(view, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    view = finder.findRequiredView(source, R.id.tv_food, "field 'tv_food'");
    target.tv_food = finder.castView(view, R.id.tv_food, "field 'tv_food'");
    view = finder.findRequiredView(source, R.id.tv_tivked, "field 'tv_tivked'");
    target.tv_tivked = finder.castView(view, R.id.tv_tivked, "field 'tv_tivked'");
    view = finder.findRequiredView(source, R.id.tv_filmposter, "field 'tv_filmposter'");
    target.tv_filmposter = finder.castView(view, R.id.tv_filmposter, "field 'tv_filmposter'");
    view = finder.findRequiredView(source, R.id.tv_goodsposter, "field 'tv_goodsposter'");
    target.tv_goodsposter = finder.castView(view, R.id.tv_goodsposter, "field 'tv_goodsposter'");
    view = finder.findRequiredView(source, R.id.tv_showTime, "field 'tv_showTime'");
    target.tv_showTime = finder.castView(view, R.id.tv_showTime, "field 'tv_showTime'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    // ll_goods is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = view;
    // The share row is looked up only to attach the listener and is not stored in a field, which
    // is why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_share, "method 'share'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap opens the share flow once.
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
   * Nulls every field set in inject except the share row, which was never stored; the click
   * listener stays on that view.
   */
  @Override public void reset(T target) {
    target.tv_filmName = null;
    target.tv_cinemaName = null;
    target.tv_seatInfo = null;
    target.tv_orderTime = null;
    target.tv_des = null;
    target.tv_goods_code = null;
    target.tv_orderNo = null;
    target.tv_orderPrice = null;
    target.tv_food = null;
    target.tv_tivked = null;
    target.tv_filmposter = null;
    target.tv_goodsposter = null;
    target.tv_showTime = null;
    target.iv_code = null;
    target.ll_goods = null;
  }
}
