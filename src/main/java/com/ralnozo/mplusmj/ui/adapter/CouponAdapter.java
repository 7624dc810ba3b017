/*
 * Binds each Coupon to an item_coupon_list row showing the voucher name and its par value.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Coupon;

import java.util.List;

/** 可用优惠券列表 */
public class CouponAdapter extends SimpleBaseAdapter<Coupon> {

    public CouponAdapter(Context context, List<Coupon> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_coupon_list;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        Coupon coupon = getItem(position);
        TextView tv_coupon_name = (TextView) holder.findView(R.id.tv_coupon_name);
        TextView tv_coupon_price = (TextView) holder.findView(R.id.tv_coupon_price);
        tv_coupon_name.setText(coupon.getVoucherName());
        // The par value is shown as returned, with no currency symbol or other formatting added.
        tv_coupon_price.setText(coupon.getVoucherPar());
    }
}
