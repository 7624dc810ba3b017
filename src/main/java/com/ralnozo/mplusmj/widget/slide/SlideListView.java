/*
 * Lists rows that slide sideways to show a back panel on the left or right. Touches run through
 * onDown, startDragIfNeeded, drag and endDrag. onDown records the start point and the row under
 * the finger. startDragIfNeeded decides whether the gesture is a horizontal drag, drag moves the
 * row's front within bounds, and endDrag snaps it open or shut. The open row is held in
 * mOpenedItem and mOpenedPosition. These fields are updated by endDrag and closeOpenedItem, and
 * cleared by onScrollChanged when the row view is reused. A direction is allowed only when both
 * the list-wide mode and the row's mode from SlideBaseAdapter allow it.
 */
package com.ralnozo.mplusmj.widget.slide;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 行可左右滑动的ListView，行由 SlideBaseAdapter.createConvertView 生成
 */
public class SlideListView extends ListView {

    /** 可滑动的方向：LEFT 露出左侧背面，RIGHT 露出右侧背面 */
    public enum SlideMode {
        NONE, LEFT, RIGHT, BOTH
    }

    /**
     * Horizontal distance a finger must move before a drag can start.
     */
    private final int mTouchSlop;
    private SlideMode mSlideMode = SlideMode.BOTH;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Enabled state of the refresh layout, saved when a drag starts and restored by endDrag.
     */
    private boolean mSwipeEnabled;

    /** 已展开的行 */
    private SlideItemView mOpenedItem;
    /**
     * Adapter position of the open row, including headers. onScrollChanged compares it with the
     * view's current position to spot reuse.
     */
    private int mOpenedPosition = INVALID_POSITION;

    /**
     * Down time of the last gesture handled by onDown. It starts at -1 so the first DOWN is never
     * skipped. onDown is called from both onInterceptTouchEvent and onTouchEvent, and this field
     * lets it run once per gesture.
     */
    private long mDownTime = -1;
    private float mDownX;
    private float mDownY;
    /**
     * Front offset when the drag began, so dragging an open row continues from where it sits
     * instead of from zero.
     */
    private float mStartTranslation;
    private SlideItemView mTouchItem;
    /**
     * List position under the down point, including header rows, or INVALID_POSITION.
     */
    private int mTouchPosition = INVALID_POSITION;
    private boolean mDragging;
    /** 本次按下只用来收起已展开的行 */
    private boolean mCloseOnly;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * With NONE, both touch methods defer to ListView, so nothing could close an open row later;
     * it is closed here instead.
     */
    public void setSlideMode(SlideMode slideMode) {
        mSlideMode = slideMode;
        if (slideMode == SlideMode.NONE) {
            closeOpenedItem();
        }
    }

    /** 横向滑动时暂停下拉刷新，可为 null */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Starts the closing animation and forgets the row at once, so a later endDrag or
     * onScrollChanged does not act on it again. It does nothing when no row is open.
     */
    public void closeOpenedItem() {
        if (mOpenedItem != null) {
            mOpenedItem.animateFrontTo(0);
            mOpenedItem = null;
            mOpenedPosition = INVALID_POSITION;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSlideMode == SlideMode.NONE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // In a close-only gesture, returning true takes the whole gesture from the child, so
            // tapping another row just closes the open one and fires no click.
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                if (mCloseOnly) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag starts, intercepting sends the rest of the gesture to onTouchEvent.
                if (startDragIfNeeded(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSlideMode == SlideMode.NONE) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The list gets DOWN here when no child took it. If onInterceptTouchEvent already
            // handled the same gesture, the down-time check in onDown makes this call do nothing.
            onDown(ev);
        }
        // A close-only gesture is swallowed until it ends, then the flag is cleared for the next
        // one.
        if (mCloseOnly) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mCloseOnly = false;
            }
            return true;
        }
        // Covers gestures that reached onTouchEvent without passing the intercept check for this
        // MOVE, for example when the list itself took the DOWN.
        if (!mDragging && action == MotionEvent.ACTION_MOVE) {
            startDragIfNeeded(ev);
        }
        if (mDragging) {
            if (action == MotionEvent.ACTION_MOVE) {
                drag(ev.getX());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                endDrag();
            }
            return true;
        }
        // No drag is active, so vertical scrolling and item clicks work as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 展开的行被滚出并复用到别的位置时，立即收起
        if (mOpenedItem != null && getPositionForView(mOpenedItem) != mOpenedPosition) {
            // Any running animation is stopped first, so it cannot move the reused view after its
            // offset is reset.
            mOpenedItem.cancelAnimation();
            mOpenedItem.setFrontTranslation(0);
            mOpenedItem = null;
            mOpenedPosition = INVALID_POSITION;
        }
    }

    private void onDown(MotionEvent ev) {
        // This gesture was already set up by the other touch method.
        if (ev.getDownTime() == mDownTime) {
            return;
        }
        mDownTime = ev.getDownTime();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        mCloseOnly = false;
        // INVALID_POSITION means the touch fell on no row. The child index is the list position
        // minus the first visible position.
        mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
        View child = mTouchPosition == INVALID_POSITION ? null : getChildAt(mTouchPosition - getFirstVisiblePosition());
        mTouchItem = child instanceof SlideItemView ? (SlideItemView) child : null;
        if (mOpenedItem != null) {
            // 点在已展开行的背面(如删除按钮)上照常处理，点在别处则只收起
            boolean onBack = mTouchItem == mOpenedItem && !mOpenedItem.isOnFront(mDownX - child.getLeft());
            if (!onBack) {
                closeOpenedItem();
                mCloseOnly = true;
            }
        }
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        // It returns the current drag state when a drag is already running, when the gesture only
        // closes a row, or when no slide row was touched.
        if (mDragging || mCloseOnly || mTouchItem == null) {
            return mDragging;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Horizontal movement must pass the slop and be more than twice the vertical movement.
        // With dx=30 and dy=20, 30 <= 40, so there is no drag. With dx=50 and dy=20, a drag starts
        // if the slop is below 50.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy) * 2) {
            return false;
        }
        if (!canSlideLeft() && !canSlideRight()) {
            return false;
        }
        mDragging = true;
        // The origin is moved to the current x so the row does not jump by the slop distance when
        // dragging begins.
        mDownX = ev.getX();
        mTouchItem.cancelAnimation();
        mStartTranslation = mTouchItem.getFrontTranslation();
        if (getParent() != null) {
            // Stops parent views from taking the rest of this horizontal gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeEnabled = mSwipeRefreshLayout.isEnabled();
            // Pull-to-refresh is disabled during the drag, and its earlier state is restored in
            // endDrag.
            mSwipeRefreshLayout.setEnabled(false);
        }
        // 取消列表自身的按下/点击状态
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    private void drag(float x) {
        // The offset is clamped to the allowed back widths. With a left width of 120, a right
        // width of 80 and a start of 0, moving -100 gives -100, which is clamped to -80. When a
        // side is not allowed, its limit is 0, so the row cannot move that way.
        float translation = mStartTranslation + x - mDownX;
        float max = canSlideLeft() ? mTouchItem.getLeftBackWidth() : 0;
        float min = canSlideRight() ? -mTouchItem.getRightBackWidth() : 0;
        mTouchItem.setFrontTranslation(Math.max(min, Math.min(max, translation)));
    }

    private void endDrag() {
        mDragging = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(mSwipeEnabled);
        }
        float translation = mTouchItem.getFrontTranslation();
        float target = 0;
        // The row snaps open only past half a back width. With a right width of 80, an offset of
        // -50 opens to -80 because 50 > 40, while -30 snaps back to 0.
        if (translation < 0 && -translation > mTouchItem.getRightBackWidth() / 2f) {
            target = -mTouchItem.getRightBackWidth();
        } else if (translation > 0 && translation > mTouchItem.getLeftBackWidth() / 2f) {
            target = mTouchItem.getLeftBackWidth();
        }
        mTouchItem.animateFrontTo(target);
        // This row becomes the single open row. Any other open row was already closed in onDown.
        if (target != 0) {
            mOpenedItem = mTouchItem;
            mOpenedPosition = mTouchPosition;
        } else if (mOpenedItem == mTouchItem) {
            mOpenedItem = null;
            mOpenedPosition = INVALID_POSITION;
        }
    }

    /**
     * Needs the list mode, the row's mode and a positive left back width to all allow it.
     */
    private boolean canSlideLeft() {
        SlideMode itemMode = getItemSlideMode();
        return (mSlideMode == SlideMode.LEFT || mSlideMode == SlideMode.BOTH)
                && (itemMode == SlideMode.LEFT || itemMode == SlideMode.BOTH)
                && mTouchItem.getLeftBackWidth() > 0;
    }

    private boolean canSlideRight() {
        SlideMode itemMode = getItemSlideMode();
        return (mSlideMode == SlideMode.RIGHT || mSlideMode == SlideMode.BOTH)
                && (itemMode == SlideMode.RIGHT || itemMode == SlideMode.BOTH)
                && mTouchItem.getRightBackWidth() > 0;
    }

    /**
     * HeaderViewListAdapter is unwrapped and the header count subtracted to get the wrapped
     * adapter's index. Headers, footers and rows from other adapters get NONE, so they never
     * slide.
     */
    private SlideMode getItemSlideMode() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int position = mTouchPosition - getHeaderViewsCount();
        if (adapter instanceof SlideBaseAdapter && position >= 0 && position < adapter.getCount()) {
            return ((SlideBaseAdapter) adapter).getSlideModeInPosition(position);
        }
        return SlideMode.NONE;
    }
}
