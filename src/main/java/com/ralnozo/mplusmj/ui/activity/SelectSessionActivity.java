/*
 * Screen for choosing a film's showing. getBundleExtras reads the Film passed under "film",
 * initData hands it to the MovieTimeTable bound by the injector, and event code 1002 from the
 * event bus shows the received film's code in a toast.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.os.Bundle;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.widget.MovieTimeTable;

/**
 * <p>
 * DESC:选择场次
 *
 */

public class SelectSessionActivity extends BaseActivity {

    @InjectView(R.id.timetable)
    MovieTimeTable timeTable;
    Film film;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_session_select;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The value under "film" is cast to Film, so a value of any other type throws here. A
        // missing key leaves film null.
        film = (Film) extras.getSerializable("film");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("选择场次");

    }

    /**
     * Returning true opts this screen into the event bus, whose events arrive in onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initData() {
        // Passes the film read from the extras to the timetable, which relies on timeTable having
        // already been injected.
        timeTable.setFilm(film);
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 1002 is handled and all other codes are ignored. Its payload is cast to Film,
        // so another payload type throws.
        if (eventCenter.getEventCode() == 1002) {
            Film film = (Film) eventCenter.getData();
            showToast("filmCode = " + film.getFilmCode());
        }
    }


}
