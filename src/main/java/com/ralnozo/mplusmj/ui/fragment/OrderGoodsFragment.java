/*
 * Lists the member's mall goods orders page by page, and lets a row be deleted on the server.
 * BindItemData shows the name, time, order number and image, plus either a points cost or a
 * formatted cash amount. It then picks the status label from two tables keyed by delivery mode and
 * order state. Tapping a row sends an unpaid order to the payment screen, and any other order to
 * one of two detail activities chosen by the delivery mode. onEventComming shares pageNo with
 * LastData: event 1003 with data 1 restarts the list from page 1.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideFrgment;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.activity.MineOrderGoodsDetailActivity;
import com.ralnozo.mplusmj.ui.activity.MineOrderGoodsDetailActivity2;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsFragment extends SlideFrgment<GoodsOrder> {

    /**
     * 重写父类方法 ( 必须 ) : 设置要显示的条目资源
     */
    @Override
    public int getItemLayoutID() {
        return R.layout.item_mine_order;
    }

    /**
     * 重写父类方法 ( 必须 ) : 绑定Item数据的方法
     */
    @Override
    public void BindItemData(View converView, GoodsOrder data, final int position) {
        ImageView iv_img = (ImageView) converView.findViewById(R.id.iv_img);
        TextView tv_discount_name = (TextView) converView.findViewById(R.id.tv_discount_name);
        TextView tv_discount_address = (TextView) converView.findViewById(R.id.tv_discount_address);
        TextView tv_discount_price = (TextView) converView.findViewById(R.id.tv_discount_price);
        TextView tv_discount_discount = (TextView) converView.findViewById(R.id.tv_discount_discount);
        TextView tv_discount_distance = (TextView) converView.findViewById(R.id.tv_discount_distance);
        tv_discount_address.setText(data.getOrderTime());
        tv_discount_name.setText((data.getGoodsName()));
        tv_discount_price.setText("订单编号：" + data.getOrderNo());
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.getGoodsImg()), iv_img);
        // A nonzero points value wins, so 300 points shows as 300积分. Only when the points are 0 is
        // the deduction price shown as money.
        if (data.getCreditPoints() != 0) {
            tv_discount_discount.setText(data.getCreditPoints() + "积分");
        } else {
            // The pattern groups thousands and keeps at most two decimals, dropping trailing
            // zeros. For example, 12345.5 becomes 12,345.5 and 8.00 becomes 8.
            DecimalFormat df = new DecimalFormat("###,###,###.##");
            tv_discount_discount.setText(df.format(data.getDeductionPrice()) + "元");
        }
        // Blue is applied on every bind so that a reused row loses an earlier orange. Only state 0
        // switches the label back to orange.
        tv_discount_distance.setTextColor(getResources().getColor(R.color.blue));
        tv_discount_distance.setBackgroundResource(R.drawable.rect_blue);
        // getGoodsDelivery must be non-null here. With delivery 0, states 1 and 2 read as awaiting
        // pickup (待自提) and states 3 to 5 read as 查看订单. With delivery 1, every state from 1 to 5
        // reads as 查看订单. Any other delivery value or state sets no text here.
        if (data.getGoodsDelivery().equals("0")) {
            // A null order state would make this switch throw.
            switch (data.getOrderState()) {
                case "0":
                    tv_discount_distance.setText("待支付");
                    tv_discount_distance.setTextColor(getResources().getColor(R.color.orange));
                    tv_discount_distance.setBackgroundResource(R.drawable.rect_orange);
                    break;
                case "1":
                    tv_discount_distance.setText("待自提");
                    break;
                case "2":
                    tv_discount_distance.setText("待自提");
                    break;
                case "3":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "4":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "5":
                    tv_discount_distance.setText("查看订单");
                    break;

                default:
                    break;
            }
        } else if (data.getGoodsDelivery().equals("1")) {
            switch (data.getOrderState()) {
                case "0":
                    tv_discount_distance.setText("待支付");
                    tv_discount_distance.setTextColor(getResources().getColor(R.color.orange));
                    tv_discount_distance.setBackgroundResource(R.drawable.rect_orange);
                    break;
                case "1":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "2":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "3":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "4":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "5":
                    tv_discount_distance.setText("查看订单");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 重写父类方法 ( 可选 ) : 绑定子类事件的方法
     */
    @Override
    protected void initData() {
    }

    @Override
    public boolean IsSlide() {
        return true;
    }

    /**
     * 重写父类方法 ( 可选 ) : 删除指定位置的 Item
     */
    @Override
    public void deleteItem(final int position) {
        // This follows the same delete flow as the film list but uses the mall endpoint. The open
        // row is closed, the GoodsOrder is captured before the request, and only a resultCode of
        // "0" removes that object and shows the toast.
        getListView().closeOpenedItem();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("orderNo", getData().get(position).getOrderNo());
        final GoodsOrder order = getData().get(position);
        executeRequest("https://api.cinema-service.example/service//app/mall/delete", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    if (jsonObject.getString("resultCode").equals("0")) {
                        ToastUtil.show("删除成功！");
                        reMoveData(order);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // A network failure reports a load error, and the row stays in the list.
                setLoadError(null);
            }
        });
    }

    /**
     * 重写父类方法 ( 必须 ) : 获取上拉加载后需要的数据
     */
    @Override
    public void LastData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("pageNo", pageNo + "");
        executeRequest("https://api.cinema-service.example/service//app/mall/orders", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Page 1 clears the existing rows, so a reset reload replaces the list instead of
                // appending to it.
                if (pageNo == 1) {
                    clearData();
                }
                ResultPageArrayData<GoodsOrder> dataResultPageArrayData = new ResultPageArrayData<GoodsOrder>(data);
                if (dataResultPageArrayData.isSucess()) {
                    // pageNo advances on every successful page, including the last. Here the
                    // orders are parsed only after the success check passes.
                    pageNo++;
                    addData(dataResultPageArrayData.getResultData(GoodsOrder.class, "orders"));
                    if (dataResultPageArrayData.isLast()) {
                        LoadAll();
                    } else {
                        stopLastData();
                    }
                } else {
                    setLoadError(null);
                }
            }

            @Override
            public void onFailure(String message) {
                setLoadError(null);
            }
        });
    }

    /**
     * 重写父类方法 ( 可选 ) : Item 点击事件方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsOrder order = getData().get(position);
        // State 0 opens the payment screen with the whole order and the code 7. Every other state,
        // including unknown ones, falls through to the detail screens.
        switch (order.getOrderState()) {
            case "0":
                //待支付
                UIHelper.toPayGoodsOrderActivity(getActivity(), order, 7);
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            default:
                //详情
                Class clazz = MineOrderGoodsDetailActivity.class;
                // Delivery "0" opens MineOrderGoodsDetailActivity, and any other value opens
                // MineOrderGoodsDetailActivity2. Both receive only the order number, under the key
                // orderNo.
                if (order.getGoodsDelivery().equals("0")) {
                    clazz = MineOrderGoodsDetailActivity.class;
                } else {
                    clazz = MineOrderGoodsDetailActivity2.class;
                }
                Intent intent = new Intent(mContext, clazz);
                intent.putExtra("orderNo", order.getOrderNo());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        switch (code) {
            case 1003:
                // The event data is unboxed as an Integer, so code 1003 must carry one. A value of
                // 1 resets pageNo, and the page-1 response then replaces the list.
                int arg = (Integer) eventCenter.getData();
                if (arg == 1) {
                    pageNo = 1;
                    LastData();
                }
                break;

            default:
                break;
        }
    }
}
