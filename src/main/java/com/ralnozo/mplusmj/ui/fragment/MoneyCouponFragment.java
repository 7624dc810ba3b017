/*
 * Shows the member's coupons of one voucher type as a list inside the SlideFrgment paging
 * framework. LastData requests one page from the vouchersByMember endpoint, passing the fragment
 * tag as voucherType, and appends the parsed coupons. BindItemData styles each row by that same
 * tag and wires a bottom popup that shows the coupon comments. A tap on a row stores its position
 * in selectId, redraws the list so only that row shows the selection mark, and hands the Coupon to
 * the listener set through setOnClickListener. The inherited pageNo decides whether a response
 * replaces the list or extends it.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideFrgment;
import com.ralnozo.mplusmj.bean.Coupon;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.util.DensityUtils;
import com.ralnozo.mplusmj.util.PopupWindowHelper;

import java.util.HashMap;
import java.util.Map;

public class MoneyCouponFragment extends SlideFrgment<Coupon> {

    /**
     * 重写父类方法 ( 必须 ) : 设置要显示的条目资源
     */
    @Override
    public int getItemLayoutID() {
        return R.layout.item_coupon;
    }

    /**
     * Position of the row the user last tapped, where -1 means no row is marked. It is a list
     * position, not a coupon id, and nothing shown resets it when the data is reloaded.
     */
    private int selectId=-1;

    /**
     * 重写父类方法 ( 可选 ) : 子类初始化 ListView 的方法
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        // Transparent 10dp gaps replace the default divider lines, so the coupon cards stand apart
        // on a transparent list background.
        getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        getListView().setDividerHeight(DensityUtil.dip2px(mContext, 10));
        getListView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 重写父类方法 ( 必须 ) : 绑定Item数据的方法
     */
    @Override
    public void BindItemData(View converView, final Coupon data, final int position) {
        final Coupon coupon=getData().get(position);

        TextView tv_coupon_name = (TextView) converView.findViewById(R.id.tv_coupon_name);
        TextView tv_des = (TextView) converView.findViewById(R.id.tv_des);
        TextView tv_coupon_instruction_1 = (TextView) converView.findViewById(R.id.tv_coupon_instruction_1);
        TextView tv_coupon_instruction_2 = (TextView) converView.findViewById(R.id.tv_coupon_instruction_2);
        TextView tv_coupon_instruction_3 = (TextView) converView.findViewById(R.id.tv_coupon_instruction_3);

        TextView tv_coupon_price_tag = (TextView) converView.findViewById(R.id.tv_coupon_price_tag);
        TextView tv_coupon_price = (TextView) converView.findViewById(R.id.tv_coupon_price);
        LinearLayout layout=(LinearLayout)converView.findViewById(R.id.ll_item_root);
        ImageView view=(ImageView) converView.findViewById(R.id.iv_coupon_expired_tag);

        ImageView iv_isSelect=(ImageView) converView.findViewById(R.id.iv_isSelect);

        // Both branches set the visibility, so a row view that is bound again never keeps a mark
        // from the row it showed before.
        if (position==selectId) {
            iv_isSelect.setVisibility(View.VISIBLE);
        }else{
            iv_isSelect.setVisibility(View.GONE);
        }

        int bgRes=R.drawable.coupon_bottom_blue;
        // The fragment tag doubles as the voucher type. "1" gives a red card whose par is a
        // discount, so a par of 8 shows as 8折 with the price tag hidden. "0" gives an orange card,
        // and any other tag gives a blue one; both show the raw par.
        if ("1".equals(getTag())) {
            bgRes=R.drawable.coupon_bottom_red;
            tv_coupon_price_tag.setVisibility(View.GONE);
            //折扣
            tv_coupon_price.setText(data.getVoucherPar()+"折");
        }else
            if ("0".equals(getTag())) {
                bgRes=R.drawable.coupon_bottom_orange;
                tv_coupon_price.setText(data.getVoucherPar());
            }else{
                bgRes=R.drawable.coupon_bottom_blue;
                tv_coupon_price.setText(data.getVoucherPar());
            }
        tv_des.setBackgroundResource(bgRes);
        // Padding is set after the background because setBackgroundResource can replace a view's
        // padding with the drawable's own padding.
        tv_des.setPadding(DensityUtils.dp2px(10),DensityUtils.dp2px(10),DensityUtils.dp2px(10),DensityUtils.dp2px(10));
        tv_des.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the bottom strip opens a popup from the bottom of the window using the
                // card-detail layout. The comments become the description, the name gets 详情
                // appended, and the purchase button is hidden. mContext must be an Activity for
                // both casts to succeed.
                if (data != null) {
                    View view_pop = View.inflate(mContext, R.layout.pop_card_detail, null);
                    ListView lv_card = (ListView) view_pop.findViewById(R.id.lv_card);
                    TextView tv_card_desc = (TextView) view_pop.findViewById(R.id.tv_card_desc);
                    TextView tv_card_name = (TextView) view_pop.findViewById(R.id.tv_card_name);
                    TextView tv_buy_card_purchase2 = (TextView) view_pop.findViewById(R.id.tv_buy_card_purchase2);
                    tv_card_desc.setText(data.getVoucherComments());
                    tv_card_name.setText(data.getVoucherName() + "详情");
                    tv_buy_card_purchase2.setVisibility(View.GONE);
                    PopupWindowHelper popupWindowHelper = new PopupWindowHelper((Activity) mContext, view_pop);
                    popupWindowHelper.showFromBottom(((Activity) mContext).getWindow().getDecorView());
                }
            }
        });
        tv_coupon_name.setText(data.getVoucherName());
        tv_coupon_instruction_1.setText(data.getVoucherComments());
        tv_coupon_instruction_2.setText("数据待确定");
        tv_coupon_instruction_2.setVisibility(View.GONE);
        tv_coupon_instruction_3.setText(data.getStartTime()+"至"+data.getEndTime());
    }

    /**
     * 判断是否开启滑动模式
     */
    @Override
    public boolean IsSlide() {
        return false;
    }

    /**
     * 重写父类方法 ( 可选 ) : 绑定子类事件的方法
     */
    @Override
    protected void initData() {
    }



    /**
     * 重新父类方法 ( 可选 ) : 是否上滑加载更多
     */
    @Override
    public boolean IsLastData() {
        return false;
    }

    /**
     * 重写父类方法 ( 必须 ) : 获取上拉加载后需要的数据
     */
    @Override
    public void LastData() {

        // Requests one page of this member's vouchers for the configured cinema. Because
        // voucherType is the fragment tag, each instance loads only its own type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("pageNo", pageNo + "");
        params.put("voucherType", getTag());
        executeRequest("https://api.cinema-service.example/service//app/voucher/vouchersByMember", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // A response for page 1 clears the list first, so a reload after setPageNo(1)
                // replaces the rows instead of appending duplicates. This also happens when that
                // response later turns out to be unsuccessful.
                if (pageNo == 1) {
                    clearData();
                }
                ResultPageArrayData<Coupon> resultPageArrayData = new ResultPageArrayData<Coupon>(data);
                if (resultPageArrayData.isSucess()) {
                    addData(resultPageArrayData.getResultData(Coupon.class, "vouchers"));
                    // The empty image is shown only when no coupons are loaded at all, after this
                    // page has been added.
                    if (getData().size() == 0) {
                        setEmpty(R.drawable.coupo_empty);
                    }
                    // Unlike the order lists, pageNo advances only when more pages remain. After
                    // the last page it stays where it is, and LoadAll is called instead.
                    if (resultPageArrayData.isLast()) {
                        LoadAll();
                    } else {
                        pageNo++;
                    }
                } else {
                    // A response marked unsuccessful and a network failure are both reported
                    // through setLoadError(null).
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
     * Setting 1 here makes the next LastData response replace the list rather than extend it.
     */
    public void setPageNo(int pageNo){
        this.pageNo = pageNo;
    }

    /**
     * 重写父类方法 ( 可选 ) : Item 点击事件方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // notifyDataSetChanged runs only when the selection moves, and it redraws the rows so the
        // mark leaves the old row. The listener is still called on every tap, including a repeat
        // tap on the same row.
        if (selectId!=position) {
            selectId=position;
            notifyDataSetChanged();
        }
        if (listener!=null) {
            listener.onClick(getData().get(position));
        }
    }



    /**
     * The single receiver of row taps. It stays null until setOnClickListener is called, and a
     * later call replaces it.
     */
    OnClickListener listener;

    public void setOnClickListener(OnClickListener l){
        listener=l;
    }
    /**
     * Receives the Coupon taken from the loaded data at the tapped position.
     */
    public static interface OnClickListener{
        public void onClick(Coupon bean);
    }
}
