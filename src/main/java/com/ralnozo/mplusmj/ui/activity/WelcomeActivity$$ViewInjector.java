/*
 * Binds WelcomeActivity's splash image: inject looks up the required view R.id.iv_welcome and
 * casts it into mWelcomeImg, and reset clears that field again.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class WelcomeActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.WelcomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_welcome, "field 'mWelcomeImg'");
    target.mWelcomeImg = (ImageView) finder.castView(view, R.id.iv_welcome, "field 'mWelcomeImg'");
  }

  @Override public void reset(T target) {
    // Nulling the field drops the activity's reference to the view.
    target.mWelcomeImg = null;
  }
}
