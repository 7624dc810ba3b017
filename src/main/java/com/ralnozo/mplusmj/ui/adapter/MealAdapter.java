/*
 * Binds the meal list rows and keeps a separate selection of meals the user has tapped to add.
 * bindData fills each row from the Meal at that position and wires the row's add button. Each add
 * tap goes through addToList, which merges entries by goods code, and then posts an EventCenter
 * with code 1003 that carries the row's image view. getMeals hands out that selection list.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Meal;
import com.ralnozo.mplusmj.manager.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MealAdapter extends SimpleBaseAdapter<Meal> {

    private List<Meal> meals = new ArrayList<>();

    public MealAdapter(Context context, List<Meal> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_meal_list1;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        final Meal meal = getDataList().get(position);
        TextView tv_meal_name = (TextView) holder.findView(R.id.tv_meal_name);
        TextView tv_meal_desc = (TextView) holder.findView(R.id.tv_meal_desc);
        TextView tv_meal_price = (TextView) holder.findView(R.id.tv_meal_price);
        TextView tv_meal_origin_price = (TextView) holder.findView(R.id.tv_meal_origin_price);
        View ll_origin_price = holder.findView(R.id.ll_origin_price);
        tv_meal_origin_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);//加上中划线
        final ImageView iv_meal_img = (ImageView) holder.findView(R.id.iv_meal_img);
        ImageView iv_meal_add = (ImageView) holder.findView(R.id.iv_meal_add);
        iv_meal_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToList(meal);
                EventBus.getDefault().post(new EventCenter<>(1003,iv_meal_img));
            }
        });

        tv_meal_name.setText(meal.getGoodsName());
        tv_meal_desc.setText(meal.getGoodsViewFocus());
        tv_meal_price.setText(""+meal.getGoodsPriceShow());
        // The original-price block is shown only when goodsPrice and price differ. Otherwise it is
        // set to GONE, so a recycled row never keeps an earlier meal's old price.
        if(meal.getGoodsPrice()!=meal.getPrice()){
            ll_origin_price.setVisibility(View.VISIBLE);
            tv_meal_origin_price.setText(""+meal.getPriceShow());
        }else{
            ll_origin_price.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage("http://resource.example/"+meal.getGoodsImg(),iv_meal_img);

    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public List<Meal> getMeals() {
        return meals;
    }

    /**
     * Merges by goods code. The first entry with an equal code gets its amount raised by one and
     * the loop stops; if none matches, this meal's amount is reset to 1 and the meal is appended.
     * Tapping the same meal three times leaves one entry with amount 3.
     */
    private void addToList(Meal meal){
        boolean flag = false;
        for (int i = 0; i < meals.size(); i++) {
            flag = meal.getGoodsCode().equals(meals.get(i).getGoodsCode());
            if (flag) {
                meals.get(i).setAmount(meals.get(i).getAmount() + 1);
                break;
            }
        }
        if (!flag) {
            meal.setAmount(1);
            meals.add(meal);
        }
    }
}
