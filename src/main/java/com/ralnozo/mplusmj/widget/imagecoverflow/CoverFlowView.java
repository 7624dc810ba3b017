/*
 * Draws a cover flow whose centre position is a float offset counted in items. Dragging shifts the
 * offset continuously, while flings, taps and releases animate it to a whole number through
 * moveTo. onDraw lays out the items near that offset, scales and fades each one by its distance,
 * wraps positions around the adapter count, and records the centre item's bounds in mTopRect. Tap
 * handling and the end-of-move callback read mTopRect as it was at the last draw. A listener hears
 * when an item settles on top, when the top item is tapped, and after each draw that has items.
 */
package com.ralnozo.mplusmj.widget.imagecoverflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 封面流：中间一张(顶部图片)最大，两侧依次缩小叠放；左右拖动/滑动切换，点击中间图片回调
 */
public class CoverFlowView<A extends CoverFlowAdapter> extends View {
    /** 相邻两张图片中心的间距(占图片宽度的比例) */
    private static final float SPACING = 0.55f;
    /** 每远离中间一张的缩小比例 */
    private static final float SCALE_STEP = 0.15f;
    /** 海报宽高比，用于计算间距 */
    private static final float POSTER_RATIO = 0.7f;

    private A mAdapter;
    private CoverFlowListener<A> mListener;
    /**
     * Kept odd. Half of it, rounded down, is drawn on each side of the centre.
     */
    private int mVisibleImage = 3;
    /** 当前中间位置(可为小数，拖动中) */
    private float mOffset = 0;
    /**
     * Width of a full-size slot, set from the view height in onDraw. It starts at 1 so the drag
     * maths has a nonzero divisor before the first draw.
     */
    private float mItemWidth = 1;
    private final RectF mTopRect = new RectF();
    private final RectF mRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector mGestureDetector;
    private ValueAnimator mAnimator;
    /**
     * Set by a fling so that the release in onTouchEvent does not snap to the nearest item and
     * replace the fling's animation.
     */
    private boolean mFling;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mAnimator != null) {
                    // A new touch stops any running move, so the finger continues from the current
                    // offset.
                    mAnimator.cancel();
                }
                mFling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture while the covers are being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Dragging left (positive distanceX) moves toward higher positions. Dragging by
                // one slot spacing moves exactly one item.
                mOffset += distanceX / (mItemWidth * SPACING);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mFling = true;
                // Velocity is turned into items. With 77 px between centres, a leftward fling of
                // -1232 px/s adds 1232 / 308 = 4 to the offset, and the result is rounded to a
                // whole item.
                float target = Math.round(mOffset - velocityX / (mItemWidth * SPACING * 4));
                moveTo(target);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (getCount() == 0) {
                    return false;
                }
                if (mTopRect.contains(e.getX(), e.getY())) {
                    if (mListener != null) {
                        mListener.topImageClicked(CoverFlowView.this, getTopImageIndex());
                    }
                } else {
                    // A tap outside the centre cover steps one item toward the tapped side.
                    moveTo(Math.round(mOffset) + (e.getX() < mTopRect.left ? -1 : 1));
                }
                return true;
            }
        });
    }

    public void setAdapter(A adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mOffset = 0;
        invalidate();
    }

    /**
     * 同时显示的图片数(奇数)
     */
    public void setVisibleImage(int count) {
        // Even counts drop by one (for example, 4 becomes 3), and anything below 1 becomes 1.
        mVisibleImage = count % 2 == 0 ? count - 1 : count;
        if (mVisibleImage < 1) {
            mVisibleImage = 1;
        }
        invalidate();
    }

    public int getTopImageIndex() {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        // Java's % keeps the sign, so an offset of -1 with 5 items gives -1, which is corrected to
        // 4.
        int index = Math.round(mOffset) % count;
        return index < 0 ? index + count : index;
    }

    public void setCoverFlowListener(CoverFlowListener<A> listener) {
        mListener = listener;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // After a plain drag, releasing snaps to the nearest whole item. This is skipped after a
        // fling or while a move is already animating.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFling
                && (mAnimator == null || !mAnimator.isRunning())) {
            moveTo(Math.round(mOffset));
        }
        return handled || super.onTouchEvent(event);
    }

    /** 动画移到 target 位置，停下后回调 imageOnTop */
    private void moveTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted move continues smoothly from where it
        // stopped.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still reports onAnimationEnd, so this flag keeps a cancelled
            // move from reporting imageOnTop.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                invalidate();
                // The callback is deferred to a later main-thread message, and it reports whatever
                // mTopRect and offset hold when that message runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null && getCount() > 0) {
                            mListener.imageOnTop(CoverFlowView.this, getTopImageIndex(),
                                    mTopRect.left, mTopRect.top, mTopRect.right, mTopRect.bottom);
                        }
                    }
                });
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // Slot width follows the height. For example, a 200 px tall view gives 140 px slots and 77
        // px between centres.
        mItemWidth = height * POSTER_RATIO;
        int half = mVisibleImage / 2;
        int center = Math.round(mOffset);
        // 由远到近画，中间的盖在最上面
        for (int k = half + 1; k >= 0; k--) {
            for (int sign = -1; sign <= 1; sign += 2) {
                if (k == 0 && sign == 1) {
                    continue;
                }
                int pos = center + sign * k;
                float d = pos - mOffset;
                // With 3 visible, half is 1, so only items whose centre is within 1.5 items of the
                // offset are drawn.
                if (Math.abs(d) > half + 0.5f) {
                    continue;
                }
                // The double modulo wraps any position, for example -2 with 5 items gives index 3,
                // so the flow loops.
                Bitmap bitmap = mAdapter.getBitmap(((pos % count) + count) % count);
                if (bitmap == null || bitmap.isRecycled()) {
                    continue;
                }
                // Height shrinks by 15% per item of distance, down to at least 30%. For example, d
                // = 2 gives 70% height and alpha 255 × 0.6 = 153.
                float h = height * Math.max(0.3f, 1 - SCALE_STEP * Math.abs(d));
                // Width keeps each bitmap's own aspect ratio. The fixed poster ratio only sets the
                // spacing.
                float w = h * bitmap.getWidth() / bitmap.getHeight();
                float x = centerX + d * mItemWidth * SPACING;
                mRect.set(x - w / 2, centerY - h / 2, x + w / 2, centerY + h / 2);
                mPaint.setAlpha((int) (255 * Math.max(0.4f, 1 - 0.2f * Math.abs(d))));
                canvas.drawBitmap(bitmap, null, mRect, mPaint);
                // The centre cover is drawn last, and its bounds become the tap target and the
                // rectangle reported to the listener.
                if (k == 0) {
                    mTopRect.set(mRect);
                }
            }
        }
        if (mListener != null) {
            mListener.invalidationCompleted();
        }
    }

    public interface CoverFlowListener<V extends CoverFlowAdapter> {
        void imageOnTop(CoverFlowView<V> view, int position, float left, float top, float right, float bottom);

        void topImageClicked(CoverFlowView<V> view, int position);

        void invalidationCompleted();
    }
}
