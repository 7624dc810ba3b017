/*
 * Collects a receiver name, phone and address and posts them to the mall address endpoint for the
 * current member. tv_next is relabelled as the save action and triggers addAddress. addAddress
 * validates the fields in order and stops at the first failure. The address is sent as
 * non-default. A resultCode of "0" closes the screen, and any other outcome shows a failure toast.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.L;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAddAdressActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.tv_next)
    TextView tv_next;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_address)
    EditText et_address;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_addaddress;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("添加地址");
        // The shared tv_next view becomes this screen's save button through its new text and
        // listener.
        tv_next.setText("保存");
        tv_next.setOnClickListener(this);
        new ValidCharacterListener().setEditText(et_address);
        new ValidCharacterListener().setEditText(et_name);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next: {
                addAddress();
                break;
            }
        }
    }

    /**
     * Checks run in the order name, phone, address, so only the first problem is reported. A name
     * made only of spaces passes, since TextUtils.isEmpty does not trim.
     */
    private void addAddress() {
        String name = et_name.getText().toString();
        String  addres=et_address.getText().toString();
        String phone=et_phone.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.tip_input_name);
        }else  if (!CommonUtils.isMobileNum(phone)) {
        }else  if (TextUtils.isEmpty(addres)) {
            ToastUtil.show(R.string.tip_input_address);
        }else{
            // The values are read from the fields again; they carry the same text as the locals
            // checked above.
            Map<String, String> params = new HashMap<>();
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("receiver",et_name.getText().toString());
            params.put("phone",et_phone.getText().toString());
            params.put("address", et_address.getText().toString());
            // "0" submits the address as a non-default one.
            params.put("isDefault", "0");
            executeRequest("https://api.cinema-app.example/app-service//app/mall/address", params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    L.i("111", data);
                    try {
                        JSONObject jsonObject=new JSONObject(data);
                        // On "0" the toast shows and finish returns to the previous screen. The
                        // return skips the failure toast below, which a non-zero code or an
                        // unparsable body falls through to.
                        if(jsonObject.getString("resultCode").equals("0")){
                            ToastUtil.show("添加成功");
                            finish();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastUtil.show("添加失败");
                }

                @Override
                public void onFailure(String message) {
                    // A failed request reports the same failure message as a rejected one.
                    ToastUtil.show("添加失败");
                }
            });
        }
    }
}
