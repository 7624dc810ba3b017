/*
 * Confirmation screen shown after a seat payment succeeds. The "check order" view opens
 * MineOrderListActivity at page 1, and back navigation goes to the main screen instead of the
 * default back behaviour.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.util.UIHelper;

/**
 * <p>
 * DESC:选座支付成功
 *
 */

public class SellPaySuccessActivity extends BaseActivity {


    @InjectView(R.id.tv_check_order)
    TextView tv_check_order;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_sell_paysuccess;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("支付成功");
        tv_check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list is opened with the extra "pageNo" set to 1, so it starts from its
                // first page.
                Intent intent = new Intent(mContext, MineOrderListActivity.class);
                intent.putExtra("pageNo", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Back is overridden to go to the main screen through UIHelper, rather than using the default
     * back handling.
     */
    @Override
    public void doBack() {
        UIHelper.toMainActivity(mContext);
    }
}
