/*
 * Shows the cinema's films as a cover-flow carousel under an ad banner, along with the top film's
 * details, a blurred backdrop taken from its poster, and a show timetable for the chosen date.
 * initData first parses the cached films and banner JSON, then requests fresh copies; loadMovies
 * caches the response under "films", and parseData pads the list, builds imgList and the
 * cover-flow adapter, and calls handlePagerSelected. When a date is chosen, seletItem reads that
 * film's shows for the date from the cached films JSON on a background task, then refreshes the
 * list on the foreground. Poster bitmaps are downloaded on worker threads into a synchronized map
 * that the adapter and the backdrop code share.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseFragment;
import com.ralnozo.mplusmj.bean.Ad;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.adapter.FilmTimeTableAdapter;
import com.ralnozo.mplusmj.ui.holder.NetworkImageHolderView;
import com.ralnozo.mplusmj.util.ACache;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.FastBlur;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.util.ScreenUtils;
import com.ralnozo.mplusmj.util.TaskUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.SelectRadioGroup;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.VpSwipeRefreshLayout;
import com.ralnozo.mplusmj.widget.convenientbanner.CBViewHolderCreator;
import com.ralnozo.mplusmj.widget.convenientbanner.ConvenientBanner;
import com.ralnozo.mplusmj.widget.imagecoverflow.CoverFlowAdapter;
import com.ralnozo.mplusmj.widget.imagecoverflow.CoverFlowView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正片Fragment
 */

public class FilmLeftFragment extends BaseFragment implements SelectRadioGroup.ChecdChangeListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.convenientBanner)
    ConvenientBanner mBanner;
    /**
     * Ads shown by the banner; parseBannerData replaces the contents on every parse rather than
     * appending.
     */
    private List<Ad> adList = new ArrayList<>();
    @InjectView(R.id.swipe_container)
    VpSwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @InjectView(R.id.tv_movie_score)
    TextView tv_movie_score;
    @InjectView(R.id.tv_movie_desc)
    TextView tv_movie_desc;
    @InjectView(R.id.rb_score)
    RatingBar rb_score;
    @InjectView(R.id.rl_movie_detail)
    RelativeLayout rl_movie_detail;
    @InjectView(R.id.coverflow)
    CoverFlowView<MyCoverFlowAdapter> mCoverFlowView;
    @InjectView(R.id.container)
    View container;
    @InjectView(R.id.rl_film)
    View rl_film;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.select_RadioGroup)
    SelectRadioGroup mSelectRadioGroup;
    @InjectView(R.id.lv_time_table)
    ListView lv_time_table;
    @InjectView(R.id.ll_no_content)
    View ll_no_content;
    FilmTimeTableAdapter adapter;
    Film film_selected;
    List<Film> films;
    /**
     * Every parseData sets this to true, and the first handlePagerSelected that finds show dates
     * clears it, so the cached filmsStr is dropped once per new films payload.
     */
    private boolean isFirstGetDate = true;
    /**
     * Lazily loaded copy of the cached films JSON used by parseTimetableData; setting it to null
     * forces a fresh read from ACache.
     */
    String filmsStr;
    /**
     * This list is owned by the fragment and the adapter is built on it; it is refilled off the
     * main thread and pushed to the adapter on the main thread.
     */
    List<FilmTimetable> timetables = new ArrayList<>();
    /**
     * showDate and showDateStr are taken from mFilm's two date arrays at the same index, so the
     * arrays must be parallel.
     */
    String showDate, showDateStr;
    int currentPosition = 0;
    Film mFilm;
    private List<String> imgList;
    /**
     * Cinema code this fragment last loaded data for; onUserVisible compares it with the global
     * code to detect a cinema switch.
     */
    private String cinema_code;
    MyCoverFlowAdapter myCoverFlowAdapter;
    /**
     * Keyed by poster URL; it is written by download threads and read on the main thread, which is
     * why the map is synchronized.
     */
    private Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_movie_left;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSwipeLayout();
        initCoverFlowView();
        initTimeTable();
        // Opens the detail screen for whichever film handlePagerSelected or a top-image click last
        // stored in film_selected.
        rl_movie_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toFilmDetailActivity(getActivity(), film_selected);
            }
        });
        // Retry from the tip layout shows the loading state first, then reloads both the films and
        // the banner.
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContent(true, 0);
                requestData();
                loadBannerData();
            }
        });
    }

    private void initSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The end offset is 24dp converted to pixels, for example 48 px on a display with density
        // 2.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
    }


    /**
     * 如果数据为空／出错，就隐藏正文，相反则隐藏提示信息
     *
     * @param hide 是否隐藏正文
     * @param flag 0代表加载中，1代表暂无数据，2代表加载出错
     */
    private void hideContent(boolean hide, int flag) {
        // The swipe layout and the tip layout are always shown in opposite states. Flags other
        // than 0 to 2, such as the -1 that parseData passes with hide false, leave the tip text
        // unchanged.
        mSwipeLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
        if (hide) {
            switch (flag) {
                case 0:
                    mTipInfoLayout.setLoading();
                    break;
                case 1:
                    mTipInfoLayout.setEmptyData("暂无数据");
                    break;
                case 2:
                    mTipInfoLayout.setLoadError();
                    break;
            }
        }
    }

    @Override
    protected void onUserVisible() {
        // initData records the current code, so the first visible call after start does not reload
        // unless the cinema has changed since then.
        if (!GloableParams.cinema_code.equals(cinema_code)) {//如果当前影院的影城code和上次的不一样，代表影院已切换
            cinema_code = GloableParams.cinema_code;
            //在这里进行当前页面的刷新操作
            loadBannerData();
            loadMovies();
        }
    }

    private void requestData() {
        // Re-enables pull-to-refresh before loading, so a retry from the tip layout also restores
        // swiping.
        mSwipeLayout.setEnabled(true);
        loadMovies();
    }

    private void initCoverFlowView() {
        mCoverFlowView.setCoverFlowListener(new CoverFlowView.CoverFlowListener<MyCoverFlowAdapter>() {
            @Override
            public void imageOnTop(CoverFlowView<MyCoverFlowAdapter> coverFlowView, int position, float left, float top, float right, float bottom) {
                // Fires whenever a new image reaches the top. Because parseData keeps films and
                // imgList the same length, the cover-flow position indexes films directly.
                handlePagerSelected(position);
            }

            @Override
            public void topImageClicked(CoverFlowView<MyCoverFlowAdapter> coverFlowView, int position) {
                film_selected = films.get(position);
                // Event code 1002 carries the clicked film over the EventBus before the detail
                // screen opens.
                EventBus.getDefault().post(new EventCenter(1002, film_selected));
                UIHelper.toFilmDetailActivity(getActivity(), film_selected);
            }

            @Override
            public void invalidationCompleted() {

            }
        });
    }

    @Override
    public void onRefresh() {
        loadBannerData();
        loadMovies();
    }

    public class MyCoverFlowAdapter extends CoverFlowAdapter {
        public MyCoverFlowAdapter() {
            mDefaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_def_film);
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public String getImage(int position) {
            return imgList.get(position);
        }

        @Override
        public Bitmap getBitmap(int position) {
            // On a miss, a background download starts and the placeholder is returned. Once the
            // download stores the bitmap and triggers a redraw, later calls hit the map.
            if (bitmaps.containsKey(getImage(position))) {
                return bitmaps.get(getImage(position));
            }
            getUrlBitMap(getImage(position), bitmaps);
            return mDefaultBitmap;
        }
    }

    // 获取URL转换成的bitmap
    public void getUrlBitMap(final String url, final Map<String, Bitmap> bitmaps) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url,
                        new ImageSize(DensityUtil.dip2px(getContext(), 128), DensityUtil.dip2px(getContext(), 180)));
                // A failed load stores nothing, so the next getBitmap call for this URL tries
                // again.
                if (bitmap != null) {
                    bitmaps.put(url, bitmap);
                    // tv_movie_desc becomes null after the view injector resets, so the redraw is
                    // skipped once the views are gone. Posting through it moves
                    // notifyDataSetChanged and invalidate onto the UI thread.
                    if (tv_movie_desc != null) {
                        tv_movie_desc.post(new Runnable() {
                            @Override
                            public void run() {
                                if (myCoverFlowAdapter != null) {
                                    myCoverFlowAdapter.notifyDataSetChanged();
                                }
                                mCoverFlowView.invalidate();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
        // Restores the saved cinema code into the global value, so every request below is made for
        // that cinema.
        GloableParams.cinema_code = (String) SPUtils.get("cinema_code", "");
        cinema_code = GloableParams.cinema_code;
        String jsonStr = ACache.get(getActivity()).getAsString("films");
        // Cached films are parsed first so content appears at once. Both branches still request
        // fresh data, which replaces it on success.
        if (jsonStr != null) {
            parseData(jsonStr);
            requestData();
        } else {
            requestData();//加载网络数据
        }
        String filmBanners = ACache.get(getActivity()).getAsString("film_banner");
        if (filmBanners != null) {
            parseBannerData(filmBanners);
        }
        loadBannerData();//加载轮播广告

    }

    private void loadMovies() {
        // The progress dialog is dismissed in both callbacks.
        CommonUtils.showProgressDialog(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("filmType", "1");
        executeRequest("https://api.cinema.example/svc//app/film/films2", params, new CallbackListener() {
            @Override
            public void onSuccess(String str) {
                mSwipeLayout.setRefreshing(false);
                // The raw response is cached as well as parsed, because parseTimetableData later
                // reads show times out of this cached JSON.
                ACache.get(getActivity()).put("films", str);
                parseData(str);

                CommonUtils.dismissDialog();
            }

            @Override
            public void onFailure(String str) {
                CommonUtils.dismissDialog();
                mSwipeLayout.setRefreshing(false);
                // Only the tip layout's state is changed. hideContent is not called, so the error
                // shows only if the tip layout is already visible.
                mTipInfoLayout.setLoadError();
            }
        });
    }


    private void parseData(String json) {
        // films is replaced outright, so positions from the previous list no longer apply.
        films = JSONUtils.string2Array(JSONUtils.getString2(json, "films"), Film.class);
        isFirstGetDate = true;
        if (films != null && films.size() > 0) {
            hideContent(false, -1);
            imgList = new ArrayList<>();
            // Pads the list to at least three entries for the carousel, adding the duplicates to
            // films so both lists stay aligned. With [A], the first pass adds A twice, giving
            // films [A,A,A] and imgList [A,A,A]. With [A,B], the third pass appends A, giving
            // films and imgList [A,B,A]. With three or more films, each poster is taken once.
            int size = films.size() >= 3 ? films.size() : 3;
            for (int i = 0; i < size; i++) {
                Film film = null;
                if (films.size() == 1) {
                    film = films.get(0);
                    films.add(film);
                    films.add(film);
                } else if (films.size() == 2) {
                    if (i < 2) {
                        film = films.get(i);
                    } else {
                        film = films.get(0);
                        films.add(film);
                    }
                } else {
                    film = films.get(i);
                }
                imgList.add(film.getFirstFilmPoster());
            }
            if (imgList.size() >= 3) {
                // Uses an odd visible count of at most five: 4 images show 3, 3 show 3, and 7 show
                // 5.
                mCoverFlowView.setVisibleImage(imgList.size() >= 5 ? 5 : (imgList.size() % 2 == 0 ? imgList.size() - 1 : imgList.size()));
                myCoverFlowAdapter = new MyCoverFlowAdapter();
                mCoverFlowView.setAdapter(myCoverFlowAdapter);
            }
            // Shows details for whatever image the view already has on top, which may be a
            // non-zero index kept from before.
            handlePagerSelected(mCoverFlowView.getTopImageIndex());
        } else {
            hideContent(true, 1);
        }
    }

    private void handlePagerSelected(int position) {
        if (films != null && films.size() > 0) {

            // The backdrop is blurred only if this poster's bitmap has already been downloaded;
            // otherwise the old backdrop stays.
            Bitmap bit = bitmaps.get(imgList.get(position));
            if (bit != null) {
                blur(bit, rl_film);
            }
            film_selected = films.get(position);
            tv_movie_name.setText("" + film_selected.getFilmName());
            tv_movie_score.setText("" + film_selected.getFilmScore());
            tv_movie_desc.setText("" + film_selected.getFilmViewFocus());
            rb_score.setRating(film_selected.getFilmStart());
            // A film without show dates updates only the details and returns early, leaving the
            // date selector and timetable as they were.
            if (film_selected.getShowDateArray() == null)
                return;
            if (isFirstGetDate) {//需要把之前的数据清除
                clearCaChe();
                isFirstGetDate = false;
            }

            mFilm = film_selected;
            if (film_selected != null) {
                //比较长度
                if (film_selected.getShowDateStrArray() != null && film_selected.getShowDateStrArray().length <= mSelectRadioGroup.getSelectIndex() && film_selected.getShowDateStrArray().length > 0) {
                    mSelectRadioGroup.setSelectItem(film_selected.getShowDateStrArray().length - 1);
                }
                mSelectRadioGroup.setItem(mFilm.getShowDateStrArray());
            }
        }
    }


    private void initTimeTable() {
        mSelectRadioGroup.setListener(this);
        adapter = new FilmTimeTableAdapter(getContext(), timetables);
        lv_time_table.setAdapter(adapter);
        lv_time_table.setFocusable(false);
        lv_time_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Booking needs a signed-in user, so a guest is sent to login instead.
                if (GloableParams.user == null) {
                    UIHelper.toLoginActivity(getContext());
                } else {
                    FilmTimetable timetable = adapter.getDataList().get(position);
                    // The seat screen receives the film, the chosen show, both date forms and the
                    // whole day's list serialized as JSON.
                    timetable.setShowDateStr(showDateStr);
                    UIHelper.toSelectSeatActivity(getContext(), mFilm, timetable, showDateStr, showDate, JSON
                            .toJSONString(adapter.getDataList()));
                }
            }
        });
    }

    /**
     * 毛玻璃特效
     *
     * @param view 给那个VIew添加
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float radius = 8f;
        // The overlay is the screen size divided by 20, for example 54x96 for a 1080x1920 screen,
        // so the blur runs on a small bitmap.
        float scaleFactor = 20f;

        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();

        Bitmap overlay = Bitmap.createBitmap((int) (width / scaleFactor),
                (int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Shifts the canvas by the target view's scaled-down position, so the overlay lines up
        // with where the view sits on screen.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
                / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        // The blurred overlay is stretched back to full size as the view's background.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);

        view.setBackground(new BitmapDrawable(getResources(), overlay));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-turns only while the fragment is resumed, and onPause stops it.
        mBanner.startTurning(Constants.AUTO_TURNING_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stopTurning();
    }

    /**
     * 加载banner数据
     */
    private void loadBannerData() {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("adType", "0");
        // The response is cached under "film_banner", which initData parses on the next start
        // before this request returns.
        executeRequest("https://api.cinema.example/svc//app/other/ad", params, new CallbackListener() {
            @Override
            public void onSuccess(String str) {
                ACache.get(getActivity()).put("film_banner", str);
                parseBannerData(str);
            }

            @Override
            public void onFailure(String str) {
                // On failure, cached ads already shown by initData stay visible.
                mTipInfoLayout.setLoadError();
            }
        });
    }

    /**
     * 解析banner数据
     */
    private void parseBannerData(String str) {
        adList.clear();
        adList.addAll(JSONUtils.string2Array(JSONUtils.getString(str, "resultData"), Ad.class));
        // The banner is hidden when the payload holds no ads.
        mBanner.setVisibility(adList.size() == 0 ? View.GONE : View.VISIBLE);
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, adList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);    //设置翻页的效果，不需要翻页效果可用不设
    }

    private void refreshAdapter() {
        // An empty day clears the adapter and shows the no-content view instead of the list.
        if (timetables.isEmpty()) {
            adapter.clear();
            showTimetable(false);
            return;
        }
        showTimetable(true);
        adapter.replaceAll(timetables);
    }

    private void showTimetable(boolean visiable) {
        ll_no_content.setVisibility(visiable ? View.GONE : View.VISIBLE);
        lv_time_table.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * 清除缓存
     */
    public void clearCaChe() {
        filmsStr = null;
    }

    /**
     * 从缓存中解析数据
     */
    private void parseTimetableData() {
        //清空集合
        timetables.clear();
        // Reloads the films JSON from the cache only when filmsStr has been cleared, so switching
        // between dates of the same payload reuses one copy.
        if (TextUtils.isEmpty(filmsStr)) {
            filmsStr = ACache.get(getContext()).getAsString("films");
        }
        // Show times are nested as shows, then the film code, then the show date; the result for
        // mFilm on showDate fills timetables.
        String shows = JSONUtils.getString2(filmsStr, "shows");
        String filmShows = JSONUtils.getString(shows, mFilm.getFilmCode());
        String dateShows = JSONUtils.getString(filmShows, showDate);
        timetables.addAll(JSONUtils.string2Array(dateShows, FilmTimetable.class));
    }

    @Override
    public void seletItem(int pos) {
        currentPosition = pos;
        //重新加载adapter
        showDate = mFilm.getShowDateArray()[pos];
        showDateStr = mFilm.getShowDateStrArray()[pos];
        // Parsing runs in onBack and the adapter refresh in onFore, so the list is updated only
        // after timetables has been refilled.
        TaskUtil.backFore(new TaskUtil.BackFore() {
            @Override
            public void onBack() {
                parseTimetableData();
            }

            @Override
            public void onFore() {
                refreshAdapter();
            }
        });
    }
}
