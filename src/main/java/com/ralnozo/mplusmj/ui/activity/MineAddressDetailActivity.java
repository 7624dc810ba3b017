/*
 * Shows one saved delivery address, received as a Serializable extra, and lets the user edit it,
 * delete it or make it the default. initData loads the Address into mData, and setData copies it
 * into both the read-only TextViews and the EditTexts. ChangeState switches between viewing and
 * editing by toggling visibility and rebinding the title's right button. The bottom button tv_next
 * either saves an edited copy through changeAdd or calls setDefault; each posts to the server and,
 * on success, updates mData and redraws through setData. deleteAdd closes the screen after a
 * successful delete.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Address;
import com.ralnozo.mplusmj.listener.ValidCharacterListener;
import com.ralnozo.mplusmj.util.KeyBoardUtils;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址详情界面
 */

public class MineAddressDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom action button; what its label says and what a tap does depend on isChange and on
     * mData's default flag.
     */
    @InjectView(R.id.tv_next)
    TextView tv_next;

    /**
     * Holds the delete button and is hidden while editing, so a record cannot be deleted mid-edit.
     */
    @InjectView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Read-only views of the address, shown only outside edit mode.
     */
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_address)
    TextView tv_address;
    @InjectView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Editable copies, filled by setData so that editing starts from the current values.
     */
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_address)
    EditText et_address;

    /**
     * Address currently on screen; its addressCode identifies the record in every request, and it
     * is replaced or updated after each successful change.
     */
    Address mData;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_address_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("管理收货地址");

        tv_next.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        // The right title button starts as Edit (编辑); ChangeState installs a new listener on it
        // each time the mode switches.
        setTitleRightName("编辑", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ChangeState(true);

            }
        });

        // Only the address and name editors get a ValidCharacterListener; the phone editor has
        // none.
        new ValidCharacterListener().setEditText(et_address);
        new ValidCharacterListener().setEditText(et_name);
    }

    /**
     * 转换状态
     *
     * @param isChange
     */
    private void ChangeState(boolean isChange) {

        // isChange is false while viewing and true while editing, and only this method changes it.
        // Recording the mode first lets onClick and changeAdd's success callback tell which
        // meaning tv_next currently has.
        this.isChange = isChange;

        if (isChange) {
            tv_next.setText("保存修改");

            ll_delete.setVisibility(View.GONE);

            tv_name.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            tv_address.setVisibility(View.GONE);
            et_address.setVisibility(View.VISIBLE);

            // Puts the cursor in the name editor so that typing can start right away.
            et_name.requestFocus();

            // The right button becomes Cancel (取消), which returns to view mode without saving.
            // Edited text stays in the EditTexts until the next setData.
            setTitleRightName("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ChangeState(false);

                }
            });

        } else {

            KeyBoardUtils.closeKeybord(et_address, mContext);

            // For "0" the label reads 设为默认 (set as default); for any other value it reads 默认地址
            // (default address).
            if (mData.getIsDefault().equals("0")) {
                tv_next.setText("设为默认");
            } else {
                tv_next.setText("默认地址");
            }

            ll_delete.setVisibility(View.VISIBLE);

            tv_name.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_address.setVisibility(View.VISIBLE);
            et_address.setVisibility(View.GONE);

            setTitleRightName("编辑", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChangeState(true);
                }
            });
        }
    }

    /**
     * 是否正在修改地址
     */
    private boolean isChange = false;

    @Override
    protected void initData() {
        // The key "address" matches the one MineAddressListActivity.BindItem puts into the bundle.
        mData = (Address) getIntent().getExtras().getSerializable("address");

        setData();
    }

    private void setData() {
        tv_name.setText(mData.getReceiver());
        tv_address.setText(mData.getAddress());
        tv_phone.setText(mData.getPhone());

        et_name.setText(mData.getReceiver());
        // Places the cursor after the last character of the name.
        et_name.setSelection(mData.getReceiver().length());
        et_address.setText(mData.getAddress());
        et_phone.setText(mData.getPhone());

        // Here only "1" gives 默认地址, and anything else gives 设为默认. After a save, this label
        // replaces the one that ChangeState(false) set just before.
        if (mData.getIsDefault().equals("1")) {
            tv_next.setText("默认地址");
        } else {
            tv_next.setText("设为默认");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // In edit mode a new Address is built from the editors. The default flag and
                // addressCode are copied from mData, so the save keeps the record's default state
                // and targets the same record.
                if (isChange) {
                    Address address = new Address();
                    address.setAddress(et_address.getText().toString());
                    address.setPhone(et_phone.getText().toString());
                    address.setReceiver(et_name.getText().toString());
                    address.setIsDefault(mData.getIsDefault());
                    address.setAddressCode(mData.getAddressCode());

                    changeAdd(address);

                } else {
                    // In view mode only a non-default address ("0") sends a request; a tap on the
                    // default address does nothing.
                    if (mData.getIsDefault().equals("0")) {
                        setDefault(mData.getAddressCode());
                    }
                }
                break;
            case R.id.tv_delete:
                deleteAdd();
                break;

            default:
                break;
        }
    }

    /**
     * 删除地址
     */
    private void deleteAdd() {

        // The cinema and member codes from GloableParams go into all three requests on this
        // screen, together with the record's addressCode.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("addressCode", mData.getAddressCode());

        executeRequest("https://api.ticketing.example/svc//app/mall/dellAddr", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // resultCode "0" counts as success. Any other code, a body that is not JSON,
                    // or a missing resultCode all end in the same failure toast.
                    if (jsonObject.getString("resultCode").equals("0")) {
                        ToastUtil.show("删除成功");
                        // Finishing returns to the list screen, whose onStart reloads the
                        // addresses without the deleted one.
                        finish();

                    } else {
                        ToastUtil.show("删除失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("删除失败");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show("删除失败");
            }
        });
    }

    /**
     * 修改地址
     *
     * @param address
     */
    private void changeAdd(final Address address) {

        // Sends every field of the edited copy, including the unchanged default flag and
        // addressCode.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("receiver", address.getReceiver());
        params.put("phone", address.getPhone());
        params.put("address", address.getAddress());
        params.put("isDefault", address.getIsDefault());
        params.put("addressCode", address.getAddressCode());

        executeRequest("https://api.ticketing.example/svc//app/mall/address", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("resultCode").equals("0")) {
                        ToastUtil.show("修改成功");

                        // mData must be replaced before ChangeState(false), because that method
                        // reads the default flag from it to label tv_next.
                        mData = address;

                        // isChange is checked again because the response arrives later; by then
                        // the user may already have pressed Cancel.
                        if (isChange) {
                            ChangeState(false);
                        }
                        // Refreshes both the read-only views and the editors from the saved copy.
                        setData();

                    } else {
                        ToastUtil.show("修改失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("修改失败");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show("修改失败");
            }
        });
    }

    /**
     * 设置地址为默认地址
     *
     * @param addressCode
     */
    private void setDefault(String addressCode) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("addressCode", addressCode);

        executeRequest("https://api.ticketing.example/svc//app/mall/addrDefault", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("resultCode").equals("0")) {
                        ToastUtil.show("修改成功");

                        // Only the flag in mData changes locally; the list screen shows the new
                        // default when it reloads in onStart.
                        mData.setIsDefault("1");

                        setData();

                        // Returning skips the failure toast below. That toast runs both for a
                        // non-"0" resultCode and for a response that cannot be parsed.
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ToastUtil.show("修改失败");

            }

            @Override
            public void onFailure(String message) {
                ToastUtil.show("修改失败");
            }
        });
    }
}
