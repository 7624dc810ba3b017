/*
 * Shows the member's coupons through a MoneyCouponFragment and applies the tapped one to an order.
 * The tap goes to prepay, which sends the order number and voucher code with bindType "1". On
 * success it copies the returned payment, discount, total and settlement amounts into the coupon,
 * returns it under result code 1 and closes. A failed request does nothing, so the list stays open
 * for another choice.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Coupon;
import com.ralnozo.mplusmj.ui.fragment.MoneyCouponFragment;
import com.ralnozo.mplusmj.util.JSONUtils;

import java.util.HashMap;
import java.util.Map;

public class CouponListActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coupon_list;
    }

    /**
     * Read from the "orderNo" extra and sent unchanged with every prepay request.
     */
    String orderNo;

    @Override
    protected void getBundleExtras(Bundle extras) {
        orderNo = extras.getString("orderNo");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_coupon);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MoneyCouponFragment moneyCouponFragment = new MoneyCouponFragment();
        // The fragment is added into fl_content under the tag "-1". Its click listener is set on
        // the instance right after the transaction is committed.
        transaction.add(R.id.fl_content, moneyCouponFragment, "-1");
        transaction.commit();
        moneyCouponFragment.setOnClickListener(new MoneyCouponFragment.OnClickListener() {
            @Override
            public void onClick(Coupon coupon) {
                prepay(coupon);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 指定订单使用选中优惠券
     */
    private void prepay(final Coupon coupon) {
        // No progress dialog is shown here, so repeated taps each send their own request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        params.put("prefAccount", coupon.getVoucherCode());
        params.put("bindType", "1");
        executeRequest("https://api.cinema.example/cinema//app/trade/prepaid", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                coupon.setPaymentAmount(JSONUtils.getInt(data, "paymentAmount"));//实际支付
                coupon.setPreferentialPrice(JSONUtils.getInt(data, "preferentialPrice"));//优惠
                coupon.setTotalPrice(JSONUtils.getInt(data, "totalPrice"));//原价
                // The settlement price is read as a string, while the other three amounts are read
                // as ints.
                coupon.setTicketSettPrice(JSONUtils.getString2(data, "ticketSettPrice"));//结算价
                Intent intent = new Intent();
                intent.putExtra("coupon", coupon);
                // Result code 1 carries the updated coupon under the "coupon" extra.
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
