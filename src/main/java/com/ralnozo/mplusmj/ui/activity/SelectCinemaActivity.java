/*
 * Lets the user pick a cinema in a city and stores it as the app's current cinema. On start it
 * shows the saved city name and asks for coarse location permission; once that is granted, it
 * compares the located city with the saved one. The cinema list is fetched for the city picked in
 * HomeSeletCiteActivity, or else for the saved city code, and is fetched again after each new
 * pick. Tapping a row saves the cinema and city, then opens MainActivity on the first run or posts
 * event 1001 and closes.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Cinema;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.adapter.CinemaAdapter;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.LocationHelper;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.widget.sort.SortModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择影院
 */
public class SelectCinemaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_cinema)
    ListView lv_cinema;

    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;

    List<Cinema> cinemas = new ArrayList<>();
    CinemaAdapter cinemaAdapter;
    /**
     * Request code for the city picker; onActivityResult acts only on results that carry it.
     */
    public static final int LOCAL_CITY_TAG = 240;

    /**
     * City returned by the picker. It is null until one is chosen, and while it is null the saved
     * city code is used.
     */
    SortModel city;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_select_cinema;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("选择影院");
        String city_name = (String) SPUtils.get(mContext, "city_name", "");
        if (city_name.equals("")){
            tv_cinema.setText("请选择城市");
        }else {
            tv_cinema.setText(city_name);
        }

        lv_cinema.setOnItemClickListener(this);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(HomeSeletCiteActivity.class, LOCAL_CITY_TAG);
            }
        });
        //判断是否授权
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
        } else {
            // When permission is already granted, the result handler is called directly with a
            // granted result, so location starts by the same path as after a user grant.
            onRequestPermissionsResult(111, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        }

    }
    //请求授权结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 111 is handled; an empty result array does nothing.
        if (requestCode ==111 && grantResults.length > 0){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                LocationHelper.getInstance(getApplication()).startLocation(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        String city = (String) SPUtils.get(mContext, "city_name", "");
                        // The saved city wins. The located city fills the label only when no city
                        // is saved; otherwise a mismatch just shows a toast.
                        if (bdLocation.hasAddr()){
                            if (city.length() == 0){
                                tv_cinema.setText(bdLocation.getCity());
                            }else  if (! bdLocation.getCity().equals(city)){
                                ToastUtil.show("当前城市不是定位城市");
                            }
                        }else {
                            // Without an address, the failure text replaces the label only when no
                            // saved city name is shown.
                            if (city.equals("")){
                                tv_cinema.setText("定位失败");
                            }
                        }

                    }
                });
            }else {
               // When permission is denied, the failure text is shown even over a saved city name.
               tv_cinema.setText("定位失败");
            }

        }
    }

    @Override
    protected void initData() {
        cinemaAdapter = new CinemaAdapter(this, cinemas);
        lv_cinema.setAdapter(cinemaAdapter);
        loadCinemaData();
    }

    /**
     * Prefers the picked city's code over the saved one; with neither, no request is sent and the
     * list is left as is. On success the adapter's rows are replaced by the parsed Cinema list,
     * and on failure only the progress dialog closes.
     */
    private void loadCinemaData() {
        String cityCode = (String) SPUtils.get("city_code", "");
        if (city != null) {
            cityCode=city.getCityCode();
        }
        if (!TextUtils.isEmpty(cityCode)) {
            showProgressDialog();
            Map<String, String> params = new HashMap<>();
            params.put("movieCode", GloableParams.movieCode);//电影编号
            params.put("cityCode",cityCode);//城市编号
            if (GloableParams.user != null){
                params.put("memberCode", GloableParams.getMemberCode());
            }
            executeRequest("https://api.cinema-service.example/svc//app/movie/cinemas", params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    dismissDialog();
                    cinemaAdapter.replaceAll(JSONUtils.<Cinema>string2Array2(data, Cinema.class));
                }

                @Override
                public void onFailure(String message) {
                    dismissDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker applies. The city is kept in the field so that
        // later loads and onItemClick use it.
        if (resultCode == RESULT_OK && requestCode == LOCAL_CITY_TAG) {
             city = (SortModel) data.getSerializableExtra("city");
            tv_cinema.setText(city.getCityName());

            loadCinemaData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cinema cinema = cinemaAdapter.getDataList().get(position);
        GloableParams.cinema = cinema.getCinemaName();
        GloableParams.cinema_code = cinema.getCinemCode();
        SPUtils.put("cinema_code", cinema.getCinemCode());
        SPUtils.put("cinema", cinema.getCinemaName());
        // The picked city is saved only together with a chosen cinema, so leaving without choosing
        // keeps the old saved city.
        if (this.city != null) {
            SPUtils.put(mContext, "city_name", this.city.getCityName());
            SPUtils.put(mContext, "city_code", this.city.getCityCode());
        }
        // isFirst defaults to true, so the first run opens MainActivity, closes this screen and
        // clears the flag. Later runs post event 1001 with the cinema name and just finish.
        boolean isFirst = (boolean) SPUtils.get("isFirst", true);
        if (isFirst) {
            startActivityThenKill(MainActivity.class);
            SPUtils.put("isFirst", false);
        } else {
            EventBus.getDefault().post(new EventCenter(1001, GloableParams.cinema));
            finish();
        }
    }
}
