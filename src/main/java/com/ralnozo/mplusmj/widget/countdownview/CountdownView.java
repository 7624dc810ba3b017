/*
 * Shows a countdown in a text view that refreshes itself through the view's message queue until an
 * end time on the elapsed-realtime clock. start() fixes that end time and runs the ticker once.
 * Each tick redraws and then reposts itself to land on the next whole-second boundary. On reaching
 * zero the ticker stops and notifies the listener. stop() and detaching drop pending ticks, and
 * reattaching resumes ticking if the countdown is still running.
 */
package com.ralnozo.mplusmj.widget.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件：显示剩余的 mm:ss(超过一小时为 HH:mm:ss)，每秒刷新
 */
public class CountdownView extends TextView {
    private long mEndTime;
    private boolean mRunning;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                showTime(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            showTime(left);
            // 下一次在整秒处刷新
            long next = left % 1000;
            postDelayed(this, next == 0 ? 1000 : next);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时
     *
     * @param millis 剩余毫秒
     */
    public void start(long millis) {
        stop();
        // Zero or negative input just shows 00:00 and never calls the end listener.
        if (millis <= 0) {
            showTime(0);
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + millis;
        mRunning = true;
        mTicker.run();
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTicker);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    private void showTime(long millis) {
        // Rounding up means 1 ms left still shows 00:01, and only zero shows 00:00. For example, 3
        // 661 000 ms becomes 1 h 1 min 1 s, shown as 01:01:01.
        long seconds = (millis + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            setText(String.format("%02d:%02d", minutes, seconds));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTicker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mTicker);
            mTicker.run();
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
