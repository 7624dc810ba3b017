/*
 * Lists the current cinema's films through BaseListFragment, supplying its request URL,
 * parameters, JSON parsing, cache key and adapter. It requests again when it becomes visible after
 * the global cinema code changed. It also listens on EventBus so a film's care state changed
 * elsewhere updates the matching rows.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.os.Bundle;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.base.BaseListFragment;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmListResult;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.adapter.BaseStateRecyclerAdapter;
import com.ralnozo.mplusmj.ui.adapter.FilmAdapter;
import com.ralnozo.mplusmj.util.JSONUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmRightFragment extends BaseListFragment<Film> {

    private String cinema_code;
    private String HOT_MOVIE_CACHE_PREFIX="movie_hot_";

	/**
	 * The arguments bundle attached here carries no values.
	 */
	public static FilmRightFragment newInstance(String param1) {
		FilmRightFragment fragment = new FilmRightFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

    @Override
    protected void onUserVisible() {
        // Requests only when the global cinema code differs from the one last requested.
        if(!GloableParams.cinema_code.equals(cinema_code)){
            cinema_code = GloableParams.cinema_code;
            request();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        int code=eventCenter.getEventCode();
        if(code== 1004){
            Film film= (Film) eventCenter.getData();
            if(film!=null){
                for(int j=0;j<getData().size();j++){
                    if(film.getFilmCode().equals(getData().get(j).getFilmCode())){
                        getData().get(j).setIsCare(film.getIsCare());
                        getData().get(j).setFilmCare("0".equals(film.getIsCare())?film.getFilmCare()-1:film.getFilmCare()+1);
                    }
                }
            }
            refresh();
        }
    }

    @Override
    protected List<Film> getDataList(String json) {
        // The response is parsed as a FilmListResult whose result data is the list of rows.
        FilmListResult result=JSONUtils.string2Bean(json,FilmListResult.class);
        return result.getResultData();
    }

    @Override
    protected String getCacheKey() {
        // The key is the same for every cinema.
        return "" + HOT_MOVIE_CACHE_PREFIX;
    }

    @Override
    protected BaseStateRecyclerAdapter getRecyclerAdapter() {
        return new FilmAdapter(getActivity());
    }

    @Override
    protected String getItemURL() {
        return "https://api.cinema.example/app/film/films";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The member code is sent only when a user is set, so anonymous requests omit it.
        if(GloableParams.user!=null){
            params.put("memberCode", GloableParams.getMemberCode());
        }
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("filmType", "0");
        return params;

    }



}
