/*
 * Screen that shows one film's details and lets the user follow or unfollow it, share it, open its
 * stills, pick a session and play its trailer. The film code comes from the launch extras, either
 * inside a passed Film or on its own. initData calls requestData, which posts that code with the
 * cinema code and, when logged in, the member code. On success it replaces the film field with the
 * server copy and fills every bound view. The film, isFollow and images fields are written by that
 * response and read by the click handlers, and follow changes go through a second request whose
 * result is broadcast on the event bus.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmInfoResult;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.util.HorImageListViewUtil;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.ShareSDKUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.ExpandableTextView;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * @function 影片详情
 */
public class FilmDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The fields below are filled by the companion injector from the layout named in
     * getLayoutView; they are null until injection runs.
     */
    @InjectView(R.id.tv_select_session)
    TextView tv_select_session;
    @InjectView(R.id.iv_film_poster_small)
    ImageView iv_film_poster_small;
    @InjectView(R.id.tv_film_name)
    TextView tv_film_name;
    @InjectView(R.id.tv_film_score)
    TextView tv_film_score;
    @InjectView(R.id.tv_film_regisseur)
    TextView tv_film_regisseur;
    @InjectView(R.id.rb_film_score)
    RatingBar rb_film_score;
    @InjectView(R.id.tv_film_write)
    TextView tv_film_write;
    @InjectView(R.id.tv_film_leading)
    TextView tv_film_leading;
    @InjectView(R.id.tv_film_type)
    TextView tv_film_type;
    @InjectView(R.id.tv_film_area)
    TextView tv_film_area;
    @InjectView(R.id.tv_film_lang)
    TextView tv_film_lang;
    @InjectView(R.id.tv_film_deartion)
    TextView tv_film_deartion;
    @InjectView(R.id.tv_film_alias)
    TextView tv_film_alias;
    @InjectView(R.id.tv_film_showdate)
    TextView tv_film_showdate;
    /**
     * The share rows are only click targets, so plain View is enough.
     */
    @InjectView(R.id.ll_share_weixin)
    View ll_share_weixin;
    @InjectView(R.id.ll_share_weixin_moments)
    View ll_share_weixin_moments;
    @InjectView(R.id.ll_share_qq)
    View ll_share_qq;
    @InjectView(R.id.ll_share_weibo)
    View ll_share_weibo;
    @InjectView(R.id.tv_film_desc)
    ExpandableTextView tv_film_desc;
    @InjectView(R.id.lay_pic)
    LinearLayout lay_pic;
    @InjectView(R.id.rl_film_detail_photo)
    RelativeLayout rl_film_detail_photo;
    @InjectView(R.id.iv_film_follow)
    ImageView iv_film_follow;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * Holds either the Film passed in the extras or, after a successful load, the copy parsed from
     * the response. It is null when the screen was opened with only a code and nothing has loaded
     * yet.
     */
    Film film;
    /**
     * True when the current user follows the film. It is set from the response and flipped only
     * after a follow request succeeds.
     */
    boolean isFollow = false;
    /**
     * Sent with every film request and used in the share link, so getBundleExtras must set it
     * before requestData runs.
     */
    String filmCode;


    @InjectView(R.id.play_btn)
    ImageView play_btn;
    @InjectView(R.id.iv_trailer_map)
    ImageView iv_trailer_map;
    @InjectView(R.id.video_player_item_1)
    SuperVideoPlayer video_player_item_1;

    /**
     * The player callbacks keep the requested orientation and the player's page type in step:
     * landscape goes with EXPAND, portrait with SHRINK.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        /**
         * 播放器关闭按钮回调
         */
        @Override
        public void onCloseVideo() {
            video_player_item_1.stopPlay();
            play_btn.setVisibility(View.VISIBLE);
            video_player_item_1.setVisibility(View.GONE);
            // Closing from fullscreen also returns to portrait and shrinks the player, so the
            // screen is not left in landscape with the player hidden.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                video_player_item_1.setPageType(MediaController.PageType.SHRINK);
            }
        }

        /**
         * 播放器全屏切换按钮回调
         */
        @Override
        public void onSwitchPageType() {
            // Toggles on the requested orientation. For example, requested landscape becomes
            // portrait with SHRINK, while portrait or any other value becomes landscape with
            // EXPAND.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                video_player_item_1.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                video_player_item_1.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {

        }
    };

    @Override
    protected int getLayoutView() {
        return R.layout.activity_movie_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // film is null here when the screen was opened with only a film code; the title is then
        // set when the response arrives.
        if (film != null) {
            setTitleName(film.getFilmName());
        }
        // A single handler, onClick, serves all of these views by id. The tip layout gets its own
        // listener so that tapping it retries the load.
        play_btn.setOnClickListener(this);
        video_player_item_1.setVideoPlayCallback(mVideoPlayCallback);
        tv_select_session.setOnClickListener(this);
        iv_film_follow.setOnClickListener(this);
        ll_share_weixin.setOnClickListener(this);
        ll_share_weixin_moments.setOnClickListener(this);
        ll_share_weibo.setOnClickListener(this);
        ll_share_qq.setOnClickListener(this);
        rl_film_detail_photo.setOnClickListener(this);
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    /**
     * Uses the first trailer only. requestData makes the play button visible only when the video
     * list is non-empty.
     */
    public void play() {
        UIHelper.toVideoPlayActivity(FilmDetailActivity.this, film.getFilmVideoArray().get(0).getVideoUrl());
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only event code 1002 is handled. Its data is cast to Film, and the local film shadows
        // the field, which is left unchanged.
        if (eventCenter.getEventCode() == 1002) {
            Film film = (Film) eventCenter.getData();
            showToast("filmCode = " + film.getFilmCode());
        }
    }


    String showDateView;
    String showDate;

    /**
     * A serialized Film under "film" takes priority, and the plain "filmCode" string is read only
     * when it is absent, so one of the two must be supplied.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        film = (Film) extras.getSerializable("film");
        if (film != null) {
            showDateView = film.getShowDateView();
            showDate = film.getShowDate();
            filmCode = film.getFilmCode();
        } else {
            filmCode = extras.getString("filmCode");
        }
    }

    @Override
    protected void initData() {
        requestData();
    }


    /**
     * Shows the loading tip over hidden content, then requests the film. The request runs even
     * when a Film was passed in, and the passed object is replaced by the server copy.
     */
    private void requestData() {
        hideContent(true);
        mTipInfoLayout.setLoading();
        Map<String, String> params = new HashMap<>();
        // memberCode is added only when a user is logged in. cinemaCode and filmCode are always
        // put in the map.
        if (GloableParams.user != null) {
            params.put("memberCode", GloableParams.getMemberCode());
        }
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("filmCode", filmCode);
        executeRequest("https://api.cinema.example/mplus//app/film/film", params,
                new CallbackListener() {
                    @Override
                    public void onSuccess(String data) {
                        FilmInfoResult filmInfo = JSONUtils.string2Bean(data,
                                FilmInfoResult.class);
                        // Replaces any passed-in Film, so later clicks and shares use the server
                        // data.
                        film = filmInfo.getResultData();
                        setTitleName(film.getFilmName());
                        // State "1" shows the session button and hides the follow icon and its
                        // label. Any other state, including null, shows the follow controls
                        // instead.
                        if ("1".equals(film.getFilmState())) {
                            // 上映状态，选座
                            tv_select_session.setVisibility(View.VISIBLE);
                            iv_film_follow.setVisibility(View.GONE);
                            // The follow label is not an injected field, so it is looked up by id
                            // each time.
                            findViewById(R.id.tv_film_follow).setVisibility(View.GONE);
                        } else {
                            // 其他状态，关注
                            tv_select_session.setVisibility(View.GONE);
                            iv_film_follow.setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_film_follow).setVisibility(View.VISIBLE);
                        }
                        // With at least one trailer, that trailer's image is loaded into the
                        // trailer view using display options built from ic_bg_film. With none, the
                        // button becomes INVISIBLE, which unlike GONE keeps its space in the
                        // layout.
                        if (film.getFilmVideoArray() != null && film.getFilmVideoArray().size() > 0) {
                            play_btn.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(film.getFilmVideoArray().get(0).getImgUrl(), iv_trailer_map, ImageLoaderHelper.getInstance(getContext()).getDisplayOptions(getContext().getResources().getDrawable(R.drawable.ic_bg_film)));
                        } else {
                            play_btn.setVisibility(View.INVISIBLE);
                        }
                        // The poster value from the response gets the resource host prepended;
                        // share builds its image URL the same way.
                        ImageLoader.getInstance().displayImage("http://resource.cinema.example/" + film.getFilmPoster(), iv_film_poster_small);
                        tv_film_name.setText(film.getFilmName());
                        tv_film_score.setText(film.getFilmScore());
                        tv_film_regisseur.setText(film.getFilmRegisseur());
                        rb_film_score.setRating(film.getFilmStart());
                        tv_film_write.setText(film.getFilmWrite());
                        tv_film_leading.setText(film.getFilmLeading());
                        tv_film_type.setText(film.getFilmType());
                        tv_film_area.setText(film.getFilmArea());
                        tv_film_lang.setText(film.getFilmLang());
                        tv_film_deartion.setText(film.getFilmDeartion());
                        tv_film_alias.setText(film.getFilmAlias());
                        tv_film_showdate.setText(film.getFilmShowDate());
                        String filmDesc = film.getFilmDesc();
                        // An empty or null description is shown as "暂无" rather than as blank text.
                        if (TextUtils.isEmpty(filmDesc)) {
                            filmDesc = "暂无";
                        }
                        tv_film_desc.setText(filmDesc);
                        // Any isCare value other than "0", including null, counts as followed: "1"
                        // gives true and "0" gives false.
                        isFollow = !"0".equals(film.getIsCare());
                        changeFollowIcon();
                        // Kept for the stills click check; the same array feeds the horizontal
                        // image strip.
                        images = film.getFilmImgArray();
                        HorImageListViewUtil.initHorImageListView(mContext, images, lay_pic, true);
                        // Content is shown only after every view is filled, so a half-populated
                        // page is never visible.
                        hideContent(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the content stays hidden and the tip layout shows its error
                        // state; tapping it calls requestData again.
                        mTipInfoLayout.setLoadError();
                    }
                });
    }

    /**
     * Passing true hides the scroll content and shows the tip layout, and false does the reverse,
     * so exactly one of the two is visible.
     */
    private void hideContent(boolean visiable) {
        sv_content.setVisibility(visiable ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Stays null until a load succeeds with a stills array; onClick checks it before opening the
     * photo list.
     */
    String[] images;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_session:
                UIHelper.toSelectSessionActivity(this, film);
                break;
            case R.id.iv_film_follow:
                followOrCancel();
                break;
            case R.id.rl_film_detail_photo:
                // Blocks opening the photo list before a load, or when the response carried no
                // stills array. An empty array is not caught here.
                if (images == null) {
                    ToastUtil.show("暂无剧照");
                    return;
                }
                UIHelper.toPhotoListActivity(this, film);
                break;
            case R.id.play_btn:
                play();
                break;
            case R.id.ll_share_weixin:
                // Each share row passes a fixed tag, 0, 3, 2 and 1 in the order listed, straight
                // through to ShareSDKUtils. This method gives the tags no meaning of its own.
                share(0);
                break;
            case R.id.ll_share_weixin_moments:
                share(3);
                break;
            case R.id.ll_share_qq:
                share(2);
                break;
            case R.id.ll_share_weibo:
                share(1);
                break;
        }
    }

    /**
     * Builds the share payload from film, so film must be non-null: either passed in or loaded.
     */
    private void share(int tag) {
        String introduce;
        introduce = film.getFilmDesc();
        if (TextUtils.isEmpty(introduce)) {
        }
        ShareModel model = new ShareModel();
        model.title = film.getFilmName();
        model.text = film.getShareStr();
        model.textSina = film.getShareStr();
        // The link is keyed on filmCode rather than on the film object, so it matches the code
        // requestData sent.
        model.url = "http://resource.cinema.example/mplus/app/film/share?filmCode=" + filmCode;
        model.imgUrl = "http://resource.cinema.example/" + film.getFilmPoster();
        ShareSDKUtils.getInstance().share(this, model, tag);
    }

    /**
     * Sends the opposite of the current follow state and changes local state only when the server
     * accepts it.
     */
    private void followOrCancel() {
        // A rapid second tap is dropped so that two toggle requests are not sent back to back.
        if (isFastDoubleClick()) {
            return;
        }
        // Without a logged-in user the login screen is opened instead and no request is sent.
        if (GloableParams.user == null) {
            UIHelper.toLoginActivity(this, 2);
        } else {
            showProgressDialog();
            Map<String, String> params = new HashMap<>();
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("filmCode", filmCode);
            // The flag reflects the state before the toggle: currently following sends "1", and
            // not following sends "0".
            params.put("flag", isFollow ? "1" : "0");
            executeRequest("https://api.cinema.example/mplus//app/film/attention", params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    dismissDialog();
                    // The flag is flipped first and then written back to film.isCare, so the
                    // object posted below agrees with the icon.
                    isFollow = !isFollow;
                    film.setIsCare(isFollow ? "1" : "0");
                    showToast(isFollow ? "关注成功" : "取消关注");
                    changeFollowIcon();
                    // Broadcasts the updated film with code 1004. A failure posts nothing and
                    // leaves isFollow and the icon unchanged.
                    EventBus.getDefault().post(new EventCenter(1004, film));
                }

                @Override
                public void onFailure(String message) {
                    dismissDialog();
                    showToast("关注失败");
                }
            });
        }
    }


    /**
     * Draws the icon from isFollow alone, so it must be called after every change to that flag.
     */
    private void changeFollowIcon() {
        iv_film_follow.setImageResource(isFollow ? R.drawable.detail_follow_checked : R.drawable.detail_follow_uncheck);
    }
}
