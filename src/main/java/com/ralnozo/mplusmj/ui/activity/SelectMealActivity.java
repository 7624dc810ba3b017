/*
 * Shows the goods a cinema sells for an existing order and lets the user add chosen items to it.
 * orderNo comes from the launching extras. The goods list loads on start and again when the error
 * view is tapped; an empty list skips straight to order confirmation. Events 1003 and 1006 recount
 * the item total and price in the bottom bar and keep the popup of chosen goods in step. next
 * sends the goods codes and amounts with the order number, and going back offers to cancel the
 * order.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Meal;
import com.ralnozo.mplusmj.bean.MealJson;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.adapter.MealAdapter;
import com.ralnozo.mplusmj.ui.adapter.MealAdapter1;
import com.ralnozo.mplusmj.util.DensityUtils;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.ShoppingCartAnimationUtils;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.TipInfoLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小卖
 */
public class SelectMealActivity extends BaseActivity {
    @InjectView(R.id.gv_meal)
    GridView gv_meal;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;

    @InjectView(R.id.sv_content)
    ScrollView sv_content;

    @InjectView(R.id.tv_sum)
    TextView tv_sum;

    @InjectView(R.id.tv_meal_total_price)
    TextView tv_meal_total_price;

    @InjectView(R.id.rl_goods)
    View rl_goods;

    @InjectView(R.id.ll_bottom)
    View ll_bottom;

    @InjectView(R.id.iv_cart)
    View iv_cart;

    @InjectView(R.id.ll_sum)
    View ll_sum;

    MealAdapter mealAdapter;
    List<Meal> meals = new ArrayList<>();
    /**
     * Rebuilt from scratch in next and sent as JSON in goodsInfo.
     */
    List<MealJson> mealsJson = new ArrayList<>();
    PopupWindow popupWindow;
    String orderNo;

    /**
     * True while a cancel request is in flight; doBack shows no dialog then, so a second cancel
     * cannot start.
     */
    boolean isCanceling = false;
    private ShoppingCartAnimationUtils animationUtils;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_meal_select;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("卖品");
        animationUtils = new ShoppingCartAnimationUtils(mContext);
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMealData();
            }
        });
    }

    @Override
    protected void initData() {
        mealAdapter = new MealAdapter(this, meals);
        gv_meal.setAdapter(mealAdapter);
        loadMealData();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.orderNo = extras.getString("orderNo");
    }

    /**
     * The content is hidden while loading and after a failure, when a click on the tip layout
     * reloads.
     */
    private void hideContent(boolean hide) {
        sv_content.setVisibility(hide ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    /**
     * On failure, the tip view only switches to its error state. A null or empty list opens
     * confirmation and closes this screen, since there is nothing to add.
     */
    private void loadMealData() {
        hideContent(true);
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest("https://api.cinema-service.example/svc//app/goods/goods", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                List<Meal> meals = JSONUtils.string2Array2(data, Meal.class);
                if (meals != null && meals.size() > 0) {
                    mealAdapter.replaceAll(meals);
                    hideContent(false);
                } else {
                    UIHelper.toConfirmOrderActivity(SelectMealActivity.this, orderNo);
                    finish();
                }
            }

            @Override
            public void onFailure(String message) {
                mTipInfoLayout.setLoadError();
            }
        });
    }

    /**
     * Sends mealsJson, which next must fill first. On success, confirmation opens but this screen
     * stays open beneath it; on failure, only the dialog closes.
     */
    private void addGoods() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        params.put("goodsInfo", JSON.toJSONString(mealsJson));
        params.put("version", "2.0");
        executeRequest("https://api.cinema-service.example/svc//app/trade/addGoods", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                UIHelper.toConfirmOrderActivity(SelectMealActivity.this, orderNo);
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    @OnClick(R.id.tv_select_meal)
    public void next() {
        mealsJson.clear();
        // Each entry becomes a MealJson of goods code and amount as text, so an amount of 3 is
        // sent as "3".
        for (int i = 0; i < mealAdapter.getMeals().size(); i++) {
            Meal meal = mealAdapter.getMeals().get(i);
            mealsJson.add(new MealJson(meal.getGoodsCode(), meal.getAmount() + ""));
        }
        addGoods();
    }

    @OnClick(R.id.rl_goods)
    public void showSelectedGoods() {
        if (mealAdapter.getMeals() == null || mealAdapter.getMeals().size() <= 0) {
            return;
        }
        View view = View.inflate(this, R.layout.pop_goods_selected, null);
        ListView lv_goods = (ListView) view.findViewById(R.id.lv_goods);
        ImageView iv_clean = (ImageView) view.findViewById(R.id.iv_clean);
        lv_goods.setAdapter(new MealAdapter1(this, mealAdapter.getMeals()));
        iv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, posting 1003 makes onEventComming recount to zero and hide the
                // count before the popup closes.
                mealAdapter.getMeals().clear();
                EventBus.getDefault().post(new EventCenter(1003));
                dismissPop();
            }
        });
        // The height is fixed at 160dp. Focusable and outside-touchable let a touch outside or the
        // back key close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, DensityUtils.dp2px(160), true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.7f);
        popupWindow.setOnDismissListener(new PopDismissListener());
        int[] location = new int[2];
        ll_bottom.getLocationOnScreen(location);
        // The popup's bottom edge sits on the top of the bottom bar. For example, a bar at y 1800
        // and a 480px popup place it at y 1320.
        popupWindow.showAtLocation(ll_bottom, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
    }

    /**
     * Also nulls the field, so the next showSelectedGoods builds a new popup. Does nothing when no
     * popup is showing.
     */
    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void backgroundAlpha(float bgAlpha) {
    }

    /**
     * Calls backgroundAlpha(1f) on every dismissal, undoing the 0.7f passed when the popup opened.
     */
    class PopDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    public void doBack() {
        if (!isCanceling) {
            // Only the button wired to the listener cancels the order; the other just closes the
            // dialog. This screen closes only after the cancel succeeds.
            DialogHelp.getConfirmDialog(SelectMealActivity.this, "提醒", "您是否取消订单", "否", "是", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelOrder();
                }
            }).create().show();
        }
    }

    private void cancelOrder() {
        showProgressDialog();
        isCanceling = true;
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        executeRequest("https://api.cinema-service.example/svc//app/trade/cancelOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                showToast("订单取消成功");
                isCanceling = false;
                finish();
            }

            @Override
            public void onFailure(String message) {
                // The flag is reset so that back can try again, and the screen stays open.
                isCanceling = false;
                dismissDialog();
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 1003 recomputes the count and price from getMeals. For example, two items priced
        // 1250 give a totalCost of 2500, shown as 25.0.
        int sum = 0;
        int totalCost = 0;

        if (eventCenter.getEventCode() == 1003) {
            for (int i = 0; i < mealAdapter.getMeals().size(); i++) {
                Meal meal = mealAdapter.getMeals().get(i);
                sum += meal.getAmount();
                totalCost += meal.getAmount() * meal.getGoodsPrice();
            }
            tv_meal_total_price.setText((totalCost / 100.0) + "");
            tv_sum.setText(sum + "");
            ll_sum.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
            // The event's data is taken as the ImageView to animate toward iv_cart.
            animationUtils.doAnim((ImageView) eventCenter.getData(), iv_cart);
        } else if (eventCenter.getEventCode() == 1006) {
            // Event 1006 removes one item. If that empties the list, it posts 1003 to zero the
            // totals and closes the popup.
            Meal meal = (Meal) eventCenter.getData();
            mealAdapter.getMeals().remove(meal);
            if (mealAdapter.getMeals() == null || mealAdapter.getMeals().size() <= 0) {
                EventBus.getDefault().post(new EventCenter(1003));
                dismissPop();
                ll_sum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opts in to EventBus so that onEventComming receives 1003 and 1006.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onLowMemory() {
        // Passes the low-memory notice to the animation helper before the base handling.
        animationUtils.onLowMemory();
        super.onLowMemory();
    }
}
