/*
 * Shows the show times of one film. newInstance stores the film as a serializable argument under
 * "film", and initData reads it back and hands it to the timetable view.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.os.Bundle;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseFragment;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.widget.MovieTimeTable;

public class FilmTimeTableFragment extends BaseFragment {

	@InjectView(R.id.timetable) MovieTimeTable timeTable;

	Film film_selected;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 */
	public static FilmTimeTableFragment newInstance(Film film) {
		FilmTimeTableFragment fragment = new FilmTimeTableFragment();
		Bundle args = new Bundle();
		args.putSerializable("film",film);
		fragment.setArguments(args);
		return fragment;
	}



	@Override
	protected int getLayoutView() {
		return R.layout.fragment_movie_time_table;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		// Without arguments film_selected stays as it was, null for a fresh instance, and that
		// value is passed to setFilm.
		if(getArguments()!=null)
			film_selected= (Film) getArguments().getSerializable("film");
		timeTable.setFilm(film_selected);

	}
}
