/*
 * Tests concessions (sell tab, cart, order confirmation, payment, sell orders) and the points mall
 * (goods details, goods orders, addresses) against the stub app server under Robolectric. setUp
 * registers and logs in a new member for each test. Tests that need points or a stored-value card
 * log in as SHOP_MEMBER instead. Server state is arranged and checked through post, which sends
 * the current member and cinema codes and fails the test on a nonzero resultCode. Screens are
 * driven through the static helpers at the end, which wait for views, toasts and started
 * activities instead of assuming loading is synchronous.
 */
package com.ralnozo.mplusmj.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.ralnozo.mplusmj.*;
import com.ralnozo.mplusmj.bean.*;
import com.ralnozo.mplusmj.ui.activity.*;
import com.ralnozo.mplusmj.ui.fragment.*;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.zaldato.android.PaymentActivity;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.Serializable;
import java.time.Duration;
import java.util.*;

import static com.ralnozo.mplusmj.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Concessions (sell tab, cart, confirm, pay, sell orders) and the points mall (goods, goods orders, addresses). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static final String SHOP_MEMBER = "13800000061";  // data.json: 10000 points, stored-value card, pay password 123456
    /**
     * Seeded from the clock and incremented before each use, so each setUp registers a different
     * number. For example, with seq at 4242 the next member is 13960004243.
     */
    private static int seq = (int) (System.nanoTime() % 100000);

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        // Set before registering because call sends this cinema code with every request.
        GloableParams.cinema_code = "C001";
        String phone = "1396" + String.format("%07d", ++seq);  // a new member, as no other test uses
        AppTestSupport.register(phone, "memberPassword", "123456");
        login(phone);
    }

    @Test
    public void sellTabTypesProductsAddToCartWithAnimationSettle() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_sell);
        View tab = fragment(main, TabSellFragment.class);
        // The wait lets the list view be absent at first, and ends once the list reports more than
        // one entry.
        waitUntil(() -> tab.findViewById(R.id.list) != null && ((AbsListView) tab.findViewById(R.id.list)).getCount() > 1);
        AbsListView list = (AbsListView) tab.findViewById(R.id.list);
        Thread.sleep(500);  // a second load would have answered by now
        idle(1);
        // The title row holds the three product types in order.
        assertEquals("套餐\n爆米花\n饮料\n", texts(tab.findViewById(R.id.ll_title)));
        assertEquals(3, list.getCount());  // 2 products and the list's footer, loaded once
        View first = row(list, 0);
        assertTrue(texts(first).startsWith("单人套餐\n中桶爆米花+中杯可乐\n¥28.0"));

        ((ImageView) first.findViewById(R.id.iv_meal_img)).setImageResource(R.drawable.ic_launcher);  // as loaded
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Counting the decor's children before the tap locates the layer the add animation appends
        // at index layers. That layer holds the flying image until a second of looper time has
        // passed.
        int layers = decor.getChildCount();
        first.findViewById(R.id.iv_goods_add).performClick();
        ViewGroup flying = (ViewGroup) decor.getChildAt(layers);  // the image flies to the cart, then goes
        assertEquals(1, flying.getChildCount());
        // The summary settles at one item for 28.0, the first product's price.
        waitUntil(() -> "1\n28.0\n".equals(texts(tab.findViewById(R.id.tv_sum)) + texts(tab.findViewById(R.id.tv_price))));
        idle(1);
        assertEquals(0, flying.getChildCount());
        tab.findViewById(R.id.tv_payment).performClick();
        visible(opened(main), R.id.sv_content);  // ConfirmSellOrderActivity: the order took the server's cart
        controller.pause().resume();  // back on the sell tab
        // Back on the tab, the summary reads 0 items and 0.0.
        waitUntil(() -> "0\n0.0\n".equals(texts(tab.findViewById(R.id.tv_sum)) + texts(tab.findViewById(R.id.tv_price))));
    }

    @Test
    public void cartCountsWithinStockDeleteTotalSettle() throws Exception {
        // Seeds the server cart directly: 1 SP03 at 22.0 and 3 SP05 at 4.0, so 22 + 12 = 34.0. The
        // list reports two rows plus one more entry.
        post("goods/trolleyDetail/saveTrolleyDetail", "sellId", "SP03", "quantity", "1");
        post("goods/trolleyDetail/saveTrolleyDetail", "sellId", "SP05", "quantity", "3");  // all 3 in stock
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        AbsListView list = (AbsListView) cart.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 3);
        assertEquals("34.0", text(cart, R.id.tv_price));
        // Row 1 already holds all of SP05's stock, so its plus button only toasts. Row 0's plus
        // adds a second SP03: 34 + 22 = 56.0.
        row(list, 1).findViewById(R.id.iv_meal_add).performClick();
        toast("库存不足");
        row(list, 0).findViewById(R.id.iv_meal_add).performClick();
        waitUntil(() -> "56.0".equals(text(cart, R.id.tv_price)));
        // Minus on row 1 drops one SP05: 56 - 4 = 52.0. Swiping row 1 away then removes the other
        // two: 52 - 8 = 44.0, leaving only SP03 with count 2 on the server.
        row(list, 1).findViewById(R.id.iv_meal_delete).performClick();
        waitUntil(() -> "52.0".equals(text(cart, R.id.tv_price)));
        swipeToDelete(list, 1).performClick();
        waitUntil(() -> "44.0".equals(text(cart, R.id.tv_price)));
        assertEquals("SP03 2", cart().getJSONObject(0).getString("goodsCode") + " " + cart().getJSONObject(0).getInt("count"));

        // Ordering opens the confirm screen showing a sum of 52.0 and an actual payment of 44.0,
        // and leaves the server cart empty.
        click(cart, R.id.tv_payment);
        ConfirmSellOrderActivity confirm = opened(cart);
        visible(confirm, R.id.sv_content);
        assertEquals("52.0元44.0元", text(confirm, R.id.tv_order_sum) + text(confirm, R.id.tv_order_sum_actual));
        assertEquals(0, cart().length());
    }

    @Test
    public void confirmWithCardPayWithTheRightPayPasswordOnly() throws Exception {
        login(SHOP_MEMBER);
        // The balance is in hundredths, so the 8.1 payment later shows as a drop of 810.
        int balance = cardBalance();
        ConfirmSellOrderActivity confirm = confirm(order("SP04", 1));
        chooseCard(confirm);
        // SP04 costs 8.1 with the stored-value card chosen.
        assertEquals("M+储值卡8.1元", text(confirm, R.id.tv_card_name) + text(confirm, R.id.tv_order_sum_actual));

        PaySellOrderActivity pay = payScreen(confirm);
        assertEquals(1, ((AbsListView) pay.findViewById(R.id.lv_payway)).getCount());  // 储值卡 only
        offline(() -> {  // the wallet's state not had: the screen is not left blocked
            click(pay, R.id.tv_confirm_pay);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            return null;
        });
        Thread.sleep(1000);
        // A wrong password leaves the order in state 1 with the balance untouched. The correct one
        // opens the success screen, moves the order to state 2 and takes 810 off the balance.
        payWithPassword(pay, "654321");
        toast("支付密码错误");
        assertEquals("1" + balance, sellOrder(pay).getString("orderState") + cardBalance());
        Thread.sleep(1000);  // the screens ignore a second click within a second
        payWithPassword(pay, "123456");
        assertTrue(opened(pay) instanceof SellPaySuccessActivity);
        assertEquals("2" + (balance - 810), sellOrder(pay).getString("orderState") + cardBalance());
    }

    @Test
    public void discountCardDroppedThenChosenAgainTheGatewayChargesTheActualPayment() throws Exception {
        post("card/bind", "cardNo", "8800000301", "cardPassword", "301301");  // M+权益卡: 8折, paid by WeChat or Alipay
        ConfirmSellOrderActivity confirm = confirm(order("SP03", 1));
        chooseCard(confirm);
        // At 8折, 22.0 becomes 17.6. Dropping the card restores 22.0 and the placeholder label.
        assertEquals("M+权益卡17.6元", text(confirm, R.id.tv_card_name) + text(confirm, R.id.tv_order_sum_actual));
        click(confirm, R.id.tv_confirm_order_not_bind_card);
        assertEquals("选择会员卡22.0元", text(confirm, R.id.tv_card_name) + text(confirm, R.id.tv_order_sum_actual));
        chooseCard(confirm);
        PaySellOrderActivity pay = payScreen(confirm);
        assertEquals("17.6元", text(pay, R.id.tv_pay_order_price));
        click(pay, R.id.tv_confirm_pay);  // WeChat
        // The charge handed to the SDK's WeChat screen asks for 1760.0, the shown 17.6 in
        // hundredths.
        String charge = ShopTest.<Activity>opened(pay).getIntent().getStringExtra(PaymentActivity.EXTRA_CHARGE);
        assertEquals(1760.0, new JSONObject(charge).getJSONObject("resp_data").getDouble("amount"), 0);
    }

    @Test
    public void backFromANewOrderWhoseDetailFailedRemovesIt() throws Exception {
        String orderId = order("SP04", 1);
        // The detail load fails while offline and the screen shows its load-failed tip. offline
        // returns the screen built inside it.
        ConfirmSellOrderActivity confirm = offline(() -> {
            ConfirmSellOrderActivity c = start(ConfirmSellOrderActivity.class, "type", ConfirmSellOrderActivity.FROM_TYPE.FROM_CREATE, "orderId", orderId);
            waitUntil(() -> texts(c.findViewById(R.id.tip_info)).startsWith("加载失败"));
            return c;
        });
        // Leaving through the title's back button deletes the new order on the server, so the
        // member's sell order list comes back empty.
        click(confirm, R.id.title_left);
        waitUntil(confirm::isFinishing);
        assertEquals(0, ((JSONObject) post("goods/sellOrder/sellOrderList")).getJSONArray("sellOrders").length());
    }

    @Test
    public void sellOrderStaysUnpaidByWechatAndAlipay() throws Exception {
        PaySellOrderActivity pay = payScreen(confirm(order("SP03", 1)));
        // WeChat and Alipay both answer unpaid, so the order stays in state 1.
        payUnpaid(pay);
        assertEquals("1", sellOrder(pay).getString("orderState"));
    }

    @Test
    public void sellOrdersDetailAndRemove() throws Exception {
        String paid = order("SP04", 2);
        post("trade/pay", "orderNo", paid, "orderType", "4", "payType", "2");  // as after a paid Alipay charge
        order("SP03", 1);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_mine_order);
        // Page 1 of the order list's pager holds OrderSellFragment.
        MineOrderListActivity orders = next(main);
        ((ViewPager) orders.findViewById(R.id.vp_content)).setCurrentItem(1);
        AbsListView list = (AbsListView) fragment(orders, OrderSellFragment.class).findViewById(R.id.list);
        // The list holds two orders plus one more entry. Row 0 is the unpaid SP03 order, created
        // last, and row 1 is the paid one.
        waitUntil(() -> list.getCount() == 3);
        assertTrue(texts(row(list, 0)).endsWith("数量：1\n￥22.0\n待支付\n"));
        assertTrue(texts(row(list, 1)).endsWith("已完成\n"));

        shadowOf(list).performItemClick(1);
        MineOrderSellDetailActivity detail = next(orders);
        // The pickup code is read from the server and must match what the detail shows after the
        // item line.
        String pickup = ((JSONObject) post("goods/sellOrder/getSellOrder", "orderId", paid)).getString("pickupGoodsCode");
        assertEquals("可乐×2杯兑换码：" + pickup, text(detail, R.id.tv_food) + text(detail, R.id.tv_goods_code));

        // Opening the unpaid order goes to the confirm screen. Cancelling there through the dialog
        // deletes it, so the paid order is left alone.
        shadowOf(list).performItemClick(0);
        ConfirmSellOrderActivity confirm = next(orders);
        visible(confirm, R.id.sv_content);
        click(confirm, R.id.tv_right);  // 取消
        confirmDialog();
        waitUntil(confirm::isFinishing);
        JSONArray left = ((JSONObject) post("goods/sellOrder/sellOrderList")).getJSONArray("sellOrders");
        assertEquals("1" + paid, left.length() + left.getJSONObject(0).getString("orderCode"));
    }

    @Test
    public void eventGoodsToChosenAddressPaidWithPoints() throws Exception {
        login(SHOP_MEMBER);
        // An address exists before ordering, so the picker has a row to choose.
        address("收货人甲");
        int points = points();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_activity);
        AbsListView events = (AbsListView) fragment(main, TabActivityFragment.class).findViewById(R.id.gv_activity_new);
        waitUntil(() -> events.getCount() > 0);
        shadowOf(events).performItemClick(1);  // EV02: 积分兑T恤
        ActivityDetailActivity event = next(main);
        visible(event, R.id.rl_content);
        click(event, R.id.tv_join);
        // Builds the detail from the event's started intent and keeps its controller, so a later
        // intent can reach the same instance.
        ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(event).getNextStartedActivity()).setup();
        GoodsDetailActivity detail = screen.get();
        visible(detail, R.id.rl_content);
        click(event, R.id.tv_join);  // a second tap: the open detail (singleTop) gets the goods code alone
        screen.newIntent(shadowOf(event).getNextStartedActivity());
        visible(detail, R.id.rl_content);
        assertTrue(texts(detail.findViewById(R.id.rl_content)).contains("M+定制T恤\n800积分\n包邮\n月销："));
        ((EditText) detail.findViewById(R.id.et_goods_number)).setText("2");
        // Two shirts at 800 points each come to 1600.
        click(detail, R.id.tv_goods_detail_confirm_buy);

        SelectAddressActivity select = next(detail);
        waitUntil(() -> select.getData().size() > 0);
        row(select.getListView(), select.getData().size()).performClick();  // the newest, after the header
        click(select, R.id.tv_next);
        PayGoodsOrderActivity pay = opened(select);
        visible(pay, R.id.sv_content);
        // The pay screen shows the chosen receiver and -1600 points, and the member's points have
        // already dropped by 1600 before paying.
        assertEquals("收货人甲-1600", text(pay, R.id.tv_receiver_name) + text(pay, R.id.tv_goods_submit_order_score_cost));
        assertTrue(!pay.findViewById(R.id.ll_payway).isShown());  // points only, already taken
        assertEquals(points - 1600, points());

        // Paying opens the success screen, whose grid loads four goods. Tapping row 2 starts an
        // intent whose goods extra is MG03. Row 3's detail loads without an image and still opens
        // the share dialog.
        click(pay, R.id.tv_confirm_pay);
        GoodsPaySuccessActivity success = next(pay);
        AbsListView more = (AbsListView) success.findViewById(R.id.gv_goods);
        waitUntil(() -> more.getCount() == 4);
        assertTrue(texts(row(more, 2)).contains("电影海报\n限量版\n200积分兑换"));
        shadowOf(more).performItemClick(2);
        assertEquals("MG03", ((GoodsInfo) shadowOf(success).getNextStartedActivity().getSerializableExtra("goods")).getGoodsCode());
        shadowOf(more).performItemClick(3);  // MG04 has no image
        GoodsDetailActivity imageless = next(success);
        visible(imageless, R.id.rl_content);
        click(imageless, R.id.title_right);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());  // 分享到

        // GoodsPayOrderActivity started without extras reaches the same success screen through
        // tv_next, and its grid still loads four goods.
        GoodsPayOrderActivity older = start(GoodsPayOrderActivity.class);
        click(older, R.id.tv_next);  // the success screen without an order
        AbsListView grid = (AbsListView) next(older).findViewById(R.id.gv_goods);
        waitUntil(() -> grid.getCount() == 4);
    }

    @Test
    public void pickUpGoodsBeyondThePointsRefusedElseUnpaidByWechatAndAlipay() throws Exception {
        GoodsDetailActivity detail = detail("MG02");
        assertTrue(texts(detail.findViewById(R.id.rl_content)).contains("9.9元+300积分\n自提"));
        click(detail, R.id.tv_goods_detail_confirm_buy);  // a new member has no points
        toast("积分不足");
        // The refused purchase creates no mall order.
        assertEquals(0, ((JSONObject) post("mall/orders")).getJSONArray("orders").length());
        login(SHOP_MEMBER);
        int points = points();
        ((EditText) detail.findViewById(R.id.et_goods_number)).setText("2");
        // Two at 9.9 each shows 19.8, which is sent to WeChat as 1980.0.
        click(detail, R.id.tv_goods_detail_confirm_buy);
        PayGoodsOrderActivity pay = opened(detail);
        visible(pay, R.id.sv_content);
        assertEquals("19.8元", text(pay, R.id.tv_goods_price));
        click(pay, R.id.tv_confirm_pay);  // WeChat: the gateway's order charges what is shown, in cents
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":\"1980.0\""));
        // Keeps payUnpaid's first click outside the one-second guard.
        Thread.sleep(1000);
        payUnpaid(pay);
        String orderNo = ((GoodsOrder) pay.getIntent().getSerializableExtra("order")).getOrderNo();
        // The unpaid attempt leaves the order in state 0 and the points unchanged.
        assertEquals("0" + points, ((JSONObject) post("mall/order", "orderNo", orderNo)).getString("orderState") + points());

        post("mall/cancelOrder", "orderNo", orderNo);  // cancelled elsewhere while Alipay pays
        // The next Alipay call returns this canned result, which the app takes as paid.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        Thread.sleep(1000);
        click(pay, R.id.tv_confirm_pay);
        toast("订单已处理");  // the server refuses the paid order's notice: the order list shows its state
        assertTrue(opened(pay) instanceof MineOrderListActivity);
    }

    @Test
    public void recordsGoodsOrdersDetailsInvoiceCancelDelete() throws Exception {
        login(SHOP_MEMBER);
        // mallOrder adds one item each: MG03 for pick-up, MG01 sent to a new address, and MG02
        // left unpaid.
        String pickUp = mallOrder("goodsCode", "MG03");
        String delivered = mallOrder("goodsCode", "MG01", "addressCode", address("收货人乙"));
        String unpaid = mallOrder("goodsCode", "MG02");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_mine_goods_record);
        AbsListView records = (AbsListView) next(main).findViewById(R.id.list);
        waitUntil(() -> records.getCount() > 2);
        // The records screen lists the delivered MG01 order first, with its 800 points.
        assertTrue(texts(row(records, 0)).contains("订单编号：" + delivered + "\n800积分"));

        // pageNo 2 opens the order list on its goods page.
        MineOrderListActivity orders = start(MineOrderListActivity.class, "pageNo", 2);
        AbsListView list = (AbsListView) fragment(orders, OrderGoodsFragment.class).findViewById(R.id.list);
        waitUntil(() -> list.getCount() > 3);
        // Row 0 is the unpaid MG02, row 1 the delivered MG01 and row 2 the pick-up MG03. Pick-up
        // and delivery orders open different detail screens.
        assertTrue(texts(row(list, 0)).endsWith(unpaid + "\n300积分\n待支付\n"));
        shadowOf(list).performItemClick(2);
        MineOrderGoodsDetailActivity detail = next(orders);
        visible(detail, R.id.sv);
        assertTrue(text(detail, R.id.tv_orderNo).endsWith(pickUp));
        shadowOf(list).performItemClick(1);
        MineOrderGoodsDetailActivity2 delivery = next(orders);
        visible(delivery, R.id.sv);
        assertTrue(texts(delivery.findViewById(R.id.sv)).contains("收货人乙\n13900000061\n深圳市南山区二号"));
        // The invoice screen carries the delivered order's number.
        click(delivery, R.id.tv_invoice);
        assertEquals(delivered, text(next(delivery), R.id.tv_order_no));

        // Cancelling the unpaid order changes its row's action to view the order. Swiping the row
        // away then leaves the delivered order on top.
        shadowOf(list).performItemClick(0);
        PayGoodsOrderActivity pay = next(orders);
        click(pay, R.id.tv_right);  // 取消订单
        confirmDialog();
        waitUntil(pay::isFinishing);
        waitUntil(() -> texts(row(list, 0)).endsWith(unpaid + "\n300积分\n查看订单\n"));
        swipeToDelete(list, 0).performClick();
        toast("删除成功！");
        assertTrue(texts(row(list, 0)).contains(delivered));
    }

    @Test
    public void myAddressesAddWithChecksDefaultEditDelete() throws Exception {
        // One address exists first, so the list starts with one entry.
        address("老地址");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_mine_address);
        ActivityController<MineAddressListActivity> screen =
                Robolectric.buildActivity(MineAddressListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MineAddressListActivity list = screen.get();
        waitUntil(() -> list.getData().size() == 1);
        click(list, R.id.tv_next);  // 新增地址
        MineAddAdressActivity add = next(list);
        // Each case leaves one field empty or invalid and expects its own toast: an empty name, a
        // five-digit phone, or an empty address.
        String[][] refused = {{"", "13900000002", "址", "请输入姓名"}, {"名", "12345", "址", "请输入正确的手机号"}, {"名", "13900000002", "", "请输入地址"}};
        for (String[] c : refused) {
            fill(add, c[0], c[1], c[2]);
            click(add, R.id.tv_next);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        fill(add, "新收货人", "13900000002", "新址二号");
        click(add, R.id.tv_next);
        toast("添加成功");

        // Taking the list through stop and restart makes it show both addresses.
        screen.pause().stop().restart().start().resume();
        waitUntil(() -> list.getData().size() == 2);
        // Position 2 counts the header row, so this opens the second address, the new one.
        row(list.getListView(), 2).performClick();
        MineAddressDetailActivity detail = next(list);
        TextView button = (TextView) detail.findViewById(R.id.tv_next);
        assertTrue(button.isShown());  // 设为默认
        // Setting the new address as default flips the server flags to 0 for the old address and 1
        // for the new one.
        button.performClick();
        waitUntil(() -> "默认地址".equals(button.getText().toString()));
        assertEquals("01", addresses().getJSONObject(0).getString("isDefault") + addresses().getJSONObject(1).getString("isDefault"));

        click(detail, R.id.tv_right);  // 编辑
        assertTrue(detail.findViewById(R.id.et_name).isShown());
        ((EditText) detail.findViewById(R.id.et_address)).setText("新址三号");
        button.performClick();  // 保存修改
        waitUntil(() -> "新址三号".equals(text(detail, R.id.tv_address)));
        assertEquals("新址三号", addresses().getJSONObject(1).getString("address"));
        // Deleting the edited address closes the screen and leaves only the old address on the
        // server.
        click(detail, R.id.tv_delete);
        waitUntil(detail::isFinishing);
        assertEquals("1老地址", addresses().length() + addresses().getJSONObject(0).getString("receiver"));
    }

    @Test
    public void addressAddedWhileOrderingCheckedByServer() throws Exception {
        login(SHOP_MEMBER);
        // A one-item MG01 order is passed in as the goods extra.
        GoodsInfo goods = new GoodsInfo();
        goods.setGoodsCode("MG01");
        goods.setBuyNum("1");
        AddAdressActivity add = start(AddAdressActivity.class, "goods", goods);  // as SelectAddressActivity opens it
        // The empty address is refused with the add-failed toast. A full address then opens the
        // goods pay screen showing it.
        fill(add, "名", "13900000003", "");
        click(add, R.id.tv_next);
        toast("添加失败");
        fill(add, "名", "13900000003", "新址四号");
        click(add, R.id.tv_next);
        PayGoodsOrderActivity pay = opened(add);
        visible(pay, R.id.sv_content);
        assertEquals("新址四号", text(pay, R.id.tv_receiver_address));
    }

    /**
     * Extras come as name/value pairs, each value cast to Serializable. setup takes the activity
     * through creation to a visible, resumed window before it is returned.
     */
    static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until from has started an activity, then takes it over through next. The caller picks
     * T, which is checked only at the cast.
     */
    static <T extends Activity> T opened(Activity from) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls until the view's visibility becomes VISIBLE.
     */
    static void visible(Activity a, int id) throws Exception {
        waitUntil(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    static void toast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Advances the main looper's clock by the given seconds and runs whatever falls due. A value
     * of 0 runs only what is already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Presses the positive button of the newest dialog, which must be a support AlertDialog.
     */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Idles the looper first so pending fragment transactions run. Then returns the view of the
     * first fragment of the class, or fails with the class's simple name.
     */
    static View fragment(FragmentActivity activity, Class<?> cls) {
        idle(0);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Measures and lays out the list at 1080 by 5000 pixels so its rows exist as children. It then
     * maps the adapter position to a child by subtracting the first visible position.
     */
    static View row(AbsListView lv, int position) {  // laid out; header rows counted
        lv.measure(1080 | View.MeasureSpec.EXACTLY, 5000 | View.MeasureSpec.EXACTLY);
        lv.layout(0, 0, 1080, 5000);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Swipes the row left as a finger does; its delete button shows. */
    static View swipeToDelete(AbsListView lv, int position) {
        // Touches 20 pixels below the row's top and slides from x 1000 to 400 in 50-pixel steps.
        // That gives a down, eleven moves and an up, with event times rising from 0 to 600 ms. A
        // second of looper time then lets the row settle before its delete button is checked.
        float y = row(lv, position).getTop() + 20;
        long t = SystemClock.uptimeMillis();
        for (int x = 1000; x >= 400; x -= 50) {
            int action = x == 1000 ? MotionEvent.ACTION_DOWN : x == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 - x, action, x, y, 0));
        }
        idle(1);
        View delete = lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(R.id.tv_delete);
        assertTrue(delete.isShown());
        return delete;
    }

    /** WeChat (listed first), then Alipay: both answer unpaid. */
    static void payUnpaid(Activity pay) throws Exception {
        // The first pay click goes to WeChat, whose SDK screen is already finishing with the
        // not-installed toast. After the one-second guard, row 1 is chosen, and Alipay's failure
        // toast ends the attempt with no screen started.
        click(pay, R.id.tv_confirm_pay);
        assertTrue(ShopTest.<Activity>opened(pay).isFinishing());  // the SDK's WeChat screen
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        row((AbsListView) pay.findViewById(R.id.lv_payway), 1).findViewById(R.id.ll_root).performClick();
        click(pay, R.id.tv_confirm_pay);
        toast("支付失败");
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    static ConfirmSellOrderActivity confirm(String orderId) throws Exception {  // as TabSellFragment opens it
        // Opens the confirm screen for an existing order marked as newly created, and waits until
        // its content shows.
        ConfirmSellOrderActivity confirm = start(ConfirmSellOrderActivity.class, "type", ConfirmSellOrderActivity.FROM_TYPE.FROM_CREATE, "orderId", orderId);
        visible(confirm, R.id.sv_content);
        return confirm;
    }

    static void chooseCard(ConfirmSellOrderActivity confirm) throws Exception {  // the member's first card
        // The request intent is captured before next takes the card screen, because receiveResult
        // needs it. The chosen card's result is then delivered back by hand.
        click(confirm, R.id.rl_confirm_order_buy_card);
        Intent chooser = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        MineMyCardActivity cards = next(confirm);
        AbsListView cardList = (AbsListView) cards.findViewById(R.id.lv_card);
        waitUntil(() -> cardList.getCount() > 0);
        shadowOf(cardList).performItemClick(0);
        waitUntil(cards::isFinishing);
        shadowOf(confirm).receiveResult(chooser, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
    }

    static PaySellOrderActivity payScreen(ConfirmSellOrderActivity confirm) throws Exception {
        click(confirm, R.id.tv_pay);
        return opened(confirm);
    }

    static void payWithPassword(PaySellOrderActivity pay, String password) throws Exception {
        // Remembers the dialog shown before the tap, so the wait ends only on a new dialog that
        // holds the password field.
        Dialog before = ShadowDialog.getLatestDialog();
        click(pay, R.id.tv_confirm_pay);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    static GoodsDetailActivity detail(String goodsCode) throws Exception {  // as ActivityDetailActivity opens it
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, "goods_code", goodsCode);
        visible(detail, R.id.rl_content);
        return detail;
    }

    static void fill(Activity screen, String name, String phone, String address) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_address)).setText(address);
    }

    static void login(String phone) throws Exception {  // as LoginActivity does
        AppTestSupport.logIn(phone, "123456");
    }

    /**
     * Member and cinema codes are added after the pairs, so they replace any pair with the same
     * name.
     */
    static String call(String endpoint, String... kv) throws Exception {  // for the signed-in member
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        p.put("memberCode", GloableParams.getMemberCode());
        p.put("cinemaCode", GloableParams.cinema_code);
        return RequestUtils.post("http://x/app/" + endpoint, p);
    }

    /**
     * Fails with the endpoint and its resultDesc unless resultCode is 0. resultData is returned as
     * whatever type the caller assigns, such as JSONObject or JSONArray.
     */
    static <T> T post(String endpoint, String... kv) throws Exception {  // resultData; fails the test when refused
        JSONObject o = new JSONObject(call(endpoint, kv));
        assertEquals(endpoint + " " + o.getString("resultDesc"), "0", o.getString("resultCode"));
        return (T) o.get("resultData");
    }

    static JSONArray cart() throws Exception {
        return ((JSONObject) post("goods/trolley/findTrolley")).getJSONArray("trolleyDetails");
    }

    /**
     * Builds a one-entry goodsInfo array by hand; SP03 with amount 1 sends
     * [{"goodsCode":"SP03","amount":1}]. Returns the new orderId.
     */
    static String order(String goodsCode, int amount) throws Exception {
        return ((JSONObject) post("goods/sellOrder/createOrder", "userPhoneNum", GloableParams.user.getMemberPhone(),
                "goodsInfo", "[{\"goodsCode\":\"" + goodsCode + "\",\"amount\":" + amount + "}]")).getString("orderId");
    }

    /**
     * Looks up the order behind a pay screen through its serialized order extra.
     */
    static JSONObject sellOrder(Activity pay) throws Exception {
        return post("goods/sellOrder/getSellOrder", "orderId", ((SellOrder) pay.getIntent().getSerializableExtra("order")).orderId);
    }

    /**
     * Returns the first card's balance, in hundredths.
     */
    static int cardBalance() throws Exception {
        return ((JSONArray) post("card/myCards")).getJSONObject(0).getInt("balance");
    }

    static String mallOrder(String... kv) throws Exception {
        // Copies the pairs into an array two longer and appends goodsAmount=1. For example,
        // goodsCode, MG03 becomes goodsCode, MG03, goodsAmount, 1.
        String[] p = Arrays.copyOf(kv, kv.length + 2);
        p[kv.length] = "goodsAmount";
        p[kv.length + 1] = "1";
        return ((JSONObject) post("mall/createOrder", p)).getString("orderNo");
    }

    /**
     * Every address uses the same phone and street, and only the receiver differs. Returns the new
     * addressCode.
     */
    static String address(String receiver) throws Exception {
        return ((JSONObject) post("mall/address", "receiver", receiver, "phone", "13900000061", "address", "深圳市南山区二号"))
                .getString("addressCode");
    }

    static JSONArray addresses() throws Exception {
        return post("mall/addrs");
    }

    /**
     * Returns memberCredit from the wallet, used here as the member's points.
     */
    static int points() throws Exception {
        return ((JSONObject) post("member/wallet")).getInt("memberCredit");
    }
}
