/*
 * Holds one swipeable row as a frame with the back views underneath and the front view added last,
 * so the front draws over them. Sliding is a horizontal translation of the front. A positive
 * translation shows the left back view, a negative one shows the right, and zero hides both.
 * animateFrontTo eases to a target over 200 ms. A newer animation or cancelAnimation stops an
 * older one from applying its end value.
 */
package com.ralnozo.mplusmj.widget.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * SlideListView 的一行：正面View盖在左右背面View之上，正面横向平移露出背面
 */
class SlideItemView extends FrameLayout {
    private View mFrontView;
    private View mLeftBackView;
    private View mRightBackView;
    private ValueAnimator mAnimator;

    SlideItemView(Context context) {
        super(context);
    }

    void setLeftBackView(View view) {
        mLeftBackView = view;
        addBackView(view, Gravity.LEFT);
    }

    void setRightBackView(View view) {
        mRightBackView = view;
        addBackView(view, Gravity.RIGHT);
    }

    void setFrontView(View view) {
        mFrontView = view;
        addView(view);
    }

    private void addBackView(View view, int gravity) {
        // The view must have been inflated against a FrameLayout parent such as this row, so that
        // its params cast to FrameLayout params.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.gravity = gravity | Gravity.CENTER_VERTICAL;
        // Stays hidden until a translation exposes its side.
        view.setVisibility(INVISIBLE);
        addView(view, lp);
    }

    int getLeftBackWidth() {
        return mLeftBackView == null ? 0 : mLeftBackView.getWidth();
    }

    int getRightBackWidth() {
        return mRightBackView == null ? 0 : mRightBackView.getWidth();
    }

    float getFrontTranslation() {
        return mFrontView == null ? 0 : mFrontView.getTranslationX();
    }

    /** 正面是否盖住 x 处(本行坐标) */
    boolean isOnFront(float x) {
        // Uses translated bounds, so after sliding, a touch on the exposed back view does not
        // count as being on the front.
        return mFrontView != null && x >= mFrontView.getLeft() + mFrontView.getTranslationX()
                && x < mFrontView.getRight() + mFrontView.getTranslationX();
    }

    void setFrontTranslation(float translation) {
        if (mFrontView == null) {
            return;
        }
        mFrontView.setTranslationX(translation);
        if (mLeftBackView != null) {
            mLeftBackView.setVisibility(translation > 0 ? VISIBLE : INVISIBLE);
        }
        if (mRightBackView != null) {
            mRightBackView.setVisibility(translation < 0 ? VISIBLE : INVISIBLE);
        }
    }

    void animateFrontTo(final float translation) {
        cancelAnimation();
        mAnimator = ValueAnimator.ofFloat(getFrontTranslation(), translation);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFrontTranslation((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An animation that was replaced or cancelled no longer matches mAnimator. Its end
                // then neither clears the newer animator nor snaps to its own target.
                if (animation == mAnimator) {
                    mAnimator = null;
                    setFrontTranslation(translation);
                }
            }
        });
        mAnimator.start();
    }

    void cancelAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            // Cleared before cancel, because cancel triggers onAnimationEnd, and that callback
            // must see this animator as stale.
            mAnimator = null;
            animator.cancel();
        }
    }
}
