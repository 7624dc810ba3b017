/*
 * A status panel inflated from view_tip_info that shows loading, empty or error, each a mix of a
 * spinner, an optional image and a message, or hides itself. Every setter except setHiden goes
 * through show, which records the state. performClick checks that state, so a tap fires the retry
 * listener only while an error is shown, and switches the panel back to loading first.
 */
package com.ralnozo.mplusmj.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.slide.MySlideListView;

/**
 * 加载中 / 暂无数据 / 加载出错 提示布局
 */
public class TipInfoLayout extends LinearLayout {
    /**
     * States stored in mState; only STATE_ERROR changes what a tap does.
     */
    private static final int STATE_HIDE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private ProgressBar pb_loading;
    private ImageView iv_tip;
    private TextView tv_tip;

    private int mState = STATE_HIDE;
    /** 出错时点击重新加载 */
    private OnClickListener mRetryListener;

    public TipInfoLayout(Context context) {
        this(context, null);
    }

    public TipInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_tip_info, this);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        iv_tip = (ImageView) findViewById(R.id.iv_tip);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        // A new panel starts in the loading state.
        setLoading();
    }

    public void setLoading() {
        show(STATE_LOADING, 0, getContext().getString(R.string.tip_loading));
    }

    public void setLoadError() {
        setLoadError(null);
    }

    public void setLoadError(String msg) {
        // A null or empty msg falls back to the load-error string resource.
        show(STATE_ERROR, 0, TextUtils.isEmpty(msg) ? getContext().getString(R.string.tip_load_error) : msg);
    }

    public void setEmptyData(String msg) {
        setEmptyData(0, msg);
    }

    public void setEmptyData(int imgRes) {
        setEmptyData(imgRes, null);
    }

    public void setEmptyData(int imgRes, String msg) {
        // A null or empty msg falls back to fixed text, and imgRes 0 hides the image.
        show(STATE_EMPTY, imgRes, TextUtils.isEmpty(msg) ? "暂无数据" : msg);
    }

    public void setHiden() {
        mState = STATE_HIDE;
        setVisibility(GONE);
    }

    /**
     * 加载出错时点击的重新加载事件
     */
    public void setOnClick(OnClickListener listener) {
        mRetryListener = listener;
        // Marked clickable so taps reach performClick even without a regular click listener.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (mState == STATE_ERROR && mRetryListener != null) {
            // The panel switches to loading before the callback runs, so the retry shows progress,
            // and another tap in the meantime does nothing because the state is no longer error.
            setLoading();
            mRetryListener.onClick(this);
        }
        // The superclass still runs for every tap, including any regular click listener.
        return super.performClick();
    }

    private void show(int state, int imgRes, String msg) {
        mState = state;
        if (!(getParent() instanceof MySlideListView)) {   // there the list shows its empty view itself (setEmptyView)
            // This undoes an earlier setHiden, so a hidden panel reappears when a new state is
            // shown.
            setVisibility(VISIBLE);
        }
        pb_loading.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (imgRes != 0) {
            iv_tip.setImageResource(imgRes);
            iv_tip.setVisibility(View.VISIBLE);
        } else {
            iv_tip.setVisibility(View.GONE);
        }
        tv_tip.setText(msg);
    }
}
