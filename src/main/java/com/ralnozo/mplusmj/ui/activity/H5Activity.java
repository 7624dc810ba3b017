/*
 * Shows a web page inside the app. goToH5 packs a title and a URL into the intent extras, and
 * initViewsAndEvents configures the WebView. initData reads both extras back, hides the title bar
 * when the title is empty, and loads the URL after passing it through RequestUtils.rewriteUrl.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.util.RequestUtils;

public class H5Activity extends BaseActivity {

    @InjectView(R.id.wv_content)
    WebView wv_content;

    @InjectView(R.id.title_bar)
    View title_bar;

    /**
     * These extra keys are shared by goToH5 and initData. They are non-final statics, so
     * reassigning them changes both the writer and the reader.
     */
    public static String TITLE = "title";
    public static String URL = "url";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initViewsAndEvents() {

        wv_content.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings mWebSettings = wv_content.getSettings();

        // A wide viewport with overview mode lets a page lay out at its own width and then zoom
        // out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // keep link navigation inside this WebView
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that this load is already handled by the
                // loadUrl call just above.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        // getExtras() is used without a null check; goToH5 always attaches a bundle, so start this
        // screen through goToH5.
        String title = getIntent().getExtras().getString(TITLE);
        String url = getIntent().getExtras().getString(URL);
        if (title == null || title.length() == 0) {
            title_bar.setVisibility(View.GONE);
        } else {
            setTitleName(title);
        }
        // A null or empty url leaves the WebView blank.
        if (url != null && url.length() > 0) {
            wv_content.loadUrl(RequestUtils.rewriteUrl(url));

        }
    }

    public static void goToH5(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle data = new Bundle();
        data.putString(TITLE, title);
        data.putString(URL, url);
        intent.putExtras(data);
        context.startActivity(intent);
    }

}
