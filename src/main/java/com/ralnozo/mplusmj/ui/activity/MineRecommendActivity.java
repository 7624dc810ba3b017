/*
 * Shows a referral screen: a list whose header holds four share buttons, wrapped in a
 * pull-to-refresh layout. initViewsAndEvents builds the header and attaches it, and initData sets
 * up the refresh spinner and gives the adapter ten empty rows. Tapping a share button maps its id
 * to a numeric tag and hands a fixed ShareModel plus that tag to ShareSDKUtils. A pull to refresh
 * reloads nothing; it only stops the spinner.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.ui.adapter.MineRecommendAdapter;
import com.ralnozo.mplusmj.util.ShareSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class MineRecommendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @InjectView(R.id.refresher)
    SwipeRefreshLayout refresher;
    @InjectView(R.id.lv_content)
    ListView lv_content;
    View mHeadView;
    List<String> mData;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_listview;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("推荐有奖");
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_mine_recommend_title, null);
        mHeadView.findViewById(R.id.ll_share_weixin).setOnClickListener(this);
        mHeadView.findViewById(R.id.ll_share_weixin_moments).setOnClickListener(this);
        mHeadView.findViewById(R.id.ll_share_weibo).setOnClickListener(this);
        mHeadView.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        // Before API 19, ListView throws if addHeaderView is called after setAdapter, so this must
        // run before the adapter is set in initData.
        lv_content.addHeaderView(mHeadView);
    }

    @Override
    protected void initData() {
        initSwipeLayout();
        mData = new ArrayList<String>();
        // Ten empty strings make ten list rows below the header.
        for (int i = 0; i < 10; i++) {
            mData.add("");
        }
        lv_content.setAdapter(new MineRecommendAdapter(MineRecommendActivity.this, mData));
    }

    private void initSwipeLayout() {
        refresher.setOnRefreshListener(this);
        refresher.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner moves from offset 0 down to 24dp; at a density of 2.0, applyDimension
        // returns 48.0, which the cast turns into 48 px.
        refresher.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once, since nothing is reloaded.
        refresher.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        int what = 0;
        // Ids map to tags as follows: ll_share_weixin 0, ll_share_weibo 1, ll_share_qq 2,
        // ll_share_weixin_moments 3. For example, tapping ll_share_qq calls share(2). Any other id
        // shares nothing.
        switch (v.getId()) {
            case R.id.ll_share_weixin:
                what = 0;
                share(what);
                break;
            case R.id.ll_share_weixin_moments:
                what = 3;
                share(what);
                break;
            case R.id.ll_share_qq:
                what = 2;
                share(what);
                break;
            case R.id.ll_share_weibo:
                what = 1;
                share(what);
                break;
            default:
                break;
        }
    }

    private void share(int tag) {
        // Every field is fixed text and textSina is a separate text slot, so the buttons differ
        // only in the tag passed on.
        ShareModel shareModel=new ShareModel();
        shareModel.title="title";
        shareModel.text="content";
        shareModel.textSina="content1";
        shareModel.url="http://www.baidu.com/";
        shareModel.imgUrl="http://a4.att.hudong.com/21/76/19300001317260131120763514925.jpg";

        ShareSDKUtils.getInstance().share(this, shareModel, tag);
    }



}
