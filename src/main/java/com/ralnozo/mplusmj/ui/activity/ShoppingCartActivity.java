/*
 * Shows the member's cart for the current cinema as a list, with a footer that holds the total and
 * a pay button. LastData loads the cart from the server, replaces the list and recomputes the
 * total. The per-row plus and minus buttons and deleteItem call addShopping, which saves a
 * quantity change on the server and then applies it to the local list. The pay button turns the
 * list into an order and opens the confirmation screen, and the header icon empties the whole cart
 * after a confirm dialog. Totals are always summed from integer cent prices.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideActivity;
import com.ralnozo.mplusmj.bean.Meal;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends SlideActivity<Meal> {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_right)
    ImageView iv_right;
    @InjectView(R.id.title_right)
    View title_right;

    /**
     * Stays 1 in this class, so every successful load clears the list before the fetched rows are
     * added.
     */
    private int pageNo = 1;
    /**
     * Footer views, looked up in initData; setPrice writes the total into tv_price, so it needs
     * initData to have run first.
     */
    TextView tv_payment;
    TextView tv_price;

    @Override
    public int getItemLayoutID() {
        return R.layout.item_meal_list;
    }

    /**
     * Fills one cart row from its Meal and wires its controls. Prices arrive as integer cents and
     * are divided by 100 for display, so a goodsPrice of 2550 shows as ¥25.5.
     */
    @Override
    public void BindItemData(View converView, final Meal data, int position) {
        ImageView iv_meal_img = (ImageView) converView.findViewById(R.id.iv_meal_img);
        ImageView iv_goods_add = (ImageView) converView.findViewById(R.id.iv_goods_add);
        ImageView iv_meal_delete = (ImageView) converView.findViewById(R.id.iv_meal_delete);
        ImageView iv_meal_add = (ImageView) converView.findViewById(R.id.iv_meal_add);
        TextView tv_meal_name = (TextView) converView.findViewById(R.id.tv_meal_name);
        TextView tv_meal_desc = (TextView) converView.findViewById(R.id.tv_meal_desc);
        TextView tv_meal_price = (TextView) converView.findViewById(R.id.tv_meal_price);
        TextView tv_meal_old_price = (TextView) converView.findViewById(R.id.tv_meal_old_price);
        TextView et_meal_number = (TextView) converView.findViewById(R.id.et_meal_number);
        LinearLayout ll_des = (LinearLayout) converView.findViewById(R.id.ll_des);
        // Anchors the description block to the left of ll_meal_select so the two do not overlap in
        // the RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_des.getLayoutParams();
        lp.addRule(RelativeLayout.LEFT_OF, R.id.ll_meal_select);
        ll_des.setLayoutParams(lp);
        // Strikes through the old price, which is only visible when goodsPrice differs from price.
        tv_meal_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoader.getInstance().displayImage("http://resource.cinema-app.example/" + data.getGoodsImg(), iv_meal_img);
        tv_meal_name.setText(data.getGoodsName());
        tv_meal_desc.setText(data.getGoodsViewFocus());
        tv_meal_price.setText("¥" + data.getGoodsPrice() * 1.0 / 100);
        // Unlike the current price, priceShow is displayed as given, without dividing by 100.
        tv_meal_old_price.setText("¥" + data.getPriceShow());
        et_meal_number.setText(data.getCount() + "");
        if (data.getGoodsPrice() == data.getPrice()) {
            tv_meal_old_price.setVisibility(View.GONE);
        } else {
            tv_meal_old_price.setVisibility(View.VISIBLE);
        }
        iv_meal_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button sends a change of -1 only while the count is at least 1, so
                // this button cannot push a row below zero.
                if (data.getCount() >= 1) {
                    addShopping(data, -1);
                }
            }
        });
        iv_meal_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus button stops sending once the count reaches 99, capping a row's
                // quantity there.
                if (data.getCount() < 99) {
                    addShopping(data, 1);
                }
            }
        });
        // The header icon's listener is set again on every row bind; it does not depend on the row
        // and opens the clear-cart confirmation.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTrolley();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Refresh();
    }

    @Override
    protected void initData() {
        // Builds the footer with the total and the pay button and adds it below the list; every
        // later total update relies on the tv_price found here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_shoppingcart_footer, null);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_payment = (TextView) view.findViewById(R.id.tv_payment);
        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders whatever the list holds at the moment of the tap.
                creatOrder(getData());
            }
        });

        addFooter(view);
        tv_title.setText("购物车");
        iv_right.setImageResource(R.drawable.shopping_delete);
        setTitleRightWord("清空");
        title_right.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean IsLastData() {
        return true;
    }

    /**
     * Fetches the cart for the current member and cinema; the rows come from the response's
     * trolleyDetails array.
     */
    @Override
    public void LastData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest("https://api.cinema-app.example/service//app/goods/trolley/findTrolley", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                if (pageNo == 1) {
                    clearData();
                }
                ResultPageArrayData<Meal> result = new ResultPageArrayData<Meal>(data);
                List<Meal> meals = result.getResultData(Meal.class, new String[]{"trolleyDetails"});
                addData(meals);
                // The total is recomputed from the rows just added.
                setPrice();

                LoadAll();
            }

            @Override
            public void onFailure(String message) {
                setLoadError(null);
            }
        });
    }

    /**
     * Sums goodsPrice times count in cents and shows the result in currency units without a
     * symbol. For example, two items at 1500 and one at 800 give 3800, shown as 38.0, and an empty
     * list shows 0.0.
     */
    private void setPrice() {
        int price = 0;
        for (Meal item : getData()) {
            price = price + item.getGoodsPrice() * item.getCount();
        }
        tv_price.setText(price * 1.0 / 100 + "");
    }

    /**
     * Sends quantity 0 through addShopping, whose success handler removes the meal whenever the
     * quantity is 0.
     */
    @Override
    public void deleteItem(int position) {
        addShopping(getData().get(position), 0);
    }

    /**
     * An empty list only shows a toast. Otherwise each row becomes a JSON object with goods code,
     * amount, detail id and sell code. A row is appended only after all four puts succeed, so a
     * row that fails to serialize is left out of the array.
     */
    private void creatOrder(List<Meal> data) {
        if (data.size() == 0) {
            ToastUtil.show("您还没有选择卖品哦！");
        } else {
            JSONArray ja = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("goodsCode", data.get(i).getGoodsCode());
                    jo.put("amount", data.get(i).getCount());
                    jo.put("trolleyDetailId", data.get(i).getTrolleyDetailId());
                    jo.put("sellCode", data.get(i).getSellCode());
                    ja.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("goodsInfo", ja.toString());
            params.put("userPhoneNum", GloableParams.user.getMemberPhone());
            // On success the order id is read from resultData and the confirmation screen opens in
            // its create mode. A failed request or an unparsable reply leaves the user on the
            // cart.
            executeRequest("https://api.cinema-app.example/service//app/goods/sellOrder/createOrder", params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jo = new JSONObject(data);
                        String orderId = jo.getJSONObject("resultData").getString("orderId");
                        Intent i = new Intent(mContext, ConfirmSellOrderActivity.class);
                        i.putExtra("type", ConfirmSellOrderActivity.FROM_TYPE.FROM_CREATE);
                        i.putExtra("orderId", orderId);
                        startActivity(i);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }

    @Override
    public boolean IsSlide() {
        return true;
    }

    /**
     * Sends a quantity change for one meal: 1 or -1 from the row buttons, or 0 from deleteItem.
     * The local list changes only in the success handler, so a failed request leaves counts and
     * total as they were.
     */
    private void addShopping(final Meal meal, final int quantity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("sellId", meal.getGoodsCode());
        params.put("quantity", quantity + "");
        params.put("type", "1");
        executeRequest("https://api.cinema-app.example/service//app/goods/trolleyDetail/saveTrolleyDetail", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                Log.i("Goods--", data);
                // This check sees the count from before the change is applied below.
                // notifyDataSetChanged also recomputes the total from those old counts, and the
                // sum at the end corrects it.
                if (meal.getCount() == 0) {
                    reMoveData(meal);
                } else {
                    notifyDataSetChanged();
                }
                // update the matching cart entry's count, or append a copy if it is not in the list
                if (getData().size() != 0) {
                    // A row with the same goods code gets the change added to its count. The
                    // last-index test runs after the match test, so a match in the final row is
                    // still found. A copy is appended only when no row matches, and it gets count
                    // 1 whatever the change was.
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getGoodsCode().equals(meal.getGoodsCode())) {
                            int count = getData().get(i).getCount();
                            getData().get(i).setCount(quantity + count);
                            break;
                        }
                        if (i == getData().size() - 1) {
                            Meal mealCopy = meal.copy();
                            mealCopy.setCount(1);
                            getData().add(mealCopy);
                            break;
                        }
                    }
                } else {
                    // With an empty list, the copy takes the change itself as its count.
                    Meal mealCopy = meal.copy();
                    mealCopy.setCount(quantity);
                    getData().add(mealCopy);
                }
                // Drops the meal after a deletion, or when its count now reads 0 after the update
                // above.
                if (meal.getCount() == 0 || quantity == 0) {
                    reMoveData(meal);
                }

                // Recomputes the total after the local update, because the last setPrice call ran
                // before the counts changed.
                int price = 0;
                for (Meal item : getData()) {
                    price = price + item.getGoodsPrice() * item.getCount();
                }
                tv_price.setText(price * 1.0 / 100 + "");

            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    /**
     * Asks for confirmation first; only the positive button clears the cart, and the negative
     * button has no listener.
     */
    private void clearTrolley() {
        DialogHelp.getConfirmDialog(this, "提醒", "是否清空购物车？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearTrolleyForService();
            }
        }, null).create().show();
    }

    /**
     * An empty list only shows a toast. Otherwise the first row's trolley id is sent as the cart
     * id. On success the list is cleared and the total drops to 0.0; a failure only closes the
     * progress dialog.
     */
    private void clearTrolleyForService() {
        if (getData().size() == 0) {
            ToastUtil.show("购物车为空！");
        } else {
            showProgressDialog();
            Map<String, String> params = new HashMap<String, String>();
            params.put("memberCode", GloableParams.getMemberCode());
            params.put("cinemaCode", GloableParams.cinema_code);
            params.put("id", getData().get(0).getTrolleyId());
            executeRequest("https://api.cinema-app.example/service//app/goods/trolley/deleteTrolleyById", params, new CallbackListener() {
                @Override
                public void onSuccess(String data) {
                    dismissDialog();
                    clearData();
                    setPrice();
                }

                @Override
                public void onFailure(String message) {
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Recomputing the total before every list refresh keeps the footer in step with the counts,
     * and it depends on tv_price from initData.
     */
    @Override
    public void notifyDataSetChanged() {
        setPrice();
        super.notifyDataSetChanged();
    }
}
