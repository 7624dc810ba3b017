/*
 * Lays two text buttons over a VideoView, and each handler null-checks the callback, so taps and
 * playback end before setVideoPlayCallback are dropped. The page-type button only reports the tap,
 * and setPageType only changes its label, so any resizing is left to the callback.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;

import java.util.ArrayList;

/**
 * Stand-in for wkvideoplayer's SuperVideoPlayer (com.android.tedcoder.wkvideoplayer.view): a FrameLayout holding an
 * android.widget.VideoView. loadMultipleVideo plays the first Video's first VideoUrl; a tap pauses/resumes; a close
 * button and a full-screen toggle report to VideoPlayCallbackImpl, as does the end of playback.
 */
public class SuperVideoPlayer extends FrameLayout {
    private VideoView mVideoView;
    private TextView mPageTypeView;
    private VideoPlayCallbackImpl mVideoPlayCallback;

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onPlayFinish();
                }
            }
        });
        mVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    } else {
                        mVideoView.start();
                    }
                }
                // Returning true consumes every touch, so only ACTION_UP toggles playback and the
                // VideoView gets no other touch handling.
                return true;
            }
        });

        TextView close = createButton(context, "关闭");
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onCloseVideo();
                }
            }
        });
        mPageTypeView = createButton(context, "全屏");
        addView(mPageTypeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        mPageTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onSwitchPageType();
                }
            }
        });
    }

    private TextView createButton(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = DensityUtil.dip2px(context, 8);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        return tv;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    public void setPageType(MediaController.PageType pageType) {
        mPageTypeView.setText(pageType == MediaController.PageType.EXPAND ? "退出全屏" : "全屏");
    }

    public void loadMultipleVideo(ArrayList<Video> videoList) {
        if (videoList == null || videoList.isEmpty() || videoList.get(0).getVideoUrl() == null
                || videoList.get(0).getVideoUrl().isEmpty()) {
            return;
        }
        String url = videoList.get(0).getVideoUrl().get(0).getFormatUrl();
        if (url == null) {
            return;
        }
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    public void stopPlay() {
        mVideoView.stopPlayback();
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }
}
