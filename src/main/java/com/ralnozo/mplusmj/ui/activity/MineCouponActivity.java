/*
 * Shows a member's coupons in three tabs, each backed by its own MoneyCouponFragment. All three
 * fragments are placed in fl_content once, and changeState then shows one and hides the other two.
 * Returning to the screen, by a new intent or a restart, refreshes every fragment. On start-up it
 * also marks unread "voucher" entries in the local PUSH_CACHE database as read.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.dao.DaoMaster;
import com.ralnozo.mplusmj.dao.DaoSession;
import com.ralnozo.mplusmj.dao.PushCacheDao;
import com.ralnozo.mplusmj.model.PushCache;
import com.ralnozo.mplusmj.ui.fragment.MoneyCouponFragment;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class MineCouponActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.ll_discount)
    View ll_discount;
    @InjectView(R.id.ll_coupon)
    View ll_coupon;
    @InjectView(R.id.ll_arrived)
    View ll_arrived;
    /**
     * Index i is the fragment for the tab at the same index in changeState: discount 0, coupon 1,
     * arrived 2.
     */
    MoneyCouponFragment fragments[] = new MoneyCouponFragment[3];
    FragmentManager mFM;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("优惠券管理");
        setTitleRightName("绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineBindCouponActivity.class);
            }
        });
        // All fragments are added in one transaction. changeState later finds them by array index,
        // not by the tags given here.
        mFM = getSupportFragmentManager();
        FragmentTransaction transaction = mFM.beginTransaction();
        fragments[0] = new MoneyCouponFragment();
        fragments[1] = new MoneyCouponFragment();
        fragments[2] = new MoneyCouponFragment();
        transaction.add(R.id.fl_content, fragments[1], "0");
        transaction.add(R.id.fl_content, fragments[2], "2");
        transaction.add(R.id.fl_content, fragments[0], "1");
        transaction.commit();
    }

    @Override
    protected void initData() {
        ll_discount.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        ll_arrived.setOnClickListener(this);
        // Selects the first tab. This relies on mFM and the fragments having been set in
        // initViewsAndEvents.
        changeState(0);
        ClearMoneyCircle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every fragment reloads when the activity receives a new intent.
        for (MoneyCouponFragment item : fragments) {
            item.Refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_discount:
                changeState(0);
                break;
            case R.id.ll_coupon:
                changeState(1);
                break;
            case R.id.ll_arrived:
                changeState(2);
                break;
        }
    }

    /**
     * Highlights the chosen tab, shows its fragment and hides the rest, all in one commit. For
     * example, changeState(1) turns ll_coupon light gray, shows fragments[1], and hides
     * fragments[0] and fragments[2]. With a num outside 0–2, no index matches, so all tabs turn
     * white and all fragments are hidden.
     */
    private void changeState(int num) {
        FragmentTransaction transaction = mFM.beginTransaction();
        View[] view = new View[3];
        view[0] = ll_discount;
        view[1] = ll_coupon;
        view[2] = ll_arrived;
        for (int i = 0; i < view.length; i++) {
            if (i == num) {
                view[i].setBackgroundResource(R.drawable.round_light_gray);
                transaction.show(fragments[num]);
            } else {
                view[i].setBackgroundResource(R.drawable.round_white);
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After a restart each list goes back to page 1 before refreshing.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].setPageNo(1);
            fragments[i].Refresh();
        }
    }

    //优惠券清除推送记录
    private void ClearMoneyCircle() {
        // Opens the PUSH_CACHE database through greenDAO and gets the PushCache DAO from a new
        // session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "PUSH_CACHE", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        PushCacheDao pushCacheDao = session.getPushCacheDao();
        // Selects only cache rows whose Flag is false, meaning not yet marked.
        Query<PushCache> query = pushCacheDao.queryBuilder()
                .where(PushCacheDao.Properties.Flag.eq(false))
                .build();
        List<PushCache> receiveMsg = query.list();
        PushCache pushCache;
        for (int i = 0; i < receiveMsg.size(); i++) {
            // Only rows of type "voucher" are flagged true and written back; rows of other types
            // stay unflagged.
            if (receiveMsg.get(i).getType().equals("voucher")) {
                pushCache = receiveMsg.get(i);
                pushCache.setFlag(true);
                pushCacheDao.update(pushCache);
            }
        }
    }
}
