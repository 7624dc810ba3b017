/*
 * Lists the member's saved shipping addresses, lets the user pick one, and creates a goods order
 * for the item passed in. LastAddData fetches the list and preselects the first address. Tapping a
 * row sets both the adapter selection and the address field, which createOrder reads. A successful
 * order opens the payment screen and closes this one; the title's add action opens the add-address
 * screen instead and also closes this one.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseSliderListActivity;
import com.ralnozo.mplusmj.bean.Address;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.bean.ResultArrayData;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.sliderlistview.SlideView;

import java.util.HashMap;
import java.util.Map;

public class SelectAddressActivity extends BaseSliderListActivity<Address> implements View.OnClickListener {

    /**
     * Item being bought, read from the "goods" extra; createOrder uses its goods code and buy
     * count.
     */
    GoodsInfo goods;
    /**
     * Address the order will use. It stays null until the list loads a non-empty result or a row
     * is tapped, and createOrder refuses to run while it is null.
     */
    private Address address;

    @Override
    protected void getBundleExtras(Bundle extras) {
        goods = (GoodsInfo) extras.getSerializable("goods");
    }

    @Override
    public void LastAddData() {
        Map<String, String> map = new HashMap<>();
        map.put("cinemaCode", GloableParams.cinema_code);
        map.put("memberCode", GloableParams.getMemberCode());
        executeRequest("https://api.cinema-app.example/svc//app/mall/addrs", map, new CallbackListener() {
            @Override
            public void onSuccess(String result) {
                ResultArrayData<Address> resultArrayData = new ResultArrayData<>(result);
                // An empty success shows the empty-data tip and leaves address null. Otherwise the
                // first address is selected and stored, so "next" works without a tap.
                if (resultArrayData.isSucess()) {
                    if (resultArrayData.getResultData(Address.class).isEmpty()) {
                        mTipInfoLayout.setEmptyData("尚未添加地址");
                    } else {
                        add(resultArrayData.getResultData(Address.class));
                        getAdapter().setSeclection(0);
                        address = (Address) getAdapter().getItem(0);
                    }

                } else {
                    ToastUtil.show(resultArrayData.getResultDesc());
                }
                setLastAddData(false);
            }

            // A network failure is ignored here, leaving the list and address as they were.
            @Override
            public void onFailure(String errorString) {
            }
        });
    }

    @Override
    public void BindItem(SlideView convertView, final Address data, final int position) {
        // A tap records this row both as the adapter's selection and as the address to order with.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().setSeclection(position);
                address = data;
            }
        });

        final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        final TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        final TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        final ImageView iv_isSelect = (ImageView) convertView.findViewById(R.id.iv_isSelect);

        if (data.getIsDefault().equals("1")) {
            iv_isSelect.setVisibility(View.VISIBLE);
        } else {
            iv_isSelect.setVisibility(View.INVISIBLE);
        }

        // This check runs after the default-flag check and sets the visibility again, so the mark
        // that remains follows the getClickTemp comparison.
        if (getAdapter().getClickTemp() == position) {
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
        return R.layout.item_select_address_list;
    }

    @Override
    protected void initData() {
        setTitleName("确认收货地址");
        setTitleRightIcon(R.drawable.icon_add);
        setTitleRightWord("添加");
        setLastAddData(false);
        LastAddData();
        reMovemFooter();

        // A blank TextView 16 dp high is added as a list header to space the first row from the
        // top.
        View view = new TextView(mContext);
        view.setLayoutParams(new AbsListView.LayoutParams(10, DensityUtil.dip2px(mContext, 16)));
        getListView().addHeaderView(view);

        // The shared button layout becomes the list footer, and this activity handles its click
        // through onClick.
        View footview = LayoutInflater.from(mContext).inflate(R.layout.include_button, null);
        TextView tv_next = (TextView) footview.findViewById(R.id.tv_next);
        tv_next.setText("下一步");
        tv_next.setOnClickListener(this);
        addFooter(footview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                createOrder();
                break;
        }
    }

    @OnClick(R.id.title_right)
    public void addAddress() {
        // The goods are passed to the add-address screen, and this screen finishes instead of
        // waiting for that screen to return.
        UIHelper.toAddAdressActivity(this, goods);
        finish();
    }

    private void createOrder() {
        if (address == null) {
            showToast("请先添加收货地址");
        } else {
            DialogHelp.getWaitDialog(this, getString(R.string.tip_handling)).show();
            Map<String, String> map = new HashMap<>();
            map.put("cinemaCode", GloableParams.cinema_code);
            map.put("memberCode", GloableParams.user.memberCode);
            map.put("goodsCode", goods.getGoodsCode());
            map.put("addressCode", address.getAddressCode());
            map.put("goodsAmount", goods.getBuyNum());
            executeRequest("https://api.cinema-app.example/svc//app/mall/createOrder", map, new CallbackListener() {
                @Override
                public void onSuccess(String result) {
                    // The wait dialog is dismissed in both callbacks. On success the response is
                    // parsed into a GoodsOrder and passed to the payment screen before this
                    // activity finishes.
                    DialogHelp.dismissWaitDialog();
                    showToast("订单创建成功");
                    GoodsOrder goodsOrder = JSONUtils.string2Bean2(result, GoodsOrder.class);
                    UIHelper.toPayGoodsOrderActivity(SelectAddressActivity.this, goodsOrder);
                    finish();
                }

                @Override
                public void onFailure(String errorString) {
                    DialogHelp.dismissWaitDialog();
                }
            });
        }
    }

}
