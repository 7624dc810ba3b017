/*
 * Hosts the home screen, a RadioGroup of five tabs. The film tab switches between two film
 * fragments, three tabs show one fragment each, and the mine tab hides every fragment and shows a
 * fixed list of rows. Tab changes go through selectTab, the group's listener, showTab and then
 * showFragment, which hides the fragment in current and shows or adds the new one. A tab can be
 * picked by the launching intent, a new intent or an EventBus event that carries an index. Mine
 * rows open screens by index, and a guest is sent to login first when GloableParams holds no
 * member.
 */
package com.ralnozo.mplusmj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.activity.BuyCardActivity;
import com.ralnozo.mplusmj.ui.activity.GoodsRecordActivity;
import com.ralnozo.mplusmj.ui.activity.MineAddressListActivity;
import com.ralnozo.mplusmj.ui.activity.MineCardBillActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangeNameActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangePasswordActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangePhoneActivity1;
import com.ralnozo.mplusmj.ui.activity.MineCouponActivity;
import com.ralnozo.mplusmj.ui.activity.MineFollowActivity;
import com.ralnozo.mplusmj.ui.activity.MineHistoryActivity;
import com.ralnozo.mplusmj.ui.activity.MineMyCardActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderListActivity;
import com.ralnozo.mplusmj.ui.activity.MineRechargeActivity;
import com.ralnozo.mplusmj.ui.activity.MineRechargeListActivity;
import com.ralnozo.mplusmj.ui.activity.MineRecommendActivity;
import com.ralnozo.mplusmj.ui.activity.MineSettingActivity;
import com.ralnozo.mplusmj.ui.fragment.FilmLeftFragment;
import com.ralnozo.mplusmj.ui.fragment.FilmRightFragment;
import com.ralnozo.mplusmj.ui.fragment.TabActivityFragment;
import com.ralnozo.mplusmj.ui.fragment.TabDiscountFragment;
import com.ralnozo.mplusmj.ui.fragment.TabSellFragment;
import com.ralnozo.mplusmj.util.UIHelper;

/**
 * 首页: 影片(正在热映 / 即将上映)、活动、优惠、卖品、我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab button ids in index order. Intents and events index into this array, so 0 is film and 4
     * is mine.
     */
    private static final int[] TABS = {R.id.rb_film, R.id.rb_activity, R.id.rb_discount, R.id.rb_sell, R.id.rb_mine};

    /** 我的 各行与其打开的页面, 除设置、推荐、购卡外需要登录 */
    private static final int[] MINE_ROWS = {R.id.tv_mine_order, R.id.tv_mine_coupon, R.id.tv_mine_card, R.id.tv_mine_buy_card,
            R.id.tv_mine_card_bill, R.id.tv_mine_wallet, R.id.tv_mine_recharge_list, R.id.tv_mine_points, R.id.tv_mine_follow, R.id.tv_mine_history,
            R.id.tv_mine_address, R.id.tv_mine_goods_record, R.id.tv_mine_recommend, R.id.tv_mine_name, R.id.tv_mine_phone,
            R.id.tv_mine_password, R.id.tv_mine_setting};
    /**
     * Parallel to MINE_ROWS: the row at index i opens the screen at index i, so both arrays must
     * keep the same length and order. The recharge-list and points rows both open
     * MineRechargeListActivity and differ only in the type extra.
     */
    private static final Class<?>[] MINE_SCREENS = {MineOrderListActivity.class, MineCouponActivity.class, MineMyCardActivity.class,
            BuyCardActivity.class, MineCardBillActivity.class, MineRechargeActivity.class, MineRechargeListActivity.class, MineRechargeListActivity.class,
            MineFollowActivity.class, MineHistoryActivity.class, MineAddressListActivity.class, GoodsRecordActivity.class,
            MineRecommendActivity.class, MineChangeNameActivity.class, MineChangePhoneActivity1.class,
            MineChangePasswordActivity.class, MineSettingActivity.class};

    /**
     * Request code for the rename screen, checked again in onActivityResult.
     */
    private static final int CHANGE_NAME = 1;

    /**
     * Index 0 and 1 are the two film pages, 2 is activity, 3 is discount and 4 is sell. showTab
     * and onClick address the fragments by these positions.
     */
    private Fragment[] fragments;
    /**
     * Fragment now shown in fl_content, or null while the mine tab is up. showFragment uses it to
     * hide the old page and to skip repeat requests.
     */
    private Fragment current;
    private RadioGroup rg_tab;
    private TextView tv_user;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        tv_user = (TextView) findViewById(R.id.tv_user);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        // The fragments are built once here and reused. showFragment adds each one to the
        // container only the first time it is shown.
        fragments = new Fragment[]{new FilmLeftFragment(), FilmRightFragment.newInstance(null), new TabActivityFragment(),
                new TabDiscountFragment(), new TabSellFragment()};
        for (int id : MINE_ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        tv_user.setOnClickListener(this);
        findViewById(R.id.tv_film_left).setOnClickListener(this);
        findViewById(R.id.tv_film_right).setOnClickListener(this);
        // Every tab change, whether from a touch or from rg_tab.check, reaches showTab through
        // this listener.
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives tab 0, the film tab.
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that carries a tab changes the page, so reopening the activity without
        // one keeps the current tab.
        if (intent.hasExtra("tab")) {
            selectTab(intent.getIntExtra("tab", 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a login, logout or rename done on another screen shows
        // here when the user comes back.
        tv_user.setText(GloableParams.user == null ? "登录/注册" : GloableParams.user.getName() + "  " + GloableParams.user.getMemberPhone());
    }

    private void selectTab(int index) {
        // The index is clamped to the array: 7 becomes 4 (mine) and -1 becomes 0 (film).
        int id = TABS[Math.max(0, Math.min(index, TABS.length - 1))];
        // RadioGroup.check on the id that is already checked does not fire the change listener, so
        // the page is shown directly here. In the other case the listener calls showTab.
        if (rg_tab.getCheckedRadioButtonId() == id) {
            showTab(id);
        } else {
            rg_tab.check(id);
        }
    }

    private void showTab(int checkedId) {
        findViewById(R.id.ll_film_tab).setVisibility(checkedId == R.id.rb_film ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_mine).setVisibility(checkedId == R.id.rb_mine ? View.VISIBLE : View.GONE);
        if (checkedId == R.id.rb_film) {
            // The second film page is kept only if it is the one on screen. Coming back from any
            // other tab, current is not fragments[1], so the first film page is shown.
            showFragment(current == fragments[1] ? fragments[1] : fragments[0]);
        } else if (checkedId == R.id.rb_activity) {
            showFragment(fragments[2]);
        } else if (checkedId == R.id.rb_discount) {
            showFragment(fragments[3]);
        } else if (checkedId == R.id.rb_sell) {
            showFragment(fragments[4]);
        } else {
            // The mine tab has no fragment. Passing null hides the current fragment and leaves
            // ll_mine visible.
            showFragment(null);
        }
    }

    private void showFragment(Fragment fragment) {
        // Reselecting the page already on screen does nothing, which also keeps its visibility
        // hooks from firing again.
        if (fragment == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The hint is cleared before hiding so that a later show can raise it again, which
        // BaseFragment turns into an onUserVisible call.
        if (current != null) {
            current.setUserVisibleHint(false);
            ft.hide(current);
        }
        if (fragment != null) {
            // A fragment that is already added is only shown. A new one is added without touching
            // its hint, and BaseFragment's onResume then runs its first-visible hook.
            if (fragment.isAdded()) {
                ft.show(fragment);
                fragment.setUserVisibleHint(true);
            } else {
                ft.add(R.id.fl_content, fragment);
            }
        }
        // Allowing state loss keeps the commit from throwing when a tab switch arrives from
        // onNewIntent or from an event after the state has been saved.
        ft.commitAllowingStateLoss();
        // Updated after the commit is queued, so the next call compares against this page and
        // hides it.
        current = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_film_left) {
            showFragment(fragments[0]);
            return;
        }
        if (id == R.id.tv_film_right) {
            showFragment(fragments[1]);
            return;
        }
        if (id == R.id.tv_user) {
            // A logged-in member who taps the header stays here; only a guest is sent to login.
            if (GloableParams.user == null) {
                UIHelper.toLoginActivity(this);
            }
            return;
        }
        // Finds the index of the tapped row, which also picks its screen from MINE_SCREENS.
        for (int i = 0; i < MINE_ROWS.length; i++) {
            if (MINE_ROWS[i] == id) {
                // Setting, recommend and buy-card open without login. Every other row sends a
                // guest to the login screen instead of opening its page.
                boolean free = id == R.id.tv_mine_setting || id == R.id.tv_mine_recommend || id == R.id.tv_mine_buy_card;
                if (GloableParams.user == null && !free) {
                    UIHelper.toLoginActivity(this);
                } else if (id == R.id.tv_mine_name) {
                    // Started for a result so that onActivityResult can copy the new name into the
                    // member.
                    startActivityForResult(MineChangeNameActivity.class, CHANGE_NAME);
                } else if (id == R.id.tv_mine_recharge_list || id == R.id.tv_mine_points) {
                    Bundle extras = new Bundle();
                    // The type extra is the only difference between the two rows: 6 for points and
                    // 5 for the recharge list.
                    extras.putInt("type", id == R.id.tv_mine_points ? 6 : 5);
                    startActivity(MINE_SCREENS[i], extras);
                } else {
                    startActivity(MINE_SCREENS[i]);
                }
                return;
            }
        }
    }

    /** 修改昵称返回的新昵称 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is written only when the rename screen returned OK with data and a member is
        // still logged in. onResume runs after this and puts the new name in the header.
        if (requestCode == CHANGE_NAME && resultCode == RESULT_OK && data != null && GloableParams.user != null) {
            GloableParams.user.setName(data.getStringExtra("name"));
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /** 1005 / 1007: 切换到指定标签页 */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only an Integer payload is used, and selectTab clamps it, so an out-of-range index still
        // lands on a valid tab.
        if ((eventCenter.getEventCode() == 1005 || eventCenter.getEventCode() == 1007) && eventCenter.getData() instanceof Integer) {
            selectTab((Integer) eventCenter.getData());
        }
    }
}
