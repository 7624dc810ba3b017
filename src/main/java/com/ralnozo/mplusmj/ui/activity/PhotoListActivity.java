/*
 * Shows a film's stills in a multi-column list. When the film has trailers, the list also gets a
 * header with the first trailer's poster, a play button and a video player. getBundleExtras takes
 * the Film from the extras first, then initViewsAndEvents builds the header and initData fills the
 * adapter, and both read that film. Tapping a still opens ImagesDetailActivity with the still's
 * URL and its on-screen bounds, and tapping play loads the first trailer. The player callback
 * flips the requested orientation, and onConfigurationChanged then resizes the player and toggles
 * fullscreen through change() and full().
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.DuitangInfo;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.VideoInfo;
import com.ralnozo.mplusmj.ui.adapter.PLAAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 电影剧照页面 选中电影下的详情项中
 *
 *
 */
public class PhotoListActivity extends BaseActivity implements PLA_AdapterView.OnItemClickListener, View.OnClickListener {
	@InjectView(R.id.title_common)
	View title_common;
	// 剧照、预告片、明星
	Film film;
	/**
	 * Backs mAdapter with one DuitangInfo per still URL, kept in the order getFilmImgArray returns
	 * them.
	 */
	List<DuitangInfo> pictureDatas = new ArrayList<DuitangInfo>();
	List<VideoInfo> videoDatas = new ArrayList<VideoInfo>();
	@InjectView(R.id.lv_img)
	MultiColumnListView lv_img;
	PLAAdapter mAdapter;
	/**
	 * These header views are found in the inflated head layout, not injected.
	 */
	SuperVideoPlayer video_player_item_1;
	ImageView iv_trailer_map;
	ImageView play_btn;
	@Override
	protected int getLayoutView() {
		return R.layout.activity_photo_list;
	}


	@Override
	protected void getBundleExtras(Bundle extras) {
		// film must be non-null before initData runs, because initData, onItemClick and play read
		// it without checking.
		film = (Film) extras.getSerializable("film");
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(R.string.title_photo_list);
		// Inflated without a parent, so it reaches the screen only through addHeaderView. With no
		// trailers the player and play button exist but are never shown.
		View head = View.inflate(PhotoListActivity.this,
				R.layout.include_head_photo_list, null);
		video_player_item_1=ButterKnife.findById(head,R.id.video_player_item_1);
		iv_trailer_map=ButterKnife.findById(head,R.id.iv_trailer_map);
		play_btn=ButterKnife.findById(head,R.id.play_btn);
		play_btn.setOnClickListener(this);
		video_player_item_1.setVideoPlayCallback(mVideoPlayCallback);
		lv_img.setOnItemClickListener(this);
		// The header is added only when there is at least one trailer, which is what lets play()
		// read element 0 without checking.
		if (film != null && film.getFilmVideoArray()!= null&&film.getFilmVideoArray().size()>0) {
			ImageLoader.getInstance().displayImage(
					film.getFilmVideoArray().get(0).getImgUrl(), iv_trailer_map);
			lv_img.addHeaderView(head);
		}
	}

	@Override
	protected void initData() {
		// Each still URL becomes a DuitangInfo whose other two arguments are both 2. An empty
		// array leaves the list empty, but the adapter still receives the trailer list.
		String[] arr = film.getFilmImgArray();
		for (int i = 0; i < arr.length; i++) {
			pictureDatas.add(new DuitangInfo(arr[i], 2, 2));
		}
		mAdapter = new PLAAdapter(this, pictureDatas,film.getFilmVideoArray());
		lv_img.setAdapter(mAdapter);
	}

	public int randInt(int min, int max) {
		Random rand = new Random();
		int i = rand.nextInt(max - min + 1) + min;
		return i * 60;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view,
			int position, long id) {
		// Positions below the trailer count do nothing. When there is no trailer list, every
		// position is used directly as a still index.
		if (film.getFilmVideoArray() == null || position >= film.getFilmVideoArray().size()) {
			// 打开对应的图片
			if (film.getFilmVideoArray() != null && film.getFilmVideoArray().size()>0) {
				// position - (n - 1) - 1 equals position - n. For example, with 2 trailers,
				// position 3 maps to still index 1 of the adapter's data list.
				showBigPhoto(view, position - (film.getFilmVideoArray().size()- 1) - 1);
			} else {
				showBigPhoto(view, position);
			}

		}
	}

	/**
	 * 展示图片
	 * 
	 * @param view
	 * @param position
	 */
	private void showBigPhoto(View view, int position) {
		// 获取系统状态栏高度 top
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;

		// 获取image在整个屏幕的绝对位置
		int[] location = new int[2];
		// Screen coordinates of the tapped cell's top-left corner, sent along with its width and
		// height so the detail screen gets the cell's on-screen bounds.
		view.getLocationOnScreen(location);
		int width = view.getWidth();
		int height = view.getHeight();
		Bundle extras = new Bundle();
		// Looks the URL up in the adapter's list by the adjusted index, so that index must lie
		// within the list's range.
		extras.putString("INTENT_IMAGE_URL_TAG",mAdapter.getDataList().get(position)
				.getIsrc());
		extras.putInt("INTENT_IMAGE_X_TAG", location[0]);// 该view左上角的x坐标
		extras.putInt("INTENT_IMAGE_Y_TAG", location[1]);// 该view左上角的y坐标
		extras.putInt("INTENT_IMAGE_W_TAG", width);
		extras.putInt("INTENT_IMAGE_H_TAG", height);
		startActivity(ImagesDetailActivity.class, extras);
		// Passing 0 for both resources turns off the default enter and exit animations for this
		// switch.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		play();
	}

	/**
	 * 播放按钮事件
	 */
	public void play() {
		// Swaps the play button for the player; onCloseVideo reverses both.
		play_btn.setVisibility(View.GONE);
		video_player_item_1.setVisibility(View.VISIBLE);
		Video video = new Video();
		VideoUrl videoUrl = new VideoUrl();
		// Only the first trailer is played. It is wrapped as a one-URL Video inside a one-element
		// list because loadMultipleVideo takes a list.
		videoUrl.setFormatUrl(film.getFilmVideoArray().get(0).getVideoUrl());
		ArrayList<VideoUrl> urlList = new ArrayList<VideoUrl>();
		urlList.add(videoUrl);
		video.setVideoUrl(urlList);
		ArrayList<Video> videoList = new ArrayList<Video>();
		videoList.add(video);
		video_player_item_1.loadMultipleVideo(videoList);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs on every configuration change, not only rotation. change() returns early if the
		// player was never found.
		change(video_player_item_1);
	}


	public void change(SuperVideoPlayer video_player_item) {
		if (video_player_item == null)
			return;
		// Neither branch runs for an undefined orientation, so the size and flags stay as they
		// were.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			getWindow().getDecorView().invalidate();

			// The local names are crossed: the layout height gets getHeightInPx and the layout
			// width gets getWidthInPx, so the player takes the full reported screen size.
			float height = DensityUtil.getWidthInPx(this);
			float width = DensityUtil.getHeightInPx(this);

			video_player_item.getLayoutParams().height = (int) width;
			video_player_item.getLayoutParams().width = (int) height;
			title_common.setVisibility(View.GONE);
			full(true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			final WindowManager.LayoutParams attrs = getWindow()
					.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			float width = DensityUtil.getWidthInPx(this);
			// Portrait gives the player the full width and a height of 160 dp, and shows the title
			// bar again.
			float height = DensityUtil.dip2px(this, 160.f);

			video_player_item.getLayoutParams().height = (int) height;
			video_player_item.getLayoutParams().width = (int) width;
			title_common.setVisibility(View.VISIBLE);
			full(false);
		}
	}


	private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
		@Override
		public void onCloseVideo() {
			video_player_item_1.stopPlay();
			play_btn.setVisibility(View.VISIBLE);
			video_player_item_1.setVisibility(View.GONE);
			resetPageToPortrait();
		}

		@Override
		public void onSwitchPageType() {
			// Checks the requested orientation, not the current one, so the first switch from an
			// unspecified request always goes to landscape.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				video_player_item_1.setPageType(MediaController.PageType.SHRINK);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				video_player_item_1.setPageType(MediaController.PageType.EXPAND);
			}
		}

		@Override
		public void onPlayFinish() {
		}
	};

	private  void resetPageToPortrait() {
		// Only undoes a landscape request; an unspecified or portrait request is left alone.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			video_player_item_1.setPageType(MediaController.PageType.SHRINK);
		}
	}
	/**
	 * true sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and false clears both. The fullscreen
	 * bit is changed through the attributes object, while the other flag uses addFlags or
	 * clearFlags.
	 */
	private void full(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
}
