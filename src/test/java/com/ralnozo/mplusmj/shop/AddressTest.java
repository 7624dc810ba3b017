package com.ralnozo.mplusmj.shop;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.ui.activity.AddAdressActivity;
import com.ralnozo.mplusmj.ui.activity.MineAddAdressActivity;
import com.ralnozo.mplusmj.ui.activity.MineAddressDetailActivity;
import com.ralnozo.mplusmj.ui.activity.MineAddressListActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.texts;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() throws Exception {
        Shop.setUp();
        Shop.newMember();
    }

    @Test
    public void myAddressesAddSetDefaultEditAndDelete() throws Exception {
        Shop.post("mall/address", "receiver", "老地址", "phone", "13900000001", "address", "旧址一号", "isDefault", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine_address).performClick();
        ActivityController<MineAddressListActivity> listScreen =
                Robolectric.buildActivity(MineAddressListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MineAddressListActivity list = listScreen.get();
        waitUntil(() -> list.getData().size() == 1);
        list.findViewById(R.id.tv_next).performClick();
        MineAddAdressActivity add = next(list);
        fill(add, "新收货人", "13900000002", "新址二号");
        add.findViewById(R.id.tv_next).performClick();
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        listScreen.pause().stop().restart().start().resume();
        waitUntil(() -> list.getData().size() == 2);
        assertTrue(texts(Shop.row(list.getListView(), 2)).contains("新收货人\n13900000002\n新址二号"));
        Shop.row(list.getListView(), 2).performClick();
        MineAddressDetailActivity detail = next(list);
        TextView button = (TextView) detail.findViewById(R.id.tv_next);
        assertTrue(button.isShown());
        assertEquals("设为默认", button.getText().toString());
        button.performClick();
        waitUntil(() -> "默认地址".equals(button.getText().toString()));
        JSONArray saved = (JSONArray) Shop.post("mall/addrs");
        assertEquals("0", saved.getJSONObject(0).getString("isDefault"));
        assertEquals("1", saved.getJSONObject(1).getString("isDefault"));

        detail.findViewById(R.id.tv_right).performClick();  // 编辑
        assertTrue(detail.findViewById(R.id.et_name).isShown());
        ((EditText) detail.findViewById(R.id.et_address)).setText("新址三号");
        button.performClick();  // 保存修改
        waitUntil(() -> "新址三号".equals(((TextView) detail.findViewById(R.id.tv_address)).getText().toString()));
        assertEquals("新址三号", ((JSONArray) Shop.post("mall/addrs")).getJSONObject(1).getString("address"));

        detail.findViewById(R.id.tv_delete).performClick();
        waitUntil(detail::isFinishing);
        saved = (JSONArray) Shop.post("mall/addrs");
        assertEquals(1, saved.length());
        assertEquals("老地址", saved.getJSONObject(0).getString("receiver"));
    }

    @Test
    public void anAddressNeedsNamePhoneAndAddress() throws Exception {
        MineAddAdressActivity add = Robolectric.buildActivity(MineAddAdressActivity.class).setup().get();
        String[][] cases = {{"", "13900000003", "址", "请输入姓名"}, {"名", "12345", "址", "请输入正确的手机号"}, {"名", "13900000003", "", "请输入地址"}};
        for (String[] c : cases) {
            fill(add, c[0], c[1], c[2]);
            add.findViewById(R.id.tv_next).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(add.isFinishing());

        GoodsInfo goods = new GoodsInfo();
        goods.setGoodsCode("MG01");
        goods.setBuyNum("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAdressActivity.class).putExtra("goods", goods);
        AddAdressActivity addForOrder = Robolectric.buildActivity(AddAdressActivity.class, intent).setup().get();
        fill(addForOrder, "名", "13900000003", "");  // this screen leaves the address check to the server
        addForOrder.findViewById(R.id.tv_next).performClick();
        waitUntil(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((JSONArray) Shop.post("mall/addrs")).length());
        assertEquals(null, shadowOf(addForOrder).getNextStartedActivity());
    }

    static void fill(android.app.Activity screen, String name, String phone, String address) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_address)).setText(address);
    }
}
