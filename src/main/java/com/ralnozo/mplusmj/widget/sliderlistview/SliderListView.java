/*
 * Lists SlideView rows and passes horizontal swipes to the row under the finger.
 * dispatchTouchEvent watches every event before normal dispatch. On DOWN it picks the row and
 * resets the previously focused row if it differs. On MOVE it flags a horizontal swipe, and on UP
 * or CANCEL it tells the row to settle open or shut. Once the swipe is horizontal,
 * onInterceptTouchEvent takes the gesture, and onTouchEvent cancels the list's own handling and
 * forwards each MOVE to the row.
 */
package com.ralnozo.mplusmj.widget.sliderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 行为 SlideView 的 ListView：横向滑动交给按住的那一行，松手时让它展开或收起，并收起其它已展开的行
 */
public class SliderListView extends ListView {
    private final int mTouchSlop;
    private SlideView mFocusedItem;
    private float mDownX;
    private float mDownY;
    /**
     * Set at most once per gesture by the first MOVE that qualifies, and cleared on the next DOWN.
     */
    private boolean mHorizontal;
    /**
     * Ensures the cancel and the priming MOVEs are sent only once per gesture.
     */
    private boolean mCancelSent;
    /** 按下没有被行消费(行不可点击)，行没收到之前的 MOVE */
    private boolean mListGotDown;

    public SliderListView(Context context) {
        this(context, null);
    }

    public SliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontal = false;
                mCancelSent = false;
                mListGotDown = false;
                SlideView touched = null;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                if (position != INVALID_POSITION) {
                    View child = getChildAt(position - getFirstVisiblePosition());
                    if (child instanceof SlideView) {
                        touched = (SlideView) child;
                    }
                }
                // A new touch on another row or on empty space resets the row that was focused
                // before.
                if (mFocusedItem != null && mFocusedItem != touched) {
                    mFocusedItem.reset();
                }
                mFocusedItem = touched;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A swipe is horizontal when dx passes the slop and exceeds twice dy. For example,
                // dx=40 and dy=15 counts if the slop is below 40, but dx=40 and dy=25 does not.
                if (!mHorizontal && mFocusedItem != null && dx > mTouchSlop && dx > dy * 2) {
                    mHorizontal = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // adjust gets true when the finger ended left of the down point, and false
                // otherwise, including when there was no horizontal movement.
                if (mFocusedItem != null) {
                    // 向左滑则展开，否则收起(未滑过一半时)
                    mFocusedItem.adjust(ev.getX() < mDownX);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a horizontal swipe the row's children stop getting events, and the list handles
        // the gesture in onTouchEvent.
        if (mHorizontal) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // DOWN reaches the list's own onTouchEvent only when no child used it.
            mListGotDown = true;
        }
        if (mHorizontal && mFocusedItem != null) {
            if (!mCancelSent) {
                // 取消列表自身的点击/滚动
                mCancelSent = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                if (mListGotDown) {
                    // 按下由列表收到，SlideView 没有记下起点(它在 DOWN、MOVE 时记下位置)：先送两个不会引起滑动的 MOVE(纵向为主、横向为0)，把起点定在按下处
                    forwardMove(ev, mDownX, mDownY + 10000);
                    forwardMove(ev, mDownX, mDownY);
                }
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                forwardMove(ev, ev.getX(), ev.getY());
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 以行内坐标把 MOVE 交给按住的行 */
    private void forwardMove(MotionEvent ev, float x, float y) {
        // Coordinates are made relative to the row because the event goes straight to the row's
        // onTouchEvent without the usual dispatch offset. Callers call it only when mFocusedItem
        // is non-null.
        MotionEvent move = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), MotionEvent.ACTION_MOVE,
                x - mFocusedItem.getLeft(), y - mFocusedItem.getTop(), 0);
        mFocusedItem.onTouchEvent(move);
        move.recycle();
    }
}
