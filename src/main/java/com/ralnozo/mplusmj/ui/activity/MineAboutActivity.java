/*
 * Shows the current cinema's logo, name, address and phone. initViewsAndEvents hides the siblings
 * of the title container. initData then requests cinema details with the cinema code, plus the
 * member code when a user is set. On success the siblings are shown again and filled from the
 * parsed Cinema; on failure they stay hidden.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Cinema;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.JSONUtils;

import java.util.HashMap;
import java.util.Map;

public class MineAboutActivity extends BaseActivity {

    @InjectView(R.id.iv_logo)
    ImageView iv_logo;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_address)
    TextView tv_address;

    @InjectView(R.id.ll_title)
    View ll_title;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_about;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("关于我们");
        // hide everything below the title bar until the cinema data has loaded
        for (int i = 1; i < ((ViewGroup) ll_title.getParent()).getChildCount(); i++) {
            ((ViewGroup) ll_title.getParent()).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        // memberCode is sent only when GloableParams.user is set; cinemaCode is always sent.
        if (GloableParams.user != null) {
            params.put("memberCode", GloableParams.getMemberCode());
        }
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest("https://api.cinema-app.example/app-service//app/movie/cinema", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Reveals the same children that initViewsAndEvents hid, before filling them.
                for (int i = 1; i < ((ViewGroup) ll_title.getParent()).getChildCount(); i++) {
                    ((ViewGroup) ll_title.getParent()).getChildAt(i).setVisibility(View.VISIBLE);
                }
                // string2Bean2 turns the body into a Cinema. The logo path goes through
                // getImageUrl before ImageLoader loads it into iv_logo.
                Cinema cinema=JSONUtils.string2Bean2(data,Cinema.class);
                ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(cinema.getCinemaLogPath()),iv_logo);
                tv_name.setText(cinema.getCinemaName());
                tv_address.setText(cinema.getCinemaAddress());
                tv_phone.setText(cinema.getCinemaTel());
            }

            @Override
            public void onFailure(String message) {

            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
