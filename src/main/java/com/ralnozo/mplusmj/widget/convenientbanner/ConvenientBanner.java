/*
 * A generic banner that pages through a list of items with a ViewPager, builds each page from
 * holders made by a creator, and shows a row of dots for the current page. setPages copies the
 * data, installs a new adapter and rebuilds the dots; setPageIndicator supplies the dot images and
 * rebuilds them too, so the two can be called in either order. Auto-turning posts a repeating task
 * on this view that advances one page and wraps at the end. A touch pauses it, releasing the touch
 * resumes it, and detaching from the window removes it.
 */
package com.ralnozo.mplusmj.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager + 页码指示器，可自动翻页
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** 指示器位置，默认居中 */
    public enum PageIndicatorAlign {
        /**
         * Used by setPageIndicatorAlign to choose between right-aligned and centred dots.
         */
        ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** 翻页效果 */
    public enum Transformer {
        DefaultTransformer
    }

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    /**
     * Copy made in setPages; both the page count and the dot count follow its size.
     */
    private List<T> mDatas = new ArrayList<T>();
    private CBViewHolderCreator<? extends Holder<T>> mHolderCreator;
    /**
     * Two drawables: index 0 for unselected dots and index 1 for the selected dot.
     */
    private int[] mIndicatorRes;
    private List<ImageView> mDots = new ArrayList<ImageView>();

    /**
     * Delay between turns in milliseconds, reused when turning resumes after a touch.
     */
    private long mTurningTime;
    /**
     * Set by startTurning and cleared by stopTurning; the touch handler resumes turning only while
     * this is true.
     */
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (mTurning && count > 1) {
                // Wraps to page 0 after the last page; e.g. with 4 items, page 3 goes to (3+1)%4 =
                // 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                // The task reschedules itself; the chain ends once turning stops or fewer than two
                // items remain, because no new post is made.
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added first, so the indicator added after it draws on top.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(10);
        mIndicatorLayout.setPadding(pad, pad, pad, pad);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Must come after addView, because it edits the indicator's existing RelativeLayout
        // params.
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        // Copied, so later changes to the caller's list do not alter the page count the adapter
        // reports.
        mDatas = new ArrayList<T>(datas);
        // Setting a fresh adapter makes the pager rebuild its pages from the new list.
        mViewPager.setAdapter(new BannerAdapter());
        buildDots();
        return this;
    }

    /**
     * @param indicatorRes {未选中, 选中} 的指示点图片
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        mIndicatorRes = indicatorRes;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Passing 0 clears a rule, so switching alignment does not leave the previous one active.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        mIndicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // DefaultTransformer: ViewPager 自带的平移翻页
        mViewPager.setPageTransformer(false, null);
        return this;
    }

    public ConvenientBanner startTurning(long turningTime) {
        mTurningTime = turningTime;
        mTurning = true;
        // A pending turn is removed first, so repeated calls never run two chains at once.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    /** 触摸由 ViewPager 处理，监听也设给它 */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mViewPager.setOnTouchListener(l);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动翻页，松开后继续
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the pending turn, so the page does not move under the finger.
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            removeCallbacks(mTurnTask);
            // After release, turning restarts from a full interval.
            postDelayed(mTurnTask, mTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the posted turn from running after the view leaves the window; mTurning is left
        // unchanged.
        removeCallbacks(mTurnTask);
    }

    private void buildDots() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        // No dots are built without both images, or with zero or one item, which matches the turn
        // task's need for at least two items.
        if (mIndicatorRes == null || mIndicatorRes.length < 2 || mDatas.size() <= 1) {
            return;
        }
        int margin = dp(3);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorLayout.addView(dot, lp);
            mDots.add(dot);
        }
        // Highlights the pager's current page right away instead of waiting for the next page
        // change.
        updateDots(mViewPager.getCurrentItem());
    }

    private void updateDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            // With no dots the loop does nothing; otherwise buildDots has already ensured that
            // mIndicatorRes has two entries.
            mDots.get(i).setImageResource(i == position ? mIndicatorRes[1] : mIndicatorRes[0]);
        }
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh holder: its view is created, filled with the item at this
            // position and added to the container, and the view is returned as the key.
            Holder<T> holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
