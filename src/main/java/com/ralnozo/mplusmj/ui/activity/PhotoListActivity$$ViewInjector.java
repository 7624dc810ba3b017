/*
 * Binds the two views PhotoListActivity reads from its layout: title_common as a plain View and
 * lv_img cast to MultiColumnListView. findRequiredView fails if an id is absent from source, and
 * castView fails if lv_img has another type.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.huewu.pla.lib.MultiColumnListView;
import com.ralnozo.mplusmj.R;

public class PhotoListActivity$$ViewInjector<T extends PhotoListActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.title_common, "field 'title_common'");
    target.title_common = view;
    view = (View)finder.findRequiredView(source, R.id.lv_img, "field 'lv_img'");
    target.lv_img = (MultiColumnListView)finder.castView(view, R.id.lv_img, "field 'lv_img'");
  }

  @Override
  public void reset(T target) {
    target.title_common = null;
    target.lv_img = null;
  }
}
