/*
 * Shows the screen after a goods order is paid. It reads the order from the start extras, then
 * shows or hides the exchange code and its QR image depending on the order's delivery flag. It
 * then fetches the first page of mall goods for the cinema and shows up to six of them in a grid.
 * goodsOrder must be filled by getBundleExtras before initViewsAndEvents reads it, or the order
 * views are skipped. The grid's click listener reads from mData, which only the network callback
 * fills.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.ui.adapter.GoodsAdapter;
import com.ralnozo.mplusmj.util.CommonUtils;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPaySuccessActivity extends BaseActivity {

    @InjectView(R.id.gv_goods)
    GridView mGridView;

    @InjectView(R.id.tv_exchange_code)
    TextView tv_exchange_code;

    @InjectView(R.id.iv_code)
    ImageView iv_code;

    GoodsOrder goodsOrder;

    List<GoodsInfo> mData = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_goods_paysuccess;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The caller is expected to put a GoodsOrder under "order"; if that key is absent,
        // goodsOrder stays null.
        goodsOrder = (GoodsOrder) bundle.getSerializable("order");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("支付成功");
        // With no order the title is still set, but the code views keep their layout visibility
        // and no QR is drawn.
        if (goodsOrder == null) {
            return;
        }
        // Delivery "0" shows the code text and the QR, and "1" hides both. Any other value leaves
        // the layout's visibility as it is. The QR below is generated in every case, even when it
        // is hidden.
        if ("0".equals(goodsOrder.getGoodsDelivery())) {
            iv_code.setVisibility(View.VISIBLE);
            tv_exchange_code.setVisibility(View.VISIBLE);
            tv_exchange_code.setText("商品兑换码:" + goodsOrder.getOrderNo());
        } else if ("1".equals(goodsOrder.getGoodsDelivery())) {
            tv_exchange_code.setVisibility(View.GONE);
            iv_code.setVisibility(View.GONE);
        }
        // create2QR may return null, in which case iv_code keeps whatever image the layout gives
        // it.
        Bitmap b = CommonUtils.create2QR(goodsOrder.getOrderNo());
        if (b != null)
            iv_code.setImageBitmap(b);
    }

    @Override
    protected void initData() {

        loadGoodsData();
    }

    /**
     * Only pageNo 1 is requested, and the results are appended to mData, which is never cleared
     * here.
     */
    private void loadGoodsData() {

        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("pageNo", "1");
        executeRequest("https://api.cinema.example/api//app/mall/goods", params, new CallbackListener() {

            @Override
            public void onSuccess(String jsonData) {
                JSONObject jo;
                try {
                    jo = new JSONObject(jsonData);

                    // Any resultCode other than "0" leaves the grid without an adapter. JSON
                    // errors are caught and only printed, so nothing is shown in that case either.
                    if (jo.getString("resultCode").equals("0")) {
                        JSONObject resultData = jo.getJSONObject("resultData");

                        resultData.getBoolean("hasNext");

                        JSONArray goodsJsonArray = resultData.getJSONArray("goods");

                        // only the first six goods are shown
                        for (int i = 0; i < goodsJsonArray.length() && i < 6; i++) {
                            // Each array element is turned back into a JSON string and parsed into
                            // a GoodsInfo by a new Gson instance.
                            GoodsInfo good = new Gson().fromJson(goodsJsonArray.get(i).toString(),
                                    GoodsInfo.class);
                            mData.add(good);
                        }

                        // The adapter and the click listener share the same mData list, so the
                        // clicked position indexes directly into the items shown.
                        mGridView.setAdapter(new GoodsAdapter(mContext, mData));
                        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                UIHelper.toGoodsDetailActivity(GoodsPaySuccessActivity.this,
                                        mData.get(position));
                            }
                        });
                        mGridView.setFocusable(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });

    }

    @OnClick(R.id.tv_check_order)
    public void toOrderList() {

        // This is the handler the view injector attaches to the order-list view; it opens the
        // member order list.
        startActivity(MineOrderListActivity.class);
    }

}
