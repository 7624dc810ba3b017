/*
 * Shows the discount tab as a list of Nears items on the list base class. It overrides that
 * class's hooks for the layout, endpoint, parameters, parsing, adapter and title. The cinema label
 * follows code-1001 events, and the list is requested again when the fragment becomes visible
 * after the global cinema code has changed.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseListFragment;
import com.ralnozo.mplusmj.bean.Nears;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplusmj.ui.adapter.BaseStateRecyclerAdapter;
import com.ralnozo.mplusmj.ui.adapter.DiscountAdapter;
import com.ralnozo.mplusmj.util.JSONUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabDiscountFragment extends BaseListFragment<Nears> {


    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;

    private String cinema_code;


    @Override
    protected int getLayoutView() {
        return R.layout.recycle_view_with_title_layout;
    }

    @Override
    protected void init() {
        // Snapshot that onUserVisible compares against GloableParams.cinema_code to notice that
        // another cinema was chosen.
        cinema_code = GloableParams.cinema_code;
        tv_cinema.setText(GloableParams.cinema);
        lazyLoad = true;
        initTitleListener();
    }

    @Override
    protected void onUserVisible() {
        //用户可见之后  有更改影院地址之后 手动触发
        if (!GloableParams.cinema_code.equals(cinema_code)) {
            // The snapshot is updated before request(), so later visibility changes don't request
            // the same cinema again.
            cinema_code=GloableParams.cinema_code;
            request();
        }

    }

    private void initTitleListener() {
        //添加左侧点击事件
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SelectCinemaActivity.class);
            }
        });
    }

    @Override
    protected List<Nears> getDataList(String result) {
        // Reads the "nears" field of the response with getString2 and parses it into Nears items.
        return JSONUtils.string2Array(JSONUtils.getString2(result,
                "nears"), Nears.class);
    }



    @Override
    public int getTitleId() {
        return R.string.title_discount;
    }


    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected BaseStateRecyclerAdapter getRecyclerAdapter() {
        return new DiscountAdapter(getActivity());
    }

    @Override
    protected String getItemURL() {
        return "https://api.cinema.example/cinema//app/nearby/nears";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // memberCode is added only when a user is set. cinemaCode is always sent, taken from the
        // current global cinema.
        if (GloableParams.user != null) {
            params.put("memberCode", GloableParams.getMemberCode());
        }
        params.put("cinemaCode", GloableParams.cinema_code);
        return params;
    }


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // As in the activity tab, code 1001 carries the cinema name as a String and only updates
        // the label.
        if (eventCenter.getEventCode() == 1001) {
            String cinema = (String) eventCenter.getData();
            tv_cinema.setText("" + cinema);
        }
    }

}
