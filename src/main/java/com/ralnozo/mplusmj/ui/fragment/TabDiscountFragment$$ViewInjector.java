/*
 * Binds the tv_cinema label for TabDiscountFragment, on top of the views that the list base
 * class's binder handles.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseListFragment$$ViewInjector;

public class TabDiscountFragment$$ViewInjector<T extends TabDiscountFragment> extends BaseListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base fields are bound first, then tv_cinema.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
    target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
  }

  @Override public void reset(T target) {
    // The base fields are cleared first, then tv_cinema.
    super.reset(target);

    target.tv_cinema = null;
  }
}
