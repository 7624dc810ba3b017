package com.ralnozo.mplusmj.account;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.ui.activity.LoginActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangeLoginPasswordActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangeNameActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangePasswordActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangePayPasswordActivity;
import com.ralnozo.mplusmj.ui.activity.MineChangePhoneActivity1;
import com.ralnozo.mplusmj.ui.activity.MineChangePhoneActivity2;
import com.ralnozo.mplusmj.util.SHA;
import com.ralnozo.mplusmj.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static com.ralnozo.mplusmj.account.AccountSupport.call;
import static com.ralnozo.mplusmj.account.AccountSupport.newMemberLoggedIn;
import static com.ralnozo.mplusmj.account.AccountSupport.newPhone;
import static com.ralnozo.mplusmj.account.AccountSupport.smsCode;
import static com.ralnozo.mplusmj.account.LoginRegisterTest.text;
import static com.ralnozo.mplusmj.account.LoginRegisterTest.toast;
import static com.ralnozo.mplusmj.account.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's profile rows, for a member logged in on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private String phone;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        phone = newPhone();
        newMemberLoggedIn(phone, "old12345");
    }

    static <T extends Activity> T fromMineTab(int row) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(row).performClick();
        return next(main);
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
        waitUntil(() -> GloableParams.user == null);
        assertEquals("", SPUtils.get("user", "x"));
        assertEquals("", JPushInterface.getAlias(change));
        assertTrue(next(change) instanceof LoginActivity);
        assertEquals("0", call("/app/member/login", "memberPhone", phone, "password", "new12345").getString("resultCode"));
    }

    @Test
    public void changePayPasswordWithTheWalletSmsCode() throws Exception {
        MineChangePasswordActivity passwords = fromMineTab(R.id.tv_mine_password);
        passwords.findViewById(R.id.ll_pay).performClick();
        MineChangePayPasswordActivity pay = next(passwords);
        assertEquals("修改支付密码", text(pay, R.id.tv_title));
        pay.findViewById(R.id.tv_getcode).performClick();
        type(pay, R.id.et_code, smsCode(phone));
        type(pay, R.id.et_newpassword1, "135790");
        type(pay, R.id.et_newpassword2, "135790");
        pay.findViewById(R.id.tv_next).performClick();
        waitUntil(pay::isFinishing);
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
        type(login, R.id.et_newpassword2, "new12346");
        login.findViewById(R.id.tv_next).performClick();
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_newpassword2, "new12345");
        login.findViewById(R.id.tv_next).performClick();
        toast("原密码错误");
        assertEquals(phone, GloableParams.user.getMemberPhone());

        passwords.findViewById(R.id.ll_pay).performClick();
        MineChangePayPasswordActivity pay = next(passwords);
        pay.findViewById(R.id.tv_getcode).performClick();
        String code = smsCode(phone);
        type(pay, R.id.et_code, code.equals("1111") ? "2222" : "1111");
        type(pay, R.id.et_newpassword1, "135790");
        type(pay, R.id.et_newpassword2, "135790");
        pay.findViewById(R.id.tv_next).performClick();
        toast("验证码错误");
        assertFalse(pay.isFinishing());
        assertEquals("1", call("/app/member/wallet", "memberCode", GloableParams.getMemberCode()).getJSONObject("resultData")
                .getString("balancePwd"));
    }

    @Test
    public void changeNameHandsTheNewNameBack() throws Exception {
        MineChangeNameActivity name = fromMineTab(R.id.tv_mine_name);
        assertEquals(GloableParams.user.getName(), text(name, R.id.edit_name));
        type(name, R.id.edit_name, "新昵称");
        name.findViewById(R.id.btn_ok).performClick();
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("新昵称", shadowOf(name).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void changePhoneChecksTheNewPhonesSmsCode() throws Exception {
        MineChangePhoneActivity1 first = fromMineTab(R.id.tv_mine_phone);
        first.findViewById(R.id.tv_next).performClick();
        MineChangePhoneActivity2 second = next(first);
        assertTrue(first.isFinishing());
        String newPhone = newPhone();
        type(second, R.id.et_phone, newPhone);
        second.findViewById(R.id.tv_getcode).performClick();
        type(second, R.id.et_code2, smsCode(newPhone));
        second.findViewById(R.id.tv_next).performClick();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals(newPhone, shadowOf(second).getResultIntent().getStringExtra("memberPhone"));
    }
}
