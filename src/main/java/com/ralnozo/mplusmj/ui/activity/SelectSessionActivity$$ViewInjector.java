/*
 * Binds the session screen's timetable widget into SelectSessionActivity and clears it on reset.
 * If R.id.timetable is missing or is not a MovieTimeTable, inject throws.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.MovieTimeTable;

/**
 * <p>
 * DESC:选择场次
 *
 */

public class SelectSessionActivity$$ViewInjector<T extends SelectSessionActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.timetable, "field 'timeTable'");
		target.timeTable = (MovieTimeTable) finder.castView(view, R.id.timetable, "field 'timeTable'");
	}

	/**
	 * Drops the single reference that inject created.
	 */
	@Override
	public void reset(T target) {
		target.timeTable = null;
	}
}
