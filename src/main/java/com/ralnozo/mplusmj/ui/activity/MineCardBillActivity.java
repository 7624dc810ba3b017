/*
 * Shows a member's card bills as two swipeable pages, purchases and recharges then consumption,
 * under a row of tab titles with a red bar sliding beneath them. initViewsAndEvents installs the
 * page listener and an empty adapter. initData uses that adapter, so it must run afterwards, and
 * fills it with two record fragments that each get their own endpoint and result key. While a page
 * moves, the listener recolours the titles and slides the bar, and tapping a title jumps to its
 * page.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.ui.adapter.ViewPagerAdapter;
import com.ralnozo.mplusmj.ui.fragment.CardRecordsFragment;
import com.ralnozo.mplusmj.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 卡类型账单
 */
public class MineCardBillActivity extends BaseActivity {
	@InjectView(R.id.vp_content)
	ViewPager vp_content;//翻页
	@InjectView(R.id.vp_paint)
	View vp_paint;//标题下方的滑动条
	@InjectView(R.id.ll_title)
	LinearLayout ll_title;//上方显示的title的容器

	private ViewPagerAdapter mAdapter;//翻页adapter
	
	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_orderlist;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("卡账单");
		initListener();
		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		vp_content.setAdapter(mAdapter);
	}
	
	/**
	 * 设置翻页监听
	 */
	private void initListener(){
		vp_content.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//根据翻页情况让标题变红或者变灰
				for (int i = 0; i < ll_title.getChildCount(); i++) {
					TextView item = (TextView) ll_title.getChildAt(i);
					// The red title is the page nearest the scroll: position 0 with offset 0.4
					// rounds to index 0, and with offset 0.6 it rounds to index 1.
					if (i != Math.round(positionOffset) + position){
						item.setTextColor(getResources().getColor(R.color.gray));
					}else{
						item.setTextColor(getResources().getColor(R.color.red));
					}
				}
				
				//随着翻页让红色滚动条也跟着向指定的位置滚动
				LayoutParams lp = (LayoutParams) vp_paint.getLayoutParams();
				View view = ll_title.getChildAt(position);
				// The bar's centre moves from the middle of the current title toward the middle of
				// the next one. A title at left 0 and width 200 with offset 0.5 gives a centre of
				// 200, so a 40-wide bar gets a margin of 180.
				lp.leftMargin = view.getLeft() + (int) (view.getWidth() * (0.5 + positionOffset)) - vp_paint.getWidth() / 2;
				vp_paint.setLayoutParams(lp);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageSelected(int position) {
			}
		});
	}

	@Override
	protected void initData() {
		// Title order must match the fragment order below, because a title's index in the row is
		// used as its page index.
		setLl_title(Arrays.asList("购买充值","订单消费"));
		List<Fragment> fragments= new ArrayList<Fragment>(); 
		fragments.add(new CardRecordsFragment().setUrl("https://api.cinema-app.example/svc//app/wallet/cardOrder/queryBuyCardListAndCardRechargeListByMemberCodeAndCinemaCode", "cardOrderList"));
		fragments.add(new CardRecordsFragment().setUrl("https://api.cinema-app.example/svc//app/wallet/cardCusumeInfo/queryCardConsumeListByMemberCodeAndCinemaCode", "cardConsumeList"));
		mAdapter.setData(fragments);
	}
	
	/**
	 * 设置上方标题栏，并且设置某个页面被选中
	 * @param list   标题list
	 */
	private void setLl_title(List<String> list) {
		ll_title.removeAllViews();
		for (String string : list) {
			TextView tv = new TextView(mContext);
			LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(80), LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			tv.setLayoutParams(layoutParams);
			tv.setGravity(Gravity.CENTER);
			ll_title.addView(tv);
			tv.setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(0));
			tv.setTextSize(16);
			tv.setText(string);
			tv.setTextColor(getResources().getColor(R.color.gray));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the title of the page already shown does nothing.
					if(vp_content.getCurrentItem()!=ll_title.indexOfChild(v)){
						vp_content.setCurrentItem(ll_title.indexOfChild(v));
					}
				}
			});
		}
		if (ll_title.getChildCount() != 0) {
			TextView view = (TextView) ll_title.getChildAt(0);
			view.setTextColor(getResources().getColor(R.color.red));
			vp_content.setCurrentItem(0);
			LayoutParams lp = (LayoutParams) vp_paint.getLayoutParams();
			// 160 / 4 is 40dp, half of a title's 80dp base width, and subtracting half the bar's
			// width centres the bar under the first title.
			lp.leftMargin = DensityUtils.dp2px(160 / 4) - vp_paint.getWidth() / 2;
			vp_paint.setLayoutParams(lp);
		}
	}


}
