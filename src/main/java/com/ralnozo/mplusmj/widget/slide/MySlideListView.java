/*
 * Hosts a list whose rows can slide open to a delete button, with a tip view for empty and error
 * states, optional pull-to-refresh and a footer that shows paged-loading progress. The call order
 * is setIsRefresh to inflate the views, then init to attach the adapter and scroll listener, then
 * setLastData to start the first load. The host's LastData callbacks fetch data and report back
 * through addData, stopLastData, LoadAll or setLoadError. Refresh sets the isClearData flag, so
 * the next addData or setLoadError replaces the old rows. The flags isOpenLastData, isLoading and
 * isLoadAll decide whether reaching the end of the list requests another page.
 */
package com.ralnozo.mplusmj.widget.slide;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  可左右滑动的ListView
 * @param <T> Item的类型
 */

public class MySlideListView<T> extends FrameLayout {
	public  MySlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MySlideListView(Context context) {
		this(context, null);
	}
	public MySlideListView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	/**
	 * The adapter reads this list directly, and getData returns the same list, so outside edits
	 * need notifyDataSetChanged before they show.
	 */
	List<T> mData = new ArrayList<>();
	SlideListView mLv;

	TipInfoLayout mTil;

	/**
	 * 是否自动更多的条件
	 */
	private boolean isOpenLastData = true;
	/**
	 * Set when a page is requested and cleared only by stopLastData; addData leaves it set, so the
	 * host must call stopLastData before the next page can be requested.
	 */
	private boolean isLoading = false;
	/**
	 * Set by LoadAll and cleared only by Refresh; while it is set, scrolling never requests more
	 * data.
	 */
	private boolean isLoadAll = false;

	/** 数据绑定接口*/
	BindData mBindData;

	/** 底部View*/
	private View mFooterView;

	/** 是否清除数据*/
	boolean isClearData = false;

	/** 更多的数据加载接口*/
	private LastData mLastData;

	/** 删除按钮监听接口*/
	private DeleteListener mDeleteListener;

	/** 无数据集合时显示的点击事件监听器*/
	private View.OnClickListener mDataEmptyClickListener;

	/** 下拉刷新控件*/
	private SwipeRefreshLayout mSwipeLayout;

	/** 取消底部View点击*/
	private OnClickListener mEmptyOnClickListener = new OnClickListener() {
		// Gives the footer a listener that does nothing, replacing the retry listener set by
		// setLoadError once a retry has started.
		@Override
		public void onClick(View v) {

		}
	};

	/** 适配器*/
	private SlideBaseAdapter mAdapter = new SlideBaseAdapter(getContext()) {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// A recycled row is rebound on each call, and its delete listener is set again each time
		// so the listener holds the current position.
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = createConvertView(position);
			}
			if (mBindData != null) {
				mBindData.BindData(convertView, mData.get(position),position);
			}
			// 设置删除
			if (mDeleteListener != null) {
				// The row must contain R.id.tv_delete, or this call fails when a delete listener
				// is set.
				convertView.findViewById(R.id.tv_delete).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDeleteListener.delete(position);

					}
				});
			}
			return convertView;
		}

		@Override
		public int getFrontViewId(int position) {
			// Without BindData the front view falls back to item_mine_message.
			return mBindData!=null?mBindData.getItemLayout():R.layout.item_mine_message;
		}

		@Override
		public int getLeftBackViewId(int position) {
			return 0;
		}

		@Override
		public int getRightBackViewId(int position) {
			return R.layout.include_slide_right;
		}

		@Override
		public SlideListView.SlideMode getSlideModeInPosition(int position) {
			return SlideListView.SlideMode.RIGHT;
		}

	};

	/**
	 * 设置是否使用下拉刷新
	 * @param isRefresh 是否使用下拉刷新
	 */
	public void setIsRefresh(boolean isRefresh) {
		// Both layouts must contain R.id.list and R.id.tip_info, and only the refresh layout
		// supplies R.id.refresher, so mSwipeLayout stays null when isRefresh is false.
		if (!isRefresh) {
			LayoutInflater.from(getContext()).inflate(R.layout.view_slide, this);
		}else {
			LayoutInflater.from(getContext()).inflate(R.layout.view_slide_refresh, this);
			initSwipeLayout();
		}
		mLv = (SlideListView) findViewById(R.id.list);
		mLv.setSwipeRefreshLayout(mSwipeLayout);
		mTil = (TipInfoLayout) findViewById(R.id.tip_info);
		mLv.setEmptyView(mTil);
		// On older Android versions footers can only be added before setAdapter, and this
		// placeholder makes the list wrap its adapter so mFooterView can be added and removed
		// later.
		mLv.addFooterView(new View(getContext()));
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.include_foot_item, null);
		mFooterView.setOnClickListener(mEmptyOnClickListener);
	}

	/**
	 * 初始化下拉刷新控件
	 */
	private void initSwipeLayout() {
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.refresher);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The spinner ends 24dp below the top; at a density of 2.0 that is 48 px.
		mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// setLastData must have been called before the user pulls to refresh.
				mLastData.Refresh();
			}
		});
	}

	/**
	 * 初始化
	 *
	 * @param bindData 数据绑定接口
	 */
	public void init(BindData bindData) {
		// mLv exists only after setIsRefresh, so init must come after it.
		mBindData = bindData;
		mLv.setAdapter(mAdapter);
		initScroll();
	}

	/**
	 * 设置是否开始滑动
	 * @param isScroll 是否开始滑动
	 */
	public void setIsSlide(boolean isScroll){
		if(isScroll){
			mLv.setSlideMode(SlideListView.SlideMode.BOTH);
		}else {
			mLv.setSlideMode(SlideListView.SlideMode.NONE);
		}
	}

	/**
	 * 是否多分页
	 *
	 * @param isLastData 是否多分页
	 */
	public void setIsLastData(boolean isLastData) {
		isOpenLastData = isLastData;
		// The footer is removed here but isLoading is left as it is.
		mLv.removeFooterView(mFooterView);
	}

	/**
	 * 启动滚动监听
	 */
	private void initScroll() {
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				if (isOpenLastData && !isLoadAll && !isLoading) {
					// Fires when the last row, including the placeholder footer, is visible; with
					// 10 rows plus the footer (11 in total), first 5 and 6 visible gives 11. An
					// empty list also fires, because the footer alone gives 0 + 1 = 1.
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						// Removing before adding keeps the footer from appearing twice.
						mLv.removeFooterView(mFooterView);
						mLv.addFooterView(mFooterView);
						((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
						mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
						// Set before the callback, so an onScroll during the load does not ask
						// again.
						isLoading = true;
						if (mLastData != null) {
							mLastData.LastData();
						}
					}
				}
			}
		});
	}

	/**
	 * 停止多分页
	 */
	public void stopLastData() {
		isLoading = false;
		mLv.removeFooterView(mFooterView);
	}

	/**
	 * 标记数据已全部加载
	 */
	public void LoadAll() {
		// Only Refresh clears this flag and lets scrolling request pages again.
		isLoadAll = true;
		((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.foot_state_full);
		mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.GONE);
		mLv.removeFooterView(mFooterView);
		if(mSwipeLayout!=null){
			mSwipeLayout.setRefreshing(false);
		}
	}

	/**
	 * 添加单数据
	 * @param location 数据插入位置
	 * @param data 数据
	 */
	public void addData(int location,T data) {
		// After Refresh, the first data to arrive replaces the old rows, and the requested
		// location is set to 0.
		if (isClearData) {
			isClearData = false;
			mData.clear();
			location = 0;
		}
		// location must lie between 0 and size, or the list throws IndexOutOfBoundsException.
		mData.add(location,data);
		mAdapter.notifyDataSetChanged();
		if(mSwipeLayout!=null){
			mSwipeLayout.setRefreshing(false);
		}
	}
	/**
	 * 添加单数据
	 * @param data 数据
	 */
	public void addData(T data) {
		addData(mData.size(),data);
	}
	/**
	 * 添加集合数据
	 * @param location 数据插入位置
	 * @param data 数据
	 */
	public void addData(int location,List<T> data) {
		if (isClearData) {
			isClearData = false;
			mData.clear();
			location = 0;
		}
		mData.addAll(location,data);
		mAdapter.notifyDataSetChanged();
		// Adding an empty list to an empty list shows the empty tip with a null message.
		if (mData.size() == 0) {
			mTil.setEmptyData(null);
		}
		if(mSwipeLayout!=null){
			mSwipeLayout.setRefreshing(false);
		}
	}

	/**
	 * 添加集合数据
	 * @param data 数据
	 */
	public void addData(List<T> data) {
		addData(mData.size(), data);
	}

	/**
	 * notifyDataSetChanged
	 */
	public void notifyDataSetChanged() {
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除指定位置数据
	 *
	 * @param position 数据指定位置
	 */
	public void reMoveData(int position) {
		// Positions outside the range are ignored.
		if (position < 0 || position >= mData.size()) {
			return;
		}
		mData.remove(position);
		mAdapter.notifyDataSetChanged();
		if (mData.size() == 0) {
			setEmpty("");
		}
	}

	/**
	 * 删除指定数据
	 *
	 * @param t 数据
	 */
	public void reMoveData(T t) {
		// Removes only the first element equal to t by equals, and does nothing if there is none.
		mData.remove(t);
		mAdapter.notifyDataSetChanged();
		if (mData.size() == 0) {
			setEmpty("");
		}
	}

	/**
	 * 清空所有数据
	 */
	public void clearData() {
		mData.clear();
		mAdapter.notifyDataSetChanged();
		setEmpty("");
	}

	/**
	 * 设置点击事件监听
	 * @param listener  点击事件监听
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mLv.setOnItemClickListener(listener);
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		mDeleteListener = deleteListener;
	}

	public void setLastData(LastData lastData) {
		mLastData = lastData;
		// Starts the first load at once; isLoading blocks the scroll trigger until stopLastData is
		// called.
		isLoading = true;
		lastData.LastData();
	}

	public void setEmpty(String msg) {
		mTil.setEmptyData(msg);
		// The click listener is copied at each call, so setDataEmptyClickListener must come first
		// for a click to work.
		mTil.setOnClickListener(mDataEmptyClickListener);
	}

	public void setEmpty(int ImgResources, String msg) {
		mTil.setEmptyData(ImgResources, msg);
		mTil.setOnClickListener(mDataEmptyClickListener);
	}

	public void setEmpty(int ImgResources) {
		mTil.setEmptyData(ImgResources);
		mTil.setOnClickListener(mDataEmptyClickListener);
	}

	public void setDataEmptyClickListener(OnClickListener DataEmptyClickListener) {
		mDataEmptyClickListener = DataEmptyClickListener;
	}

	public void setLoadError(String error) {
		if(mSwipeLayout!=null){
			mSwipeLayout.setRefreshing(false);
		}
		// An error after Refresh still drops the old rows, so the error shows in the tip instead
		// of under stale data.
		if (isClearData) {
			isClearData = false;
			mData.clear();
			mAdapter.notifyDataSetChanged();
		}
		if (error == null) {
			error = getResources().getString(R.string.tip_load_error);
		}
		// With no rows, the error and retry go to the tip; otherwise they go to the footer.
		if (mData.size() == 0) {
			mTil.setLoadError(error);
			mTil.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLastData != null) {
						mLastData.LastData();
					}
					mTil.setLoading();
					// The listener is cleared so a second tap does not start another request.
					mTil.setOnClickListener(null);
				}
			});
		} else {
			mLv.removeFooterView(mFooterView);
			mLv.addFooterView(mFooterView);
			((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(error);
			mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.GONE);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
					mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
					// Swapping in the no-op listener stops repeated taps from asking again while
					// the retry runs.
					mFooterView.setOnClickListener(mEmptyOnClickListener);
					if (mLastData != null) {
						mLastData.LastData();
					}
				}
			});
		}
	}
	public List<T> getData(){
		return mData;
	}
	public SlideListView getListView() {
		return mLv;
	}

	public TipInfoLayout getTipInfo() {
		return mTil;
	}

	/**
	 * 刷新
	 */
	public void Refresh() {
		// Only resets state and shows loading; the caller must fetch, and isLoading blocks scroll
		// requests meanwhile.
		mTil.setLoading();
		isClearData = true;
		isOpenLastData = true;
		isLoading = true;
		isLoadAll = false;
	}
	/**
	 * Receives the adapter position of the row whose delete button was tapped.
	 */
	public interface DeleteListener {
		void delete(int location);
	}

	/**
	 * Refresh is called by the pull gesture; LastData is called on reaching the list end, by
	 * retries and by setLastData.
	 */
	public interface LastData {
		void Refresh();

		void LastData();
	}

	/**
	 * getItemLayout supplies the front view layout of every row, and BindData fills a row each
	 * time it is shown.
	 */
	public interface BindData<T> {
		int getItemLayout();

		void BindData(View convertView, T t,int position);
	}
}
