/*
 * Presents the user's orders as three swipeable pages, OrderFilmFragment, OrderSellFragment and
 * OrderGoodsFragment, under a row of tab labels with a sliding indicator view. initViewsAndEvents
 * registers the page listener and attaches the adapter. initData then builds the tabs, hands the
 * adapter its fragments and opens the page given by the "pageNo" extra. While the pager scrolls,
 * the listener recolours the labels and moves vp_paint under them, and tapping a label selects the
 * page with the same index. Titles and fragments are matched only by list order, so both lists
 * need the same length and order.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.ui.adapter.ViewPagerAdapter;
import com.ralnozo.mplusmj.ui.fragment.OrderFilmFragment;
import com.ralnozo.mplusmj.ui.fragment.OrderGoodsFragment;
import com.ralnozo.mplusmj.ui.fragment.OrderSellFragment;
import com.ralnozo.mplusmj.util.DensityUtils;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 我的订单
 */
public class MineOrderListActivity extends BaseActivity {
    @InjectView(R.id.vp_content)
    ViewPager vp_content;
    @InjectView(R.id.vp_paint)
    View vp_paint;
    @InjectView(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * Assigned in initViewsAndEvents and filled in initData, so initData needs it already set.
     */
    private ViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_orderlist;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("我的订单");
        initListener();
        vp_content.setAdapter(mAdapter = new ViewPagerAdapter(getSupportFragmentManager()));
    }

    private void initListener() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The tab at position + round(positionOffset) turns red and the rest turn gray, so
                // the highlight jumps once a swipe passes halfway: position 0 with offset 0.6
                // highlights tab 1.
                for (int i = 0; i < ll_title.getChildCount(); i++) {
                    TextView item = (TextView) ll_title.getChildAt(i);
                    if (i != (position + Math.round(positionOffset))) {
                        item.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        item.setTextColor(getResources().getColor(R.color.red));
                    }
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
                View view = ll_title.getChildAt(position);
                // Centres the indicator under the current tab and slides it by the offset times
                // that tab's width. A tab at left 0 that is 200 px wide, with offset 0.5 and a 40
                // px indicator, gives 0 + 200 - 20 = 180 px. With equal-width tabs, an offset of 1
                // reaches the next tab's centre.
                lp.leftMargin = view.getLeft() + (int) (view.getWidth() * (0.5 + positionOffset)) - vp_paint.getWidth() / 2;
                vp_paint.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initData() {
        setLl_title(Arrays.asList("影票订单", "卖品订单", "商品订单"));
        mAdapter.setData(Arrays.<Fragment>asList(new OrderFilmFragment(), new OrderSellFragment(), new OrderGoodsFragment()));
        // Falls back to page 0 when the extra is absent.
        vp_content.setCurrentItem(getIntent().getIntExtra("pageNo", 0));
    }

    /**
     * Clears the row and adds one gray label per title. Each label has an 80dp base width and
     * weight 1, so the row splits any extra space equally.
     */
    private void setLl_title(List<String> titles) {
        ll_title.removeAllViews();
        for (String string : titles) {
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(80), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            ll_title.addView(tv);
            tv.setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(0));
            tv.setTextSize(16);
            tv.setText(string);
            tv.setTextColor(getResources().getColor(R.color.gray));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A label's index in ll_title is its page index. Tapping the current tab
                    // changes nothing.
                    if (vp_content.getCurrentItem() != ll_title.indexOfChild(v))
                        vp_content.setCurrentItem(ll_title.indexOfChild(v));
                }
            });
        }
        // With at least one tab, the first tab is highlighted and the indicator is centred 40dp
        // in, which is half of a tab's 80dp base width.
        if (ll_title.getChildCount() != 0) {
            TextView view = ((TextView) ll_title.getChildAt(0));
            view.setTextColor(getResources().getColor(R.color.red));
            vp_content.setCurrentItem(0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
            lp.leftMargin = DensityUtils.dp2px(40) - vp_paint.getWidth() / 2;
            vp_paint.setLayoutParams(lp);
        }
    }

    /**
     * Back goes through UIHelper.toMainActivity without calling the BaseActivity version.
     */
    @Override
    public void doBack() {
        UIHelper.toMainActivity(mContext);
    }


}
