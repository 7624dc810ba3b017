/*
 * Shows one list row's content beside a hidden holder area, revealed by dragging left, which
 * scrolls this layout so scrollX stays between 0 (closed) and the holder's width (open).
 * onInterceptTouchEvent takes the gesture from child views once it reads as horizontal.
 * onTouchEvent then follows the finger. On release it settles the row with the Scroller that
 * computeScroll steps frame by frame, or forwards a plain tap on a closed row to the parent
 * AdapterView. The down point, last x and dragging flag are shared by both touch paths and reset
 * on each ACTION_DOWN.
 */
package com.zaldato.sdk.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zaldato.sdk.utils.UtilTools;

/**
 * 列表项左滑显示删除区(id holder)。横向滑动由本控件自己处理，点击转给所在列表的 OnItemClickListener
 */
public class SliderView extends LinearLayout {
    
    /** 横向位移超过纵向的这个倍数才算横向滑动 */
    private static final int TAN = 2;
    
    private ViewGroup mViewContent;
    private View mHolder;
    private Scroller mScroller;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    
    public SliderView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The layout is inflated with this view as parent, so its children become this horizontal
        // LinearLayout's row.
        LayoutInflater.from(context).inflate(UtilTools.getR(context, "layout", "sn_slider_view"), this);
        mViewContent = (ViewGroup) findViewById(UtilTools.getR(context, "id", "sn_slider_content"));
        mHolder = findViewById(UtilTools.getR(context, "id", "holder"));
    }
    
    public void setContentView(View view) {
        // Earlier content is removed first, so each call replaces the row's content rather than
        // adding to it.
        mViewContent.removeAllViews();
        mViewContent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    /** 收起删除区 */
    public void shrink() {
        // Stopping the Scroller first keeps computeScroll from moving the row again after it is
        // snapped shut without animation.
        mScroller.forceFinished(true);
        if (getScrollX() != 0) {
            scrollTo(0, 0);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = x;
            mDownY = y;
            mLastX = x;
            mDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (isHorizontalDrag(x, y)) {
                startDrag();
                // mLastX restarts where the drag is recognised, so the row does not jump by the
                // slop distance already travelled.
                mLastX = x;
                // Returning true makes the framework cancel the touch for the children and send
                // the rest of the gesture to onTouchEvent.
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = x;
            mDownY = y;
            mLastX = x;
            mDragging = false;
            // Claiming ACTION_DOWN keeps later events of the gesture coming here even when no
            // child consumed the touch.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && isHorizontalDrag(x, y)) {
                startDrag();
            }
            if (mDragging) {
                // Moving left raises scrollX: with scrollX 0, mLastX 300 and x 280 the value is 0
                // - (280 - 300) = 20; it is then clamped to 0..holder width, so with a 120 px
                // holder 140 becomes 120.
                int scrollX = (int) (getScrollX() - (x - mLastX));
                scrollTo(Math.max(0, Math.min(scrollX, mHolder.getWidth())), 0);
            }
            mLastX = x;
            return true;
        case MotionEvent.ACTION_UP:
            if (mDragging) {
                settle();
            } else if (getScrollX() != 0) {
                smoothScrollTo(0);
            } else {
                clickItem();
            }
            mDragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                settle();
            }
            mDragging = false;
            return true;
        default:
            return true;
        }
    }
    
    private boolean isHorizontalDrag(float x, float y) {
        float dx = Math.abs(x - mDownX);
        // Horizontal means past the touch slop and more than twice the vertical distance: dx 30
        // with dy 10 qualifies (30 > 20), dx 30 with dy 20 does not.
        return dx > mTouchSlop && dx > Math.abs(y - mDownY) * TAN;
    }
    
    private void startDrag() {
        mDragging = true;
        mScroller.forceFinished(true);
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the enclosing list from taking the rest of the gesture as a vertical scroll.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
    
    /** 松手后滑过一半展开删除区，否则收起 */
    private void settle() {
        // With a 120 px holder, scrollX 61 opens fully to 120, while exactly 60 closes to 0.
        smoothScrollTo(getScrollX() > mHolder.getWidth() / 2 ? mHolder.getWidth() : 0);
    }
    
    /** 点击(未滑动)时触发所在列表的条目点击 */
    private void clickItem() {
        if (getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) getParent();
            int position = list.getPositionForView(this);
            // INVALID_POSITION comes back when this row is not one of the list's current children,
            // and then no click is performed.
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            }
        }
    }
    
    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration is 3 ms per pixel, so settling across 120 px takes 360 ms.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }
    
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Each redraw calls computeScroll again until computeScrollOffset reports the scroll
            // finished.
            postInvalidate();
        }
    }
    
}
