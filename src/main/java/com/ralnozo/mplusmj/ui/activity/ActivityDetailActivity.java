/*
 * Shows one event page. The event code comes from an ActivityBean extra or a plain string extra;
 * requestData asks the event endpoint for details, loads the returned page URL into the WebView
 * and, when the event is linked to a film or goods item, lets the join button open it. While
 * loading or after failure the tip layout replaces the content, and tapping the tip retries.
 * requestData depends on eventCode, which initViewsAndEvents sets.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.ActivityBean;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

import java.util.HashMap;
import java.util.Map;

public class ActivityDetailActivity extends BaseActivity {
    private String eventCode;
    /**
     * Replaced by the server's bean on each successful request; join reads unionType and unionCode
     * from it.
     */
    private ActivityBean mAB;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.wv_activity)
    WebView wv_activity;
    @InjectView(R.id.rl_content)
    View rl_content;
    @InjectView(R.id.tv_join)
    TextView tv_join;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_activity_detail);
        // The ab extra wins over eventCode; getExtras must be non-null or this line throws.
        mAB = (ActivityBean) getIntent().getExtras().get("ab");
        if (mAB != null) {
            eventCode = mAB.getEventCode();
        } else {
            eventCode = getIntent().getExtras().getString("eventCode");
        }
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        wv_activity.getSettings().setDefaultTextEncodingName("UTF-8");
        //解决页面缩放问题
        wv_activity.setInitialScale(25);
        WebSettings mWebSettings = wv_activity.getSettings();
        //设置此属性，可任意比例缩放。大视图模式
        mWebSettings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        mWebSettings.setLoadWithOverviewMode(true);
        wv_activity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView instead of leaving the app; returning true
                // tells WebView the load is handled.
                view.loadUrl(url);
                return true;
            }
        });
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        // Tip shown, content hidden until a reply arrives.
        hideContent(true);
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("eventCode", eventCode);
        executeRequest("https://api.cinema.example/mplus//app/event/event", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The parsed bean replaces the one from the intent, so join always uses the
                // server's union fields after a load.
                mAB = JSONUtils.string2Bean2(data, ActivityBean.class);
                wv_activity.loadUrl(mAB.getEventUrl());
                hideContent(false);
                // A blank unionCode leaves join nothing to open, so the button is hidden; no
                // branch here shows it again.
                if (TextUtils.isEmpty(mAB.getUnionCode())) {
                    tv_join.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the tip stays visible in its error state; its click listener reruns
                // requestData.
                mTipInfoLayout.setLoadError();
            }

        });
    }

    /**
     * @description 去观影参加
     */
    public void join() {
        // unionType 1 opens a film, 2 a goods item; any other value, including null, does nothing.
        if ("1".equals(mAB.getUnionType())) {
            UIHelper.toFilmDetailActivity(this, mAB.getUnionCode());
        } else if ("2".equals(mAB.getUnionType())) {
            UIHelper.toGoodsDetailActivity(this, mAB.getUnionCode());
        }
    }

    /**
     * true shows the tip and hides the content, false the reverse, so exactly one of the two is
     * visible.
     */
    private void hideContent(boolean visiable) {
        rl_content.setVisibility(visiable ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
