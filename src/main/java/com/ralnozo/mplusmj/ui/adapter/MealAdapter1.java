/*
 * Binds the rows of selected goods, each with an editable quantity, a minus button and a plus
 * button. The buttons write the new number into the EditText. The TextWatcher, attached last in
 * bindData, then stores the parsed amount in the Meal, posts an EventCenter with code 1003 and
 * refreshes the list so the line price is recomputed. Reaching zero through the minus button
 * removes the meal from the data list and posts code 1006 with that meal.
 */
package com.ralnozo.mplusmj.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Meal;
import com.ralnozo.mplusmj.manager.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MealAdapter1 extends SimpleBaseAdapter<Meal> {

    public MealAdapter1(Context context, List<Meal> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_goods_selected;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        final Meal meal = getDataList().get(position);

        TextView tv_meal_name = (TextView) holder.findView(R.id.tv_meal_name);
        TextView tv_meal_price = (TextView) holder.findView(R.id.tv_meal_price);
        ImageView iv_meal_delete = (ImageView) holder.findView(R.id.iv_meal_delete);
        ImageView iv_meal_add = (ImageView) holder.findView(R.id.iv_meal_add);
        final EditText et_meal_number = (EditText) holder.findView(R.id.et_meal_number);
        // Views are recycled, so the watcher left by the previous binding is taken from the keyed
        // tag and detached first; otherwise edits would keep updating the earlier row's Meal.
        et_meal_number.removeTextChangedListener((TextWatcher) et_meal_number.getTag(R.id.et_meal_number));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = et_meal_number.getText().toString();
                // Drops one leading zero, so "05" becomes "5". That setText reruns this method
                // with "5", while the outer call still parses "05" as 5, giving the same amount.
                if(!TextUtils.isEmpty(num) && num.startsWith("0") && num.length()>1){
                    et_meal_number.setText(num.substring(1));
                }
                meal.setAmount(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num));
                EventBus.getDefault().post(new EventCenter(1003));
                notifyDataSetChanged();
            }
        };
        iv_meal_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_meal_number.getText().toString();
                if(!TextUtils.isEmpty(s)){
                    int number = Integer.parseInt(s);
                    // From 3 the amount becomes 2. From 1 the result is 0, so the text is set to
                    // "0", the watcher records amount 0 and posts 1003, and then the meal is
                    // removed and 1006 is posted.
                    if (--number > 0) {
                        meal.setAmount(number);
                        et_meal_number.setText(String.valueOf(number));
                    } else {
                        et_meal_number.setText("0");
                        getDataList().remove(meal);
                        EventBus.getDefault().post(new EventCenter<Meal>(1006,meal));
                    }
                }
            }
        });
        iv_meal_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_meal_number.getText().toString();
                if(!TextUtils.isEmpty(s)){
                    int number = Integer.parseInt(s);
                    // Caps the quantity at 99; a tap at 99 changes nothing.
                    if (++number <= 99) {
                        meal.setAmount(number);
                        et_meal_number.setText(String.valueOf(number));
                    }
                }
            }
        });

        tv_meal_name.setText(meal.getGoodsName());
        tv_meal_price.setText("" + meal.getGoodsPriceShow()*meal.getAmount());
        // This setText runs before the new watcher is added, so the binding itself fires no
        // watcher and posts no event.
        et_meal_number.setText(""+meal.getAmount());
        et_meal_number.setTag(position);
        et_meal_number.addTextChangedListener(watcher);
        et_meal_number.setTag(R.id.et_meal_number, watcher);
    }
}
