/*
 * Drives the ticket purchase flow end to end under Robolectric: choosing a session, tapping seats
 * on the seat map, adding meals, confirming the order, then paying by stored-value card, coupon,
 * WeChat or the second listed way and checking the member's orders. Each test registers and logs
 * in a fresh member, moves between screens by clicking views and taking the activity each click
 * starts, and checks both the screens and the server through api(). Screens load asynchronously,
 * so nearly every step polls with waitUntil before reading a view. Seat states come from SSView;
 * in these asserts 1 is a free seat, and 2 is one sold, locked or held by an unpaid order.
 */
package com.ralnozo.mplusmj.tickets;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.bean.FilmTimetable;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.service.CountDownService;
import com.ralnozo.mplusmj.ui.activity.ConfirmOrderActivity;
import com.ralnozo.mplusmj.ui.activity.FilmDetailActivity;
import com.ralnozo.mplusmj.ui.activity.LoginActivity;
import com.ralnozo.mplusmj.ui.activity.MineCouponActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderFilmDetailActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderListActivity;
import com.ralnozo.mplusmj.ui.activity.PayOrderActivity;
import com.ralnozo.mplusmj.ui.activity.PurchaseSuccessActivity;
import com.ralnozo.mplusmj.ui.activity.SelectMealActivity;
import com.ralnozo.mplusmj.ui.activity.SelectSeatActivity;
import com.ralnozo.mplusmj.ui.fragment.OrderFilmFragment;
import com.ralnozo.mplusmj.util.ACache;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.widget.seatselect.SSView;
import com.zaldato.android.PaymentActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.offline;
import static com.ralnozo.mplusmj.AppTestSupport.texts;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a ticket for tomorrow's 19:30 session of 星际归途 at C001 (hall H2: 6 rows, 9 columns, sold 3-4 and 3-6). */
@RunWith(RobolectricTestRunner.class)
public class TicketPurchaseTest {
    /**
     * Appended to each registered phone number so members created within the same second still
     * differ; static, so it keeps counting across the fresh instance JUnit makes for each test.
     */
    private static int seq;

    @Before
    public void setUp() {
        // AppTestSupport is set up first, then the stored cinema and the global one are both set
        // to C001 so every screen reads the same cinema, and the user is cleared so each test
        // starts logged out until login() runs.
        AppTestSupport.setUp();
        SPUtils.put("isFirst", false);
        SPUtils.put("cinema_code", "C001");
        GloableParams.cinema_code = "C001";
        GloableParams.user = null;
    }

    /**
     * Full card purchase: two seats plus a popcorn, bind a card, a failed wallet lookup, setting
     * then entering the pay password, success with a ticket code, the order in My Orders and its
     * deletion, then a second order the card only partly covers.
     */
    @Test
    public void seatsOrderGoodsCardPaymentSuccessAndMyOrders() throws Exception {
        String member = login();
        SelectSeatActivity seats = openSeats();
        assertFalse(seats.findViewById(R.id.tv_seat_select_original_price).isShown());   // flash-sale (抢) prices only
        tap(seats, 1, 1);
        tap(seats, 1, 2);
        // Two seats at ¥80 each give ¥160.00.
        assertTrue(texts(seats.getWindow().getDecorView()).contains("¥160.00"));
        ConfirmOrderActivity confirm = toConfirm(seats, true);
        assertTrue(texts(confirm.findViewById(R.id.sv_content)).contains("1排1座,1排2座"));
        // One popcorn adds ¥25: 160 + 25 = 185.
        assertEquals("¥185.0", text(confirm, R.id.tv_order_sum));

        // Binding starts a new activity; it finishes once the server accepts the card number and
        // password.
        confirm.findViewById(R.id.tv_confirm_order_bind_card).performClick();
        Activity bind = next(confirm);
        ((TextView) bind.findViewById(R.id.et_number)).setText("8800000101");
        ((TextView) bind.findViewById(R.id.et_password)).setText("135790");
        bind.findViewById(R.id.tv_bind_card_confirm).performClick();
        waitUntil(bind::isFinishing);
        pickCard(confirm);
        // The bound card's discount takes the order from ¥185.0 to ¥169.0.
        assertEquals("¥169.0", text(confirm, R.id.tv_order_sum_actual));

        PayOrderActivity pay = follow(confirm, R.id.tv_pay);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("储值卡支付"));
        offline(() -> {  // the wallet lookup fails
            pay.findViewById(R.id.tv_confirm_pay).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitUntil(() -> !loading.isShowing());
            return null;
        });
        Thread.sleep(1000);   // the pay button ignores a second click within a second
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        // On this first card payment the member has no pay password yet, so a dialog to set one
        // appears before the dialog to enter it.
        Dialog setPwd = dialogWith(R.id.et_password);
        ((TextView) setPwd.findViewById(R.id.et_password)).setText("112233");
        setPwd.findViewById(R.id.tv_ok).performClick();
        Dialog inputPwd = dialogWith(R.id.et_pwd);
        ((TextView) inputPwd.findViewById(R.id.et_pwd)).setText("000000");
        inputPwd.findViewById(R.id.tv_confirm).performClick();
        // The wrong password only raises a toast: no activity starts and the card balance stays at
        // 20000, which reads as cents (¥200).
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals("20000", card(member).getString("balance"));

        ((TextView) inputPwd.findViewById(R.id.et_pwd)).setText("112233");
        PurchaseSuccessActivity success = follow(pay, inputPwd.findViewById(R.id.tv_confirm));
        waitUntil(() -> text(success, R.id.tv_exchange).startsWith("兑票码:"));
        assertNotNull(((ImageView) success.findViewById(R.id.iv_qr_code)).getDrawable());
        // Paying ¥169 takes 16900 from the balance: 20000 − 16900 = 3100.
        assertEquals("3100", card(member).getString("balance"));
        // substring(4) drops the four characters of "兑票码:" and leaves the ticket code.
        String ticketNo = text(success, R.id.tv_exchange).substring(4);

        MineOrderListActivity orders = follow(success, R.id.tv_check_order);
        ListView lv = orderList(orders, 1);
        assertTrue(texts(lv).contains("支付成功"));
        shadowOf(lv).performItemClick(0);
        MineOrderFilmDetailActivity detail = next(orders);
        waitUntil(() -> text(detail, R.id.tv_tivked).contains(ticketNo));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("1排1座,1排2座"));
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_code)).getDrawable());

        // Deleting from the list must empty both the list on screen and the server's order list.
        lv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> size(lv) == 0);
        assertEquals(0, new JSONObject(api("trade/orders", "memberCode", member)).getJSONObject("resultData")
                .getJSONArray("orders").length());

        SelectSeatActivity more = openSeats();   // ¥72 after the card's discount: ¥31 left on the card, ¥41 by WeChat
        tap(more, 1, 4);
        ConfirmOrderActivity rest = toConfirm(more, false);
        pickCard(rest);
        PayOrderActivity payRest = follow(rest, R.id.tv_pay);
        // The card's ¥31 is used first, so ¥41 goes to WeChat, which gets the amount in cents:
        // 41.00 → "4100.0".
        assertEquals("41.00元", text(payRest, R.id.tv_pay_order_price));
        assertEquals("4100.0", wechatAmount(payRest));
    }

    /**
     * A flash-sale session at another cinema day: the first two seats take the sale price and any
     * more the normal one, and the WeChat amount is sent as whole cents.
     */
    @Test
    public void flashSaleSeatsOverTheLimitAtTheFilmPriceAndWeChatGetsWholeCents() throws Exception {
        login();
        Robolectric.buildActivity(MainActivity.class).setup().get();   // the films list the session choice reads
        Activity detail = film("F003", "极速追击");
        Activity session = follow(detail, R.id.tv_select_session);
        showDay(session, "后天", "S1007");   // 抢 ¥19.9 for 2 seats a member, then ¥42
        shadowOf((ListView) session.findViewById(R.id.lv_time_table)).performItemClick(0);
        SelectSeatActivity seats = next(session);
        waitUntil(() -> SSView.canMove(ss(seats)));
        tap(seats, 2, 7);   // right of the aisle: 11 columns don't fit, the map shows its middle
        tap(seats, 2, 8);
        tap(seats, 2, 9);
        // Two sale seats and one at the full price: 19.9 × 2 + 42 = 81.80.
        assertEquals("¥81.80", text(seats, R.id.tv_sum));
        tap(seats, 2, 9);
        // Tapping 2-9 again deselects it, leaving 19.9 × 2 = 39.80.
        assertEquals("¥39.80", text(seats, R.id.tv_sum));
        PayOrderActivity pay = follow(toConfirm(seats, false), R.id.tv_pay);
        assertEquals("39.80元", text(pay, R.id.tv_pay_order_price));
        // 39.80 yuan reaches the channel as 3980 cents.
        assertEquals("3980.0", wechatAmount(pay));
    }

    /**
     * The second payment way answers that the order is unpaid: a toast, no next screen, and the
     * server order state stays "1000".
     */
    @Test
    public void alipayAnswerUnpaidIsShownAndOrderStaysUnpaid() throws Exception {
        String member = login();
        SelectSeatActivity seats = openSeats();
        tap(seats, 2, 1);
        ConfirmOrderActivity confirm = toConfirm(seats, false);
        PayOrderActivity pay = follow(confirm, R.id.tv_pay);
        ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        // Row 1 of the payment ways list is checked by its label before it is chosen, so a change
        // in list order fails here rather than paying another way.
        assertEquals("支付宝支付", ((TextView) ways.getChildAt(1).findViewById(R.id.tv_payway_name)).getText().toString());
        ways.getChildAt(1).findViewById(R.id.ll_root).performClick();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals("1000", order(member, pay.getIntent()).getString("orderState"));
    }

    /**
     * A member with an unpaid order who submits new seats is first offered to pay that order; on a
     * second submit the positive button cancels it and goes on with the new seats, freeing the old
     * one.
     */
    @Test
    public void pendingUnpaidOrderIsOfferedFirstThenCancelledForTheNewOne() throws Exception {
        String member = login();
        SelectSeatActivity seats = openSeats();
        tap(seats, 4, 1);
        // Reaching the meal screen creates an order for 4-1 that is left unpaid.
        follow(seats, R.id.tv_select_seat);

        SelectSeatActivity again = openSeats();
        // A freshly loaded map shows 4-1 as taken by that pending order.
        assertEquals(2, state(again, 4, 1));
        tap(again, 4, 2);
        again.findViewById(R.id.tv_select_seat).performClick();
        AlertDialog pending = alert();
        assertEquals("去支付", pending.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button, "去支付", leads to the order list where the pending order can be paid.
        MineOrderListActivity orders = follow(again, pending.getButton(DialogInterface.BUTTON_NEGATIVE));
        ListView lv = orderList(orders, 1);
        assertTrue(texts(lv).contains("待支付"));
        shadowOf(lv).performItemClick(0);
        assertTrue(next(orders) instanceof ConfirmOrderActivity);

        again.findViewById(R.id.tv_select_seat).performClick();
        assertTrue(follow(again, alert().getButton(DialogInterface.BUTTON_POSITIVE)) instanceof SelectMealActivity);
        JSONObject list = new JSONObject(api("trade/orders", "memberCode", member)).getJSONObject("resultData");
        // The server lists the new unpaid order first ("1000") and the cancelled one second
        // ("1002").
        assertEquals("1000", list.getJSONArray("orders").getJSONObject(0).getString("orderState"));
        assertEquals("1002", list.getJSONArray("orders").getJSONObject(1).getString("orderState"));
        // Once the old order is cancelled, seat 4-1 is free again on a new map.
        assertEquals(1, state(openSeats(), 4, 1));
    }

    /**
     * Backing out of the meal screen and confirming the dialog cancels the order, and both of its
     * seats show free again.
     */
    @Test
    public void cancellingTheOrderFreesItsSeats() throws Exception {
        login();
        SelectSeatActivity seats = openSeats();
        tap(seats, 3, 1);
        tap(seats, 3, 2);
        SelectMealActivity meal = follow(seats, R.id.tv_select_seat);
        // While the order is open, a second map already shows 3-1 as taken.
        assertEquals(2, state(openSeats(), 3, 1));
        meal.findViewById(R.id.title_left).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(meal::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        SelectSeatActivity after = openSeats();
        assertEquals(1, state(after, 3, 1));
        assertEquals(1, state(after, 3, 2));
    }

    /**
     * Two meals added from the grid, then the first one's count typed in the cart popup; the
     * totals, the single cart event and the order sum must all follow.
     */
    @Test
    public void mealsAddedThenTypedInTheChosenListGoIntoTheOrder() throws Exception {
        login();
        SelectSeatActivity seats = openSeats();
        tap(seats, 2, 6);
        SelectMealActivity meal = follow(seats, R.id.tv_select_seat);
        GridView gv = (GridView) meal.findViewById(R.id.gv_meal);
        waitUntil(() -> gv.getChildCount() > 1);
        android.view.View recycled = gv.getAdapter().getView(1, gv.getAdapter().getView(0, null, gv), gv);  // as on scrolling
        assertEquals("可乐(中杯)\n冰镇 500ml\n8.5\n", texts(recycled));  // at its own price: no struck-through one
        gv.getChildAt(0).findViewById(R.id.iv_meal_add).performClick();
        gv.getChildAt(1).findViewById(R.id.iv_meal_add).performClick();
        // Popcorn ¥25 plus cola ¥8.5 gives 33.5.
        assertEquals("33.5", text(meal, R.id.tv_meal_total_price));

        meal.findViewById(R.id.rl_goods).performClick();
        // The cart opens as a popup window, so its list is found through the latest popup rather
        // than the activity.
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_goods);
        waitUntil(() -> lv.getChildCount() == 2);
        CartChanges changes = new CartChanges();
        EventBus.getDefault().register(changes);
        ((TextView) lv.getChildAt(0).findViewById(R.id.et_meal_number)).setText("3");
        // Idling the main looper for a second lets work posted by the text change run before the
        // event count is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EventBus.getDefault().unregister(changes);
        assertEquals(1, changes.count);  // one change, told once
        assertEquals("3", ((TextView) lv.getChildAt(0).findViewById(R.id.et_meal_number)).getText().toString());
        // Three popcorns and one cola: 3 × 25 + 8.5 = 83.5, and 3 + 1 = 4 items.
        assertEquals("4 83.5", text(meal, R.id.tv_sum) + " " + text(meal, R.id.tv_meal_total_price));
        ConfirmOrderActivity confirm = follow(meal, R.id.tv_select_meal);
        waitUntil(() -> confirm.findViewById(R.id.sv_content).isShown());
        // One seat at ¥80 plus ¥83.5 of meals gives ¥163.5.
        assertEquals("¥163.5", text(confirm, R.id.tv_order_sum));
    }

    /**
     * Choosing a session while logged out opens the login screen; once logged in, sold and locked
     * seats refuse taps, a fifth seat is refused, and seats another member locks meanwhile are
     * caught on submit.
     */
    @Test
    public void loginFirstSoldAndLockedSeatsRefusedAndFourSeatsAtMost() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickSession(main, "S1004");
        assertTrue(next(main) instanceof LoginActivity);

        // Another member orders 5-1 before the map loads, so it shows as locked.
        api("trade/createOrder", "memberCode", member(), "showCode", "S1004", "seatInfo", "[{\"seatNo\":\"5-1\"}]");
        login();
        SelectSeatActivity seats = openSeats();
        tap(seats, 3, 4);
        tap(seats, 5, 1);
        assertEquals(2, state(seats, 3, 4));
        assertEquals(2, state(seats, 5, 1));
        // The refused taps leave nothing chosen, so the submit button still asks for seats.
        assertEquals("请选择座位", text(seats, R.id.tv_select_seat));
        tap(seats, 6, 6);
        tap(seats, 6, 7);
        tap(seats, 6, 8);
        tap(seats, 6, 9);
        tap(seats, 6, 3);
        assertEquals("最多选4个座位", ShadowToast.getTextOfLatestToast());
        // The fifth tap shows the limit toast and 6-3 stays free.
        assertEquals(1, state(seats, 6, 3));

        // Tapping 6-6 to 6-8 again deselects them, leaving only 6-9 chosen, which another member
        // then orders.
        tap(seats, 6, 6);
        tap(seats, 6, 7);
        tap(seats, 6, 8);
        api("trade/createOrder", "memberCode", member(), "showCode", "S1004", "seatInfo", "[{\"seatNo\":\"6-9\"}]");
        seats.findViewById(R.id.tv_select_seat).performClick();
        waitUntil(() -> "座位已售出或被锁定，请重新选座".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the map reloads from the server: all 6 rows come back and 6-9 now
        // shows as taken.
        waitUntil(() -> SSView.getListSeatConditions(ss(seats)).size() == 6 && state(seats, 6, 9) == 2);
        assertNull(shadowOf(seats).peekNextStartedActivity());
    }

    /**
     * With no cached films list the session choice from a film's detail shows its empty view;
     * after the main screen has loaded the films, the same path reaches the seat map of S1004.
     */
    @Test
    public void sessionChosenFromTheFilmDetail() throws Exception {
        login();
        Field cache = ACache.class.getDeclaredField("instance");   // a fresh install: no films list cached yet
        cache.setAccessible(true);
        cache.set(null, null);
        Activity first = follow(film("F001", "星际归途"), R.id.tv_select_session);
        waitUntil(() -> first.findViewById(R.id.ll_no_content).getVisibility() == android.view.View.VISIBLE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lv = showDay(main, "明天", "S1004");
        // Tomorrow's list shows ¥80 on its first row.
        waitUntil(() -> text(lv.getChildAt(0), R.id.tv_timetable_eventprice).equals("¥80"));
        showDay(main, "后天", "S1008");   // 聚: its row reuses the ¥80 row's view
        waitUntil(() -> lv.getChildCount() == 1 && lv.getChildAt(0).findViewById(R.id.tv_timetable_event_icon).isShown());
        // The reused row must show its own ¥35, not the ¥80 left over from the earlier row.
        assertEquals("¥35", text(lv.getChildAt(0), R.id.tv_timetable_eventprice));
        main.findViewById(R.id.rl_movie_detail).performClick();
        Activity detail = next(main);
        waitUntil(() -> text(detail, R.id.tv_film_name).equals("星际归途"));
        Activity session = follow(detail, R.id.tv_select_session);
        clickSession(session, "S1004");
        SelectSeatActivity seats = next(session);
        assertTrue(texts(seats.getWindow().getDecorView()).contains("2号IMAX厅银幕"));
        assertTrue(text(seats, R.id.tv_seat_select_date).endsWith("19:30放映"));
    }

    /**
     * Binding a coupon on the order, choosing it from the coupon list, and paying the whole ticket
     * with it.
     */
    @Test
    public void couponChosenOnTheOrderPaysTheTicket() throws Exception {
        String member = login();
        SelectSeatActivity seats = openSeats();
        tap(seats, 6, 1);
        ConfirmOrderActivity confirm = toConfirm(seats, false);
        confirm.findViewById(R.id.tv_confirm_order_bind_coupon).performClick();
        Activity bind = next(confirm);
        ((TextView) bind.findViewById(R.id.et_number)).setText("CP90101");
        bind.findViewById(R.id.tv_bind_card_confirm).performClick();
        waitUntil(() -> bind.isFinishing() && vouchers(member) == 1);
        // After binding, the bind screen goes on to the member's coupon list.
        assertEquals(MineCouponActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        confirm.findViewById(R.id.rl_confirm_order_coupon).performClick();
        Activity coupons = next(confirm);
        ListView lv = (ListView) coupons.findViewById(R.id.list);
        waitUntil(() -> size(lv) == 1);
        shadowOf(lv).performItemClick(0);
        waitUntil(coupons::isFinishing);
        returnTo(confirm, coupons);
        assertEquals("观影兑换券", text(confirm, R.id.tv_coupon_name));
        // The coupon covers the single ¥80 seat, leaving ¥0.0 to pay.
        assertEquals("¥0.0", text(confirm, R.id.tv_order_sum_actual));

        PayOrderActivity pay = follow(confirm, R.id.tv_pay);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("兑换券支付"));
        PurchaseSuccessActivity success = follow(pay, R.id.tv_confirm_pay);
        waitUntil(() -> text(success, R.id.tv_exchange).startsWith("兑票码:"));
        // Once used, the coupon no longer counts as usable.
        assertEquals(0, vouchers(member));
    }

    // ---------------------------------------------------------------- helpers

    /** Counts the cart changes (event 1003) that the meal screens post. */
    public static class CartChanges {
        /**
         * Cart change events seen while registered.
         */
        int count;

        /**
         * EventBus finds this public onEvent method by its name; only events with code 1003 are
         * counted.
         */
        public void onEvent(EventCenter e) {
            count += e.getEventCode() == 1003 ? 1 : 0;
        }
    }

    /** A new member logged in as LoginActivity does; returns the memberCode. */
    @Test
    public void flashSaleNotStartedRemindMeStartsTheCountdownThatNotifies() throws Exception {
        // Cinema C002's session S2004 has a flash sale not yet started: the dialog's positive
        // button starts CountDownService, which posts a notification opening the seat map; a
        // second start for another film must give a notification whose title matches the film its
        // intent opens.
        login();
        SPUtils.put("cinema_code", "C002");
        GloableParams.cinema_code = "C002";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickSession(main, "S2004");
        next(main);
        AlertDialog dialog = alert();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("限时抢：当前场次活动未开始"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CountDownService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(CountDownService.class, service).create().startCommand(0, 1);
        // Idling the main looper 11 seconds lets the countdown post its notification.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("距离开抢时间还剩15分钟", shadowOf(n).getContentText().toString());
        assertEquals(SelectSeatActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        Film other = new Film();   // a reminder for another film: its notification opens that film's seats
        other.setFilmName("老街的猫");
        // The intent is copied and the film added, so this start differs from the first one only
        // in the film extra.
        Robolectric.buildService(CountDownService.class, new Intent(service).putExtra("film", other)).create().startCommand(0, 2);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        for (Notification each : shadowOf(nm).getAllNotifications()) {
            Film opens = (Film) shadowOf(each.contentIntent).getSavedIntent().getSerializableExtra("film");
            assertEquals(shadowOf(each).getContentTitle().toString(), opens.getFilmName());
        }
    }

    /**
     * Logs in through AppTestSupport with a new phone number and the shared password, so the app
     * holds this member.
     */
    private static String login() throws Exception {
        return AppTestSupport.logIn(register(), "pass123").getMemberCode();
    }

    /** Another new member, not logged in here; returns the memberCode. */
    private static String member() throws Exception {
        // Logs in through the API only, so the app's own user stays as it was; used to lock seats
        // as someone else.
        return new JSONObject(api("member/login", "memberPhone", register(), "password", "pass123"))
                .getJSONObject("resultData").getString("memberCode");
    }

    private static String register() throws Exception {
        // "137", four digits of the current second mod 10000, then four of seq: second ending 4321
        // with seq 7 gives "13743210007". Once seq passes 9999 the number grows longer.
        String phone = String.format("137%04d%04d", System.currentTimeMillis() / 1000 % 10000, seq++);
        AppTestSupport.register(phone, "memberPassword", "pass123", "memberName", "购票测试");
        return phone;
    }

    /**
     * Arguments come in key, value pairs; an odd count throws when reading kv[i + 1].
     */
    private static String api(String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        // Put first, so a "cinemaCode" among the pairs would replace C001.
        p.put("cinemaCode", "C001");
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return RequestUtils.post("http://localhost/app/" + path, p);
    }

    /** How many coupons the member can use now. */
    private static int vouchers(String member) throws Exception {
        return new JSONObject(api("voucher/vouchersByMember", "memberCode", member)).getJSONObject("resultData")
                .getJSONArray("vouchers").length();
    }

    private static JSONObject card(String member) throws Exception {
        // Takes the first card; the tests bind only one.
        return new JSONObject(api("card/myCards", "memberCode", member)).getJSONArray("resultData").getJSONObject(0);
    }

    private static JSONObject order(String member, android.content.Intent payIntent) throws Exception {
        // The order number comes from the FilmOrder PayOrderActivity received as its "order"
        // extra.
        String no = ((com.ralnozo.mplusmj.bean.FilmOrder) payIntent.getSerializableExtra("order")).getOrderNo();
        return new JSONObject(api("trade/order", "memberCode", member, "orderNo", no)).getJSONObject("resultData");
    }

    /** "选座购票" on tomorrow's last session (S1004 at C001: 19:30), in the now-showing list or the session choice. */
    private static void clickSession(Activity main, String showCode) throws Exception {
        ListView lv = showDay(main, "明天", showCode);
        // The last row of the chosen day is the session showDay waited for.
        shadowOf(lv).performItemClick(lv.getAdapter().getCount() - 1);
    }

    /** Picks the date ("明天", "后天") in the now-showing list or the session choice; its last session is showCode. */
    private static ListView showDay(Activity main, String day, String showCode) throws Exception {
        ListView lv = (ListView) main.findViewById(R.id.lv_time_table);
        // Waits for the first load so the date buttons exist before one is clicked.
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        ViewGroup dates = (ViewGroup) main.findViewById(R.id.select_RadioGroup);
        // Every date button whose label starts with day is clicked.
        for (int i = 0; i < dates.getChildCount(); i++) {
            if (((RadioButton) dates.getChildAt(i)).getText().toString().startsWith(day)) {
                dates.getChildAt(i).performClick();
            }
        }
        // Waiting on the last row's showCode, not just a non-empty list, keeps the previous day's
        // rows from passing the check.
        waitUntil(() -> lv.getAdapter().getCount() > 0
                && showCode.equals(((FilmTimetable) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1)).getShowCode()));
        return lv;
    }

    /** The film's detail as an event or a followed film opens it (by code), once loaded. */
    private static Activity film(String filmCode, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class).putExtra("filmCode", filmCode);
        // Built directly with the film code, without going through any list.
        Activity detail = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(detail, R.id.tv_film_name).equals(name));
        return detail;
    }

    /** Picks the one bound card for the order in the card list. */
    private static void pickCard(ConfirmOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.rl_confirm_order_buy_card).performClick();
        Activity cards = next(confirm);
        ListView lv_card = (ListView) cards.findViewById(R.id.lv_card);
        // Exactly one card must be listed before it is picked, which the tests' single bound card
        // ensures.
        waitUntil(() -> lv_card.getAdapter().getCount() == 1);
        shadowOf(lv_card).performItemClick(0);
        waitUntil(cards::isFinishing);
        // The card choice reaches ConfirmOrderActivity only through the result fed back here.
        returnTo(confirm, cards);
    }

    /** Pays with WeChat (the first way): the amount of the gateway's order, as the channel gets it. */
    private static String wechatAmount(PayOrderActivity pay) throws Exception {
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        String charge = shadowOf(pay).getNextStartedActivity().getStringExtra(PaymentActivity.EXTRA_CHARGE);
        // The amount is read from resp_data of the charge JSON given to PaymentActivity.
        return new JSONObject(charge).getJSONObject("resp_data").getString("amount");
    }

    private static SelectSeatActivity openSeats() throws Exception {
        // A new MainActivity each time makes the map load again from the server, so it shows the
        // latest seat states.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickSession(main, "S1004");
        SelectSeatActivity seats = next(main);
        // canMove is used as the sign that the seat map has been laid out and can take taps.
        waitUntil(() -> SSView.canMove(ss(seats)));
        return seats;
    }

    private static SSView ss(Activity seats) {
        return (SSView) seats.findViewById(R.id.mSSView);
    }

    private static int state(Activity seats, int row, int col) {
        // row and col count from 1, the condition lists from 0.
        return SSView.getListSeatConditions(ss(seats)).get(row - 1).get(col - 1);
    }

    /** A tap on the seat map where the given seat (grid row and column, from 1) is drawn. */
    private static void tap(Activity seats, int row, int col) {
        SSView v = ss(seats);
        int x = 0;
        int y = 0;
        // Scans pixels from the left until SSView maps one to the wanted column, then from the top
        // for the row; each scan stops at the view's width or height even if the seat is not
        // drawn.
        while (SSView.getColumnNumber(v, x) != col - 1 && x < v.getWidth()) {
            x++;
        }
        while (SSView.getRowNumber(v, y) != row - 1 && y < v.getHeight()) {
            y++;
        }
        long t = SystemClock.uptimeMillis();
        // Down and up land on the same point, 8 px inside where the row and column begin, 50 ms
        // apart, so the map reads a tap and not a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + 8, y + 8, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + 8, y + 8, 0));
    }

    /** Confirms the chosen seats, optionally adds one popcorn, and waits for the loaded ConfirmOrderActivity. */
    private static ConfirmOrderActivity toConfirm(SelectSeatActivity seats, boolean popcorn) throws Exception {
        SelectMealActivity meal = follow(seats, R.id.tv_select_seat);
        GridView gv = (GridView) meal.findViewById(R.id.gv_meal);
        // The grid must show at least one meal before the first one can be added.
        waitUntil(() -> gv.getChildCount() > 0);
        if (popcorn) {
            gv.getChildAt(0).findViewById(R.id.iv_meal_add).performClick();
        }
        ConfirmOrderActivity confirm = follow(meal, R.id.tv_select_meal);
        // The confirm screen counts as loaded once its content is shown.
        waitUntil(() -> confirm.findViewById(R.id.sv_content).isShown());
        return confirm;
    }

    /** Clicks the view and opens the activity that click leads to once the server has answered. */
    private static <T extends Activity> T follow(Activity from, int id) throws Exception {
        return follow(from, from.findViewById(id));
    }

    private static <T extends Activity> T follow(Activity from, android.view.View view) throws Exception {
        view.performClick();
        // Waits for the click to start an activity, which in these flows happens after the server
        // answers, then returns what next gives for it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    private static void returnTo(Activity parent, Activity child) {
        // Robolectric does not hand a finished child's result to its parent by itself;
        // receiveResult delivers it, matched by the child's intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static ListView orderList(MineOrderListActivity orders, int count) throws Exception {
        ListView lv = null;
        // Takes the list from the OrderFilmFragment; if several are attached, the last one wins.
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFilmFragment) {
                lv = (ListView) f.getView().findViewById(R.id.list);
            }
        }
        // Copied into an effectively final local so the lambda can use it.
        ListView list = lv;
        waitUntil(() -> size(list) == count);
        return list;
    }

    private static int size(ListView lv) {
        // Counts only real rows, leaving out headers and footers; gives -1 before an adapter is
        // set, so a wait for 0 rows cannot pass on an unloaded list.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount() - lv.getHeaderViewsCount();
    }

    /** The last shown dialog holding the given view. */
    private static Dialog dialogWith(int id) throws Exception {
        // A one-element array lets the lambda hand the found dialog out.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every showing dialog holding the view is checked, so the last one in shown order
                // is returned.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static AlertDialog alert() throws Exception {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Keeps the last showing AlertDialog in shown order, holding the earlier find when
                // a dialog does not match.
                found[0] = d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
