/*
 * Lists the member's delivery addresses in a slider list and reloads them from the server in
 * onStart each time the screen becomes visible. LastAddData replaces the list contents with the
 * response. BindItem fills each row and opens MineAddressDetailActivity with the tapped Address.
 * initData adds a top spacer header and a footer button that opens MineAddAdressActivity. Because
 * the reload happens in onStart, edits, deletions and additions made on those screens appear when
 * the user comes back.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseSliderListActivity;
import com.ralnozo.mplusmj.bean.Address;
import com.ralnozo.mplusmj.bean.ResultArrayData;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.widget.sliderlistview.SlideView;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理收货地址界面
 */

public class MineAddressListActivity extends BaseSliderListActivity<Address> implements View.OnClickListener {

    @Override
    public void LastAddData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());

        executeRequest("https://api.ticketing.example/svc//app/mall/addrs", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // ResultArrayData wraps the raw response string; isSucess and getResultData read
                // from it.
                ResultArrayData<Address> resultArrayData = new ResultArrayData<Address>(data);
                if (resultArrayData.isSucess()) {
                    // Clearing first makes each reload replace the rows instead of appending to
                    // them, so repeated onStart calls do not duplicate addresses.
                    getData().clear();
                    add(resultArrayData.getResultData(Address.class));

                    // An empty result shows the text 尚未添加地址 (no address added yet) instead of a
                    // blank list.
                    if (getData().size() == 0) {
                        mTipInfoLayout.setEmptyData("尚未添加地址");
                    }
                } else {
                    ToastUtil.show(resultArrayData.getResultDesc());
                }
                // Runs after both the success and the error branch of a parsed response; onFailure
                // does not call it.
                setLastAddData(false);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void BindItem(SlideView convertView, final Address data, int position) {
        // A tap anywhere on the row opens the detail screen. The Address travels as a Serializable
        // under "address", the key that MineAddressDetailActivity.initData reads.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineAddressDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        ImageView iv_isSelect = (ImageView) convertView.findViewById(R.id.iv_isSelect);

        // Only "1" shows the default marker. INVISIBLE, unlike GONE, keeps the icon's space in the
        // row.
        if (data.getIsDefault().equals("1")) {
            iv_isSelect.setVisibility(View.VISIBLE);
        } else {
            iv_isSelect.setVisibility(View.INVISIBLE);
        }

        tv_name.setText(data.getReceiver());
        tv_phone.setText(data.getPhone());
        tv_address.setText(data.getAddress());
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_mine_addresslist;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        setTitleName("管理收货地址");

        setLastAddData(false);

        reMovemFooter();

        // A 16dp-high TextView header adds blank space above the first row; the width of 10 is in
        // pixels, as AbsListView.LayoutParams takes pixel sizes.
        TextView view = new TextView(mContext);
        view.setLayoutParams(new AbsListView.LayoutParams(10, DensityUtil.dip2px(mContext, 16)));
        getListView().addHeaderView(view);

        // The footer reuses the shared button layout and relabels tv_next as 新增地址 (add address);
        // its clicks go to onClick below.
        View footview = LayoutInflater.from(mContext).inflate(R.layout.include_button, null);
        TextView tv_next = (TextView) footview.findViewById(R.id.tv_next);
        tv_next.setText("新增地址");
        tv_next.setOnClickListener(this);
        addFooter(footview);
    }

    /**
     * Runs on first display and again on every return from another screen, so the list is fetched
     * each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LastAddData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In this activity only the footer's tv_next is registered with this listener.
            case R.id.tv_next:
                startActivity(MineAddAdressActivity.class);
                break;

            default:
                break;
        }
    }
}
