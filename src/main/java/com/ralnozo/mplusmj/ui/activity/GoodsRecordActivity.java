/*
 * Lists the signed-in member's goods exchange records as a paged list on top of SlideActivity.
 * Each LastData call fetches one page, and each GoodsInfo is bound into a reused row. pageNo is
 * the shared cursor: it starts at 1, rises by one after each successful page, and is reset to 1 in
 * onRestart when the list is empty. A response for page 1 clears the old rows first. Without a
 * signed-in user, LastData opens login instead of fetching, and onRestart closes the screen if the
 * user is still absent.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseViewHolder;
import com.ralnozo.mplusmj.base.SlideActivity;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class GoodsRecordActivity extends SlideActivity<GoodsInfo> {

    /**
     * This is the next page to request. A value of 1 also tells the response handler to clear the
     * existing rows.
     */
    private int pageNo = 1;

    @Override
    protected void initData() {

        setTitleName("兑换记录");
    }

    @Override
    public boolean IsLastData() {

        return false;
    }

    @Override
    public int getItemLayoutID() {

        return R.layout.item_mine_order;
    }

    @Override
    public void BindItemData(View converView, GoodsInfo data, int position) {

        ViewHolder vh;

        // Row views are recycled: a ViewHolder is created once per row view and kept in its tag,
        // so later binds reuse the views it already looked up.
        if (converView.getTag() == null) {

            vh = new ViewHolder(converView);
            converView.setTag(vh);
        } else {

            vh = (ViewHolder) converView.getTag();
        }
        // Views from the order item layout are reused here. For example, name "Tea" with count 2
        // shows "Tea 2件". The price view shows the order code, and the discount view shows the
        // total in points.
        vh.tv_discount_name.setText(data.getGoodsName() + " " + data.getSaleCount() + "件");
        vh.tv_discount_address.setText(data.getSaleTime());
        vh.tv_discount_price.setText("订单编号：" + data.getOrderCode());
        vh.tv_discount_discount.setText(data.getTotalPrice() + "积分");

        // The image URL is built from the goods image path by ImageLoaderHelper. Universal Image
        // Loader then loads it into the row asynchronously.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.getGoodsImg()), vh.iv_img);

    }

    @Override
    public void LastData() {

        // With no user, the login screen is opened with tag 3 and no request is made.
        if (GloableParams.user == null) {
            UIHelper.toLoginActivity(this, 3);

        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("pageNo", "" + pageNo);
            executeRequest("https://api.cinema.example/api//app/mall/exchangeRecords", params, new CallbackListener() {

                @Override
                public void onSuccess(String jsonData) {

                    // Clearing happens inside the callback, not before the request, so the old
                    // rows stay visible until page 1 arrives.
                    if (pageNo == 1) {

                        clearData();
                    }
                    ResultPageArrayData<GoodsInfo> resultPageArrayData = new ResultPageArrayData<GoodsInfo>(jsonData);
                    if (resultPageArrayData.isSucess()) {
                        // pageNo advances only on success, so a failed page is requested again
                        // with the same number.
                        pageNo++;

                        addData(resultPageArrayData.getResultData(GoodsInfo.class, "Records"));
                        // This check runs after adding, so the empty message appears only when the
                        // whole list is empty, not just this page.
                        if (getData().size() == 0) {

                            setEmpty("还没有兑换记录");
                        }
                        // isLast means everything is loaded. Otherwise loading is stopped so that
                        // a later LastData can fetch the next page.
                        if (resultPageArrayData.isLast()) {
                            LoadAll();
                        } else {
                            stopLastData();
                        }
                    } else {

                        // A server-side failure calls the one-argument setLoadError with null,
                        // while a network failure uses the no-argument form.
                        setLoadError(null);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {

                    setLoadError();
                }
            });

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void deleteItem(int position) {

        ToastUtil.show("缺少相应接口");

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When the user returns to this screen still not signed in, for example after leaving the
        // login opened by LastData, the activity finishes.
        if (GloableParams.user == null) {

            finish();
        } else {

            // Only an empty list is reloaded from page 1; a list that already holds records is
            // kept as it is.
            if (getData().size() == 0) {

                pageNo = 1;
                LastData();
            }
        }
    }

    /**
     * Holder for one record row; its fields are filled by the matching view injector.
     */
    static class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.iv_img)
        ImageView iv_img;

        @InjectView(R.id.tv_discount_name)
        TextView tv_discount_name;

        @InjectView(R.id.tv_discount_address)
        TextView tv_discount_address;

        @InjectView(R.id.tv_discount_price)
        TextView tv_discount_price;

        @InjectView(R.id.tv_discount_discount)
        TextView tv_discount_discount;

        @InjectView(R.id.tv_discount_distance)
        TextView tv_discount_distance;

        @InjectView(R.id.iv_right)
        ImageView iv_right;

        public ViewHolder(View view) {

            super(view);
            // The distance text and the right arrow from the shared layout are hidden for exchange
            // records.
            tv_discount_distance.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        }

    }

}
