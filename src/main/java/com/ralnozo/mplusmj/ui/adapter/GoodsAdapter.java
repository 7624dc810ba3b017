/*
 * Binds each GoodsInfo to a goods list row: a tag badge, the image, the name, the focus text and
 * an exchange price label built from points and cash. The tag badge shows only when the goods
 * carry a tag, and the image address comes from ImageLoaderHelper.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;

import java.util.List;

/**
 * 描    述：商品列表adapter
 */
public class GoodsAdapter extends SimpleBaseAdapter<GoodsInfo> {

    public GoodsAdapter(Context context, List<GoodsInfo> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_goods;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        GoodsInfo g = getItem(position);
        ImageView iv_goodsTag = (ImageView) holder.findView(R.id.iv_goodsTag);
        ImageView iv_goodsImg = (ImageView) holder.findView(R.id.iv_goodsImg);
        TextView tv_goodsName = (TextView) holder.findView(R.id.tv_goodsName);
        TextView tv_goodsViewFocus = (TextView) holder.findView(R.id.tv_goodsViewFocus);
        TextView tv_creditPoints = (TextView) holder.findView(R.id.tv_creditPoints);

        // Only whether the tag is empty matters here; its content is never shown.
        if(!TextUtils.isEmpty(g.getGoodsTag())){
            iv_goodsTag.setVisibility(View.VISIBLE);
        }else{   //goodsTag为空
            iv_goodsTag.setVisibility(View.GONE);
        }
        // The stored image value is turned into a full address by ImageLoaderHelper.getImageUrl
        // before ImageLoader displays it.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(g.getGoodsImg()), iv_goodsImg);
        tv_goodsName.setText(g.getGoodsName());
        tv_goodsViewFocus.setText(g.getGoodsViewFocus());

        //               XX积分+XX元兑换
        StringBuffer sb = new StringBuffer();
        // With points, cash is added only when above zero: 100 points and 5.5 give "100积分+5.5元兑换",
        // and 100 points with no cash give "100积分兑换".
        if(g.getCreditPoints()>0){
            sb.append(g.getCreditPoints());
            sb.append("积分");
            if(g.getDeductionPrice()>0.00){
                sb.append("+");
                sb.append(g.getDeductionPrice());
                sb.append("元");
            }
        }else{
            // With no points, only the cash amount is shown, even when it is zero, as in "5.5元兑换".
            sb.append(g.getDeductionPrice());
            sb.append("元");
        }
        sb.append("兑换");
        tv_creditPoints.setText(sb.toString());
    }
}
