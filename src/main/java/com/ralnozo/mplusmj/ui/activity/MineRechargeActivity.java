/*
 * Lets the member enter a whole-number recharge amount and asks the server to create a wallet
 * recharge order for it. On success it opens MinePayMoneyOrderActivity with the parsed order and
 * the amount, then closes itself. It reuses the withdraw layout, hiding the balance row and asking
 * for numeric input. Empty or zero amounts send nothing, and a failure only shows a toast.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Order;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.L;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineRechargeActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.ll_balance)
    LinearLayout ll_balance;

    @InjectView(R.id.tv_newx)
    TextView tv_ok;
    @InjectView(R.id.et_two)
    EditText et_two;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_withdraw;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("充值金额");
        ll_balance.setVisibility(View.GONE);
        // Numeric keyboard for the amount, which creatOrder parses as an int.
        et_two.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_newx:

                creatOrder();

                break;
        }
    }

    private void creatOrder() {
        // Empty input returns before parsing, and a value of 0 returns just below, so no order is
        // requested for nothing.
        if (et_two.getText().length() == 0) return;
        L.e(et_two.getText().toString());
        int money = Integer.parseInt(et_two.getText().toString());
        if (money == 0) {
            return;
        }
        // The amount is sent as entered, in whole units; MinePayMoneyOrderActivity multiplies it
        // by 100 when it builds the payment request.
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("rechargeMoney", "" + money);
        executeRequest("https://api.cinema-pay.example/service//app/wallet/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    // Only resultCode "0" counts as success; any other code or an unparsable body
                    // falls through to the failure toast below.
                    if (json.getString("resultCode").equals("0")) {
                        JSONObject json_orderNo = json.getJSONObject("resultData");
                        String orderNo = json_orderNo.getString("orderNo");
                        Bundle extras = new Bundle();
                        // The whole response becomes the Order that the pay screen reads under
                        // "order", and money goes as the "money" int extra.
                        extras.putSerializable("order", JSONUtils.string2Bean2(data, Order.class));
                        extras.putInt("money", money);
                        startActivity(MinePayMoneyOrderActivity.class, extras);
                        // finish closes this screen, and return skips the failure toast.
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtil.show("订单创建失败！");


            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show("订单创建失败！");
            }
        });
    }
}
