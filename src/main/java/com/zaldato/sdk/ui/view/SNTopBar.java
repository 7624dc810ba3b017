/*
 * Builds a title bar from the sn_topbar layout, looking up each child view by resource name
 * through UtilTools.getR, and offers setters that change the centre text, icons, visibility and
 * right-side margin. Clicks on the left area, search icon and download icon pass through the
 * one-second debounce of DownloadSpaceClick and are routed to the registered OnTopBarListener. A
 * listener must be set before the first accepted click, since clicks call it without a null check.
 */
package com.zaldato.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldato.sdk.utils.UtilTools;

public class SNTopBar extends LinearLayout {

	private final Context mContext;
	private RelativeLayout topbarLeftLayout;
	private RelativeLayout topbarRightLayout;
	private ImageView topbarLeftButton;

	private ImageView topbarSearchButton;
	private ImageView topbarLineImage;
	private ImageView topbarDownloadImage;
	private TextView topbarCenterText;
	private FrameLayout topbar_center_layout;
	private RelativeLayout topbar_center_layout_image;
	private boolean isTextChange=true;

	private boolean isShowLogoText=false;
	private boolean backgroundIsBule=false;


	private OnTopBarListener mOnTopBarListener;

	public SNTopBar(Context context) {
		super(context);
		mContext=context;
		initView(mContext);
	}

	public SNTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initView(mContext);
	}

	/**
	 * Inflating into this view must come first: the lookups below search the inflated children,
	 * and setCenterTextSize needs topbarCenterText.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(	UtilTools.getR(mContext,
				"layout",
				"sn_topbar"), this);
		setBackgroundColor(Color.parseColor("#505076"));
		topbarLeftLayout = (RelativeLayout) findViewById(UtilTools.getR(
				mContext, "id", "topbar_left_layout"));
		topbarRightLayout = (RelativeLayout) findViewById(UtilTools.getR(
				mContext, "id", "topbarRightLayout"));

		topbar_center_layout = (FrameLayout) findViewById(UtilTools.getR(
				mContext, "id", "topbar_center_layout"));
		topbar_center_layout_image = (RelativeLayout) findViewById(UtilTools.getR(
				mContext, "id", "topbar_center_layout_image"));

		topbarLeftButton = (ImageView) findViewById(UtilTools.getR(
				mContext, "id", "topbar_left_button"));

		topbarCenterText = (TextView) findViewById(UtilTools.getR(
				mContext, "id", "topbar_center_text"));

		topbarSearchButton = (ImageView) findViewById(UtilTools.getR(
				mContext, "id", "topbar_search_button"));
		topbarLineImage = (ImageView) findViewById(UtilTools.getR(
				mContext, "id", "topbar_line_image"));
		topbarDownloadImage = (ImageView) findViewById(UtilTools.getR(
				mContext, "id", "topbar_download_image"));
		setCenterTextSize(22, false);
		initEvent();
	}
	/**
	 * Each view gets its own handler, but the debounce time is static, so a click on one view
	 * within a second of another accepted click is dropped.
	 */
	private void initEvent() {
		topbarLeftLayout.setOnClickListener(new TopBarButtonClick());
		topbarSearchButton.setOnClickListener(new TopBarButtonClick());
		topbarDownloadImage.setOnClickListener(new TopBarButtonClick());
	}

	public interface OnTopBarListener {
		/**
		 * 返回按钮的监听
		 */
		void onTopBarLeftBackBtn();

		/**
		 * 搜索按钮的监听
		 */
		void onTopBarSearchBtn();


		void onTopBarDownloadBtn();

	}
	/**
	 * 设置监听
	 */
	public void setOnTopBarListener(OnTopBarListener onTopBarListener) {
		this.mOnTopBarListener = onTopBarListener;
	}
	/**
	 * Picks the callback by comparing the clicked view's identity with the cached views.
	 */
	private class TopBarButtonClick extends DownloadSpaceClick {

		@Override
		public void onSpaceClick(View v) {
			if (v == topbarLeftLayout) {
				getOnTopBarListener().onTopBarLeftBackBtn();
			} else if (v == topbarSearchButton) {
				getOnTopBarListener().onTopBarSearchBtn();
			} else if (v == topbarDownloadImage) {
				getOnTopBarListener().onTopBarDownloadBtn();
			}
		}

	}

	private OnTopBarListener getOnTopBarListener() {
		return this.mOnTopBarListener;
	}

	public void setCenterText(String str) {
		try {
			// Text over 10 characters keeps its first 9 plus an ellipsis: an 11-character title
			// becomes 9 characters and "..."; a null str throws, is caught and printed, and leaves
			// the old text.
			if (str.length() > 10) {
				topbarCenterText.setText(str.substring(0, 9) + "...");
			} else {
				topbarCenterText.setText(str);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * size goes to TextView.setTextSize(float), which reads it in scaled pixels; isTextChange
	 * turns fake bold on or off.
	 */
	public void setCenterTextSize(float size,boolean isTextChange) {
		this.isTextChange=isTextChange;
		topbarCenterText.setTextSize(size);
		TextPaint tp = topbarCenterText.getPaint();
		tp.setFakeBoldText(isTextChange);
		invalidate();
	}

	/**
	 * Fixes the size at 18 along with the bold flag.
	 */
	public void setTextCententChange(boolean isTextChange){
		this.isTextChange=isTextChange;
		setCenterTextSize(18,isTextChange);
	}

	/**
	 * Showing the icon is part of setting it; id is a drawable resource id.
	 */
	public void setDownloadBtn(int id) {
		topbarDownloadImage.setVisibility(View.VISIBLE);
		topbarDownloadImage.setImageResource(id);
	}


	public void setSearchBnt(int id) {
		topbarSearchButton.setVisibility(View.VISIBLE);
		topbarSearchButton.setImageResource(id);
	}
	public void setLeftBnt(int id) {
		topbarLeftButton.setVisibility(View.VISIBLE);
		topbarLeftButton.setImageResource(id);
		// The left text view is looked up on each call and made visible along with the icon.
		findViewById(UtilTools.getR(mContext, "id", "topbar_left_text")).setVisibility(View.VISIBLE);
	}


	/**
	 * Replaces the right layout's params, so any earlier rules or margins on it are lost; vaule is
	 * a right margin in pixels.
	 */
	public void setMarRight(int vaule) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, vaule, 0);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		topbarRightLayout.setLayoutParams(lp);
		topbarRightLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}


	/**
	 * Whatever b is, the text centre is hidden and the image centre shown.
	 */
	public void setCenterImageStatus(boolean b){
		topbar_center_layout.setVisibility(View.GONE);
		topbar_center_layout_image.setVisibility(View.VISIBLE);
	}

	/**
	 * 右边搜索和下载
	 * @param b 是否显示
	 */
	public void setRightAllBntStatus(boolean b) {
		// The divider image stays INVISIBLE in both branches, keeping its space in the layout.
		if (b) {
			topbarSearchButton.setVisibility(View.VISIBLE);
			topbarLineImage.setVisibility(View.INVISIBLE);
			topbarDownloadImage.setVisibility(View.VISIBLE);
		} else {
			topbarSearchButton.setVisibility(View.GONE);
			topbarLineImage.setVisibility(View.INVISIBLE);
			topbarDownloadImage.setVisibility(View.GONE);
		}
	}

	public void setLeftAllBntStatus(boolean b) {
		if (!b) {
			topbarLeftLayout.setVisibility(View.GONE);
		} else {
			topbarLeftLayout.setVisibility(View.VISIBLE);
		}
	}


	public void topbarSearchButtonStatus(boolean b){
		if (b) {
			topbarSearchButton.setVisibility(View.VISIBLE);
		} else {
			topbarSearchButton.setVisibility(View.GONE);
		}
	}

	/**
	 * As in setRightAllBntStatus, both branches leave the divider INVISIBLE.
	 */
	public void topbarLineImageStatus(boolean b){
		if (b) {
			topbarLineImage.setVisibility(View.INVISIBLE);
		} else {
			topbarLineImage.setVisibility(View.INVISIBLE);
		}
	}
	public void topbarDownloadImageStatus(boolean b){
		if (b) {
			topbarDownloadImage.setVisibility(View.VISIBLE);
		} else {
			topbarDownloadImage.setVisibility(View.GONE);
		}
	}


	public boolean isShowLogoText() {
		return isShowLogoText;
	}

	/**
	 * 是否显示展开logo
	 * @param isLogoShowText 是否展示logo
	 */
	public void setShowLogoText(boolean isLogoShowText) {
		// Only the image centre is toggled; the text centre keeps its visibility.
		this.isShowLogoText = isLogoShowText;
		if (isShowLogoText){
			topbar_center_layout_image.setVisibility(View.VISIBLE);
		}else {
			topbar_center_layout_image.setVisibility(View.GONE);
		}
	}


	public boolean isBackgroundIsBule() {
		return backgroundIsBule;
	}

	/**
	 * Stores the flag only; the bar's colour is not changed here.
	 */
	public void setBackgroundIsBule(boolean backgroundIsBule) {
		this.backgroundIsBule = backgroundIsBule;
	}

}
