/*
 * Covers buying, binding, recharging and paying with member cards and the wallet, against the stub
 * server prepared by Fixture.setUp. Payment SDKs are test doubles: PayTask gives back whatever
 * setNextResult queued, and the Zaldato callback's onPayment can be called directly. Tests either
 * reach a screen through mine or build it with an intent carrying an order fetched straight from
 * the server. They then check screens and toasts, and the server's own records through
 * Fixture.call. payBy and text are small helpers shared by the tests.
 */
package com.ralnozo.mplusmj.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Card;
import com.ralnozo.mplusmj.bean.CardOrder;
import com.ralnozo.mplusmj.bean.FilmOrder;
import com.ralnozo.mplusmj.bean.Order;
import com.ralnozo.mplusmj.ui.activity.BindCardActivity;
import com.ralnozo.mplusmj.ui.activity.BuyCardActivity;
import com.ralnozo.mplusmj.ui.activity.MineCardBillActivity;
import com.ralnozo.mplusmj.ui.activity.MineCardRechargeActivity;
import com.ralnozo.mplusmj.ui.activity.MineMyCardActivity;
import com.ralnozo.mplusmj.ui.activity.MinePayMoneyOrderActivity;
import com.ralnozo.mplusmj.ui.activity.MineRechargeActivity;
import com.ralnozo.mplusmj.ui.activity.MineRechargeListActivity;
import com.ralnozo.mplusmj.ui.activity.PayCardOrderActivity;
import com.ralnozo.mplusmj.ui.activity.PayOrderActivity;
import com.ralnozo.mplusmj.ui.activity.PurchaseCardSuccessActivity;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.widget.CardListView;
import com.zaldato.android.PaymentActivity;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.offline;
import static com.ralnozo.mplusmj.cards.Fixture.call;
import static com.ralnozo.mplusmj.cards.Fixture.ticketOrder;
import static com.ralnozo.mplusmj.AppTestSupport.texts;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member cards and the wallet, from the mine tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * An Alipay result string with status 9000, which the pay screens take as paid; it is queued
     * with PayTask.setNextResult before a pay click.
     */
    private static final String PAID = "resultStatus={9000};memo={};result={}";

    @Before
    public void setUp() throws Exception {
        Fixture.setUp(null);
    }

    @Test
    public void buyCardFromMineTabShowsAgreementAndAlipayAnswersUnpaid() throws Exception {
        BuyCardActivity buy = mine(R.id.tv_mine_buy_card);
        CardListView clv1 = (CardListView) buy.findViewById(R.id.clv1);
        // The card types load from the server in the background; the first list is expected to
        // hold one.
        waitUntil(() -> clv1.getAdapter().getCount() == 1);

        buy.findViewById(R.id.tv_agreement).performClick();
        Activity h5 = next(buy);
        // The agreement URL is built from the mplusmj.server system property, with type 1 and the
        // cinema code C001.
        assertEquals(System.getProperty("mplusmj.server") + "/svc//app/movie/agreement?type=1&cinemaCode=C001",
                shadowOf((WebView) h5.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // CardListView keeps its ListView as its second child; clicking that list's first item
        // selects the card.
        shadowOf((ListView) clv1.getChildAt(1)).performItemClick(0);
        // The agreement box is ticked before purchase.
        buy.findViewById(R.id.cb_agree).performClick();
        buy.findViewById(R.id.tv_buy_card_purchase).performClick();
        // The card order is created on the server before the pay screen starts, so the test polls
        // for the started activity.
        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PayCardOrderActivity pay = next(buy);
        assertEquals("M+储值卡", text(pay.findViewById(R.id.tv_order_name)));
        assertEquals("100.0元", text(pay.findViewById(R.id.tv_order_price)));

        // With no result queued, Alipay on pay-way row 1 answers unpaid, and the member still has
        // no card.
        payBy(pay, 1, R.id.tv_purchase_immediately);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call("/app/card/myCards").getJSONArray("resultData").length());
    }

    @Test
    public void paidCardOrderIssuesTheCardAndShowsSuccess() throws Exception {
        // The card order is made directly on the server and passed in as a bean, skipping the buy
        // screen.
        String order = call("/app/card/order", "cardCode", "CT02").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCardOrderActivity.class)
                .putExtra("card_order", JSONUtils.string2Bean2(order, CardOrder.class)).putExtra("type", "buy");
        PayCardOrderActivity pay = Robolectric.buildActivity(PayCardOrderActivity.class, intent).setup().get();
        PayTask.setNextResult(PAID);
        payBy(pay, 1, R.id.tv_purchase_immediately);
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PurchaseCardSuccessActivity ok = next(pay);
        assertEquals("购卡成功", text(ok.findViewById(R.id.tv_trade_type)));
        // After the paid answer, the server lists the bought card among the member's cards.
        assertEquals("M+权益卡", call("/app/card/myCards").getJSONArray("resultData").getJSONObject(0).getString("cardName"));

        // A second order is made because the first is already paid; the same intent is reused with
        // the new order.
        intent.putExtra("card_order", JSONUtils.string2Bean2(call("/app/card/order", "cardCode", "CT02").toString(), CardOrder.class));
        paidWhileOffline(Robolectric.buildActivity(PayCardOrderActivity.class, intent).setup().get());
    }

    /** The SDK answers paid but the notice can't reach the server: the pay screen tells the user. */
    private static void paidWhileOffline(OnZaldaToSDKCallback screen) throws Exception {
        Bundle paid = new Bundle();   // the SDK's answer
        paid.putString("Msg", "支付成功");
        // offline runs the block with the server unreachable, so the notice sent after a paid
        // answer fails and the screen shows its error toast.
        offline(() -> {
            // The callback is called directly, with the code and bundle the SDK would pass.
            screen.onPayment(10001, paid);
            waitUntil(() -> "支付结果提交失败，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
    }

    @Test
    public void myCardsBindsACardByNumberAndPasswordAndListsIt() throws Exception {
        MineMyCardActivity my = mine(R.id.tv_mine_card);
        // With no card bound yet, the card screen first shows its empty-list toast.
        waitUntil(() -> "暂无会员卡".equals(ShadowToast.getTextOfLatestToast()));

        my.findViewById(R.id.tv_bind_card).performClick();
        // The bind screen is started for a result, so its intent is kept for replaying that
        // result.
        Intent bindIntent = shadowOf(my).peekNextStartedActivityForResult().intent;
        BindCardActivity bind = next(my);
        ((EditText) bind.findViewById(R.id.et_number)).setText("8800000201");
        ((EditText) bind.findViewById(R.id.et_password)).setText("201201");
        bind.findViewById(R.id.tv_bind_card_confirm).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Even a cancelled result makes the card screen reload, so the newly bound card appears.
        shadowOf(my).receiveResult(bindIntent, Activity.RESULT_CANCELED, null);
        ListView lv = (ListView) my.findViewById(R.id.lv_card);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // texts joins the row's texts one per line: name, number, balance and the recharge button.
        assertEquals("M+储值卡\n8800000201\n余额：¥300.0\n充值\n", texts(lv.getAdapter().getView(0, null, lv)));
    }

    @Test
    public void wrongCardPasswordOrACardOfAnotherMemberIsRefused() throws Exception {
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        // Each row holds a card number, its password and the toast expected; both refusals are
        // tried on one screen.
        String[][] tries = {{"8800000205", "000000", "卡号或密码错误"}, {"8800000009", "999999", "该卡已被其他会员绑定"}};
        for (String[] t : tries) {
            ((EditText) bind.findViewById(R.id.et_number)).setText(t[0]);
            ((EditText) bind.findViewById(R.id.et_password)).setText(t[1]);
            bind.findViewById(R.id.tv_bind_card_confirm).performClick();
            waitUntil(() -> t[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(!bind.isFinishing());
        // Neither try bound a card on the server.
        assertEquals(0, call("/app/card/myCards").getJSONArray("resultData").length());
    }

    @Test
    public void cardChooserReturnsTheCardPricedForTheOrder() throws Exception {
        // The card is bound straight through the server, with no screen involved.
        call("/app/card/bind", "cardNo", "8800000202", "cardPassword", "202202");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineMyCardActivity.class)
                .putExtra("orderNo", ticketOrder(6)).putExtra("type", 1);
        MineMyCardActivity my = Robolectric.buildActivity(MineMyCardActivity.class, intent).setup().get();
        ListView lv = (ListView) my.findViewById(R.id.lv_card);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        shadowOf(lv).performItemClick(0);
        waitUntil(my::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(my).getResultCode());
        Card card = (Card) shadowOf(my).getResultIntent().getSerializableExtra("card");
        assertEquals("8800000202", card.getCardCode());
        assertEquals(4050, card.getPaymentAmount());  // 45 yuan at 90%
        // The preferential price is what the discount takes off: 4500 - 4050 = 450.
        assertEquals(450, card.getPreferentialPrice());
    }

    @Test
    public void cardRechargeKeepsTheMinimumAndOpensTheRechargePayment() throws Exception {
        call("/app/card/bind", "cardNo", "8800000203", "cardPassword", "203203");
        MineMyCardActivity my = Robolectric.buildActivity(MineMyCardActivity.class).setup().get();
        ListView lv = (ListView) my.findViewById(R.id.lv_card);
        // Child views are counted, not adapter items, because the recharge button is clicked on
        // the row's laid-out view.
        waitUntil(() -> lv.getChildCount() == 1);
        lv.getChildAt(0).findViewById(R.id.tv_card_recharge).performClick();
        MineCardRechargeActivity recharge = next(my);
        EditText money = (EditText) recharge.findViewById(R.id.et_two);
        // A lone "." cannot be read as an amount.
        money.setText(".");
        recharge.findViewById(R.id.tv_newx).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        money.setText("50");
        recharge.findViewById(R.id.tv_newx).performClick();
        // 50 is below the card's minimum recharge of 100.0.
        assertEquals("最低充值金额为：100.0", ShadowToast.getTextOfLatestToast());
        money.setText("200");
        recharge.findViewById(R.id.tv_newx).performClick();
        // 200 passes the checks; the recharge order is made on the server before the pay screen
        // starts.
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        PayCardOrderActivity pay = next(recharge);
        assertEquals("M+储值卡充值", text(pay.findViewById(R.id.tv_order_name)));
        assertEquals("200.0元", text(pay.findViewById(R.id.tv_order_price)));
    }

    @Test
    public void cardBillListsRechargesAndCardPayments() throws Exception {
        call("/app/card/bind", "cardNo", "8800000204", "cardPassword", "204204");
        // History is built on the server: a 150.0 recharge paid with payType 2, then a ticket
        // order bound to the card, a pay password set and checked, and that ticket paid with
        // payType 5.
        String recharge = call("/app/card/rechargeOrder", "cardNo", "8800000204", "rechargeMoney", "150.0")
                .getJSONObject("resultData").getString("orderNo");
        call("/app/card/pay", "orderNo", recharge, "orderType", "recharge", "payType", "2");
        String ticket = ticketOrder(5);
        call("/app/trade/orderBinding", "orderNo", ticket, "bindType", "0", "prefAccount", "8800000204");
        call("/app/member/updatBalancePwd", "newPassword", "pwd-hash", "type", "0");
        call("/app/wallet/checkWalletPsw", "password", "pwd-hash");
        call("/app/trade/pay", "orderNo", ticket, "orderType", "0", "payType", "5");

        MineCardBillActivity bill = mine(R.id.tv_mine_card_bill);
        // The bill screen holds two fragments, recharges first and payments second; their views
        // are read directly.
        View charged = bill.getSupportFragmentManager().getFragments().get(0).getView();
        View spent = bill.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(() -> texts(charged).contains("充值成功") && texts(spent).contains("支付成功"));
        assertTrue(texts(charged).matches("(?s).*M\\+储值卡\n[-0-9: ]+\n\\+150.0\n充值成功\n.*"));
        assertTrue(texts(spent).matches("(?s).*购票《老街的猫》\n[-0-9: ]+\n-40.5\n支付成功\n.*"));
    }

    @Test
    public void walletRechargeMakesAnOrderAndAlipayAnswersUnpaid() throws Exception {
        MineRechargeActivity recharge = mine(R.id.tv_mine_wallet);
        EditText amount = (EditText) recharge.findViewById(R.id.et_two);
        assertEquals(InputType.TYPE_CLASS_NUMBER, amount.getInputType());   // whole yuan, as creatOrder reads it
        amount.setText("88");
        recharge.findViewById(R.id.tv_newx).performClick();
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        // The recharge screen stays shown after handing off to the pay screen.
        assertTrue(recharge.findViewById(R.id.tv_newx).isShown());
        MinePayMoneyOrderActivity pay = next(recharge);
        String orderNo = ((Order) pay.getIntent().getSerializableExtra("order")).getOrderNo();
        // Wallet recharge order numbers start with "W".
        assertTrue(orderNo.startsWith("W"));
        assertEquals(orderNo + " 充值 88元", text(pay.findViewById(R.id.tv_number)) + " " + text(pay.findViewById(R.id.tv_name))
                + " " + text(pay.findViewById(R.id.tv_money)));
        payBy(pay, 0, R.id.tv_pay);   // WeChat: the gateway's order, as the channel gets it
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The 88 yuan typed appears as 8800.0 in the charge handed to PaymentActivity, 100 units
        // per yuan.
        assertTrue(next(pay).getIntent().getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":\"8800.0\""));
        Thread.sleep(1000);   // the pay button ignores a second click within a second
        // Resetting the toasts makes the wait below see only this attempt's result.
        ShadowToast.reset();
        payBy(pay, 1, R.id.tv_pay);
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid answer leaves the wallet balance at 0.
        assertEquals(0, call("/app/member/wallet").getJSONObject("resultData").getInt("balance"));
    }

    @Test
    public void paidWalletRechargeIsCreditedAndListedInRechargeRecords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePayMoneyOrderActivity.class)
                .putExtra("order", JSONUtils.string2Bean2(call("/app/wallet/order", "rechargeMoney", "80").toString(), Order.class))
                .putExtra("money", 80);
        MinePayMoneyOrderActivity pay = Robolectric.buildActivity(MinePayMoneyOrderActivity.class, intent).setup().get();
        // The offline paid answer runs first and only shows its error toast; the online paid
        // answer then goes through.
        paidWhileOffline(pay);
        PayTask.setNextResult(PAID);
        payBy(pay, 1, R.id.tv_pay);
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("充值成功", text(((PurchaseCardSuccessActivity) next(pay)).findViewById(R.id.tv_trade_type)));

        MineRechargeListActivity list = mine(R.id.tv_mine_recharge_list);
        View content = list.findViewById(R.id.msvListView);
        waitUntil(() -> texts(content).contains("钱包充值"));
        // The recharge record shows +80 and a balance of 80, since the wallet started empty.
        assertTrue(texts(content).matches("(?s).*钱包充值\n[-0-9: ]+\n\\+80\n账户余额：80\n.*"));
    }

    @Test
    public void pointsRecordsListWhatEarnedThePoints() throws Exception {
        String orderNo = ticketOrder(3);
        // The ticket order is paid directly with payType 2, which earns the points listed next.
        call("/app/trade/pay", "orderNo", orderNo, "payType", "2");
        // The points row opens the same list screen as recharge records, with its own title.
        MineRechargeListActivity list = mine(R.id.tv_mine_points);
        assertEquals("积分明细", text(list.findViewById(R.id.tv_title)));
        View content = list.findViewById(R.id.msvListView);
        waitUntil(() -> texts(content).contains("购票《"));
        // The whole text must match, so exactly one record is listed: +45 for the ticket.
        assertTrue(texts(content).matches("(?s)购票《老街的猫》\n\\+45\n[-0-9: ]+\n"));
    }

    @Test
    public void payPasswordIsSetThenAWrongOneIsRefusedByTheServer() throws Exception {
        call("/app/card/bind", "cardNo", "8800000205", "cardPassword", "205205");
        String orderNo = ticketOrder(7);
        // The order is bound to the card with the member's phone, so the pay screen pays from the
        // card and asks for a pay password.
        String bound = call("/app/trade/orderBinding", "orderNo", orderNo, "bindType", "0", "prefAccount", "8800000205",
                "orderMobile", GloableParams.user.getMemberPhone()).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("order", JSONUtils.string2Bean2(bound, FilmOrder.class));
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        // With no pay password set yet, paying first opens a dialog to set one; the test waits for
        // that dialog and its OK button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog init = ShadowDialog.getLatestDialog();
        ((EditText) init.findViewById(R.id.et_password)).setText("135790");
        init.findViewById(R.id.tv_ok).performClick();
        // After setting, a second dialog asks for the pay password itself.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd) != null);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_pwd)).setText("975310");
        input.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server still reports order state "1000" and a card balance of 30000 after the
        // refusal.
        assertEquals("1000", call("/app/trade/order", "orderNo", orderNo).getJSONObject("resultData").getString("orderState"));
        assertEquals(30000, call("/app/card/myCards").getJSONArray("resultData").getJSONObject(0).getInt("balance"));
    }

    /** Opens a row of MainActivity's mine tab. */
    private static <T extends Activity> T mine(int row) throws Exception {
        // Unlike fromMineTab, this clicks the row without first clicking the mine tab's button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** Picks the pay way row, then presses the pay button. */
    private static void payBy(Activity pay, int row, int button) throws Exception {
        ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        // Pay ways load from the server; row 1 needs at least two child views to exist before it
        // can be clicked.
        waitUntil(() -> ways.getChildCount() > row);
        // The click goes to the row's ll_root, the view that handles choosing a pay way.
        ways.getChildAt(row).findViewById(R.id.ll_root).performClick();
        pay.findViewById(button).performClick();
    }

    private static String text(View v) {
        // The cast throws if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
