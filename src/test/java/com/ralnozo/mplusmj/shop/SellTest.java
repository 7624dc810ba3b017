package com.ralnozo.mplusmj.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.SellOrder;
import com.ralnozo.mplusmj.ui.activity.ConfirmSellOrderActivity;
import com.ralnozo.mplusmj.ui.activity.MineMyCardActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderListActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderSellDetailActivity;
import com.ralnozo.mplusmj.ui.activity.PaySellOrderActivity;
import com.ralnozo.mplusmj.ui.activity.SellPaySuccessActivity;
import com.ralnozo.mplusmj.ui.activity.ShoppingCartActivity;
import com.ralnozo.mplusmj.ui.fragment.OrderSellFragment;
import com.ralnozo.mplusmj.ui.fragment.TabSellFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.texts;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellTest {

    @Before
    public void setUp() throws Exception {
        Shop.setUp();
        Shop.newMember();
    }

    @Test
    public void sellTabListsTypesAndProductsAddsToCartAndSettles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_sell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View tab = Shop.fragment(main, TabSellFragment.class).getView();
        final LinearLayout titles = (LinearLayout) tab.findViewById(R.id.ll_title);
        waitUntil(() -> titles.getChildCount() == 3);
        assertEquals("套餐", ((TextView) titles.getChildAt(0)).getText().toString());
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_content);
        final ListView list = (ListView) pager.findViewById(R.id.list);
        waitUntil(() -> list.getCount() > 1);
        View first = Shop.row(list, 0);
        assertEquals(3, list.getCount());
        assertTrue(texts(first), texts(first).contains("单人套餐"));

        first.findViewById(R.id.iv_goods_add).performClick();
        final TextView sum = (TextView) tab.findViewById(R.id.tv_sum);
        waitUntil(() -> "1".equals(sum.getText().toString()));
        assertEquals("28.0", ((TextView) tab.findViewById(R.id.tv_price)).getText().toString());
        JSONArray cart = ((JSONObject) Shop.post("goods/trolley/findTrolley")).getJSONArray("trolleyDetails");
        assertEquals("SP01", cart.getJSONObject(0).getString("goodsCode"));

        tab.findViewById(R.id.tv_payment).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ConfirmSellOrderActivity confirm = next(main);
        final View content = confirm.findViewById(R.id.sv_content);
        waitUntil(() -> content.getVisibility() == View.VISIBLE);
        assertTrue(texts(confirm.getWindow().getDecorView()), texts(content).contains("单人套餐"));
    }

    @Test
    public void cartChangesCountsDeletesLinesTotalsAndSettles() throws Exception {
        Shop.post("goods/trolleyDetail/saveTrolleyDetail", "sellId", "SP03", "quantity", "1", "type", "1");
        Shop.post("goods/trolleyDetail/saveTrolleyDetail", "sellId", "SP04", "quantity", "2", "type", "1");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final ListView list = (ListView) cart.findViewById(R.id.list);
        final TextView price = (TextView) cart.findViewById(R.id.tv_price);
        waitUntil(() -> list.getCount() == 3);
        assertEquals("40.0", price.getText().toString());

        Shop.row(list, 0).findViewById(R.id.iv_meal_add).performClick();
        waitUntil(() -> "62.0".equals(price.getText().toString()));
        Shop.row(list, 1).findViewById(R.id.iv_meal_delete).performClick();
        waitUntil(() -> "53.0".equals(price.getText().toString()));
        Shop.swipeLeft(list, 1);
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> "44.0".equals(price.getText().toString()));
        assertEquals(2, list.getCount());
        JSONArray lines = ((JSONObject) Shop.post("goods/trolley/findTrolley")).getJSONArray("trolleyDetails");
        assertEquals(1, lines.length());
        assertEquals(2, lines.getJSONObject(0).getInt("count"));

        cart.findViewById(R.id.tv_payment).performClick();
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ConfirmSellOrderActivity confirm = next(cart);
        waitUntil(() -> confirm.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        assertEquals("52.0元", ((TextView) confirm.findViewById(R.id.tv_order_sum)).getText().toString());
        assertEquals("44.0元", ((TextView) confirm.findViewById(R.id.tv_order_sum_actual)).getText().toString());
        assertEquals(0, ((JSONObject) Shop.post("goods/trolley/findTrolley")).getJSONArray("trolleyDetails").length());
    }

    @Test
    public void confirmWithStoredValueCardAndPayFromItWithThePayPassword() throws Exception {
        Shop.login(Shop.SHOP_MEMBER, "123456");
        int balance = cardBalance();
        ConfirmSellOrderActivity confirm = confirm(order("SP04", 1));
        chooseCard(confirm);
        assertEquals("M+储值卡", ((TextView) confirm.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("8.1元", ((TextView) confirm.findViewById(R.id.tv_order_sum_actual)).getText().toString());

        PaySellOrderActivity pay = payScreen(confirm);
        assertEquals("8.1元", ((TextView) pay.findViewById(R.id.tv_pay_order_price)).getText().toString());
        assertEquals(1, ((ListView) pay.findViewById(R.id.lv_payway)).getCount());
        payWithPassword(pay, "123456");
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        SellPaySuccessActivity success = next(pay);
        assertEquals(balance - 810, cardBalance());
        assertEquals("2", sellOrder(pay.getIntent()).getString("orderState"));

        success.findViewById(R.id.tv_check_order).performClick();
        assertEquals(MineOrderListActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndTheOrderStaysUnpaid() throws Exception {
        PaySellOrderActivity pay = payScreen(confirm(order("SP03", 1)));
        final ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        assertEquals(2, ways.getCount());
        pay.findViewById(R.id.tv_confirm_pay).performClick();  // 微信支付, chosen first
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(next(pay).isFinishing());
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        Shop.row(ways, 1).findViewById(R.id.ll_root).performClick();  // 支付宝
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals("1", sellOrder(pay.getIntent()).getString("orderState"));
    }

    @Test
    public void sellOrdersListOpenDetailOfPaidAndRemoveUnpaid() throws Exception {
        String paid = order("SP04", 2);
        Shop.post("trade/pay", "orderNo", paid, "orderType", "4", "payType", "2");  // as after a paid Alipay charge
        String unpaid = order("SP03", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine_order).performClick();
        MineOrderListActivity orders = next(main);
        ((ViewPager) orders.findViewById(R.id.vp_content)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) Shop.fragment(orders, OrderSellFragment.class).getView().findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 3);
        assertTrue(texts(Shop.row(list, 0)).contains("焦糖爆米花\n"));
        assertTrue(texts(Shop.row(list, 0)).contains("待支付"));
        assertTrue(texts(Shop.row(list, 1)).contains("已完成"));

        shadowOf(list).performItemClick(1);
        MineOrderSellDetailActivity detail = next(orders);
        String pickup = ((JSONObject) Shop.post("goods/sellOrder/getSellOrder", "orderId", paid)).getString("pickupGoodsCode");
        assertTrue(texts(detail.getWindow().getDecorView()), texts(detail.findViewById(android.R.id.content)).contains("兑换码：" + pickup));
        assertTrue(texts(detail.findViewById(android.R.id.content)).contains("可乐×2杯"));

        shadowOf(list).performItemClick(0);
        ConfirmSellOrderActivity confirm = next(orders);
        assertEquals(unpaid, confirm.getIntent().getStringExtra("orderId"));
        waitUntil(() -> confirm.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(confirm::isFinishing);
        JSONArray left = ((JSONObject) Shop.post("goods/sellOrder/sellOrderList", "pageNo", "1")).getJSONArray("sellOrders");
        assertEquals(1, left.length());
        assertEquals(paid, left.getJSONObject(0).getString("orderCode"));
    }

    @Test
    public void cartRefusesMoreThanTheStock() throws Exception {
        Shop.post("goods/trolleyDetail/saveTrolleyDetail", "sellId", "SP05", "quantity", "3", "type", "1");  // 3 in stock
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final ListView list = (ListView) cart.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 2);
        Shop.row(list, 0).findViewById(R.id.iv_meal_add).performClick();
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.0", ((TextView) cart.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(3, ((JSONObject) Shop.post("goods/trolley/findTrolley")).getJSONArray("trolleyDetails").getJSONObject(0).getInt("count"));
    }

    @Test
    public void aWrongPayPasswordPaysNothing() throws Exception {
        Shop.login(Shop.SHOP_MEMBER, "123456");
        int balance = cardBalance();
        ConfirmSellOrderActivity confirm = confirm(order("SP03", 1));
        chooseCard(confirm);
        PaySellOrderActivity pay = payScreen(confirm);
        payWithPassword(pay, "654321");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals("1", sellOrder(pay.getIntent()).getString("orderState"));
        assertEquals(balance, cardBalance());
    }

    static String order(String goodsCode, int amount) throws Exception {
        return ((JSONObject) Shop.post("goods/sellOrder/createOrder", "userPhoneNum", GloableParams.user.getMemberPhone(),
                "goodsInfo", "[{\"goodsCode\":\"" + goodsCode + "\",\"amount\":" + amount + "}]")).getString("orderId");
    }

    /** ConfirmSellOrderActivity as TabSellFragment opens it after creating the order. */
    static ConfirmSellOrderActivity confirm(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmSellOrderActivity.class)
                .putExtra("type", ConfirmSellOrderActivity.FROM_TYPE.FROM_CREATE).putExtra("orderId", orderId);
        final ConfirmSellOrderActivity confirm = Robolectric.buildActivity(ConfirmSellOrderActivity.class, intent).setup().get();
        waitUntil(() -> confirm.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        return confirm;
    }

    /** Picks the member's first card in MineMyCardActivity and hands the result back. */
    static void chooseCard(ConfirmSellOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.rl_confirm_order_buy_card).performClick();
        Intent chooser = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        MineMyCardActivity cards = next(confirm);
        final ListView cardList = (ListView) cards.findViewById(R.id.lv_card);
        waitUntil(() -> cardList.getAdapter().getCount() > 0);
        shadowOf(cardList).performItemClick(0);
        waitUntil(cards::isFinishing);
        shadowOf(confirm).receiveResult(chooser, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
    }

    static void payWithPassword(PaySellOrderActivity pay, String password) throws Exception {
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    static PaySellOrderActivity payScreen(ConfirmSellOrderActivity confirm) throws Exception {
        confirm.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return next(confirm);
    }

    static JSONObject sellOrder(Intent payIntent) throws Exception {
        String id = ((SellOrder) payIntent.getSerializableExtra("order")).orderId;
        return (JSONObject) Shop.post("goods/sellOrder/getSellOrder", "orderId", id);
    }

    static int cardBalance() throws Exception {
        return ((JSONArray) Shop.post("card/myCards")).getJSONObject(0).getInt("balance");
    }
}
