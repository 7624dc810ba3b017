/*
 * Lists the films the current member follows at the current cinema. LastData posts the cinema and
 * member codes to the care-films endpoint. A successful reply with films is passed to addData, an
 * empty one sets the empty notice, and anything else sets a load error. BindItemData fills each
 * row from one Film, and tapping a row opens that film's detail screen through UIHelper. onRestart
 * replaces the activity with a fresh copy started from the same intent.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideActivity;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.ResultArrayData;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFollowActivity extends SlideActivity<Film> {


    @Override
    protected void initData() {

    }


    @Override
    protected void initViewsAndEvents() {
        setTitleName("我的关注");
        super.initViewsAndEvents();
    }

    @Override
    public boolean IsLastData() {
        return false;
    }

    @Override
    public boolean IsSlide() {
        return false;
    }

    @Override
    public void LastData() {
        // Both values are read from app-wide GloableParams when the request is built, so they
        // follow whichever cinema and member are current at that moment.
        Map<String, String> params= new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        executeRequest("https://api.cinema.example/mplus//app/member/careFilms",params,new CallbackListener(){
            @Override
            public void onSuccess(String data) {
                ResultArrayData<Film> filmResultData = new ResultArrayData<>(data);
                // A reply the server marks as unsuccessful takes the same path as a transport
                // failure in onFailure, and no message is passed.
                if (filmResultData.isSucess()){
                    List<Film> films = filmResultData.getResultData(Film.class);
                    // addData only runs with at least one film; a successful but empty list shows
                    // the empty notice instead.
                    if (films.size()!=0){
                        addData(films);
                    }else{
                        setEmpty("还没有关注的影片");
                    }
                }else{
                    setLoadError(null);
                }
            }
            @Override
            public void onFailure(String msg) {
                setLoadError(null);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as an index into getData(), with no offset for
        // list headers.
        UIHelper.toFilmDetailActivity(this,getData().get(position));
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.item_mine_follow;
    }

    @Override
    public void BindItemData(View view, Film data, int position) {
        // Views are looked up on every bind rather than cached, so each call makes eight
        // findViewById lookups on the row.
        ImageView iv_film_poster = (ImageView) view.findViewById(R.id.iv_film_poster);
        TextView tv_film_name = (TextView) view.findViewById(R.id.tv_film_name);
        TextView tv_film_sight = (TextView) view.findViewById(R.id.tv_film_sight);
        TextView tv_film_regisseur = (TextView) view.findViewById(R.id.tv_film_regisseur);
        TextView tv_film_type = (TextView) view.findViewById(R.id.tv_film_type);
        TextView tv_film_country = (TextView) view.findViewById(R.id.tv_film_country);
        TextView tv_film_deartion = (TextView) view.findViewById(R.id.tv_film_deartion);
        TextView tv_film_lang = (TextView) view.findViewById(R.id.tv_film_lang);
        // The poster field holds a path relative to the resource host, so it is appended to the
        // base URL; ImageLoader fills the view once the image loads.
        ImageLoader.getInstance().displayImage("http://resource.cinema.example/" + data.getFilmPoster(),iv_film_poster);
        tv_film_name.setText(data.getFilmName());
        tv_film_sight.setText(data.getFilmSight());
        tv_film_regisseur.setText(data.getFilmRegisseur());
        tv_film_type.setText(data.getFilmType());
        // The country label is filled from the film's area value.
        tv_film_country.setText(data.getFilmArea());
        tv_film_deartion.setText(data.getFilmDeartion());
        tv_film_lang.setText(data.getFilmLang());

    }

    // Restart the screen on return so the followed list is reloaded
    @Override
    protected void onRestart() {
        super.onRestart();
        // finish() comes before startActivity so the old instance leaves the back stack, and
        // getIntent() relaunches with the original extras.
        finish();
        startActivity(getIntent());
    }
}
