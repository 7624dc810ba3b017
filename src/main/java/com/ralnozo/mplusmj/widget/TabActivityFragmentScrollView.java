/*
 * A ScrollView that passes every change of its scroll position, after its own handling, to a
 * single optional listener set through setScrollViewListener.
 */
package com.ralnozo.mplusmj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 活动页的ScrollView：滚动时回调，用于滑到底部加载更多
 */
public class TabActivityFragmentScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public TabActivityFragmentScrollView(Context context) {
        super(context);
    }

    public TabActivityFragmentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so the view's own state is updated before the listener reads
        // it.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets in pixels; oldx and oldy are the previous ones.
         */
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
