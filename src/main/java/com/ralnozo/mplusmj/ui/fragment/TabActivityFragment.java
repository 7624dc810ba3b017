/*
 * Shows the activity tab, which holds an ad banner, a paged grid of activities and a grid of
 * placeholder apps inside a scroll view with pull-to-refresh. A reload fetches the banner and page
 * one of the activities. It runs on first visibility, on pull-to-refresh, on a tap of the tip
 * layout, and when the fragment becomes visible again with a different global cinema code. When
 * the scroll view nears its bottom, the next page is requested. pageNo, isLast (a request is
 * running) and isStop (no more pages) gate that request, and setLastTag switches the footer
 * between loading, finished and tap-to-retry.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseFragment;
import com.ralnozo.mplusmj.bean.ActivityBean;
import com.ralnozo.mplusmj.bean.Ad;
import com.ralnozo.mplusmj.bean.AppBean;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.activity.ActivityDetailActivity;
import com.ralnozo.mplusmj.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplusmj.ui.adapter.ActivityAdapter;
import com.ralnozo.mplusmj.ui.adapter.AppAdapter;
import com.ralnozo.mplusmj.ui.holder.NetworkImageHolderView;
import com.ralnozo.mplusmj.util.ACache;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.widget.NoScrollGridView;
import com.ralnozo.mplusmj.widget.TabActivityFragmentScrollView;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.VpSwipeRefreshLayout;
import com.ralnozo.mplusmj.widget.convenientbanner.CBViewHolderCreator;
import com.ralnozo.mplusmj.widget.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表
 */
public class TabActivityFragment extends BaseFragment {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;
    @InjectView(R.id.convenientBanner)
    ConvenientBanner mBanner;
    @InjectView(R.id.gv_activity_new)
    NoScrollGridView mGvActivityNews;
    @InjectView(R.id.gv_activity_new1)
    NoScrollGridView mGvActivityNews1;
    @InjectView(R.id.gv_app_hot)
    NoScrollGridView mGvAppHots;
    @InjectView(R.id.swipe_container)
    VpSwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.sv_content)
    TabActivityFragmentScrollView sv_content;
    /**
     * Footer below the grid, holding listview_foot_progress and listview_foot_more. Its height
     * also sets how close to the bottom the scroll must come before the next page loads.
     */
    @InjectView(R.id.footview)
    View footview;


    ActivityAdapter mActivityAdapter;
    AppAdapter mAppAdapter;
    /**
     * Snapshot of GloableParams.cinema_code, taken in initData and on each reload. onUserVisible
     * compares the global value against it to detect that another cinema was chosen.
     */
    private String cinema_code;
    private List<ActivityBean> acts = new ArrayList<>();
    private List<AppBean> apps = new ArrayList<>();
    /**
     * One list reused for every banner load: it is cleared and refilled, then handed to the banner
     * again.
     */
    private List<Ad> adList = new ArrayList<>();


    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only events with code 1001 are handled here, and their data is cast to String and used
        // as the cinema label. The event changes only the label; the reload happens later, in
        // onUserVisible.
        if (eventCenter.getEventCode() == 1001) {
            String cinema = (String) eventCenter.getData();
            tv_cinema.setText("" + cinema);
        }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.title_activity);
        initSwipeLayout();
        initTitleListener();
        mTipInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip layout is visible only in the empty, error or first-load states. Tapping
                // it restarts from page one, and clearing isStop lets scrolling page again.
                mTipInfoLayout.setLoading();
                pageNo = 1;
                isStop = false;
                loadBannerData();
                loadActivityData();
            }
        });
        mGvActivityNews.setFocusable(false);

        initScrollListener();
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

    //初始化下拉刷新
    private void initSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging. isLast is set to true so the scroll listener
                // won't start a second request while this one runs.
                pageNo = 1;
                isLast = true;
                isStop = false;//重置
                setLastTag(1);
                loadBannerData();
                loadActivityData();
                // The spinner is stopped after 2000 ms whatever the outcome. A successful activity
                // load stops it sooner.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mSwipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        mSwipeLayout.setColorSchemeResources(android.R.color
                        .holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The refresh spinner ends 24dp below the top. For example, at density 3 that is 72 px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
    }

    /**
     * Requests ads of adType "1" for the current global cinema. Failures are ignored, so the
     * banner keeps whatever it last showed.
     */
    private void loadBannerData() {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("adType", "1");

        executeRequest("https://api.cinema.example/cinema//app/other/ad", params, new CallbackListener() {
            @Override
            public void onSuccess(String result) {
                // The raw response is stored under "activity_banner" before it is parsed.
                ACache.get(getActivity()).put("activity_banner", result);
                parseBannerData(result);
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    private void parseBannerData(String resultData) {
        adList.clear();
        adList.addAll(JSONUtils.string2Array(JSONUtils
                .getString(resultData, "resultData"), Ad.class));
        // The banner is hidden when the "resultData" array holds no ads.
        mBanner.setVisibility(adList.size() == 0 ? View.GONE : View.VISIBLE);
        mBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, adList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                        R.drawable.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        // Attaches the touch listener that stops a horizontal drag on the banner from also
        // starting pull-to-refresh.
        mBanner.setOnTouchListener(mOnTouchListener);
    }

    @Override
    protected void initData() {
        tv_cinema.setText(GloableParams.cinema);

        cinema_code = GloableParams.cinema_code;
        // Fills the app grid with four placeholder entries, "应用0" to "应用3".
        for (int i = 0; i < 4; i++) {
            apps.add(new AppBean("应用" + i));
        }

        fillAppAdapter();
        // mActivityAdapter is created here and used without a null check in the load callbacks and
        // item clicks, so it must exist before those run.
        fillActivityAdapter();

    }

    @Override
    protected void onFirstUserVisible() {
        // Shows the tip layout in place of the content until the first activity response arrives.
        hideContent(true);
        loadBannerData();
        loadActivityData();
    }

    @Override
    protected void onUserVisible() {
        //用户可见之后  有更改影院地址之后 手动触发
        if (!GloableParams.cinema_code.equals(cinema_code)) {
            cinema_code = GloableParams.cinema_code;
            hideContent(true);
            pageNo = 1;
            isLast = true;//默认第一次加载即正在加载
            isStop = false;//是否停止加载 点击重新加载后需要重置
            loadBannerData();
            loadActivityData();
        }
    }

    /**
     * Disables the swipe layout for the length of a drag, and enables it again on ACTION_UP or
     * ACTION_CANCEL. It returns false so that the banner still handles the touch itself.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    mSwipeLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwipeLayout.setEnabled(true);
                default:
                    break;
            }
            return false;
        }
    };

    private void fillAppAdapter() {
        // Builds the adapter and click listener once. Later calls only tell it that apps changed.
        if (mAppAdapter == null) {
            mAppAdapter = new AppAdapter(getActivity(), apps);
            mGvAppHots.setAdapter(mAppAdapter);
            mGvAppHots.setOnItemClickListener(new AdapterView
                    .OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                }
            });
        } else {
            mAppAdapter.notifyDataSetChanged();
        }
    }

    /**
     * pageNo is the next page to request. isLast is true while an activity request is running.
     * isStop becomes true after the last page, or when there is no data at all.
     */
    private int pageNo = 1;
    private boolean isLast = true;
    private boolean isStop = false;

    private void loadActivityData() {
        // Marks a load as running before the request goes out, so scroll events during the request
        // can't send a duplicate; the footer shows the loading text.
        isLast = true;
        setLastTag(1);
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("pageNo", pageNo + "");

        executeRequest("https://api.cinema.example/cinema//app/event/list", params,
                new CallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (pageNo == 1) {
                            // Clearing on page one makes the emptiness check below look only at
                            // this response, not at the rows from before a refresh.
                            mActivityAdapter.clear();
                        }
                        isLast = false;
                        mSwipeLayout.setRefreshing(false);
                        ResultPageArrayData<ActivityBean> pageData = new ResultPageArrayData<ActivityBean>(result);
                        List<ActivityBean> events = pageData.getResultData(ActivityBean.class, "events");

                        // The list counts as empty only when the adapter holds nothing and the
                        // response has no events. Then the tip shows "暂无数据" and paging stops.
                        if (mActivityAdapter.getCount() == 0 && (events == null || events.size() <= 0)) {
                            hideContent(true);
                            mTipInfoLayout.setEmptyData("暂无数据");
                            isStop = true;

                        } else {
                            // On the last page, paging stops and the footer shows the finished
                            // state with an empty label. This page's events are still added below.
                            if (pageData.isLast()) {//最后一页
                                isStop = true;
                                setLastTag(2);//新增结束标志
                            }
                            if (pageNo == 1) {
                                mActivityAdapter.replaceAll(events);
                            } else {
                                mActivityAdapter.addAll(events);
                            }
                            // Advances only on success. For example, once page 1 loads, pageNo
                            // becomes 2 and the next bottom-scroll requests page 2. After a
                            // failure pageNo stays the same, so a retry asks for the same page.
                            pageNo++;
                            hideContent(false);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        isLast = false;
                        // With nothing loaded yet, the failure replaces the content with an error
                        // tip, which reloads from page one when tapped. Otherwise the rows stay
                        // and the footer becomes a retry button for the current page.
                        if (mActivityAdapter.getCount() == 0) {
                            hideContent(true);
                            mSwipeLayout.setRefreshing(false);
                            mTipInfoLayout.setLoadError();
                        } else {
                            //设置加载失败提示 可点击的
                            setLastTag(3);
                        }
                    }
                });
    }

    //填充活动列表
    private void fillActivityAdapter() {
        mActivityAdapter = new ActivityAdapter(getActivity(), acts);
        mGvActivityNews.setAdapter(mActivityAdapter);
        mGvActivityNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the clicked row by position in the adapter's list. The row is passed to
                // the detail screen as a Serializable under the key "ab".
                ActivityBean ab = mActivityAdapter.getDataList().get(position);
                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ab", ab);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }


    /**
     * The swipe layout and the tip layout are always shown one at a time: hide=true shows the tip,
     * hide=false shows the content.
     */
    private void hideContent(boolean hide) {
        //把加载loading信息提示布局隐藏掉  显示内容layout
        mSwipeLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mBanner.startTurning(Constants.AUTO_TURNING_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mBanner.stopTurning();
    }

    boolean isToLast = false;

    private void initScrollListener() {
        sv_content.setScrollViewListener(new TabActivityFragmentScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {

                // True when the visible bottom reaches within one footer height of the content's
                // end. For example, footer 100 + scroll 1500 + view height 800 = 2400, which is at
                // least a content height of 2400, so the value is true.
                isToLast = footview.getHeight() + y + sv_content.getHeight() >= sv_content.getChildAt(0).getHeight();
                // A page is requested only at the bottom, with no request running and more pages
                // left.
                if (isToLast && !isLast && !isStop) {
                    loadActivityData();
                }
            }
        });

    }

    /**
     * Tag 1 means loading, tag 2 means finished and tag 3 means the load failed and can be
     * retried. Any other value changes nothing. The two footer children are looked up again on
     * each call.
     */
    private void setLastTag(int tag) {
        final ProgressBar listview_foot_progress = (ProgressBar) footview
                .findViewById(R.id.listview_foot_progress);
        final TextView listview_foot_more = (TextView) footview.findViewById(R.id.listview_foot_more);
        switch (tag) {
            case 1://正在加载
                listview_foot_progress.setVisibility(View.VISIBLE);
                listview_foot_more.setText(R.string.tip_loading);
                // The click listener is removed in the loading and finished states, so the footer
                // can be tapped only in the retry state.
                footview.setOnClickListener(null);
                break;
            case 2://加载完成

                listview_foot_progress.setVisibility(View.GONE);
                listview_foot_more.setText("");
                footview.setOnClickListener(null);
                break;

            case 3://重新加载
                listview_foot_progress.setVisibility(View.GONE);
                listview_foot_more.setText("加载失败，点击重新加载");
                footview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadActivityData();
                    }
                });
                break;
        }
    }


}
