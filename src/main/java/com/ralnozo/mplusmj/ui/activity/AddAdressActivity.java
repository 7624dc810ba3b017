/*
 * Collects a name, phone and address, saves them as a new address, then at once creates a goods
 * order for that address and opens payment. The goods item arrives through getBundleExtras;
 * tapping tv_next runs addAddress, whose success callback chains into createOrder, which needs
 * both goods and the saved address.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Address;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class AddAdressActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_next)
    TextView tv_next;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_address)
    EditText et_address;
    /**
     * Set from the server reply in addAddress; createOrder reads its addressCode.
     */
    Address address;
    /**
     * Item being bought, taken from the goods extra; supplies goodsCode and buyNum to the order.
     */
    GoodsInfo goods;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_addaddress;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("添加地址");
        // The name and address fields each get a ValidCharacterListener; the phone field gets
        // none.
        ValidCharacterListener nameFilter=new ValidCharacterListener();
        nameFilter.setEditText(et_name);
        ValidCharacterListener addressFilter=new ValidCharacterListener();
        addressFilter.setEditText(et_address);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        goods = (GoodsInfo) extras.getSerializable("goods");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                addAddress();
                break;
        }
    }

    private void addAddress() {
        String name = et_name.getText().toString();
        String addres = et_address.getText().toString();
        String phone = et_phone.getText().toString();
        // Checks run in order: an empty name shows a tip; otherwise the request goes out only when
        // CommonUtils.isMobileNum accepts the phone, and the address may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.tip_input_name);
        } else if (CommonUtils.isMobileNum(phone)) {
            Map<String, String> params = new HashMap<>();
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("receiver", name);
            params.put("phone", phone);
            params.put("address", addres);
            params.put("isDefault", "0");
            executeRequest("https://api.cinema.example/mplus//app/mall/address", params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    address = JSONUtils.string2Bean2(data, Address.class);
                    // The order is requested only after the address exists, since it needs the new
                    // addressCode.
                    createOrder();
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.show("添加失败");
                }
            });

        }
    }

    private void createOrder() {
        // The wait dialog stays up until either callback dismisses it.
        DialogHelp.getWaitDialog(this, getString(R.string.tip_handling)).show();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.user.memberCode);
        params.put("goodsCode", goods.getGoodsCode());
        params.put("addressCode", address.getAddressCode());
        // The params map holds Strings, so buyNum is passed as a String.
        params.put("goodsAmount", goods.getBuyNum());
        executeRequest("https://api.cinema.example/mplus//app/mall/createOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                DialogHelp.dismissWaitDialog();
                showToast("订单创建成功");
                GoodsOrder goodsOrder = JSONUtils.string2Bean2(data, GoodsOrder.class);
                // Payment opens with the parsed order and this screen finishes, so going back
                // skips the address form.
                UIHelper.toPayGoodsOrderActivity(AddAdressActivity.this, goodsOrder);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // Only the dialog closes; pressing tv_next again sends a new address request
                // before another order attempt.
                DialogHelp.dismissWaitDialog();
            }
        });
    }
}
