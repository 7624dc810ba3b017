/*
 * Draws a seat map with three parts: a screen bar along the top, a grid of seats coloured by the
 * state codes in seatConditions, and a row-label strip that stays at the map's left edge but
 * follows vertical panning. Touches go to a GestureDetector fed by a GestureListener built with
 * this view. The public static methods at the bottom expose the pan state, touch-to-seat
 * conversion, seat data and listener. Panning is held twice: mSeatOffsetX/Y place the drawn seats
 * and drive hit tests, while the distance pair places the visible-area box on the thumbnail.
 * Nothing is drawn until init() supplies positive row and column counts, and clear() zeroes them
 * again.
 */
package com.ralnozo.mplusmj.widget.seatselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralnozo.mplusmj.bean.SeatInfo;

import java.util.ArrayList;

/**
 * 座位图：按状态画座位(1 可选，2 已售，3 已选/锁定，-1 过道)和左侧排号；
 * 拖动与点击由 GestureListener 通过下面的静态方法处理
 */
public class SSView extends View {
    private static final int STATE_OPTIONAL = 1;
    private static final int STATE_SOLD = 2;
    private static final int STATE_LOCKED = 3;

    private int mColumns;
    private int mRows;
    /**
     * One list per row and one state code per seat. Codes other than 1, 2 and 3 leave a gap in the
     * grid.
     */
    private ArrayList<ArrayList<Integer>> mSeatConditions = new ArrayList<>();
    private SSThumView mThumView;
    private int mMaxPay;
    /** 各排排号 */
    private String[] mRowNames = new String[0];
    private OnSeatClickListener mSeatClickListener;

    /** 座位的偏移(拖动) */
    private int mSeatOffsetX;
    private int mSeatOffsetY;
    /** 已拖过的距离，等于偏移取反 */
    private int mDistanceBetweenRowNumberAndSeat;
    private int mDistanceBetweenTopAndSeat;

    /**
     * Pixel sizes, fixed at construction from dp values.
     */
    private final int mSeatSize;
    private final int mSeatGap;
    private final int mRowNumberWidth;
    private final int mTopHeight;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final GestureListener mGestureListener;

    private Bitmap mThumBitmap;
    /**
     * Posted 1.5 s after a touch ends. setShowThumView cancels it.
     */
    private final Runnable mHideThum = new Runnable() {
        @Override
        public void run() {
            if (mThumView != null) {
                mThumView.setVisibility(GONE);
            }
        }
    };

    public SSView(Context context) {
        this(context, null);
    }

    public SSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeatSize = dp(32);
        mSeatGap = dp(4);
        mRowNumberWidth = dp(24);
        mTopHeight = dp(40);
        mGestureListener = new GestureListener(this);
        mGestureDetector = new GestureDetector(context, mGestureListener);
    }

    public void init(int columns, int rows, ArrayList<SeatInfo> rowsInfo, ArrayList<ArrayList<Integer>> seatConditions,
                     SSThumView thumView, int maxPay, String nos) {
        mColumns = columns;
        mRows = rows;
        mSeatConditions = seatConditions;
        mThumView = thumView;
        mMaxPay = maxPay;
        // Row labels are comma separated, so "A,,C" labels the rows A, 2, C. A null string gives
        // no labels, and every row then shows its number.
        mRowNames = nos == null ? new String[0] : nos.split(",");
        // Resetting the pan puts the new map back at its top-left.
        mSeatOffsetX = 0;
        mSeatOffsetY = 0;
        mDistanceBetweenRowNumberAndSeat = 0;
        mDistanceBetweenTopAndSeat = 0;
        invalidate();
    }

    public void clear() {
        // Listener state is cleared first. Zero rows and columns then make onDraw draw nothing.
        mGestureListener.clear();
        mColumns = 0;
        mRows = 0;
        mSeatOffsetX = 0;
        mSeatOffsetY = 0;
        mDistanceBetweenRowNumberAndSeat = 0;
        mDistanceBetweenTopAndSeat = 0;
        invalidate();
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        mSeatClickListener = listener;
    }

    /** 座位图的总宽度 */
    public int getViewWidth(int columns) {
        // Two label-strip widths plus the seats. For example, 10 columns with 32 dp seats and 24
        // dp strips come to 48 + 320 = 368 dp.
        return mRowNumberWidth * 2 + columns * mSeatSize;
    }

    private int getContentHeight() {
        // The top band, all rows, and two gaps of margin.
        return mTopHeight + mRows * mSeatSize + mSeatGap * 2;
    }

    /** 座位图比控件窄时水平居中 */
    private int getBaseX() {
        // Half of the spare width when the map is narrower than the view. When the map is wider
        // this is 0, and the map starts at the left edge.
        return Math.max(0, (getWidth() - getViewWidth(mColumns)) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and every event is consumed, so this view keeps the
        // whole gesture.
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Each release restarts the 1.5 s hide delay rather than queueing a second one.
            removeCallbacks(mHideThum);
            postDelayed(mHideThum, 1500);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRows <= 0 || mColumns <= 0) {
            return;
        }
        // Seats get both offsets. The labels get only the vertical one, inside drawRowNumbers, so
        // they stay at the left.
        drawSeats(canvas, getBaseX() + mSeatOffsetX, mSeatOffsetY, 1f);
        drawRowNumbers(canvas, getBaseX());
    }

    /** 画银幕和座位，(left, top) 为座位图左上角 */
    private void drawSeats(Canvas canvas, float left, float top, float scale) {
        // scale is 1 on screen and the fit ratio on the thumbnail. Seat size, gaps and the top
        // height are all scaled.
        float seat = mSeatSize * scale;
        float gap = mSeatGap * scale;
        // 银幕
        float width = getViewWidth(mColumns) * scale;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#CCCCCC"));
        // The screen bar spans the middle half of the map's width and a quarter of the top band's
        // height.
        mRect.set(left + width / 4, top + gap, left + width * 3 / 4, top + gap + mTopHeight * scale / 4);
        canvas.drawRoundRect(mRect, gap, gap, mPaint);
        // The caption is drawn only at full scale, never on the thumbnail.
        if (scale == 1f) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(sp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("银幕", left + width / 2, top + mTopHeight - gap * 2, mPaint);
        }
        float seatsLeft = left + mRowNumberWidth * scale;
        float seatsTop = top + mTopHeight * scale;
        // Both bounds are checked, so shorter condition lists just draw fewer seats.
        for (int r = 0; r < mRows && r < mSeatConditions.size(); r++) {
            ArrayList<Integer> row = mSeatConditions.get(r);
            for (int c = 0; c < mColumns && c < row.size(); c++) {
                int state = row.get(c);
                if (state != STATE_OPTIONAL && state != STATE_SOLD && state != STATE_LOCKED) {
                    continue;
                }
                float x = seatsLeft + c * seat;
                float y = seatsTop + r * seat;
                // Half a gap is trimmed on each side, which leaves one full gap between
                // neighbouring seats.
                mRect.set(x + gap / 2, y + gap / 2, x + seat - gap / 2, y + seat - gap / 2);
                if (state == STATE_OPTIONAL) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    // The stroke stays at least 1 px when scaled down for the thumbnail.
                    mPaint.setStrokeWidth(Math.max(1, dp(1) * scale));
                    mPaint.setColor(Color.parseColor("#999999"));
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(state == STATE_SOLD ? Color.parseColor("#F05A5A") : Color.parseColor("#3CB371"));
                }
                canvas.drawRoundRect(mRect, gap, gap, mPaint);
            }
        }
        // Leaves the shared paint in fill style for the next drawing code.
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** 左侧固定的排号(nos 中的排号，缺省为第几排)，随座位上下移动 */
    private void drawRowNumbers(Canvas canvas, float left) {
        float top = mTopHeight + mSeatOffsetY;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#66000000"));
        mRect.set(left + mSeatGap, top, left + mRowNumberWidth - mSeatGap, top + mRows * mSeatSize);
        canvas.drawRoundRect(mRect, mRowNumberWidth / 2f, mRowNumberWidth / 2f, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(sp(12));
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int r = 0; r < mRows; r++) {
            // Subtracting the mean of ascent and descent puts the text's centre on the row's
            // centre.
            float centerY = top + r * mSeatSize + mSeatSize / 2f - (fm.ascent + fm.descent) / 2;
            // Missing or blank labels fall back to the 1-based row number.
            String name = r < mRowNames.length && mRowNames[r].trim().length() > 0 ? mRowNames[r].trim() : String.valueOf(r + 1);
            canvas.drawText(name, left + mRowNumberWidth / 2f, centerY, mPaint);
        }
    }

    /** 在缩略图上画出整个座位图和当前可见的区域 */
    private void updateThumView() {
        if (mThumView == null || mThumView.getWidth() <= 0 || mThumView.getHeight() <= 0) {
            return;
        }
        int w = mThumView.getWidth();
        int h = mThumView.getHeight();
        // The bitmap is reused while the thumbnail keeps the same size.
        if (mThumBitmap == null || mThumBitmap.getWidth() != w || mThumBitmap.getHeight() != h) {
            mThumBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // The smaller ratio fits the whole map and keeps its aspect. For example, a 200×100
        // thumbnail for a 400×400 map gives 0.25.
        float scale = Math.min((float) w / getViewWidth(mColumns), (float) h / getContentHeight());
        Canvas canvas = new Canvas(mThumBitmap);
        canvas.drawColor(Color.parseColor("#99000000"));
        drawSeats(canvas, 0, 0, scale);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.RED);
        // The red box starts at the panned distance and covers the view's size, or the whole map
        // if the map is smaller, all scaled.
        float left = mDistanceBetweenRowNumberAndSeat * scale;
        float top = mDistanceBetweenTopAndSeat * scale;
        mRect.set(left, top, left + Math.min(getWidth(), getViewWidth(mColumns)) * scale,
                top + Math.min(getHeight(), getContentHeight()) * scale);
        canvas.drawRect(mRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mThumView.setBitmap(mThumBitmap);
        mThumView.invalidate();
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /* ---------- 供 GestureListener / SelectSeatActivity 使用的静态方法 ---------- */

    public static boolean canMove(SSView view) {
        // True only once init() has set positive row and column counts.
        return view.mRows > 0 && view.mColumns > 0;
    }

    public static void setShowThumView(SSView view, boolean show) {
        if (view.mThumView == null) {
            return;
        }
        // Any pending auto-hide is cancelled. Showing redraws the thumbnail bitmap before making
        // it visible.
        view.removeCallbacks(view.mHideThum);
        if (show) {
            view.updateThumView();
            view.mThumView.setVisibility(VISIBLE);
        } else {
            view.mThumView.setVisibility(GONE);
        }
    }

    public static int getViewWidth(SSView view) {
        return view.getViewWidth(view.mColumns);
    }

    public static int getViewHeight(SSView view) {
        return view.getContentHeight();
    }

    public static int getSeatOffsetX(SSView view) {
        return view.mSeatOffsetX;
    }

    public static int getSeatOffsetY(SSView view) {
        return view.mSeatOffsetY;
    }

    public static void setSeatOffsetX(SSView view, int offset) {
        view.mSeatOffsetX = offset;
    }

    public static void setSeatOffsetY(SSView view, int offset) {
        view.mSeatOffsetY = offset;
    }

    /** 手指移动 distance(向左/上为正)，座位反向移动 */
    public static void updateSeatOffsetX(SSView view, int distance) {
        view.mSeatOffsetX -= distance;
    }

    public static void updateSeatOffsetY(SSView view, int distance) {
        view.mSeatOffsetY -= distance;
    }

    public static int getDistanceBetweenRowNumberAndSeat(SSView view) {
        return view.mDistanceBetweenRowNumberAndSeat;
    }

    public static void setDistanceBetweenRowNumberAndSeat(SSView view, int distance) {
        view.mDistanceBetweenRowNumberAndSeat = distance;
    }

    /**
     * The distance moves opposite to updateSeatOffsetX, so feeding both the same value keeps them
     * negations of each other.
     */
    public static void updateDistanceBetweenRowNumberAndSeat(SSView view, int distance) {
        view.mDistanceBetweenRowNumberAndSeat += distance;
    }

    public static int getDistanceBetweenTopAndSeat(SSView view) {
        return view.mDistanceBetweenTopAndSeat;
    }

    public static void setDistanceBetweenTopAndSeat(SSView view, int distance) {
        view.mDistanceBetweenTopAndSeat = distance;
    }

    public static void updateDistanceBetweenTopAndSeat(SSView view, int distance) {
        view.mDistanceBetweenTopAndSeat += distance;
    }

    /** x 处的列号(从0起)，不在座位上为 -1 */
    public static int getColumnNumber(SSView view, int x) {
        // 左侧排号盖住的地方不算
        if (x < view.getBaseX() + view.mRowNumberWidth) {
            return -1;
        }
        // This is the x of column 0 after panning. For example, with base 0, 72 px labels and
        // offset -100, column 0 starts at -28, and x = 100 gives (100 + 28) / 96 = column 1 with
        // 96 px seats.
        int left = view.getBaseX() + view.mRowNumberWidth + view.mSeatOffsetX;
        if (x < left) {
            return -1;
        }
        // The result is not capped at the column count, so a point right of the last seat gives
        // mColumns or more.
        return (x - left) / view.mSeatSize;
    }

    /** y 处的排号(从0起)，不在座位上为 -1 */
    public static int getRowNumber(SSView view, int y) {
        // Rows start below the top band and move with the vertical pan. The result is not capped
        // at the row count.
        int top = view.mTopHeight + view.mSeatOffsetY;
        if (y < top) {
            return -1;
        }
        return (y - top) / view.mSeatSize;
    }

    public static ArrayList<ArrayList<Integer>> getListSeatConditions(SSView view) {
        // This is the stored list itself, so edits made through it show on the next draw.
        return view.mSeatConditions;
    }

    public static int getMaxPay(SSView view) {
        return view.mMaxPay;
    }

    public static OnSeatClickListener getSeatClickListener(SSView view) {
        return view.mSeatClickListener;
    }
}
