/*
 * Abstract countdown driven by a main-thread Handler. start() sets the stop time from now and
 * posts a tick. Each tick passes the time left to onTick and reposts itself, and the first tick
 * with nothing left calls onFinish instead. Calling start() again drops the pending tick and
 * restarts from the full duration.
 */
package com.ralnozo.mplusmj.widget.countdownview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时器(同 android.os.CountDownTimer)：每隔 countDownInterval 回调 onTick，结束时回调 onFinish
 */
public abstract class CustomCountDownTimer {
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                // Waits a full interval, or only the remaining time when that is shorter, so
                // onFinish runs close to the stop time.
                mHandler.postDelayed(this, Math.min(left, mCountdownInterval));
            }
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public synchronized final CustomCountDownTimer start() {
        mHandler.removeCallbacks(mTick);
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
