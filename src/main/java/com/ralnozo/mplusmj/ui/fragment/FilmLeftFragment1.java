/*
 * Shows the current cinema's films as a cover flow of posters, with an ad banner above it. Below
 * the cover flow it shows the selected film's name, score, rating, description and timetable, over
 * a blurred copy of its poster. initData first fills the screen from cached JSON and then requests
 * fresh film and banner data; each response is cached and passed to parseData or parseBannerData.
 * Bringing a poster to the top of the cover flow calls handlePagerSelected, which reads films and
 * imgList at the same index. Posters load on background threads into the shared bitmaps map and
 * trigger a redraw on the UI thread. Becoming visible after the global cinema code changed reloads
 * everything.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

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
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.holder.NetworkImageHolderView;
import com.ralnozo.mplusmj.util.ACache;
import com.ralnozo.mplusmj.util.FastBlur;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.L;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.MovieTimeTable;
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

public class FilmLeftFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.convenientBanner)
    ConvenientBanner mBanner;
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
    @InjectView(R.id.timetable)
    MovieTimeTable timetable;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.container)
    View container;
    @InjectView(R.id.rl_film)
    View rl_film;

    /**
     * Poster URLs, one for each entry in films and in the same order, because handlePagerSelected
     * reads both lists with one position. The URLs double as keys into bitmaps.
     */
    private List<String> imgList;
    /**
     * The cinema code the data on screen was loaded for, compared with the global code to decide
     * whether a reload is needed.
     */
    private String cinema_code;
    private List<Ad> adList = new ArrayList<>();
    List<Film> films;
    Film film_selected;
    /**
     * Reset to true on every parse, so the timetable cache is cleared exactly once, for the first
     * film selected after new data arrives.
     */
    private boolean isFirstGetDate = true;
    MyCoverFlowAdapter myCoverFlowAdapter;
    /**
     * Synchronized because loader threads write to it while the UI thread reads it.
     */
    private Map<String, Bitmap> bitmaps = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    // Disables pull-to-refresh while a touch gesture is in progress
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mSwipeLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwipeLayout.setEnabled(true);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the touched view still handles the
            // gesture itself.
            return false;
        }
    };

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_movie_left1;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initSwipeLayout();
        initCoverFlowView();
        rl_movie_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toFilmDetailActivity(getActivity(), film_selected);
            }
        });
        // Retry from the tip layout shows the loading state again and reloads both films and
        // banner.
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContent(true, 0);
                requestData();
                loadBannerData();
            }
        });


    }

    @Override
    protected void onUserVisible() {
        // Reloads only when the global cinema code differs from the one last loaded, so switching
        // back to this page with the same cinema costs no request.
        if (!GloableParams.cinema_code.equals(cinema_code)) {
            cinema_code = GloableParams.cinema_code;
            hideContent(true, 0);
            loadBannerData();
            loadMovies();
        }
    }

    private void requestData() {
        mSwipeLayout.setEnabled(true);
        loadMovies();
    }

    /**
     * state chooses the tip shown while content is hidden: 0 loading, 1 empty data, 2 load error.
     * It is ignored when hide is false, which is why parseData passes -1.
     */
    private void hideContent(boolean hide, int state) {
        mSwipeLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
        if (hide) {
            switch (state) {
                case 0:
                    mTipInfoLayout.setLoading();
                    break;
                case 1:
                    mTipInfoLayout.setEmptyData("暂无数据");
                    break;
                case 2:
                    mTipInfoLayout.setLoadError();
                    break;
                default:
                    break;
            }
        }
    }

    private void initCoverFlowView() {
        mCoverFlowView.setCoverFlowListener(new CoverFlowView.CoverFlowListener<MyCoverFlowAdapter>() {
            @Override
            public void imageOnTop(CoverFlowView<MyCoverFlowAdapter> view, int position,
                                   float leftMargin, float topMargin, float rightMargin,
                                   float bottomMargin) {
                handlePagerSelected(position);
            }

            @Override
            public void topImageClicked(CoverFlowView<MyCoverFlowAdapter> view, int position) {
                // Records the tapped film, posts it as event 1002 to EventBus subscribers and then
                // opens its detail screen.
                film_selected = films.get(position);
                EventBus.getDefault().post(new EventCenter<Film>(1002, film_selected));
                UIHelper.toFilmDetailActivity(getActivity(), film_selected);
            }

            @Override
            public void invalidationCompleted() {

            }
        });
    }

    private void initSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 手动设置下拉的位移 24dp
        mSwipeLayout
                .setProgressViewOffset(false, 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                                getResources().getDisplayMetrics()));
    }

    @Override
    public void onRefresh() {
        loadBannerData();
        loadMovies();
    }

    /**
     * Each call starts its own thread and loads the image synchronously at a 128×180 dp target
     * size. A null result stores nothing, so a later getBitmap for that URL starts another load.
     */
    public void getUrlBitMap(final String url, final Map<String, Bitmap> bitmaps) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader loader = ImageLoader.getInstance();

                final Bitmap bitmap = loader.loadImageSync(url, new ImageSize(DensityUtil.dip2px(getContext(), 128), DensityUtil.dip2px(getContext(), 180)));

                if (bitmap != null) {
                    bitmaps.put(url, bitmap);
                    // tv_movie_desc is only borrowed to post onto the UI thread. It is null after
                    // the views were reset, and then the redraw is skipped.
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
        GloableParams.cinema_code = (String) SPUtils.get("cinema_code", "");
        cinema_code = GloableParams.cinema_code;
        String jsonStr = ACache.get(getActivity()).getAsString("films");
        if (jsonStr != null) {
            parseData(jsonStr);
            requestData();
        } else {
            hideContent(true, 0);
            requestData();
        }
        String str_banner = ACache.get(getActivity()).getAsString("film_banner");
        if (str_banner != null) {
            parseBannerData(str_banner);
        }

        loadBannerData();
    }

    private void loadMovies() {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("filmType", "1");
        // On success the raw response is cached under "films" before parsing, so the next initData
        // starts from it.
        executeRequest("https://api.cinema.example/app/film/films2", params, new CallbackListener() {
            @Override
            public void onSuccess(String response) {
                mSwipeLayout.setRefreshing(false);
                ACache.get(getActivity()).put("films", response);
                parseData(response);
            }

            @Override
            public void onFailure(String error) {
                mSwipeLayout.setRefreshing(false);
                // Only the tip layout reports the error, and it is visible only while the content
                // is hidden.
                mTipInfoLayout.setLoadError();
            }
        });
    }

    private void parseData(String json) {
        films = JSONUtils.string2Array(JSONUtils.getString2(json, "films"), Film.class);

        // Parsing replaces films, so the next film with show dates clears the timetable cache.
        isFirstGetDate = true;
        if (films != null && films.size() > 0) {
            hideContent(false, -1);
            imgList = new ArrayList<>();
            // The cover flow needs at least three items, so short lists are padded by repeating films
            int size = films.size() >= 3 ? films.size() : 3;
            for (int i = 0; i < size; i++) {
                Film f;
                if (films.size() == 1) {
                    f = films.get(0);
                    films.add(f);
                    films.add(f);
                } else if (films.size() == 2) {
                    if (i < 2) {
                        f = films.get(i);
                    } else {
                        f = films.get(0);
                        films.add(f);
                    }
                } else {
                    f = films.get(i);
                }
                imgList.add(f.getFirstFilmPoster());
            }
            if (imgList.size() >= 3) {
                // Shows at most five posters and otherwise an odd number: 3 stays 3, 4 becomes 3,
                // 6 or more becomes 5.
                mCoverFlowView.setVisibleImage(imgList.size() >= 5 ? 5 : imgList.size() % 2 == 0 ? imgList.size() - 1 : imgList.size());
                myCoverFlowAdapter = new MyCoverFlowAdapter();
                // The adapter reads imgList directly, so it is created only after imgList is fully
                // built.
                mCoverFlowView.setAdapter(myCoverFlowAdapter);
            }
            // Fills the detail area for the poster already on top, because the cover flow does not
            // report it until it moves.
            handlePagerSelected(mCoverFlowView.getTopImageIndex());
        } else {
            hideContent(true, 1);
        }
    }


    private void handlePagerSelected(int position) {
        if (films != null && films.size() > 0) {
            // The blurred background is drawn only if this poster's bitmap is already loaded;
            // otherwise rl_film keeps its previous background.
            Bitmap bit=bitmaps.get(imgList.get(position));
            if(bit!=null){
                blur(bit,rl_film);
            }
            film_selected = films.get(position);
            // Appending "" turns each value into text for setText whatever its type.
            tv_movie_name.setText(film_selected.getFilmName() + "");
            tv_movie_score.setText(film_selected.getFilmScore() + "");
            tv_movie_desc.setText(film_selected.getFilmViewFocus() + "");
            rb_score.setRating(film_selected.getFilmStart());
            if (film_selected.getShowDateArray() == null) {
                // INVISIBLE rather than GONE keeps the timetable's space, so the layout does not
                // jump between films.
                timetable.setVisibility(View.INVISIBLE);
            } else {
                timetable.setVisibility(View.VISIBLE);
                if (isFirstGetDate) {
                    timetable.clearCaChe();
                    isFirstGetDate = false;
                }
                timetable.setFilm(film_selected);
            }

        }
    }

    /**
     * Draws the poster scaled down eightfold into a 50×75 bitmap (400/8 by 600/8), shifted by the
     * view's scaled offset. It then blurs that small bitmap with radius 2 and sets it as the
     * view's background. Working on 3,750 pixels instead of full size keeps the blur short; the
     * elapsed milliseconds are logged.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float scaleFactor=8;
        float radius=2;


        Bitmap overlay = Bitmap.createBitmap((int) (400/scaleFactor), (int) (600/scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackground(new BitmapDrawable(getResources(),overlay));
        L.i(System.currentTimeMillis() - startMs + "ms");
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

    private void loadBannerData() {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("adType", "0");
        executeRequest("https://api.cinema.example/app/other/ad", params, new CallbackListener() {
            @Override
            public void onSuccess(String response) {
                // Caching the raw response under "film_banner" lets initData show the banner
                // before the next request answers.
                ACache.get(getActivity()).put("film_banner", response);
                parseBannerData(response);
            }

            @Override
            public void onFailure(String error) {
                mTipInfoLayout.setLoadError();
            }
        });
    }

    private void parseBannerData(String response) {
        // adList is cleared and refilled in place, and that same list is handed to the banner. An
        // empty result hides the banner.
        adList.clear();
        adList.addAll(JSONUtils.string2Array(JSONUtils.getString(response, "resultData"), Ad.class));
        mBanner.setVisibility(adList.size() == 0 ? View.GONE : View.VISIBLE);
        mBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, adList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
    }


    /**
     * Serves the cover flow from the fragment's imgList and bitmaps, so its count and images
     * change whenever parseData rebuilds imgList.
     */
    public class MyCoverFlowAdapter extends CoverFlowAdapter {

        public MyCoverFlowAdapter() {

            // The placeholder poster returned while a real poster is still loading.
            mDefaultBitmap = BitmapFactory.decodeResource(FilmLeftFragment1.this.mContext.getResources(), R.drawable.ic_def_film);
        }

        @Override
        public int getCount() {
            return FilmLeftFragment1.this.imgList.size();
        }

        @Override
        public String getImage(int position) {
            return FilmLeftFragment1.this.imgList.get(position);
        }

        @Override
        public Bitmap getBitmap(int position) {
            Bitmap bitmap = null;
            // A cached bitmap is returned directly. Otherwise a background load starts and the
            // placeholder is shown until that load triggers a redraw.
            if (bitmaps.containsKey(getImage(position))) {
                bitmap = bitmaps.get(getImage(position));
            } else {
                getUrlBitMap(getImage(position), bitmaps);
                bitmap = mDefaultBitmap;
            }
            return bitmap;
        }

    }
}
