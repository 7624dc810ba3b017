/*
 * Feedback screen with a text box, an email box and a submit button. The button shows a thank-you
 * toast and closes the screen, and each input gets a ValidCharacterListener.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.ToastUtil;

public class MineFeedbackActivity extends BaseActivity {
    @InjectView(R.id.bt_ok)
    TextView bt_ok;
    @InjectView(R.id.et_text)
    EditText et_text;
    @InjectView(R.id.et_email)
    EditText et_email;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_feedback;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("意见反馈");
        // The click handler only shows the toast and calls finish.
        bt_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtil.show("感谢您的反馈");
                finish();
            }
        });
        // Each EditText gets its own ValidCharacterListener instance through setEditText.
        new ValidCharacterListener().setEditText(et_text);
        new ValidCharacterListener().setEditText(et_email);
    }

    @Override
    protected void initData() {
    }

}
