package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Coupon;
import com.ralnozo.mplusmj.ui.adapter.CouponAdapter;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the member's vouchers in a single request and applies the tapped one to an order.
 * requestData fetches page 0 with voucher type -1 and appends the "vouchers" array to coupons,
 * which backs the adapter. A tap sends the order number and voucher code with bindType "1" to the
 * prepaid service. On success it returns the coupon as it was, without new amounts, under result
 * code 1. Failures are silent in both requests.
 */
public class CouponListActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {
    @Override
    protected int getLayoutView() {
        return R.layout.activity_coupon_list2;
    }

    @InjectView(R.id.lv_coupon)
    ListView lv_coupon;

    CouponAdapter couponAdapter;
    String orderNo;

    /**
     * The adapter gets this same list, and onItemClick indexes it by row position, so the list
     * must stay in row order.
     */
    List<Coupon> coupons = new ArrayList<>();
    /**
     * Both values go out as strings, "0" and "-1", and are not changed anywhere in the class.
     */
    int pageNo = 0;
    int type = -1;

    @Override
    protected void getBundleExtras(Bundle extras) {
        orderNo = extras.getString("orderNo");
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleName(R.string.title_coupon);

        // The item listener is set here and again in initData, and the later call simply replaces
        // the earlier one.
        lv_coupon.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        couponAdapter = new CouponAdapter(this, coupons);
        lv_coupon.setAdapter(couponAdapter);
        lv_coupon.setOnItemClickListener(this);
        requestData(pageNo, type);
    }

    /**
     * 优惠券列表
     */
    private void requestData(int page, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("pageNo", page + "");
        params.put("voucherType", type + "");
        executeRequest("https://api.cinema.example/cinema//app/voucher/vouchersByMember", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                List<Coupon> couponList = JSONUtils.string2Array(JSONUtils.getString2(data, "vouchers"), Coupon.class);
                // An empty or missing voucher array leaves coupons unchanged, but the adapter is
                // still refreshed.
                if (!ListUtils.isEmpty(couponList))
                    coupons.addAll(couponList);
                couponAdapter.replaceAll(coupons);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes coupons directly, which only works because no header rows are
        // added to the list.
        prepay(coupons.get(position));
    }

    /**
     * 指定订单使用选中优惠券
     */
    private void prepay(final Coupon coupon) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        params.put("prefAccount", coupon.getVoucherCode());
        params.put("bindType", "1");
        executeRequest("https://api.cinema.example/cinema//app/trade/prepaid", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent();
                intent.putExtra("coupon", coupon);
                // Unlike CouponListActivity, the coupon is returned without the amounts from the
                // prepaid response.
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
