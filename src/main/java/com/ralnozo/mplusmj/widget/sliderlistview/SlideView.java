/*
 * Wraps a row's content next to a delete holder in a horizontal layout. Horizontal drags scroll
 * the whole view left, up to mHolderWidth, to reveal the holder. adjust and reset animate to a
 * rest position with a Scroller, which computeScroll advances frame by frame. setContentView swaps
 * the content inside the view_content container.
 */
package com.ralnozo.mplusmj.widget.sliderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;

/**
 * Listview滑动出来删除按钮
 */
public class SlideView extends LinearLayout {
	private static final String TAG = "SlideView";

	// 超过这个比值算是水平滑动而不是垂直滑动
	private static final int TAN = 2;

	private Context mContext;
	private ViewGroup mViewContent;
	/**
	 * Holds dp until initView converts it to pixels; at a density of 3 the value becomes 240 px.
	 */
	private int mHolderWidth = 80;
	/**
	 * 被滑动的界面，一般是item的根节点
	 */
	private View mContent;
	private Scroller mScroller;
	private float mLastX = 0;
	private float mLastY = 0;

	private boolean isMove = true;

	@SuppressWarnings("unused")
	private SlideView(Context context) {
		super(context);
		initView(null, null);
	}

	private SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(null, null);
	}

	public SlideView(Context context, View content) {
		super(context);
		mContext = context;
		mContent = content;
		initView(context, content);
	}

	private void initView(Context context, View content) {
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(mContext.getResources().getLayout(R.layout.slide_view_merge), this);
		TextView tv = (TextView) findViewById(R.id.delete);
		mViewContent = (ViewGroup) findViewById(R.id.view_content);
		mHolderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				mHolderWidth, getResources().getDisplayMetrics()));
		if (null != content)
			mViewContent.addView(content);
	}

	public void shrink() {
		int scrollX = getScrollX();
		if (0 != scrollX) {
			this.scrollTo(0, 0);
		}
	}

	public void setContentView(View v) {
		if (mViewContent != null) {
			mViewContent.removeAllViews();
			v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mViewContent.addView(v);
		}
	}

	public View getContentView() {
		View view=null;
		if (mViewContent != null) {
			view=mViewContent.getChildAt(0);
		}
		return view;
	}


	public void reset() {
		int scrollX = getScrollX();
		if (0 != scrollX) {
			this.smoothScrollTo(0, 0);
		}
	}
	/**
	 * With mHolderWidth 240: a scrollX of 10 closes, 100 opens only when right is true, and 230
	 * opens.
	 */
	public void adjust(boolean right) {
		int scrollX = getScrollX();
		if (scrollX != 0) {
			if(scrollX < 20){
				this.smoothScrollTo(0, 0);
			}else if(scrollX < mHolderWidth - 20){
				if(right){
					this.smoothScrollTo(mHolderWidth, 0);
				}else{
					this.smoothScrollTo(0, 0);
				}
			}else{
				this.smoothScrollTo(mHolderWidth, 0);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isMove) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mLastX = event.getX();
					mLastY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE: {
					float x = event.getX();
					float y = event.getY();
					float deltaX = x - mLastX;
					float delatY = y - mLastY;
					mLastX = x;
					mLastY = y;
					// A move of dx 10 and dy 6 is ignored, because 10 < 12.
					if (Math.abs(deltaX) < Math.abs(delatY) * TAN) {
						break;
					}
					if (0 == deltaX) {
						break;
					}
					// Scroll X grows as the finger moves left: dragging 30 px left from 0 gives
					// 30, kept between 0 and mHolderWidth.
					float newScrollX = getScrollX() - deltaX;
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > mHolderWidth) {
						newScrollX = mHolderWidth;
					}
					this.scrollTo((int) newScrollX, 0);
					break;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The animation lasts 3 ms per pixel, so closing from 240 px takes 720 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called during drawing; each frame moves one step and asks for another frame until the
		// Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			this.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public void setDelect(OnClickListener clickListener) {
		// The listener goes on the holder container, not on the delete text.
		findViewById(R.id.holder).setOnClickListener(clickListener);
	}

	/**
	 * Turning this off stops drag handling, but reset, shrink and adjust still move the view.
	 */
	public void isMove(boolean isMove) {
		this.isMove = isMove;
	}
}
