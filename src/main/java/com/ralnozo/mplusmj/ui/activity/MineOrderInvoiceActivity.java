/*
 * Shows the order number passed in the "orderNo" extra on an invoice screen, and its button simply
 * closes the screen.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * 商城订单发票：显示订单号 (服务端没有发票接口)
 */
public class MineOrderInvoiceActivity extends BaseActivity implements View.OnClickListener {

    private String orderNo;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_invoice;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null when the extra is absent.
        orderNo = extras.getString("orderNo");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("发票");
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_order_no)).setText(orderNo);
    }

    @Override
    public void onClick(View v) {
        // tv_next is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.tv_next:
                finish();
                break;
        }
    }
}
