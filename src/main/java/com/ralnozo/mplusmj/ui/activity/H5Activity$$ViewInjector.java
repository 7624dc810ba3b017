/*
 * Binds H5Activity's WebView and title bar to required views, and nulls both on reset. The title
 * bar is stored as a plain View, so it is assigned without a cast.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class H5Activity$$ViewInjector<T extends H5Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = view;
  }

  @Override public void reset(T target) {
    target.wv_content = null;
    target.title_bar = null;
  }
}
