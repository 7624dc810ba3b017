/*
 * Settings screen that shows the cache size, a support phone link, the app version in the feedback
 * label, and a sign-out entry that is visible only while a user is logged in. Cache size is
 * measured and cleared through TaskUtil.backFore: onBack does the file work and onFore updates
 * tv_cache. Every click goes through one onClick switch, which leads to clearing the cache,
 * opening two child screens, opening the dialer, or signing out. Signing out also empties the
 * push-cache database before the screen finishes.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.dao.DaoMaster;
import com.ralnozo.mplusmj.dao.DaoSession;
import com.ralnozo.mplusmj.dao.PushCacheDao;
import com.ralnozo.mplusmj.manager.AppConfig;
import com.ralnozo.mplusmj.manager.DataCleanManager;
import com.ralnozo.mplusmj.util.AppUtils;
import com.ralnozo.mplusmj.util.TaskUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

public class MineSettingActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.ll_clear)
    View ll_clear;
    @InjectView(R.id.ll_about)
    View ll_about;
    @InjectView(R.id.ll_propose)
    View ll_propose;
    @InjectView(R.id.ll_call)
    View ll_call;
    @InjectView(R.id.tv_cache)
    TextView tv_cache;
    @InjectView(R.id.tv_propose)
    TextView tv_propose;
    @InjectView(R.id.tv_exit)
    TextView tv_exit;
    /**
     * This HTML markup lets Html.fromHtml render the number coloured and underlined. The dial
     * intent uses its own plain number string, so both must change together.
     */
    private String phone = "<font color=\"#1C9BF4\"><u>400-555-0100</u></font>";


    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("设置");
        showCache();
        tv_phone.setText(Html.fromHtml(phone));
        // With no logged-in user the sign-out label is hidden, so the click handler set on it in
        // initData cannot fire.
        if (GloableParams.user == null) {
            tv_exit.setVisibility(View.GONE);
        }
        tv_propose.setText("投诉或建议（版本" + AppUtils.getVersionName(this) + "）");
    }

    @Override
    protected void initData() {
        ll_clear.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_propose.setOnClickListener(this);
        ll_call.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear:
                clearCache();
                break;
            case R.id.ll_about:
                startActivity(MineAboutActivity.class);
                break;
            case R.id.ll_propose:
                startActivity(MineFeedbackActivity.class);
                break;
            case R.id.ll_call:
                Intent intent;
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_exit:
                //友盟统计
                MobclickAgent.onProfileSignOff();
                UIHelper.exitLogin(mContext);
                UIHelper.toLoginActivity(mContext);//打开登录页
                //取消绑定设备
                JPushInterface.setAlias(mContext, "", null);
                //退出删除推送缓存数据库
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "PUSH_CACHE", null);
                SQLiteDatabase db = helper.getWritableDatabase();
                DaoSession daoSession = new DaoMaster(db).newSession();
                PushCacheDao pushCacheDao = daoSession.getPushCacheDao();
                pushCacheDao.deleteAll();
                helper.close();
                finish();
                break;
            default:
                break;
        }
    }

    private void showCache() {
        TaskUtil.backFore(new TaskUtil.BackFore() {
            // size carries the result from onBack to onFore, which relies on onBack running first.
            // A null or empty result leaves tv_cache unchanged.
            String size;
            @Override
            public void onFore() {
                if (!TextUtils.isEmpty(size)) {
                    tv_cache.setText(size);
                }
            }

            @Override
            public void onBack() {
                size = DataCleanManager.getDirSizeStr(AppConfig.getCacheDir());
            }
        });
    }
    private void clearCache() {
        TaskUtil.backFore(new TaskUtil.BackFore() {
            @Override
            public void onFore() {
                // The label is set to a fixed "0Byte" instead of being measured again after
                // deletion.
                tv_cache.setText("0Byte");
                showToast("清除成功");
            }

            @Override
            public void onBack() {
                DataCleanManager.deleteFilesByDirectory(AppConfig.getCacheDir());
            }
        });

    }

}
