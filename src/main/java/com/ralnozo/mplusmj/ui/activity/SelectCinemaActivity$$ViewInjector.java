/*
 * Binds the two views of SelectCinemaActivity by id into its fields when inject runs, and clears
 * them in reset. findRequiredView fails with the quoted field name if a view is missing.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class SelectCinemaActivity$$ViewInjector<T extends SelectCinemaActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_cinema, "field 'lv_cinema'");
    target.lv_cinema = finder.castView(view, R.id.lv_cinema, "field 'lv_cinema'");
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
    target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.lv_cinema = null;
    target.tv_cinema = null;
  }
}
