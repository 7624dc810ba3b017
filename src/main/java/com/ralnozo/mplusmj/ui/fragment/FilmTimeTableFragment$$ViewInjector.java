/*
 * Binds the time-table fragment's timeTable field to the view with id timetable and sets it back
 * to null on reset.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;

public class FilmTimeTableFragment$$ViewInjector<T extends com.ralnozo.mplusmj.ui.fragment.FilmTimeTableFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timetable, "field 'timeTable'");
    target.timeTable = finder.castView(view, R.id.timetable, "field 'timeTable'");
  }

  @Override public void reset(T target) {
    target.timeTable = null;
  }
}
