/*
 * Binds the cart screen's title text, right-hand icon and right-hand title area into the activity
 * after the parent injector has bound its own views, and reset clears both layers. Each lookup is
 * required, so a missing id fails during injection with the quoted field name in the message.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SlideActivity$$ViewInjector;

public  class ShoppingCartActivity$$ViewInjector<T extends ShoppingCartActivity> extends SlideActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = (ImageView) finder.castView(view, R.id.iv_right, "field 'iv_right'");
    // title_right is kept as a plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tv_title = null;
    target.iv_right = null;
    target.title_right = null;
  }
}
