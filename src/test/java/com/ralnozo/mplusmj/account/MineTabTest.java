/*
 * Exercises the mine tab's rows for a member registered and logged in on the stub server before
 * each test, with password "old12345" and cinema code "C001" in preferences. Each test opens a row
 * through fromMineTab, drives the screen that row starts, then confirms the effect both in the
 * app's own state (GloableParams.user, preferences, push alias, caches) and on the server through
 * direct calls. A fresh random phone per test keeps members apart, as all tests share one stub
 * server.
 */
package com.ralnozo.mplusmj.account;

import org.robolectric.Robolectric;

import com.ralnozo.mplusmj.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.dao.DaoMaster;
import com.ralnozo.mplusmj.dao.PushCacheDao;
import com.ralnozo.mplusmj.ui.activity.*;
import com.ralnozo.mplusmj.util.SHA;
import com.ralnozo.mplusmj.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static com.ralnozo.mplusmj.account.AccountSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's rows for a member logged in on the server: passwords, name, phone, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * The current test's member phone, used both to read SMS codes and for direct server checks.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        // Stored before the member logs in and before any screen opens, so every screen that reads
        // the cinema code from preferences finds it.
        SPUtils.put("cinema_code", "C001");
        phone = newPhone();
        newMemberLoggedIn(phone, "old12345");
    }

    @Test
    public void changeLoginPasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        MineChangePasswordActivity passwords = fromMineTab(R.id.tv_mine_password);
        passwords.findViewById(R.id.ll_login).performClick();
        MineChangeLoginPasswordActivity change = next(passwords);
        type(change, R.id.et_oldpassword, "old12345");
        type(change, R.id.et_newpassword1, "new12345");
        type(change, R.id.et_newpassword2, "new12345");
        change.findViewById(R.id.tv_next).performClick();
        // Changing the login password logs the member out; the member is cleared in the
        // background, so the test polls for it.
        waitUntil(() -> GloableParams.user == null);
        // The default "x" proves the "user" entry was overwritten with an empty string rather than
        // simply missing.
        assertEquals("", SPUtils.get("user", "x"));
        assertEquals("", JPushInterface.getAlias(change));
        assertTrue(next(change) instanceof LoginActivity);
        // resultCode "0" is a successful direct login with the new password, against "1" for a
        // refusal in the registration tests.
        assertEquals("0", call("/app/member/login", "memberPhone", phone, "password", "new12345").getString("resultCode"));
    }

    @Test
    public void changePayPasswordWithTheWalletSmsCode() throws Exception {
        MineChangePasswordActivity passwords = fromMineTab(R.id.tv_mine_password);
        passwords.findViewById(R.id.ll_pay).performClick();
        MineChangePayPasswordActivity pay = next(passwords);
        assertEquals("修改支付密码", text(pay, R.id.tv_title));
        pay.findViewById(R.id.tv_getcode).performClick();
        // The wallet code goes to the logged-in member's own phone, so it is read by that number;
        // this screen has no phone field.
        type(pay, R.id.et_code, smsCode(phone));
        type(pay, R.id.et_newpassword1, "135790");
        type(pay, R.id.et_newpassword2, "135790");
        pay.findViewById(R.id.tv_next).performClick();
        waitUntil(pay::isFinishing);
        // The check sends SHA.encryptSHA of the same six digits, the form in which the app hands
        // the pay password over.
        assertEquals("0", call("/app/wallet/checkWalletPsw", "memberCode", GloableParams.getMemberCode(),
                "password", SHA.encryptSHA("135790")).getString("resultCode"));
    }

    @Test
    public void passwordChangesAreRefusedOnAWrongOldPasswordOrSmsCode() throws Exception {
        MineChangePasswordActivity passwords = fromMineTab(R.id.tv_mine_password);
        passwords.findViewById(R.id.ll_login).performClick();
        MineChangeLoginPasswordActivity login = next(passwords);
        type(login, R.id.et_oldpassword, "wrong123");
        type(login, R.id.et_newpassword1, "new12345");
        type(login, R.id.et_newpassword2, "new12345");
        login.findViewById(R.id.tv_next).performClick();
        toast("原密码错误");
        // A wrong old password leaves the same member logged in.
        assertEquals(phone, GloableParams.user.getMemberPhone());

        passwords.findViewById(R.id.ll_pay).performClick();
        MineChangePayPasswordActivity pay = next(passwords);
        pay.findViewById(R.id.tv_getcode).performClick();
        type(pay, R.id.et_code, smsCode(phone).equals("1111") ? "2222" : "1111");
        type(pay, R.id.et_newpassword1, "135790");
        type(pay, R.id.et_newpassword2, "135790");
        pay.findViewById(R.id.tv_next).performClick();
        toast("验证码错误");
        assertFalse(pay.isFinishing());
        // The wallet record is read straight from the server, so the assertion does not depend on
        // what the screen shows.
        assertEquals("1", call("/app/member/wallet", "memberCode", GloableParams.getMemberCode())
                .getJSONObject("resultData").getString("balancePwd"));
    }

    @Test
    public void changeNameHandsTheNewNameBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.tv_mine_name).performClick();
        // The name screen is started for a result, so its intent is kept for replaying that result
        // into the main screen.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        MineChangeNameActivity name = next(main);
        // The name screen opens with the member's current name filled in.
        assertEquals(GloableParams.user.getName(), text(name, R.id.edit_name));
        type(name, R.id.edit_name, "新昵称");
        name.findViewById(R.id.btn_ok).performClick();
        assertTrue(name.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // The main screen applies the returned name to the global member when the result arrives.
        assertEquals("新昵称", GloableParams.user.getName());
    }

    @Test
    public void changePhoneHandsOnTheNewPhoneWithItsSmsCode() throws Exception {
        MineChangePhoneActivity1 first = fromMineTab(R.id.tv_mine_phone);
        first.findViewById(R.id.tv_next).performClick();
        MineChangePhoneActivity2 second = next(first);
        // The first phone screen finishes as it starts the second, so going back skips it.
        assertTrue(first.isFinishing());
        String newPhone = newPhone();
        type(second, R.id.et_phone, newPhone);
        second.findViewById(R.id.tv_getcode).performClick();
        String code = smsCode(newPhone);
        type(second, R.id.et_code2, code);
        second.findViewById(R.id.tv_next).performClick();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // The second screen returns the new phone and its code in the result intent instead of
        // changing the phone itself.
        assertEquals(newPhone, shadowOf(second).getResultIntent().getStringExtra("memberPhone"));
        assertEquals(code, shadowOf(second).getResultIntent().getStringExtra("verifyCode"));
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        // A 3 KB file under the cache directory gives the settings screen a non-zero size to show.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/poster.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        MineSettingActivity setting = fromMineTab(R.id.tv_mine_setting);
        // The cache size is worked out after the screen opens, so the test waits until it reads in
        // KB.
        waitUntil(() -> text(setting, R.id.tv_cache).endsWith("KB"));
        setting.findViewById(R.id.ll_clear).performClick();
        toast("清除成功");
        // After clearing, the size line reads "0Byte" and the file itself is gone.
        assertEquals("0Byte", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutForgetsTheMemberAndItsPushMessages() throws Exception {
        // A push message is broadcast before settings opens; idling the main looper lets the
        // receiver run and store it.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"title\":\"优惠券到账\",\"msg\":\"10元券\",\"type\":\"voucher\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        // The test opens the same PUSH_CACHE database the app writes, so its count reflects the
        // app's stored messages.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "PUSH_CACHE", null).getWritableDatabase();
        PushCacheDao dao = new DaoMaster(db).newSession().getPushCacheDao();
        assertEquals(1, dao.count());

        MineSettingActivity setting = fromMineTab(R.id.tv_mine_setting);
        setting.findViewById(R.id.tv_exit).performClick();
        assertNull(GloableParams.user);
        assertEquals("", SPUtils.get("user", "x"));
        assertEquals("", JPushInterface.getAlias(setting));
        // Logging out also empties the stored push messages, besides clearing the member,
        // preferences and alias.
        assertEquals(0, dao.count());
        assertTrue(next(setting) instanceof LoginActivity);
    }

    @Test
    public void aboutShowsTheCinemaFromTheServerAndSettingsTheVersion() throws Exception {
        MineSettingActivity setting = fromMineTab(R.id.tv_mine_setting);
        assertEquals("投诉或建议（版本1.0）", text(setting, R.id.tv_propose));
        // Reading all texts of the phone line's parent checks the label and the number together,
        // in one string.
        assertEquals("客服热线 \n400-555-0100\n", AppTestSupport.texts((View) setting.findViewById(R.id.tv_phone).getParent()));
        setting.findViewById(R.id.ll_about).performClick();
        MineAboutActivity about = next(setting);
        // The about screen fills the cinema's name and address once the server replies, so the
        // test waits until the name is shown.
        waitUntil(() -> about.findViewById(R.id.tv_name).isShown());
        assertEquals("M+影城(深圳南山店)", text(about, R.id.tv_name));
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
        // Feedback is sent and the screen closes in the same flow, after its thank-you toast.
        assertTrue(feedback.isFinishing());
    }
}
