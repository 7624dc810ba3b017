/*
 * Shows a film's screening sessions by show date: a SelectRadioGroup strip of date buttons above a
 * list of sessions, with ll_no_content and ll_loading views in the same layout. setFilm feeds the
 * film's date labels to the strip, and each date the strip checks comes back through seletItem.
 * getData then records that date's key and label and runs parseData in onBack and refreshAdapter
 * in onFore, which share the timetables list. Sessions are read from a cached films JSON held in
 * filmsStr. Tapping a session sends a logged-out user to login and otherwise opens seat selection.
 */
package com.ralnozo.mplusmj.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.ui.adapter.FilmTimeTableAdapter;
import com.ralnozo.mplusmj.util.ACache;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.TaskUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieTimeTable extends FrameLayout implements SelectRadioGroup.ChecdChangeListener {
    private static final String TAG = "MovieTimeTable";
    SelectRadioGroup mSelectRadioGroup;
    /**
     * Sessions for the selected date; parseData clears and refills it, and refreshAdapter reads
     * it.
     */
    List<FilmTimetable> timetables = new ArrayList<>();
    View hsv_date, ll_no_content;
    LinearLayout ll_loading;
    ListView lv_time_table;
    Film mFilm;
    FilmTimeTableAdapter adapter;
    /**
     * Raw films JSON, read from ACache under "films" on the first parse and kept until clearCaChe
     * nulls it.
     */
    String filmsStr;
    int currentPosition = 0;
    /**
     * showDate is the JSON key for the selected date, from getShowDateArray; showDateStr is the
     * label at the same index of getShowDateStrArray.
     */
    String showDate;
    String showDateStr;

    public MovieTimeTable(Context context) {
        this(context, null);
    }

    public MovieTimeTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieTimeTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_movie_time_table, this);
        mSelectRadioGroup = (SelectRadioGroup) findViewById(R.id.select_RadioGroup);
        hsv_date = findViewById(R.id.hsv_date);
        lv_time_table = (ListView) findViewById(R.id.lv_time_table);
        ll_no_content = findViewById(R.id.ll_no_content);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

        mSelectRadioGroup.setListener(this);
        // The adapter starts on its own empty list; refreshAdapter later clears it or swaps in the
        // contents of timetables.
        adapter = new FilmTimeTableAdapter(getContext(), new ArrayList<FilmTimetable>());
        lv_time_table.setAdapter(adapter);
        lv_time_table.setFocusable(false);
        lv_time_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null GloableParams.user is treated as logged out, so the tap opens login
                // instead of seat selection.
                if (GloableParams.user == null) {
                    UIHelper.toLoginActivity(getContext());
                } else {
                    // The tapped row is looked up in the adapter's own list and stamped with the
                    // current date label before it is passed on.
                    FilmTimetable timetable = adapter.getDataList().get(position);
                    timetable.setShowDateStr(showDateStr);
                    // Seat selection receives the film, the tapped session, both forms of the date
                    // and the whole session list for that date, serialized by fastjson.
                    UIHelper.toSelectSeatActivity(getContext(), mFilm, timetable,
                            showDateStr, showDate, JSON.toJSONString(adapter.getDataList()));
                }
            }
        });
        // Starts with the session list visible and ll_loading hidden.
        hideTimetable(false);
    }

    /**
     * 隐去或出现时间列表
     */
    private void hideDateList(boolean hide) {
        hsv_date.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * 隐去或出现场次列表
     */
    private void hideTimetable(boolean hide) {
        lv_time_table.setVisibility(hide ? View.GONE : View.VISIBLE);
        ll_loading.setVisibility(hide ? View.VISIBLE : View.GONE);

    }

    private void getData(final int index) {
        // Both date arrays are indexed with the same position, so they must be parallel and longer
        // than index; mFilm must already be set, which setFilm does before it selects anything.
        showDate = mFilm.getShowDateArray()[index];
        showDateStr = mFilm.getShowDateStrArray()[index];
        // parseData fills timetables in onBack and refreshAdapter shows it in onFore; both work on
        // the same shared list.
        TaskUtil.backFore(new TaskUtil.BackFore() {
            @Override
            public void onFore() {
                refreshAdapter();
            }

            @Override
            public void onBack() {
                parseData(null);
            }
        });
    }

    private void refreshAdapter() {
        // An empty list, whether from no cache, a missing JSON key or a day with no sessions,
        // clears the rows and shows ll_no_content instead.
        if (timetables.isEmpty()) {
            adapter.clear();
            showContent(false);
        } else {
            showContent(true);
            adapter.replaceAll(timetables);
        }
    }

    private void showContent(boolean visible) {
        ll_no_content.setVisibility(visible ? View.GONE : View.VISIBLE);
        lv_time_table.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void clearCaChe() {
        filmsStr = null;
    }

    private void parseData(String data) {
        timetables.clear();
        // The cache is read only when nothing is held, so later date switches reuse the same
        // string until clearCaChe runs.
        if (TextUtils.isEmpty(filmsStr)) {
            filmsStr = ACache.get(getContext()).getAsString("films");
        }
        // With no cached films, timetables stays empty and refreshAdapter shows the no-content
        // view.
        if (filmsStr == null) {
            return;
        }

        try {
            // Walks resultData.shows.<film code>.<showDate>; with film code F1 and date key D the
            // sessions are the array at shows.F1.D. A missing key throws JSONException before
            // addAll runs, so the list stays empty.
            JSONArray jsonArray = new JSONObject(filmsStr).getJSONObject("resultData").getJSONObject("shows")
                    .getJSONObject(mFilm.getFilmCode()).getJSONArray(showDate);
            timetables.addAll(JSONUtils.string2Array(jsonArray.toString(), FilmTimetable.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setFilm(Film film) {
        this.mFilm = film;
        if (film != null) {
            // If the old selection is past the new film's last date, it is pulled back first:
            // selection 4 with 3 dates gives setSelectItem(2). This click still uses the strip's
            // old buttons but already loads with the new mFilm.
            if (film.getShowDateStrArray() != null
                    && film.getShowDateStrArray().length <= mSelectRadioGroup.getSelectIndex()
                    && film.getShowDateStrArray().length > 0) {
                mSelectRadioGroup.setSelectItem(film.getShowDateStrArray().length - 1);
            }
            // Relabels the strip with the new dates and re-checks the stored index, which calls
            // seletItem and loads that date's sessions.
            mSelectRadioGroup.setItem(mFilm.getShowDateStrArray());
        }
    }

    @Override
    public void seletItem(int position) {
        currentPosition = position;
        getData(position);
    }

}
