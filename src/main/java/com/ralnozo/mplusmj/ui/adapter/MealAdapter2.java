/*
 * Binds the menu rows, each with a name, description, price, image and an editable quantity
 * bounded by minus and plus buttons. The quantity lives in the Meal at the row's position. The
 * buttons only rewrite the EditText, and the TextWatcher parses that text, stores it as the amount
 * and calls notifyDataSetChanged, which rebinds the rows. Rebinding colours the name green while
 * the amount is above zero and black1 at zero. The minus button stops at zero and never removes an
 * item.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.SimpleBaseAdapter;
import com.ralnozo.mplusmj.bean.Meal;

import java.util.List;

public class MealAdapter2 extends SimpleBaseAdapter<Meal> {

    public MealAdapter2(Context context, List<Meal> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_meal_list2;
    }

    @Override
    public void bindData(final int position, View convertView, ViewHolder holder) {

        TextView tv_meal_name = (TextView) holder.findView(R.id.tv_meal_name);
        TextView tv_meal_desc = (TextView) holder.findView(R.id.tv_meal_desc);
        TextView tv_meal_price = (TextView) holder.findView(R.id.tv_meal_price);
        ImageView iv_meal_img = (ImageView) holder.findView(R.id.iv_meal_img);
        ImageView iv_meal_delete = (ImageView) holder.findView(R.id.iv_meal_delete);
        ImageView iv_meal_add = (ImageView) holder.findView(R.id.iv_meal_add);
        final EditText et_meal_number = (EditText) holder.findView(R.id.et_meal_number);
        // The previous binding's watcher, kept under the et_meal_number tag key, is detached
        // before this row's text is set; otherwise a recycled EditText would write into another
        // position's Meal.
        et_meal_number.removeTextChangedListener((TextWatcher) et_meal_number.getTag(R.id.et_meal_number));
        // Built from an amount, so the text is never empty and the parse below just gives back
        // that amount.
        String numText = "" + getDataList().get(position).getAmount();
        int num = TextUtils.isEmpty(numText) ? 0 : Integer.parseInt(numText);
        tv_meal_name.setTextColor(num>0? getContext().getResources().getColor(R.color.green) :getContext().getResources().getColor(R.color.black1));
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
                // Strips one leading zero, so "07" becomes "7". The nested afterTextChanged stores
                // 7, and the outer call parses "07" as 7 as well.
                if(!TextUtils.isEmpty(num) && num.startsWith("0") && num.length()>1){
                    et_meal_number.setText(num.substring(1));
                }
                getDataList().get(position).setAmount(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num));
                notifyDataSetChanged();
            }
        };
        iv_meal_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_meal_number.getText().toString();
                if(!TextUtils.isEmpty(s)){
                    int number = Integer.parseInt(s);
                    // Floors at zero: from 1 the text becomes "0", and from 0 nothing happens. The
                    // new text reaches the Meal only through the watcher.
                    if (number > 0) {
                        number--;
                        et_meal_number.setText(String.valueOf(number));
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
                    // Caps at 99: from 98 the text becomes "99", and a tap at 99 is ignored.
                    if (number < 99) {
                        number++;
                        et_meal_number.setText(String.valueOf(number));
                    }
                }
            }
        });

        Meal meal = getDataList().get(position);
        tv_meal_name.setText(meal.getGoodsName());
        tv_meal_desc.setText(meal.getGoodsViewFocus());
        tv_meal_price.setText("¥" + meal.getGoodsPriceShow());
        ImageLoader.getInstance().displayImage("http://resource.example/"+meal.getGoodsImg(),iv_meal_img);

        // Set before the watcher is attached, so binding does not write back to the Meal or
        // trigger another refresh.
        et_meal_number.setText(numText);
        // The plain tag holds the position, separate from the keyed tag that holds the watcher.
        et_meal_number.setTag(position);
        et_meal_number.addTextChangedListener(watcher);
        et_meal_number.setTag(R.id.et_meal_number, watcher);
        et_meal_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(et_meal_number.getTag().equals(position)){
                }
            }
        });
    }
}
