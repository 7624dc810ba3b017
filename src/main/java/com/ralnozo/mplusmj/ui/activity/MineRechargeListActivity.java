/*
 * Lists a member's paged records, and the "type" extra picks the mode: 4 and 5 are recharge-record
 * modes with money amounts, and 6 is a points-record mode with a banner and a title popup that
 * filters by recordState. getBundleExtras sets the mode, data URL and JSON tag, and initData then
 * sets the title. LastData fetches pages into the inherited list, and BindItemData fills each row
 * by mode. The params field is shared between LastData and the popup, which resets it and the page
 * counter before refreshing.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideActivity;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录列表
 */
public class MineRechargeListActivity extends SlideActivity<RechargeOider> {
    /**
     * Mode from the "type" extra; 4, 5 and 6 are handled, and any other value leaves the title
     * empty and the rows unfilled.
     */
    int from;

    TextView tv_title;
    private String data_url;
    private String delete_url;
    private String mData_Tag;
    /**
     * Next page to fetch, starting at 1; LastData advances it only after a successful page that is
     * not the last.
     */
    private int pageNo = 1;

    /**
     * Shared request parameters: LastData adds the fixed keys on each call, and the points popup
     * clears the map and may add recordState, which then stays for every following page.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    protected void initData() {
        String title = "";
        // initData reads from, so getBundleExtras must have run before it.
        switch (from) {
            case 4:
                title = "储值卡充值记录";
                break;
            case 5:
                title = "钱包充值记录";
                break;
            case 6:
                // Mode 6 adds a full-width notice banner above the list through addTitle.
                TextView tv = new TextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFFFF8700);
                tv.setBackgroundColor(0xFFFFF3CB);
                tv.setTextSize(14);
                tv.setText("积分大有用途，敬请期待");
                tv.setPadding(0, DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 5));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                addTitle(tv);
                title = "积分明细";
                tv_title = (TextView) findViewById(R.id.tv_title);
                // Puts the drawable on the right of tv_title, and a tap on the title opens the
                // state popup.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_home_title_left);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(null, null, drawable, null);
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectScoreState();
                    }
                });
                break;
        }
        setTitleName(title);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        from = extras.getInt("type");
        switch (from) {
            case 5:
                data_url = "https://api.cinema-pay.example/service//app/wallet/rechargeRecord";
                mData_Tag = "orders";
                break;

            case 6:
                data_url = "https://api.cinema-pay.example/service//app/integralRecard/integralRecardsByMember";
                mData_Tag = "integralRecards";
                break;
        }
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.item_mine_recharge_list;
    }

    @Override
    public void BindItemData(View converView, final RechargeOider data, final int position) {
        TextView tv_type = (TextView) converView.findViewById(R.id.tv_type);
        TextView tv_time = (TextView) converView.findViewById(R.id.tv_time);
        TextView tv_balance = (TextView) converView.findViewById(R.id.tv_balance);
        TextView tv_addmoney = (TextView) converView.findViewById(R.id.tv_addmoney);

        switch (from) {
            case 4:
                tv_type.setText(data.recordName);
                tv_time.setText(data.recordTime);
                // Mode 4 shows the balance divided by 100 with two decimals, so "12345" shows
                // 123.45; the added amount uses integer division, so "5050" shows +50.
                tv_balance.setText("账户余额：" + String.format("%.2f", Double.parseDouble(data.recordBalance) / 100));
                tv_addmoney.setText("+" + Integer.parseInt(data.recordMoney) / 100);

                break;

            case 5:

                tv_type.setText(data.recordName);
                tv_time.setText(data.recordTime);
                // Mode 5 uses integer division for both values and drops the remainder: balance
                // "12399" shows 123.
                tv_balance.setText("账户余额：" + Integer.parseInt(data.recordBalance) / 100);
                tv_addmoney.setText("+" + Integer.parseInt(data.recordMoney) / 100);

                break;

            case 6:
                // Points rows hide the time and show consumptionTime in the balance slot.
                tv_type.setText(data.recordName);
                tv_time.setVisibility(View.GONE);
                tv_balance.setText(data.consumptionTime);
                // recordState "0" is a gain, shown with + in green, and "1" a spend, shown with -
                // in black; other states set no text or colour here.
                if(data.recordState.equals("0")){
                    tv_addmoney.setText("+"+data.integralAmount);
                    tv_addmoney.setTextColor(getResources().getColor(R.color.green));
                }else if(data.recordState.equals("1")){
                    tv_addmoney.setText("-"+data.integralAmount);
                    tv_addmoney.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }

    }

    @Override
    public void LastData() {
        // The fixed keys are put again on every call because the popup may have cleared the map.
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("pageNo", pageNo + "");


        executeRequest(data_url, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // A first-page reply clears the list before adding, so a refresh replaces rows
                // instead of appending to them.
                if (pageNo == 1) {
                    clearData();
                }
                ResultPageArrayData<RechargeOider> resultPageArrayData = new ResultPageArrayData<RechargeOider>(data);
                if (resultPageArrayData.isSucess()) {
                    addData(resultPageArrayData.<RechargeOider>getResultData(RechargeOider.class, mData_Tag));
                    // On the last page LoadAll is signalled and pageNo stays put; otherwise pageNo
                    // moves on, so a failed request retries the same page.
                    if (resultPageArrayData.isLast()) {
                        LoadAll();
                    } else {
                        pageNo++;
                    }
                } else {
                    // A reply that is not a success and a transport failure are both shown as a
                    // load error.
                    setLoadError(null);
                }

            }

            @Override
            public void onFailure(String message) {
                setLoadError(null);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void deleteItem(int position) {
        // The swiped row is closed first, and the record is captured now so removal targets that
        // object even if positions shift before the reply.
        getListView().closeOpenedItem();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("orderNo", getData().get(position).orderNo);
        final RechargeOider order = getData().get(position);
        executeRequest(delete_url, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // The row is removed only on resultCode "0"; other codes and failures leave it
                    // and show nothing.
                    if (json.getString("resultCode").equals("0")) {
                        ToastUtil.show("删除成功！");
                        reMoveData(order);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public boolean IsLastData() {
        return true;
    }

    @Override
    public boolean IsSlide() {
        // Swipe-to-delete is enabled only when delete_url is non-null.
        return delete_url != null;
    }

    //弹出状态选择窗口
    private String mScore_recordState;
    /**
     * Opens a focusable popup under the title with three filters: all (null state), spends ("1")
     * and gains ("0"). Picking the current filter just closes it; picking another resets pageNo,
     * clears params, sets recordState if any, refreshes, retitles and closes.
     */
    private void selectScoreState() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_mine_rechargelistactivity, null);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        contentView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScore_recordState ==null){
                    popupWindow.dismiss();
                }else {
                    mScore_recordState =null;
                    pageNo = 1;
                    // Clearing drops recordState along with the fixed keys, which LastData puts
                    // back.
                    params.clear();
                    Refresh();
                    setTitleName("积分明细");
                    popupWindow.dismiss();

                }

            }
        });
        contentView.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScore_recordState=="1"){
                    popupWindow.dismiss();
                }else {
                    mScore_recordState ="1";
                    pageNo = 1;
                    params.clear();
                    // The recordState set here is sent with every page until another choice clears
                    // it.
                    params.put("recordState", mScore_recordState);
                    Refresh();
                    setTitleName("积分消费");
                    popupWindow.dismiss();

                }



            }
        });
        contentView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScore_recordState=="0") {
                    popupWindow.dismiss();
                }else {
                    mScore_recordState ="0";
                    pageNo = 1;
                    params.clear();
                    params.put("recordState", mScore_recordState);
                    Refresh();
                    setTitleName("积分积累");
                    popupWindow.dismiss();

                }

            }
        });
        popupWindow.setTouchable(true);

        //这里如果返回true的话，touch事件将被拦截
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //这句很关键，主要是没有背景,PopupWindow不能拦截点击时间，所以很重要
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown below tv_title, shifted 50dp to the left.
        popupWindow.showAsDropDown(findViewById(R.id.tv_title), DensityUtil.dip2px(mContext, 50) * (-1), 0);
    }

}
