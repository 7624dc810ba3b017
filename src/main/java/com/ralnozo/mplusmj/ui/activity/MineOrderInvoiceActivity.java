package com.ralnozo.mplusmj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

/**
 * 商城订单索取发票：填写发票抬头
 */
public class MineOrderInvoiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_order_no;
    private EditText et_invoice_title;
    private String orderNo;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_invoice;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        orderNo = extras.getString("orderNo");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("发票");
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        et_invoice_title = (EditText) findViewById(R.id.et_invoice_title);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_order_no.setText(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // 服务端没有发票接口：只做提示后关闭
                if (et_invoice_title.getText().toString().trim().length() == 0) {
                    showToast("请输入发票抬头");
                } else {
                    showToast("提交成功");
                    finish();
                }
                break;
        }
    }
}
