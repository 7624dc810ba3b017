/*
 * Lists an order as one ticket row followed by one row per purchased good, all built from a single
 * item_order_goods layout. Row 0 reads the film fields of the FilmOrder, and row n reads the good
 * at index n - 1.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.FilmOrder;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    Context context ;
    FilmOrder filmOrder;
    List<FilmOrder.Good> goods;

    public OrderGoodsAdapter(Context context, FilmOrder filmOrder) {
        this.context = context ;
        this.filmOrder = filmOrder;
        goods = filmOrder.getGoods();
    }

    @Override
    public int getCount() {
        // One row more than the goods count, for the ticket row; 2 goods give 3 rows, and null
        // goods leave only the ticket row.
        return filmOrder.getGoods()==null?1:filmOrder.getGoods().size()+1;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers get null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsViewHolder holder;
        // Only one layout is used, so any recycled view can reuse the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_goods,null);
            holder = new GoodsViewHolder();
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_type = (TextView) convertView.findViewById(R.id.tv_goods_type);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.tv_goods_price_ori = (TextView) convertView.findViewById(R.id.tv_goods_price_ori);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            convertView.setTag(holder);

        }else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        if (position == 0){
            holder.tv_goods_name.setText(filmOrder.getFilmName());
            holder.tv_goods_type.setText(filmOrder.getFilmSight());
            // Removes the character 张 from the film count, so "2张" shows as "2".
            holder.tv_goods_num.setText(filmOrder.getFilmCount().replace("张",""));
            holder.tv_goods_price_ori.setText("¥"+filmOrder.getTicketPriceShow());
            holder.tv_goods_price.setText("¥"+filmOrder.getTicketFirstPriceShow());

        }else {
            // Position 1 maps to goods index 0, and position 2 to index 1.
            FilmOrder.Good meal = goods.get(position -1);
            holder.tv_goods_name.setText(meal.getGoodsName());
            holder.tv_goods_type.setText("卖品");
            holder.tv_goods_num.setText(""+meal.getAmount());
            // Both prices are line totals, unit price times amount; a unit price of 15 with amount
            // 2 gives 30.
            holder.tv_goods_price_ori.setText("¥"+meal.getStorefrontPriceShow()*meal.getAmount());
            holder.tv_goods_price.setText("¥"+meal.getGoodsPriceShow()*meal.getAmount());
        }

        return convertView;
    }

    public class GoodsViewHolder{
        public TextView tv_goods_name;
        public TextView tv_goods_type;
        public TextView tv_goods_num;
        public TextView tv_goods_price_ori;
        public TextView tv_goods_price;
    }
}
