/*
 * Screen that shows the service agreement text in a WebView under a top bar whose back button
 * closes the activity. The remote document is requested as soon as the views are set up in
 * onCreate.
 */
package com.zaldato.sdk.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaldato.sdk.ui.view.SNTopBar;
import com.zaldato.sdk.utils.UtilTools;

public class SNClauseWebActivity extends SNBaseActivity implements SNTopBar.OnTopBarListener {
	/** 顶部导航 */
	private SNTopBar topBar;
	/** 浏览器 */
	private WebView webview;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and init, which find their views by resource
		// ids resolved at runtime through UtilTools.getR.
		setContentView(UtilTools.getR(this, "layout", "sn_web"));
		initTitleBar();
		init();
	}

	/**
	 * 初始化头部
	 */
	private void initTitleBar() {
		topBar = (SNTopBar) findViewById(UtilTools.getR(this, "id", "title"));
		topBar.setCenterText("服务协议");
		topBar.setLeftBnt(UtilTools.getR(this, "drawable", "pop18_selector_back"));
		topBar.setOnTopBarListener(this);
	}

	/**
	 * 初始化浏览器并加载服务协议
	 */
	private void init() {
		webview = (WebView) findViewById(UtilTools.getR(this, "id", "snweb_webview"));
		WebSettings webSettings = webview.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		// Both scrollbars are hidden, and any that appear are drawn over the content instead of
		// taking width from it.
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setHorizontalScrollBarEnabled(false);// 水平不显示
		webview.setVerticalScrollBarEnabled(false); // 垂直不显示
		webview.setHorizontalScrollbarOverlay(true);
		
		webview.loadUrl("http://www.payment-sdk.example/docs/quickPayUserAgreement.txt");
	}

	@Override
	public void onTopBarLeftBackBtn() {
		finish();
	}

	@Override
	public void onTopBarSearchBtn() {
	}

	@Override
	public void onTopBarDownloadBtn() {
	}
}
