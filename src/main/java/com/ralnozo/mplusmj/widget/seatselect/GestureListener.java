/*
 * Turns gestures on an SSView into seat-map panning and seat toggling, working entirely through
 * SSView's static accessors. Scrolls shift the horizontal and vertical seat offsets, clamp them to
 * the content bounds and redraw. Single taps map the touch point to a row and column of the
 * seat-condition grid, flip that cell between 1 and 3, and notify the view's seat click listener.
 * Labels of the seats selected here are kept in a list whose size caps new selections.
 */
package com.ralnozo.mplusmj.widget.seatselect;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * One label per seat selected through this listener, built as one-based row, "排", one-based
     * column, "座"; its size is what the max-count check counts.
     */
    private List<String> list_seat_selected = new ArrayList<>();
    private SSView mSsView;

    public GestureListener(SSView mSsView) {
        this.mSsView = mSsView;
    }

    /**
     * Empties only the labels; grid cells already set to 3 stay 3, so the max-count check restarts
     * from zero.
     */
    public void clear() {
        list_seat_selected.clear();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    //惯性滑动
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Panning happens only while SSView allows movement, and each scroll also turns on the
        // thumbnail flag.
        if (SSView.canMove(mSsView)) {
            SSView.setShowThumView(mSsView, true);
            boolean flag_x = true;
            boolean flag_y = true;
            //当View宽度比控件宽度小且座位横向未偏移时，x不能移动
            if (SSView.getViewWidth(mSsView) < mSsView.getMeasuredWidth() && 0 == SSView.getSeatOffsetX(mSsView)) {
                flag_x = false;
            }
            //当View高度比控件高度小且座位纵向未偏移时，y不能移动
            if (SSView.getViewHeight(mSsView) < mSsView.getMeasuredHeight() && 0 == SSView.getSeatOffsetY(mSsView)) {
                flag_y = false;
            }
            // The detector's distances are deltas since the previous scroll event; moveX and moveY
            // round them to whole pixels.
            if (flag_x)
                moveX(distanceX);
            if (flag_y)
                moveY(distanceY);
            mSsView.invalidate();
        }
        return false;
    }

    /**
     * Adds the rounded delta to both the vertical offset and the top distance, resets a negative
     * distance to 0 with offset 0, then caps distance plus measured height at the view height.
     * Example: view height 1500 and control height 1000 give a cap of 500, so distance 480 plus
     * delta 30 becomes 500 with offset -500.
     */
    private void moveY(float distanceY) {
        int tmp_offset = Math.round(distanceY);
        SSView.updateSeatOffsetY(mSsView, tmp_offset);
        SSView.updateDistanceBetweenTopAndSeat(mSsView, tmp_offset);
        Log.i("TAG", SSView.getDistanceBetweenTopAndSeat(mSsView) + "");
        if (SSView.getDistanceBetweenTopAndSeat(mSsView) < 0) {
            SSView.setDistanceBetweenTopAndSeat(mSsView, 0);
            SSView.setSeatOffsetY(mSsView, 0);
        }
        if ((SSView.getDistanceBetweenTopAndSeat(mSsView) + mSsView.getMeasuredHeight()) > SSView.getViewHeight(mSsView)) {
            SSView.setDistanceBetweenTopAndSeat(mSsView, SSView.getViewHeight(mSsView) - mSsView.getMeasuredHeight());
            SSView.setSeatOffsetY(mSsView, mSsView.getMeasuredHeight() - SSView.getViewHeight(mSsView));
        }
    }

    /**
     * Horizontal counterpart of moveY using the row-number distance and view width; unlike moveY
     * it invalidates on its own.
     */
    public void moveX(float distanceX) {
        int tmp_offset = Math.round(distanceX);
        SSView.updateSeatOffsetX(mSsView, tmp_offset);
        SSView.updateDistanceBetweenRowNumberAndSeat(mSsView, tmp_offset);
        if (SSView.getDistanceBetweenRowNumberAndSeat(mSsView) < 0) {
            SSView.setDistanceBetweenRowNumberAndSeat(mSsView, 0);
            SSView.setSeatOffsetX(mSsView, 0);
        }
        if ((SSView.getDistanceBetweenRowNumberAndSeat(mSsView) + mSsView.getMeasuredWidth()) > SSView.getViewWidth(mSsView)) {
            SSView.setDistanceBetweenRowNumberAndSeat(mSsView, SSView.getViewWidth(mSsView) - mSsView.getMeasuredWidth());
            SSView.setSeatOffsetX(mSsView, mSsView.getMeasuredWidth() - SSView.getViewWidth(mSsView));
        }
        mSsView.invalidate();
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    //点击处理
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The bounds check below drops taps outside the grid, and it tests each row's own length.
        int mColumn = (SSView.getColumnNumber(mSsView, (int) e.getX()));
        int mRow = (SSView.getRowNumber(mSsView, (int) e.getY()));
        if (mRow >= 0 && mRow < SSView.getListSeatConditions(mSsView).size() && mColumn >= 0 && mColumn < SSView.getListSeatConditions(mSsView).get(mRow).size()) {
            Log.i("TAG", "排数：" + mRow + "列数：" + mColumn);
            ArrayList<Integer> tmp_row = SSView.getListSeatConditions(mSsView).get(mRow);
            // A cell holding 1 becomes 3 on selection and 3 goes back to 1; any other value leaves
            // the tap with only the redraw.
            switch (tmp_row.get(mColumn)) {
                case 1:
                    // At the cap the tap only shows a toast; with max 4 and four labels a fifth
                    // free seat stays 1.
                    if(list_seat_selected.size() == SSView.getMaxPay(mSsView)){
                        ToastUtil.show("最多选" + SSView.getMaxPay(mSsView) + "个座位");
                        break;
                    }
                    // Without a listener the seat is neither recorded nor marked, and the
                    // listener's boolean result is not used.
                    if (SSView.getSeatClickListener(mSsView)!= null) {
                        SSView.getSeatClickListener(mSsView).selectSeat(mColumn, mRow, false);
                        list_seat_selected.add((mRow + 1) + "排" + (mColumn + 1) + "座");
                        tmp_row.set(mColumn, 3);
                    }
                    break;
                case 3:
                    // Deselection removes the label and restores the cell even when no listener is
                    // set.
                    list_seat_selected.remove((mRow + 1) + "排" + (mColumn + 1) + "座");
                    tmp_row.set(mColumn, 1);
                    if (SSView.getSeatClickListener(mSsView) != null)
                        SSView.getSeatClickListener(mSsView)
                                    .cancelSelect(mColumn, mRow, false);
                    break;
                default:
                    break;
            }
        }
        // Every tap, whether on a seat or not, shows the thumbnail and redraws.
        SSView.setShowThumView(mSsView, true);
        mSsView.invalidate();
        return false;
    }
}
