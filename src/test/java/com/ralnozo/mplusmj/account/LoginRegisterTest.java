/*
 * Drives the login, registration and password-reset screens under Robolectric against the stub
 * server, reading SMS codes through AccountSupport's console capture. Each test starts from
 * AppTestSupport.setUp with no member in GloableParams, so every screen behaves as logged out.
 * Flows move from screen to screen with next, which returns the activity the given screen just
 * started. Results are handed back by replaying a finished screen's result code and intent into
 * its caller. Assertions check the UI (toasts, field text, finishing) and also the server's own
 * state through direct calls.
 */
package com.ralnozo.mplusmj.account;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.ui.activity.H5Activity;
import com.ralnozo.mplusmj.ui.activity.LoginActivity;
import com.ralnozo.mplusmj.ui.activity.LoginValidateActivity;
import com.ralnozo.mplusmj.ui.activity.RegisterActivity;
import com.ralnozo.mplusmj.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static com.ralnozo.mplusmj.account.AccountSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        // The member field is static and outlives a single test, so it is cleared after the shared
        // setup to keep one test's login out of the next.
        GloableParams.user = null;
    }

    @Test
    public void registerFromTheMineTabReadTheAgreementThenLogIn() throws Exception {
        // The controller is kept so the main screen can be paused and resumed at the end, which
        // makes the mine tab redraw its member line after the new login.
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.tv_user).performClick();
        LoginActivity login = next(main);
        login.findViewById(R.id.tv_register).performClick();
        // The intent is peeked before next consumes it, because receiveResult needs the very
        // intent the login screen started in order to route the register result back.
        Intent toRegister = shadowOf(login).peekNextStartedActivity();
        RegisterActivity register = next(login);

        String phone = newPhone();
        type(register, R.id.edit_phone, phone);
        register.findViewById(R.id.tv_getcode).performClick();
        type(register, R.id.edit_code, smsCode(phone));
        type(register, R.id.edit_name, "新会员");
        type(register, R.id.edit_password, "pass1234");
        ((CheckBox) register.findViewById(R.id.ck_isOk)).setChecked(true);

        // The agreement opens on top of the register screen, which stays alive underneath and is
        // used again after this check.
        register.findViewById(R.id.tv_agreement).performClick();
        H5Activity h5 = next(register);
        assertEquals("用户协议", text(h5, R.id.tv_title));
        URL page = new URL(shadowOf((WebView) h5.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // The loaded URL is fetched and read whole (the \A delimiter makes next return the entire
        // stream), so this proves the page is really served, not only that a URL was set.
        assertTrue(new Scanner(page.openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>用户协议</h3>"));

        register.findViewById(R.id.btn_register).performClick();
        // Registration runs in the background, so the test polls until the screen finishes instead
        // of asserting straight after the click.
        waitUntil(register::isFinishing);
        // Robolectric does not deliver activity results by itself; replaying the register screen's
        // result into login is what fills the phone field checked next.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(phone, text(login, R.id.edit_phone));
        type(login, R.id.edit_password, "pass1234");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // After login the member is kept in shared preferences under "user" and the phone becomes
        // the push alias.
        assertTrue(((String) SPUtils.get("user", "")).contains(phone));
        assertEquals(phone, JPushInterface.getAlias(login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming the main screen is what makes the mine tab show the new member's
        // name and phone, two spaces apart.
        mainCtl.pause().resume();
        assertEquals("新会员  " + phone, text(main, R.id.tv_user));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The login screen is built directly, since only the refusal path matters here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "13800000002");
        type(login, R.id.edit_password, "abc12399");
        login.findViewById(R.id.btn_login).performClick();
        toast("手机号或密码错误");
        // A refused login stores no member and leaves the screen open for another try.
        assertNull(GloableParams.user);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesATakenPhoneAWrongCodeAndBadPasswords() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The get-code request for this fixed number is refused with a toast, and no SMS code is
        // read for it.
        type(register, R.id.edit_phone, "13800000001");
        register.findViewById(R.id.tv_getcode).performClick();
        toast("该手机号已注册");

        String phone = newPhone();
        type(register, R.id.edit_phone, phone);
        register.findViewById(R.id.tv_getcode).performClick();
        String code = smsCode(phone);
        type(register, R.id.edit_code, code);
        type(register, R.id.edit_name, "新会员");
        type(register, R.id.edit_password, "pa#ss!");
        // The password field filters input as it is typed: "pa#ss!" keeps only the four letters
        // "pass", which is then too short for the register check.
        assertEquals("pass", text(register, R.id.edit_password));
        ((CheckBox) register.findViewById(R.id.ck_isOk)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        toast("密码为6-12位");

        // the server checks the code it sent
        type(register, R.id.edit_code, code + "1");
        // The password now has a valid length, so the code with a digit appended is the only thing
        // wrong.
        type(register, R.id.edit_password, "pass1234");
        register.findViewById(R.id.btn_register).performClick();
        toast("请输入正确的验证码");
        assertFalse(register.isFinishing());
        // A direct login with this phone answers resultCode "1", so neither refused attempt
        // created a member.
        assertEquals("1", call("/app/member/login", "memberPhone", phone, "password", "pass1234").getString("resultCode"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeThenLogsIn() throws Exception {
        String phone = newPhone();
        // The member is made on the server first, then the global member is cleared so the login
        // screen opens logged out.
        newMemberLoggedIn(phone, "old12345");
        GloableParams.user = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_right).performClick();
        LoginValidateActivity validate = next(login);
        type(validate, R.id.et_phone, phone);
        validate.findViewById(R.id.tv_getcode).performClick();
        String code = smsCode(phone);
        type(validate, R.id.et_code, code + "1");
        type(validate, R.id.et_password, "new12345");
        validate.findViewById(R.id.tv_next).performClick();
        toast("请输入正确的验证码");
        // A wrong code keeps the user on the reset screen: no next screen is started.
        assertNull(shadowOf(validate).peekNextStartedActivity());
        type(validate, R.id.et_code, code);
        validate.findViewById(R.id.tv_next).performClick();
        toast("修改成功");

        // On success the reset screen opens a new login screen with the phone already filled in.
        LoginActivity again = next(validate);
        assertEquals(phone, text(again, R.id.edit_phone));
        type(again, R.id.edit_password, "new12345");
        again.findViewById(R.id.btn_login).performClick();
        // Login sets the global member asynchronously, hence the poll before reading its phone.
        waitUntil(() -> GloableParams.user != null);
        assertEquals(phone, GloableParams.user.getMemberPhone());
    }
}
