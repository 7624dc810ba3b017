package com.ralnozo.mplusmj.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.ActivityBean;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.ui.activity.ActivityDetailActivity;
import com.ralnozo.mplusmj.ui.activity.GoodsDetailActivity;
import com.ralnozo.mplusmj.ui.activity.GoodsPaySuccessActivity;
import com.ralnozo.mplusmj.ui.activity.GoodsRecordActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderGoodsDetailActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderGoodsDetailActivity2;
import com.ralnozo.mplusmj.ui.activity.MineOrderInvoiceActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderListActivity;
import com.ralnozo.mplusmj.ui.activity.PayGoodsOrderActivity;
import com.ralnozo.mplusmj.ui.activity.SelectAddressActivity;
import com.ralnozo.mplusmj.ui.fragment.OrderGoodsFragment;
import com.ralnozo.mplusmj.ui.fragment.TabActivityFragment;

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
public class MallTest {

    @Before
    public void setUp() throws Exception {
        Shop.setUp();
        Shop.login(Shop.SHOP_MEMBER, "123456");
    }

    @Test
    public void goodsFromTheActivityTabDeliveredToAChosenAddressAndPaidWithPoints() throws Exception {
        String addressCode = ((JSONObject) Shop.post("mall/address", "receiver", "收货人甲", "phone", "13900000061",
                "address", "深圳市福田区一号", "isDefault", "0")).getString("addressCode");
        int points = points();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GridView events = (GridView) Shop.fragment(main, TabActivityFragment.class).getView().findViewById(R.id.gv_activity_new);
        waitUntil(() -> events.getAdapter() != null && events.getAdapter().getCount() > 0);
        int ev = 0;
        while (!"MG01".equals(((ActivityBean) events.getAdapter().getItem(ev)).getUnionCode())) {
            ev++;
        }
        shadowOf(events).performItemClick(ev);
        ActivityDetailActivity event = next(main);
        waitUntil(() -> event.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        event.findViewById(R.id.tv_join).performClick();

        GoodsDetailActivity detail = next(event);
        waitUntil(() -> detail.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        String shown = texts(detail.findViewById(R.id.rl_content));
        assertTrue(shown, shown.contains("M+定制T恤\n800积分\n包邮\n月销：36笔"));
        ((EditText) detail.findViewById(R.id.et_goods_number)).setText("2");
        detail.findViewById(R.id.tv_goods_detail_confirm_buy).performClick();

        SelectAddressActivity select = next(detail);
        final ListView addresses = select.getListView();
        waitUntil(() -> select.getData().size() > 0);
        int row = 0;
        while (!addressCode.equals(select.getData().get(row).getAddressCode())) {
            row++;
        }
        Shop.row(addresses, row + 1).performClick();
        select.findViewById(R.id.tv_next).performClick();
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        PayGoodsOrderActivity pay = next(select);
        waitUntil(() -> pay.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        assertEquals("收货人甲", ((TextView) pay.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals("-1600", ((TextView) pay.findViewById(R.id.tv_goods_submit_order_score_cost)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_payway).getVisibility());
        assertEquals(points - 1600, points());

        pay.findViewById(R.id.tv_confirm_pay).performClick();
        GoodsPaySuccessActivity success = next(pay);
        assertEquals(View.GONE, success.findViewById(R.id.tv_exchange_code).getVisibility());
        final GridView more = (GridView) success.findViewById(R.id.gv_goods);
        waitUntil(() -> more.getAdapter() != null && more.getAdapter().getCount() == 3);
        assertTrue(texts(Shop.row(more, 2)).contains("电影海报\n限量版\n200积分兑换"));
        shadowOf(more).performItemClick(2);
        Intent again = shadowOf(success).getNextStartedActivity();
        assertEquals("MG03", ((GoodsInfo) again.getSerializableExtra("goods")).getGoodsCode());
    }

    @Test
    public void pickUpGoodsWithMoneyAnswerUnpaidByWechatAndAlipay() throws Exception {
        int points = points();
        GoodsDetailActivity detail = detail("MG02");
        assertTrue(texts(detail.findViewById(R.id.rl_content)).contains("9.9元+300积分\n自提"));
        detail.findViewById(R.id.tv_goods_detail_confirm_buy).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PayGoodsOrderActivity pay = next(detail);
        waitUntil(() -> pay.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        assertEquals("9.9元", ((TextView) pay.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_address).getVisibility());

        pay.findViewById(R.id.tv_confirm_pay).performClick();  // 微信支付, chosen first
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(next(pay).isFinishing());
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000);
        ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        Shop.row(ways, 1).findViewById(R.id.ll_root).performClick();  // 支付宝
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        String orderNo = ((GoodsOrder) pay.getIntent().getSerializableExtra("order")).getOrderNo();
        assertEquals("0", ((JSONObject) Shop.post("mall/order", "orderNo", orderNo)).getString("orderState"));
        assertEquals(points, points());
    }

    @Test
    public void anExchangeBeyondTheMembersPointsIsRefused() throws Exception {
        Shop.newMember();  // 0 points
        GoodsDetailActivity detail = detail("MG03");
        detail.findViewById(R.id.tv_goods_detail_confirm_buy).performClick();
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).peekNextStartedActivity());
        assertEquals(0, ((JSONObject) Shop.post("mall/orders", "pageNo", "1")).getJSONArray("orders").length());
    }

    @Test
    public void exchangeRecordsAndGoodsOrdersDetailCancelAndDelete() throws Exception {
        String address = ((JSONObject) Shop.post("mall/address", "receiver", "收货人乙", "phone", "13900000062",
                "address", "深圳市南山区二号", "isDefault", "0")).getString("addressCode");
        String pickUp = order("goodsCode", "MG03");
        String delivered = order("goodsCode", "MG01", "addressCode", address);
        String unpaid = order("goodsCode", "MG02");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine_goods_record).performClick();
        GoodsRecordActivity records = next(main);
        final ListView recordList = (ListView) records.findViewById(R.id.list);
        waitUntil(() -> recordList.getCount() > 2);
        assertTrue(texts(Shop.row(recordList, 0)).contains("订单编号：" + delivered + "\n800积分"));
        assertTrue(texts(Shop.row(recordList, 1)).contains("电影海报 1件"));

        Intent toOrders = new Intent(main, MineOrderListActivity.class).putExtra("pageNo", 2);
        MineOrderListActivity orders = Robolectric.buildActivity(MineOrderListActivity.class, toOrders).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) Shop.fragment(orders, OrderGoodsFragment.class).getView().findViewById(R.id.list);
        waitUntil(() -> list.getCount() > 3);
        assertTrue(texts(Shop.row(list, 0)).contains(unpaid + "\n300积分\n待支付"));
        assertTrue(texts(Shop.row(list, 2)).contains("待自提"));

        shadowOf(list).performItemClick(2);
        MineOrderGoodsDetailActivity pickUpDetail = next(orders);
        waitUntil(() -> pickUpDetail.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        assertTrue(texts(pickUpDetail.findViewById(R.id.sv)).contains(pickUp));
        shadowOf(list).performItemClick(1);
        MineOrderGoodsDetailActivity2 deliveryDetail = next(orders);
        waitUntil(() -> deliveryDetail.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        assertTrue(texts(deliveryDetail.findViewById(R.id.sv)).contains("收货人乙\n13900000062\n深圳市南山区二号"));
        deliveryDetail.findViewById(R.id.tv_invoice).performClick();
        MineOrderInvoiceActivity invoice = next(deliveryDetail);
        assertEquals(delivered, ((TextView) invoice.findViewById(R.id.tv_order_no)).getText().toString());

        shadowOf(list).performItemClick(0);
        PayGoodsOrderActivity pay = next(orders);
        pay.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(pay::isFinishing);
        waitUntil(() -> texts(Shop.row(list, 0)).contains(unpaid + "\n300积分\n查看订单"));
        Shop.swipeLeft(list, 0);
        View delete = list.getChildAt(0).findViewById(R.id.tv_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(Shop.row(list, 0)).contains(delivered));
        JSONObject first = ((JSONObject) Shop.post("mall/orders", "pageNo", "1")).getJSONArray("orders").getJSONObject(0);
        assertEquals(delivered, first.getString("orderNo"));
    }

    static String order(String... kv) throws Exception {
        String[] p = java.util.Arrays.copyOf(kv, kv.length + 2);
        p[kv.length] = "goodsAmount";
        p[kv.length + 1] = "1";
        return ((JSONObject) Shop.post("mall/createOrder", p)).getString("orderNo");
    }

    /** GoodsDetailActivity as ActivityDetailActivity opens it. */
    static GoodsDetailActivity detail(String goodsCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_code", goodsCode);
        final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        waitUntil(() -> detail.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        return detail;
    }

    static int points() throws Exception {
        return ((JSONObject) Shop.post("member/wallet")).getInt("memberCredit");
    }
}
