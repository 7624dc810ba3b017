package com.ralnozo.mplusmj.account;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.dao.DaoMaster;
import com.ralnozo.mplusmj.dao.PushCacheDao;
import com.ralnozo.mplusmj.ui.activity.LoginActivity;
import com.ralnozo.mplusmj.ui.activity.MineAboutActivity;
import com.ralnozo.mplusmj.ui.activity.MineFeedbackActivity;
import com.ralnozo.mplusmj.ui.activity.MineSettingActivity;
import com.ralnozo.mplusmj.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static com.ralnozo.mplusmj.account.AccountSupport.newMemberLoggedIn;
import static com.ralnozo.mplusmj.account.AccountSupport.newPhone;
import static com.ralnozo.mplusmj.account.LoginRegisterTest.text;
import static com.ralnozo.mplusmj.account.LoginRegisterTest.toast;
import static com.ralnozo.mplusmj.account.LoginRegisterTest.type;
import static com.ralnozo.mplusmj.account.ProfileTest.fromMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        GloableParams.user = null;
        SPUtils.put("cinema_code", "C001");
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/poster.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        MineSettingActivity setting = fromMineTab(R.id.tv_mine_setting);
        waitUntil(() -> text(setting, R.id.tv_cache).endsWith("KB"));
        setting.findViewById(R.id.ll_clear).performClick();
        toast("清除成功");
        assertEquals("0Byte", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutForgetsTheMemberAndItsPushMessages() throws Exception {
        newMemberLoggedIn(newPhone(), "pass1234");
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"title\":\"优惠券到账\",\"msg\":\"10元券\",\"type\":\"voucher\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "PUSH_CACHE", null).getWritableDatabase();
        PushCacheDao dao = new DaoMaster(db).newSession().getPushCacheDao();
        assertEquals(1, dao.count());

        MineSettingActivity setting = fromMineTab(R.id.tv_mine_setting);
        assertTrue(setting.findViewById(R.id.tv_exit).isShown());
        setting.findViewById(R.id.tv_exit).performClick();
        assertNull(GloableParams.user);
        assertEquals("", SPUtils.get("user", "x"));
        assertEquals("", JPushInterface.getAlias(setting));
        assertEquals(0, dao.count());
        assertTrue(setting.isFinishing());
        assertTrue(next(setting) instanceof LoginActivity);
    }

    @Test
    public void aboutShowsTheCinemaFromTheServerAndSettingsTheVersion() throws Exception {
        MineSettingActivity setting = fromMineTab(R.id.tv_mine_setting);
        assertEquals("投诉或建议（版本1.0）", text(setting, R.id.tv_propose));
        setting.findViewById(R.id.ll_about).performClick();
        MineAboutActivity about = next(setting);
        waitUntil(() -> about.findViewById(R.id.tv_name).isShown());
        assertEquals("M+影城(深圳南山店)", text(about, R.id.tv_name));
        assertEquals("0755-26000001", text(about, R.id.tv_phone));
        assertEquals("深圳市南山区科技园路1号3楼", text(about, R.id.tv_address));
    }

    @Test
    public void feedbackIsThankedAndCloses() throws Exception {
        MineSettingActivity setting = fromMineTab(R.id.tv_mine_setting);
        setting.findViewById(R.id.ll_propose).performClick();
        MineFeedbackActivity feedback = next(setting);
        type(feedback, R.id.et_text, "希望增加夜场");
        feedback.findViewById(R.id.bt_ok).performClick();
        toast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }
}
