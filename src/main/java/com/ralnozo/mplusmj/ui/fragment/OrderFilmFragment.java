/*
 * Lists the member's film orders page by page from the trade orders endpoint, and lets a row be
 * deleted on the server. BindItemData fills each row with the poster, order time, count, price and
 * a colored status label from setOrderState. For an order awaiting payment, it also starts a
 * countdown that removes the row one second after the countdown ends. Tapping a row goes to the
 * confirm-order screen for an unpaid order, or opens the detail activity with the order passed as
 * a serializable extra. An event with code 1003 and data 1 resets pageNo to 1 and reloads the
 * list, which replaces the rows when the response arrives.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideFrgment;
import com.ralnozo.mplusmj.bean.FilmOrder;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.activity.MineOrderFilmDetailActivity;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.countdownview.CountdownView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFilmFragment extends SlideFrgment<FilmOrder> {

    /**
     * 重写父类方法 ( 必须 ) : 设置要显示的条目资源
     */
    @Override
    public int getItemLayoutID() {
        return R.layout.item_mine_order;
    }

    /**
     * 重写父类方法 ( 必须 ) : 绑定Item数据的方法
     *
     * @param converView 控件实体
     * @param data       数据
     * @param position   在第几条
     */
    @Override

    public void BindItemData(View converView, final FilmOrder data, final int position) {
        ImageView iv_img = (ImageView) converView.findViewById(R.id.iv_img);
        TextView tv_discount_name = (TextView) converView.findViewById(R.id.tv_discount_name);
        TextView tv_discount_address = (TextView) converView.findViewById(R.id.tv_discount_address);
        TextView tv_discount_price = (TextView) converView.findViewById(R.id.tv_discount_price);
        TextView tv_discount_discount = (TextView) converView.findViewById(R.id.tv_discount_discount);
        TextView tv_discount_distance = (TextView) converView.findViewById(R.id.tv_discount_distance);

        final CountdownView cv_time = (CountdownView) converView.findViewById(R.id.cv_time);
        View ll_time = converView.findViewById(R.id.ll_time);


        tv_discount_name.setText(data.getFilmName());
        // Only the first entry of the comma-separated poster field is displayed. A value with no
        // comma is used whole.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.getFilmPoster().split(",")[0]), iv_img);
        tv_discount_address.setText(data.getOrderTime());
        tv_discount_price.setText("数量："+data.getFilmCount());
        tv_discount_discount.setText(data.getOrderPriceShow()+"元");
        // The label is reset to blue on every bind before setOrderState runs, so a reused row
        // never keeps the orange of an unpaid order it showed earlier.
        tv_discount_distance.setTextColor(getContext().getResources().getColor(R.color.blue));
        tv_discount_distance.setBackgroundResource(R.drawable.rect_blue);
        setOrderState(data.getOrderState(), tv_discount_distance);

        // equals is called on the state, so getOrderState must not be null. Only STATE_WAITING_PAY
        // shows the countdown, which starts from getOrderTimeOut; the other branch hides the timer
        // row.
        if (data.getOrderState().equals(Constants.STATE_WAITING_PAY)) {
            ll_time.setVisibility(View.VISIBLE);
            cv_time.start(data.getOrderTimeOut());
            cv_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // The removal runs one second after the countdown ends. It removes the
                    // FilmOrder captured at bind time rather than a position.
                    cv_time.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reMoveData(data);
                        }
                    }, 1000);


                }
            });
        } else {
            ll_time.setVisibility(View.GONE);
        }

    }

    /**
     * 重写父类方法 ( 可选 ) : 绑定子类事件的方法
     */
    @Override
    protected void initData() {
    }

    /**
     * 重写父类方法 ( 可选 ) : 删除指定位置的 Item
     */
    @Override
    public void deleteItem(final int position) {
        // Any open row is closed before the request. The order is captured now so that the
        // response removes that object, even if positions shift while the request is in flight.
        getListView().closeOpenedItem();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("orderNo", getData().get(position).getOrderNo());
        final FilmOrder order=getData().get(position);
        executeRequest("https://api.cinema-service.example/service//app/trade/delete", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // Only a resultCode of "0" shows the toast and removes the row. Any other code
                    // leaves the list unchanged with no message, and an unparsable body is only
                    // printed as a stack trace.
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
        // pageNo is the inherited counter, and onEventComming also resets it.
        params.put("pageNo", pageNo + "");
        executeRequest("https://api.cinema-service.example/service//app/trade/orders", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Page 1 clears the existing rows, so a reset reload replaces the list.
                if (pageNo == 1) {
                    clearData();
                }
                ResultPageArrayData<FilmOrder> resultPageArrayData = new ResultPageArrayData<FilmOrder>(data);
                // The orders are parsed before the success check. pageNo then advances on every
                // successful page, including the last one.
                List<FilmOrder> orders = resultPageArrayData.getResultData(FilmOrder.class, "orders");
                if (resultPageArrayData.isSucess()) {
                    pageNo++;
                    addData(orders);
                    // The last page calls LoadAll. Any other page calls stopLastData to end the
                    // current load.
                    if (resultPageArrayData.isLast()) {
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
        FilmOrder filmOrder = getData().get(position);
        // An unpaid order goes to the confirm screen with its order number and the code 7. Every
        // other order opens MineOrderFilmDetailActivity with the whole FilmOrder under the key
        // filmorder.
        if(Constants.STATE_WAITING_PAY.equals(filmOrder.getOrderState())){
            UIHelper.toConfirmOrderActivity(getActivity(), filmOrder.getOrderNo(), 7);
        }else{
            Intent intent = new Intent(mContext, MineOrderFilmDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("filmorder", filmOrder);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Maps a state code to the label text, and STATE_WAITING_PAY also turns the label orange. 1001
     * reads as paid, 1002 to 1004 read as cancelled, and the listed codes from 1005 up read as
     * unknown state. A code that is not listed leaves state null and empties the label. A null
     * orderState would make the switch throw.
     */
    private void setOrderState(String orderState, TextView tv_discount_distance) {

        String state = null;
        switch (orderState) {
            case Constants.STATE_WAITING_PAY:
                state = "待支付";
                tv_discount_distance.setTextColor(mContext.getResources().getColor(R.color.orange));
                tv_discount_distance.setBackgroundResource(R.drawable.rect_orange);
                break;
            case "1001":
                state = "支付成功";
                break;
            case "1002":
            case "1003":
            case "1004":
                state = "已取消";
                break;
            case "1005":
            case "1006":
            case "1101":
            case "1102":
            case "1103":
            case "1104":
            case "1105":
            case "1201":
            case "1202":
            case "1301":
            case "1302":
            case "1303":
            case "1401":
            case "1402":
            case "1403":
            case "1404":
            case "1405":
            case "1406":
                state = "未知状态";
                break;
        }
        tv_discount_distance.setText(state);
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
            // The event data is unboxed as an Integer, so code 1003 must carry an Integer. Only
            // the value 1 restarts paging from page 1 and reloads.
            int arg=(Integer)eventCenter.getData();
            if (arg==1) {
                pageNo=1;
                LastData();
            }
			break;

		default:
			break;
		}

	}
}
