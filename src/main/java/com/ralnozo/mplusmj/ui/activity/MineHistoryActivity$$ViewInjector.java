/*
 * Binds the history screen's views for ButterKnife. It first runs the inherited SlideActivity
 * binding, then routes clicks on the title_right view to the target's share method through a
 * debouncing listener.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SlideActivity$$ViewInjector;

public class MineHistoryActivity$$ViewInjector<T extends com.ralnozo.mplusmj.ui.activity.MineHistoryActivity> extends SlideActivity$$ViewInjector<T>         {

      @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if title_right is missing from the layout, and the message names the
    // 'share' binding.
    view = finder.findRequiredView(source, R.id.title_right, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
  }

      @Override
  public void reset(T target) {
    // No field of the target is assigned here, so reset only defers to the parent.
    super.reset(target);

  }
}
