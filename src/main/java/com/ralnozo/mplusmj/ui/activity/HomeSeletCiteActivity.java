/*
 * Lists cities for the current movie code so the user can pick one. initData fetches the city
 * groups and flattens them into a plain name list. A tap either returns the chosen city to a
 * caller that asked for a result, or saves its name and code to preferences and moves on to
 * SelectCinemaActivity.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.CityParent;
import com.ralnozo.mplusmj.bean.ResultArrayData;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.widget.sort.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市: 首次启动时选好城市后去选影院; 由选择影院打开时返回所选城市 ("city")
 */
public class HomeSeletCiteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept parallel to the adapter's strings: entry i is the city whose name is in row i, and
     * onItemClick depends on that.
     */
    private final List<SortModel> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_select_city;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("选择城市");
        ListView lv_city = (ListView) findViewById(R.id.lv_city);
        adapter = new ArrayAdapter<>(this, R.layout.item_city);
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("movieCode", GloableParams.movieCode);
        executeRequest("https://api.ticket-service.example/svc//app/movie/cities", params, new CallbackListener() {
            @Override
            public void onSuccess(String json) {
                dismissDialog();
                // Walks every group's cities in order and adds each to cities and the adapter
                // together, so their positions stay aligned.
                for (CityParent parent : new ResultArrayData<CityParent>(json).getResultData(CityParent.class)) {
                    for (SortModel city : parent.cities) {
                        cities.add(city);
                        adapter.add(city.getCityName());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                // On failure both lists stay empty, so the screen shows no rows.
                ToastUtil.show("城市加载失败");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortModel city = cities.get(position);
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult. In that case the SortModel goes back in the "city" extra and
        // nothing is saved.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("city", city));
            finish();
        } else {
            SPUtils.put(mContext, "city_name", city.getCityName());
            SPUtils.put(mContext, "city_code", city.getCityCode());
            startActivityThenKill(SelectCinemaActivity.class);
        }
    }
}
