/*
 * Plays one video inside a SuperVideoPlayer, using the address passed in the "video_url" extra.
 * The player's callback either closes the screen or requests an orientation: portrait with a
 * shrunk player, or landscape with an expanded one. When the configuration then changes, change
 * resizes the player. In landscape it fills the screen with full-screen window flags; in portrait
 * it takes full width and a 160 dp height with those flags cleared.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.InjectView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

import java.util.ArrayList;

public class VideoPlayActivity extends BaseActivity {

    /**
     * Read from the extras and wrapped into a single-entry video list in initData.
     */
    String video_url;
    @InjectView(R.id.video_player_item)
    SuperVideoPlayer video_player_item;
    /**
     * Receives events from the player's own controls.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        /**
         * 播放器的关闭按钮
         */
        @Override
        public void onCloseVideo() {
            finish();

        }

        /**
         * 控制全屏和半屏
         */
        @Override
        public void onSwitchPageType() {
            //横屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Going back to portrait also shrinks the player; the other branch requests
                // landscape and expands it.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                video_player_item.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                video_player_item.setPageType(MediaController.PageType.EXPAND);
            }


        }

        @Override
        public void onPlayFinish() {
        }
    };

    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initViewsAndEvents() {
        video_player_item.setVideoPlayCallback(mVideoPlayCallback);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only video_url is read; a missing key leaves it null.
        video_url = extras.getString("video_url");
    }

    @Override
    protected void initData() {
        // The player takes a list of videos, each with its own list of URLs; here both lists hold
        // one entry built from video_url.
        Video video = new Video();
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setFormatUrl(video_url);
        ArrayList<VideoUrl> videoUrls = new ArrayList<VideoUrl>();
        videoUrls.add(videoUrl);
        video.setVideoUrl(videoUrls);
        ArrayList<Video> videoArrayList = new ArrayList<Video>();
        videoArrayList.add(video);
        video_player_item.loadMultipleVideo(videoArrayList);

    }

    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            video_player_item.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player's size is recalculated after every configuration change, using the
        // orientation now in effect.
        super.onConfigurationChanged(newConfig);
        change(video_player_item);
    }

    public void change(SuperVideoPlayer vv) {
        if (vv != null) {
            // In landscape, hides the status bar and sizes the player from the screen metrics,
            // putting the width reading into the height and the height reading into the width.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().getDecorView().invalidate();
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                vv.getLayoutParams().height = (int) width;
                vv.getLayoutParams().width = (int) height;
                full(true);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                final WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().setAttributes(attrs);
                this.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.dip2px(this, 160);
                vv.getLayoutParams().height = (int) height;
                vv.getLayoutParams().width = (int) width;
                full(false);
            }
        }
    }

    /**
     * Sets or clears the full-screen and no-limits window flags together; change calls it last in
     * each orientation branch.
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(lp);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = this.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attr);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

}
