/*
 * Drives the coupon screens under Robolectric against the server data loaded by Fixture: the
 * member's coupons split over three tabs, binding a coupon by its code, and picking a coupon for a
 * ticket order. Each test first calls Fixture.setUp, either with a phone that already holds
 * coupons or with null so that a fresh member is registered, and then builds the activity and
 * clicks its views. Lists are compared as one flat string built by listed and fields, which walk
 * each adapter row and keep only the coupon name and price texts. visiblePage runs pending
 * main-looper work before it picks the first fragment that is not hidden.
 */
package com.ralnozo.mplusmj.coupons;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SlideFrgment;
import com.ralnozo.mplusmj.cards.Fixture;
import com.ralnozo.mplusmj.bean.Coupon;
import com.ralnozo.mplusmj.ui.activity.CouponListActivity;
import com.ralnozo.mplusmj.ui.activity.MineBindCouponActivity;
import com.ralnozo.mplusmj.ui.activity.MineCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.offline;
import static com.ralnozo.mplusmj.AppTestSupport.texts;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static com.ralnozo.mplusmj.cards.Fixture.call;
import static com.ralnozo.mplusmj.cards.Fixture.ticketOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons by kind, binding a coupon by its code, choosing a coupon for a ticket order. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Test
    public void myCouponsShowEachKindValidUsedAndExpired() throws Exception {
        Fixture.setUp("13800009001");  // holds CP91001..CP91005 (data.json)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine_coupon).performClick();
        // The coupon screen is built from the intent that MainActivity started, so it gets the
        // same extras a real tap would pass. The controller is kept so the lifecycle can be driven
        // again later in the test.
        ActivityController<MineCouponActivity> screen =
                Robolectric.buildActivity(MineCouponActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MineCouponActivity mine = screen.get();
        int[] tabs = {R.id.ll_discount, R.id.ll_coupon, R.id.ll_arrived};
        String[] labels = {"折扣券", "代金券", "兑换券"};
        // Each entry joins the name|price pairs, in adapter order, for the tab at the same index
        // in tabs. The voucher tab expects three rows, including an expired coupon and a used one.
        String[] shown = {"9折优惠券|9折|", "15元代金券|15|过期20元券|20|已用5元券|5|", "通兑观影券|45|"};
        for (int k = 0; k < tabs.length; k++) {
            // The tab's label is compared in the newline-terminated form that texts returns,
            // before the tab is clicked.
            assertEquals(labels[k] + "\n", texts(mine.findViewById(tabs[k])));
            mine.findViewById(tabs[k]).performClick();
            SlideFrgment<?> page = visiblePage(mine);
            String want = shown[k];
            // want is copied into a local so the lambda captures an effectively final value.
            // shown[k] cannot be captured directly, because k changes on each pass.
            waitUntil(() -> listed(page).equals(want));
        }

        // back on the screen while the server can't be reached: the refreshed lists drop their rows and say so
        offline(() -> {
            // Cycling the kept controller through pause, stop, restart, start and resume brings
            // the same MineCouponActivity back to the foreground, so the page found next is the
            // one whose reload is checked.
            screen.pause().stop().restart().start().resume();
            SlideFrgment<?> page = visiblePage(mine);
            waitUntil(() -> texts(page.getView()).equals("加载失败，轻触重新加载\n"));  // and no stale rows
            return null;
        });
    }

    @Test
    public void couponBoundByItsCodeShowsInMyCoupons() throws Exception {
        // null makes Fixture register a new member whose account starts with no coupons, so data
        // left by earlier runs cannot satisfy the CP92001 check.
        Fixture.setUp(null);
        MineCouponActivity mine = Robolectric.buildActivity(MineCouponActivity.class).setup().get();
        mine.findViewById(R.id.tv_right).performClick();
        // The bind screen is opened through the title bar's right-hand button on the coupon
        // screen.
        MineBindCouponActivity bind = next(mine);
        ((EditText) bind.findViewById(R.id.et_number)).setText("CP92001");
        bind.findViewById(R.id.tv_bind_card_confirm).performClick();
        waitUntil(bind::isFinishing);   // on the server's answer
        // Before the UI is checked, the binding is confirmed on the server through Fixture.call,
        // as the same member and with the same voucherType value that the refusal test uses.
        assertTrue(call("/app/voucher/vouchersByMember", "voucherType", "0").toString().contains("CP92001"));
        // The screen checked here is the MineCouponActivity that the bind screen started after its
        // answer, not the first one.
        MineCouponActivity shown = next(bind);
        shown.findViewById(R.id.ll_coupon).performClick();
        SlideFrgment<?> page = visiblePage(shown);
        waitUntil(() -> listed(page).equals("12元代金券|12|"));
    }

    @Test
    public void unknownOrAlreadyBoundCodesAreRefusedWithTheServersMessage() throws Exception {
        Fixture.setUp(null);
        // Each pair holds the code to type and the exact toast text expected from the server's
        // message.
        String[][] tries = {{"CP00000", "券号不存在"}, {"CP91001", "该券已被绑定"}};
        for (String[] t : tries) {
            // A new bind screen is built for each try, so each code is typed into a field that has
            // not been used before.
            MineBindCouponActivity bind = Robolectric.buildActivity(MineBindCouponActivity.class).setup().get();
            ((EditText) bind.findViewById(R.id.et_number)).setText(t[0]);
            bind.findViewById(R.id.tv_bind_card_confirm).performClick();
            // In an enhanced for loop, t is a new effectively final variable on each pass, so the
            // lambda can capture it.
            waitUntil(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(bind.isFinishing());   // the code can be corrected
        }
        // Neither refused try may leave a binding, so the fresh member's answer must not contain
        // any text with CP in it.
        assertFalse(call("/app/voucher/vouchersByMember", "voucherType", "0").toString().contains("CP"));
    }

    @Test
    public void couponChosenForAnOrderComesBackPriced() throws Exception {
        // This member already holds the CP9100x coupons, so the list offered for the order is
        // drawn from them.
        Fixture.setUp("13800009001");
        // ticketOrder(1) books the first free seat in row 1 of session S3002. Its order number is
        // the only extra the list screen receives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class).putExtra("orderNo", ticketOrder(1));
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        // CouponListActivity is read as having a single page, taken as the first fragment without
        // the hidden check that visiblePage makes.
        SlideFrgment<?> page = (SlideFrgment<?>) list.getSupportFragmentManager().getFragments().get(0);
        // Only three coupons are offered for this order. The discount coupon's price shows as 9
        // here, rather than the 9折 seen on the my-coupons tab.
        waitUntil(() -> listed(page).equals("15元代金券|15|9折优惠券|9|通兑观影券|45|"));
        // Row 0 is the 15-yuan voucher, whose code CP91001 the result must carry.
        shadowOf(page.getListView()).performItemClick(0);
        waitUntil(list::isFinishing);
        Coupon coupon = (Coupon) shadowOf(list).getResultIntent().getSerializableExtra("coupon");
        assertEquals("CP91001", coupon.getVoucherCode());
        assertEquals(3000, coupon.getPaymentAmount());  // 45 yuan less 15
        // 1500 is the voucher's 15 yuan in the same hundredths-of-a-yuan unit as the 3000 payment:
        // 4500 - 1500 = 3000.
        assertEquals(1500, coupon.getPreferentialPrice());
    }

    /** The page's rows as "name|price|name|price|...". */
    private static String listed(SlideFrgment<?> page) {
        ListView lv = page.getListView();
        StringBuilder sb = new StringBuilder();
        // The adapter can be null before the first load. The loop guard checks it on each pass, so
        // in that case the result is an empty string. Each row is inflated with a null
        // convertView, so no recycled view can bring in texts from another row.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            sb.append(fields(lv.getAdapter().getView(i, null, lv)));
        }
        return sb.toString();
    }

    private static String fields(View v) {
        // A view with either id ends the descent and adds its text plus a bar. For example, a name
        // view with 15元代金券 and a price view with 15 give 15元代金券|15|.
        if (v.getId() == R.id.tv_coupon_name || v.getId() == R.id.tv_coupon_price) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // Views that are not groups and have no matching id add nothing. Children are visited in
        // index order, so the name comes before the price only when the layout puts it first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(fields(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static SlideFrgment<?> visiblePage(android.support.v4.app.FragmentActivity activity) {
        // Running the queued main-thread work first lets the fragment switch from the last click
        // take effect before the hidden flags are read.
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return (SlideFrgment<?>) f;
            }
        }
        throw new AssertionError("no page shown");
    }
}
