/*
 * Tests the payment SDK's quick-pay, WeChat and Alipay paths from the wallet recharge pay screen,
 * against a stub gateway and app server. Each test logs in, using a new member when cards are
 * involved, and builds the pay screen from a server-created order. It then walks the SDK's
 * activities one at a time: it taps a screen, waits until that screen has started another
 * activity, and takes that activity over with next. SMS codes are read back from the stub server's
 * console output. Card-list results are handed back to the code screen by hand.
 */
package com.ralnozo.mplusmj.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Order;
import com.ralnozo.mplusmj.bean.OrderBody;
import com.ralnozo.mplusmj.ui.activity.MinePayMoneyOrderActivity;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.PayUtils;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaldato.android.PaymentActivity;
import com.zaldato.sdk.beans.EdtCheckEntity;
import com.zaldato.sdk.ui.activity.SNQucikPayAddCardActivity;
import com.zaldato.sdk.ui.activity.SNQucikPayCardListActivity;
import com.zaldato.sdk.ui.activity.SNQucikPayVerCodeActivity;
import com.zaldato.sdk.ui.activity.SNQuickPayCardInfoActivity;
import com.zaldato.sdk.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        EdtCheckEntity.checkNum = 0;   // the SDK's count of filled fields is static: start each test as a new process would
    }

    /**
     * Turns alternating key/value arguments into a form map and posts it to the app API. kv must
     * hold an even count, because an odd count makes kv[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String post(String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return RequestUtils.post("https://api.cinema.example/api//app/" + path, p);
    }

    private static void login(String phone, String password) throws Exception {
        AppTestSupport.logIn(phone, password);
    }

    /** The wallet recharge pay screen, opened with the order the server created, as MineRechargeActivity opens it. */
    private MinePayMoneyOrderActivity payScreen() throws Exception {
        // The server creates a recharge order of 50 for the logged-in member. Its reply becomes
        // the serialized Order extra beside the plain money amount, and the activity goes through
        // its full setup lifecycle.
        String data = post("wallet/order", "memberCode", GloableParams.getMemberCode(), "cinemaCode", "C001", "rechargeMoney", "50");
        Bundle extras = new Bundle();
        extras.putSerializable("order", JSONUtils.string2Bean2(data, Order.class));
        extras.putInt("money", 50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePayMoneyOrderActivity.class).putExtras(extras);
        return Robolectric.buildActivity(MinePayMoneyOrderActivity.class, intent).setup().get();
    }

    /** A new member (a guest the gateway has no cards for) logged in. */
    private static String newMember() throws Exception {
        // Builds eleven digits: 139 plus the low eight decimal digits of nanoTime, zero-padded.
        // For example, a nanoTime ending in 00012345 gives 13900012345.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        AppTestSupport.register(phone, "memberPassword", "123456");
        login(phone, "123456");
        return phone;
    }

    /** A quick-pay order made as the pay screens' initOrder makes it (OrderNet's call), handed to PayUtils: opens the SDK's first screen. */
    private <T extends Activity> T startQuickPay(MinePayMoneyOrderActivity pay) throws Exception {
        Map<String, String> map = new HashMap<>();
        String subject = "充值 x 1 & 赠券+1";   // a space, '&' and '+' reach the gateway as typed
        map.put("subject", subject);
        // The amount is in hundredths, so the recharge of 50 is sent as 5000.0.
        map.put("amount", "5000.0");
        map.put("channel_type", "quickPay");
        map.put("trade_no", "Q" + System.nanoTime());
        map.put("body", JSON.toJSONString(new OrderBody("3", "C001")));
        map.put("guest_id", GloableParams.getMemberCode());
        // Creates the order directly on the gateway through the SDK's HttpUtils. The echoed
        // subject is compared before PayUtils gets the reply.
        String json = HttpUtils.doPost(pay, Constants.URL, map);
        assertEquals(subject, JSON.parseObject(json).getJSONObject("resp_data").getString("subject"));
        PayUtils.starPay(pay, "quickPay", json);
        // Waits until the pay screen has a started activity before next takes it over. T is
        // whatever the caller declares, checked only at the cast.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return next(pay);
    }

    /** SN screens ignore a click within 1 s of the last one. */
    private static void tap(View v) throws Exception {
        // Waits out the one-second guard in real time and also advances the main looper by a
        // second. Both wall-clock and looper-based checks then see the gap before the click.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
    }

    private static View view(Activity a, String name) {
        return view(a.getWindow().getDecorView(), name);
    }

    /**
     * SDK views are found by resource name through getIdentifier in the app's package, because the
     * tests name them by string rather than through R.
     */
    private static View view(View v, String name) {
        return v.findViewById(v.getResources().getIdentifier(name, "id", v.getContext().getPackageName()));
    }

    private static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    /** Card 6222 0212 3456 7890 123 (ICBC debit) added for a new guest, up to the code screen. */
    private SNQucikPayVerCodeActivity addCard(String phone) throws Exception {
        // Runs the add-card flow: card number first, then holder name, ID number and the member's
        // phone. The info screen's next button must already be enabled once all three fields are
        // filled.
        SNQucikPayAddCardActivity add = startQuickPay(payScreen());
        type(add, "et_card", "6222021234567890123");
        tap(view(add, "bt_next"));
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        SNQuickPayCardInfoActivity info = next(add);
        type(info, "et_name", "张三");
        type(info, "et_id", "110105194912310021");
        type(info, "et_phone", phone);
        assertTrue(view(info, "bt_next").isEnabled());
        tap(view(info, "bt_next"));
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        return next(info);
    }

    @Test
    public void quickPayCardAddedThenListed() throws Exception {
        String phone = newMember();
        SNQucikPayVerCodeActivity code = addCard(phone);
        // The code screen shows the card's bank followed by its last four digits, 0123 from the
        // number typed in addCard.
        assertEquals("中国工商银行 (0123)", ((TextView) view(code, "tv_bankName")).getText().toString());
        SNQucikPayCardListActivity list = cardList(code);
        ListView lv = (ListView) view(list, "lv_list");
        // Only one card is kept for this member, shown masked except its last four digits. The
        // row's texts double as the failure message, so a mismatch shows what was rendered.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(AppTestSupport.texts(row), AppTestSupport.texts(row).contains("**** **** **** 0123"));

        view(row, "holder").performClick();   // the row's delete button, shown by a swipe
        // Confirming the unbind dialog removes the card on the gateway. Once the success toast
        // shows, the adapter must hold no rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void alipayAnsweredUnpaidReachesTheAppCallback() throws Exception {
        login("13800000001", "123456");
        MinePayMoneyOrderActivity pay = payScreen();
        // Chooses row 1 of the pay-way list before paying. The stub answers unpaid, and the app
        // toasts its quick-pay failure string.
        ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        ways.getChildAt(1).findViewById(R.id.ll_root).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        String failed = pay.getString(R.string.sn_qucik_pay_fail);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wechatAnsweredNotInstalledThenCancelled() throws Exception {
        login("13800000001", "123456");
        MinePayMoneyOrderActivity pay = payScreen();
        ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        // Chooses row 0 (WeChat). With no support reported, the SDK's PaymentActivity toasts that
        // WeChat is missing and is already finishing.
        ways.getChildAt(0).findViewById(R.id.ll_root).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PaymentActivity wx = next(pay);
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());

        // Sets a nonzero support value so the second attempt gets past the install check. The
        // finally block puts 0 back because this static setting would otherwise carry into later
        // tests.
        WXAPIFactory.setWXAppSupportAPI(0x22000001);
        try {
            // tap supplies the one-second gap this second press on the pay button needs.
            tap(pay.findViewById(R.id.tv_pay));
            waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
            PaymentActivity wx2 = next(pay);
            waitUntil(() -> wx2.isFinishing());
            assertEquals(pay.getString(R.string.sn_qucik_pay_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            WXAPIFactory.setWXAppSupportAPI(0);
        }
    }

    @Test
    public void quickPayChargeOnAKeptCardAnsweredUnpaid() throws Exception {
        String phone = newMember();
        addCard(phone);
        SNQucikPayVerCodeActivity code = startQuickPay(payScreen());   // the guest has a card now: straight to the code screen
        assertEquals("中国工商银行 (0123)", ((TextView) view(code, "tv_bankName")).getText().toString());
        String sms = smsSentBy(phone, view(code, "bt_getCode"), () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a six-digit code sure to differ from the real one: 222222 if the SMS happened to
        // be 111111, else 111111. The wrong-code toast is therefore always expected.
        type(code, "et_checkcode", sms.equals("111111") ? "222222" : "111111");
        tap(view(code, "bt_next"));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(code, "et_checkcode", sms);
        tap(view(code, "bt_next"));
        waitUntil(() -> "扣款未成功，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The stub charge answers unpaid, so the code screen stays put and starts nothing.
        assertTrue(shadowOf(code).peekNextStartedActivity() == null);

        // a second card, added from the card list, is validated as the first one was, listed beside it and charged
        SNQucikPayCardListActivity list = cardList(code);
        // line_add on the card list opens a fresh add-card screen for a second card.
        tap(view(list, "line_add"));
        SNQucikPayAddCardActivity add = next(list);
        type(add, "et_card", "6225880011223344");
        tap(view(add, "bt_next"));
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        SNQuickPayCardInfoActivity info = next(add);
        type(info, "et_phone", phone);
        // Here the info screen's next button itself has the SMS sent and opens the code screen. So
        // the wait is for a started activity rather than for a toast.
        smsSentBy(phone, view(info, "bt_next"), () -> shadowOf(info).peekNextStartedActivity() != null);
        SNQucikPayVerCodeActivity code2 = next(info);
        assertEquals("招商银行 (3344)", ((TextView) view(code2, "tv_bankName")).getText().toString());
        ShadowToast.reset();   // a resent code validates the card again: the gateway keeps it once
        String sms2 = smsSentBy(phone, view(code2, "bt_getCode"), () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        SNQucikPayCardListActivity list2 = cardList(code2);
        ListView lv = (ListView) view(list2, "lv_list");
        // Both cards are listed, with the one added first at position 1 showing its masked number.
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(AppTestSupport.texts(lv.getAdapter().getView(1, null, lv)).contains("**** **** **** 0123"));
        type(code2, "et_checkcode", sms2);
        tap(view(code2, "bt_next"));
        waitUntil(() -> "扣款未成功，订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // the member changes their mind: the older card, picked from the list, gets its code as a kept card and is charged
        shadowOf(lv).performItemClick(1);
        // Delivers the list's recorded result to the second code screen by hand, using the list's
        // intent, result code and result data.
        shadowOf(code2).receiveResult(list2.getIntent(), shadowOf(list2).getResultCode(), shadowOf(list2).getResultIntent());
        // A card picked from the list shows its bank name without the last-four suffix.
        assertEquals("中国工商银行", ((TextView) view(code2, "tv_bankName")).getText().toString());
        String sms3 = smsSentBy(phone, view(code2, "bt_getCode"), () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(code2, "et_checkcode", sms3);
        ShadowToast.reset();
        tap(view(code2, "bt_next"));
        waitUntil(() -> "扣款未成功，订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // back on the add-card screen, the typed card is sent for validation again, not as a kept card without its id
        ShadowToast.reset();
        // add is the second-round add-card screen, still holding 6225880011223344. Tapping it
        // again must lead through card info and a fresh SMS to a third code screen.
        tap(view(add, "bt_next"));
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        SNQuickPayCardInfoActivity info2 = next(add);
        type(info2, "et_phone", phone);
        String sms4 = smsSentBy(phone, view(info2, "bt_next"), () -> shadowOf(info2).peekNextStartedActivity() != null);
        SNQucikPayVerCodeActivity code3 = next(info2);
        type(code3, "et_checkcode", sms4);
        tap(view(code3, "bt_next"));
        waitUntil(() -> "扣款未成功，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the button that has the gateway send an SMS code (the stub server prints it on the console); returns the code. */
    private static String smsSentBy(String phone, View button, Callable<Boolean> done) throws Exception {
        // Swaps System.out for an autoflushing capture only around the tap and the wait. finally
        // restores it even when the wait fails, so later output reaches the real console.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            tap(button);
            waitUntil(done);
        } finally {
            System.setOut(out);
        }
        // The stub prints lines such as "[sms] 13900012345 654321". The pattern keys on this
        // member's phone and captures the six digits, and the assertion fails if no such line was
        // printed.
        Matcher sms = Pattern.compile("\\[sms\\] " + phone + " (\\d{6})").matcher(console.toString());
        assertTrue(sms.find());
        return sms.group(1);
    }

    private SNQucikPayCardListActivity cardList(SNQucikPayVerCodeActivity code) throws Exception {
        // Tapping rela_payWay on the code screen opens the card list.
        tap(view(code, "rela_payWay"));
        waitUntil(() -> shadowOf(code).peekNextStartedActivity() != null);
        return next(code);
    }

    @Test
    public void badCardNumberIdNumberAndPhoneRefused() throws Exception {
        String phone = newMember();
        SNQucikPayAddCardActivity add = startQuickPay(payScreen());
        View next = view(add, "bt_next");
        // Fifteen digits keep next disabled without any request being made.
        type(add, "et_card", "622202123456789");
        assertEquals(false, next.isEnabled());
        // Nineteen digits enable next, but this number is refused with the unsupported-card toast.
        type(add, "et_card", "6011000000000000000");
        tap(next);
        waitUntil(() -> "亲，很遗憾，您的卡暂不支持快捷方式～".equals(ShadowToast.getTextOfLatestToast()));
        type(add, "et_card", "6222021234567890123");
        tap(next);
        waitUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        SNQuickPayCardInfoActivity info = next(add);
        View infoNext = view(info, "bt_next");
        type(info, "et_name", "张三");
        // The info screen enables next only when the name, an 18-character ID number and an
        // 11-digit phone are all filled. A 10-digit phone or a 14-character ID each keeps it off.
        // The edits that follow check, in both orders, that shortening one field after the other
        // is complete turns it off again.
        type(info, "et_phone", phone.substring(1));
        assertEquals(false, infoNext.isEnabled());
        type(info, "et_id", "11010519491231");
        assertEquals(false, infoNext.isEnabled());
        type(info, "et_phone", phone);
        assertEquals(false, infoNext.isEnabled());
        type(info, "et_phone", phone.substring(1));   // a full phone number shortened, then the ID number completed
        type(info, "et_id", "1101051949123100AB");
        assertEquals(false, infoNext.isEnabled());
        type(info, "et_id", "1101051949123100A");   // a full ID number shortened, then the phone number completed
        type(info, "et_phone", phone);
        assertEquals(false, infoNext.isEnabled());
        type(info, "et_id", "1101051949123100AB");   // length passes the SDK's check, the gateway refuses it
        assertTrue(infoNext.isEnabled());
        tap(infoNext);
        waitUntil(() -> "持卡人信息有误".equals(ShadowToast.getTextOfLatestToast()));
        // The gateway's refusal leaves the info screen in place with nothing started.
        assertTrue(shadowOf(info).peekNextStartedActivity() == null);
    }
}
