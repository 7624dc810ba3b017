/*
 * A pull-to-refresh container that stops intercepting a gesture once the gesture proves mainly
 * horizontal, so a horizontally swiping child keeps receiving it. ACTION_DOWN records the start
 * point, each later move is compared with it until the horizontal flag is set, and UP or CANCEL
 * clear the flag.
 */
package com.ralnozo.mplusmj.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含横向滑动控件(轮播图)时使用的下拉刷新：横向拖动时不拦截
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsDraggingX;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum distance in pixels before movement counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsDraggingX = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, the rest of it is left to the child.
                if (mIsDraggingX) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // A gesture counts as horizontal only past the slop and when it is wider than it
                // is tall; e.g. with a slop of 16, dx 30 and dy 10 qualify, while dx 12 does not
                // yet.
                if (dx > mTouchSlop && dx > dy) {
                    mIsDraggingX = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDraggingX = false;
                break;
        }
        // Every other case, vertical drags included, uses the normal refresh handling.
        return super.onInterceptTouchEvent(ev);
    }
}
