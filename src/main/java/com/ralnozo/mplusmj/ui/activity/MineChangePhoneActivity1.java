/*
 * First step of changing the phone number: shows the phone-change layout with a next button, which
 * opens MineChangePhoneActivity2 and closes this screen.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;

public class MineChangePhoneActivity1 extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_next)
    TextView tv_next;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_change_phone;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("获取验证码");
        tv_next.setText("下一步");
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Finishing here removes this step from the back stack, so pressing back from the
                // second step does not return to it.
                startActivity(MineChangePhoneActivity2.class);
                finish();
                break;
        }
    }
}
