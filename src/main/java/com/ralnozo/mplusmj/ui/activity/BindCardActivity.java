/*
 * Binds a card to the current member. confirm reads the trimmed card number and password, shows a
 * tip if either is empty, and otherwise sends both with the cinema and member codes to the
 * card-bind endpoint, showing a toast and closing the screen on success.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class BindCardActivity extends BaseActivity {
    @InjectView(R.id.et_password)
    EditText et_password;
    @InjectView(R.id.et_number)
    EditText et_number;
    @InjectView(R.id.tv_cinema_name)
    TextView tv_cinema_name;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_bind_card);
    }

    @Override
    protected void initData() {
    }

    /**
     * Linked to tv_bind_card_confirm through the view binder, which debounces clicks.
     */
    @OnClick(R.id.tv_bind_card_confirm)
    public void confirm() {
        final String number = et_number.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // The number is checked first, so with both fields empty only the card-number tip appears.
        if (number.length() == 0) {
            ToastUtil.show("请输入卡号");
        } else if (password.length() == 0) {
            ToastUtil.show("请输入密码");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("cinemaCode", GloableParams.cinema_code);
            map.put("memberCode", GloableParams.getMemberCode());
            map.put("cardNo", number);
            map.put("cardPassword", password);
            executeRequest("https://api.cinema.example/mplus//app/card/bind", map, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.show("绑定成功");
                    finish();
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }
}
