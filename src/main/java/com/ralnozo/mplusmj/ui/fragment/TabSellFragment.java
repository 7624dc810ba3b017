/*
 * Shows the current cinema's goods for sale as swipeable category tabs, keeps a local copy of the
 * member's cart and places orders from it. getData loads the categories and builds one
 * SellListFragment per category plus a matching row of title tabs. Each page reports an added item
 * through mealChangeListener to addShopping, which saves one unit on the server and, on success,
 * updates mMealList. getShoppingCart replaces mMealList with the server's copy, and after every
 * change ShoppingUpData redraws the total and item count. onUserVisible reloads when the global
 * cinema or member has changed, or after the user has gone to the cart or order screen.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseFragment;
import com.ralnozo.mplusmj.bean.Meal;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.ui.activity.ConfirmSellOrderActivity;
import com.ralnozo.mplusmj.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplusmj.ui.activity.ShoppingCartActivity;
import com.ralnozo.mplusmj.ui.adapter.ViewPagerAdapter;
import com.ralnozo.mplusmj.util.DensityUtils;
import com.ralnozo.mplusmj.util.ShoppingCartAnimationUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSellFragment extends BaseFragment {
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;
    @InjectView(R.id.ll_shopping)
    LinearLayout ll_shopping;
    @InjectView(R.id.tv_payment)
    TextView tv_payment;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.vp_content)
    ViewPager vp_content;
    @InjectView(R.id.vp_paint)
    View vp_paint;
    @InjectView(R.id.iv_cart)
    View iv_cart;
    @InjectView(R.id.ll_sum)
    View ll_sum;
    @InjectView(R.id.tv_sum)
    TextView tv_sum;
    @InjectView(R.id.ll_title)
    LinearLayout ll_title;
    @InjectView(R.id.hsv_title)
    HorizontalScrollView hsv_title;
    /**
     * Created in initViewsAndEvents; the getData callbacks call setData on it, so it must exist
     * before any response arrives.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Cinema code that the shown categories and cart were loaded for; onUserVisible compares it
     * with the global code to detect a cinema change.
     */
    private String cinema_code;
    /**
     * Member code the cart was last loaded for; only a code longer than one character is treated
     * as a signed-in member.
     */
    private String member_code;
    private ShoppingCartAnimationUtils animationUtils;
    /**
     * Returning true subscribes the fragment to the event bus, which is what delivers events to
     * onEventComming.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 1001 carries the new cinema name as a String; only the label changes here, while
        // the reload happens in onUserVisible through the cinema_code check.
        if(eventCenter.getEventCode() == 1001){
            String cinema= (String) eventCenter.getData();
            tv_cinema.setText("" + cinema);
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.title_goods);
        animationUtils = new ShoppingCartAnimationUtils(mContext);
        initTitleListener();
        initListener();
        vp_content.setAdapter(mAdapter=new ViewPagerAdapter(getChildFragmentManager()));

    }

    /**
     * Set just before leaving for the cart screen or an order, so that the next onUserVisible
     * reloads the cart once and clears the flag.
     */
    private boolean isRefreshShoppingCart = false;
    private void initListener() {
        ll_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a signed-in user the cart cannot be shown, so the login screen opens
                // instead.
                if (GloableParams.user == null) {
                    UIHelper.toLoginActivity(mContext);
                }else {
                    isRefreshShoppingCart = true;
                    startActivity(ShoppingCartActivity.class);
                }
            }
        });
        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GloableParams.user == null) {
                    UIHelper.toLoginActivity(mContext);
                }else{
                    isRefreshShoppingCart = true;
                    // Orders exactly what the local cart list holds; an empty list only shows a
                    // toast.
                    creatOrder(mMealList);

                }
            }
        });
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The highlighted tab is the page nearer to the screen: at position 1 with offset
                // 0.6, round gives 1, so tab 2 turns red and every other tab gray.
                for(int i=0;i<ll_title.getChildCount();i++){
                    TextView child= (TextView) ll_title.getChildAt(i);
                    if(i!=position+Math.round(positionOffset)){
                        child.setTextColor(getResources().getColor(R.color.gray));
                    }else{
                        child.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                // move the indicator under the current tab and keep it centered in the scroll view
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
                View view=ll_title.getChildAt(position);
                // Tabs are 80dp wide, so a tab's centre is its left edge plus 40dp, and the offset
                // slides the indicator toward the next tab. At density 3 with the tab's left at
                // 160px and offset 0, the indicator's centre lands at 160 + 240 × 0.5 = 280px.
                param.leftMargin = view.getLeft() + (int) (DensityUtils.dp2px(80) * (0.5 + positionOffset)) - vp_paint.getWidth()/2;
                vp_paint.setLayoutParams(param);
                // Scrolls the strip so the indicator's centre sits in the middle of the visible
                // width, which keeps the current tab centred while swiping.
                hsv_title.scrollTo(param.leftMargin-hsv_title.getWidth()/2+vp_paint.getWidth()/2,0);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {
        tv_cinema.setText(GloableParams.cinema);
        cinema_code=GloableParams.cinema_code;
        // Categories are loaded even without a member; the cart is fetched only for a signed-in
        // member code.
        getData();
        member_code = GloableParams.getMemberCode();
        if (member_code!=null&&member_code.length()>1){

            getShoppingCart();
        }
    }

    private void initTitleListener() {
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SelectCinemaActivity.class);
            }
        });
    }

    @Override
    protected void onUserVisible() {


        // On a cinema change the categories and cart are reloaded and the local list cleared; the
        // cart callback replaces the list again when it arrives.
        if(!GloableParams.cinema_code.equals(cinema_code)){
            cinema_code=GloableParams.cinema_code;
            getData();
            getShoppingCart();
            mMealList.clear();
        }
        // On a member change the old member's items are cleared and the totals redrawn as empty
        // before the new member's cart is loaded.
        if(member_code!=GloableParams.getMemberCode()){
            if (member_code!=null&&member_code.length()>1){
                mMealList.clear();
                ShoppingUpData();
            }
            member_code = GloableParams.getMemberCode();

            if (member_code!=null&&member_code.length()>1){
                getShoppingCart();
            }
        }
        // Picks up changes made on the cart or order screen the user just returned from.
        if (isRefreshShoppingCart){
            getShoppingCart();
            isRefreshShoppingCart = false;
        }
    }

    /**
     * Local mirror of the cart; each Meal's count is its quantity. getShoppingCart replaces it
     * wholesale and addShopping changes it in place.
     */
    private List<Meal> mMealList = new ArrayList<Meal>();
    /**
     * Each call adds exactly one unit of the meal; the local list is updated only after the server
     * accepts it.
     */
    private void addShopping(final Meal meal) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberCode",GloableParams.getMemberCode());
        map.put("cinemaCode",GloableParams.cinema_code);
        map.put("sellId",meal.getGoodsCode());
        map.put("quantity","1");
        map.put("type", "1");
        executeRequest("https://api.cinema-shop.example/server//app/goods/trolleyDetail/saveTrolleyDetail", map, new CallbackListener() {
            @Override
            public void onSuccess(String json) {
                // Looks for a line with the same goods code and increments it; if the loop reaches
                // the last index without a match, a copy with count 1 is appended. With [A×2,
                // B×1], adding B gives B×2, and adding C appends C×1 at i = 1.
                if (mMealList.size()!=0){
                    for(int i = 0 ; i<mMealList.size();i++){
                        if (mMealList.get(i).getGoodsCode().equals(meal.getGoodsCode())){
                            int count = mMealList.get(i).getCount();
                            mMealList.get(i).setCount(count+1);
                            break;
                        }else if ( i==mMealList.size()-1){
                            Meal copy = meal.copy();
                            copy.setCount(1);
                            mMealList.add(copy);
                            break;
                        }
                    }
                }else {
                    // An empty list needs its own branch, because the loop above never runs and
                    // nothing would be added.
                    Meal copy = meal.copy();
                    copy.setCount(1);
                    mMealList.add(copy);
                }
                ShoppingUpData();
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Replaces the local list with the trolleyDetails array from the server; on failure the list
     * and totals stay as they were.
     */
    private void getShoppingCart() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberCode", GloableParams.getMemberCode());
        map.put("cinemaCode", GloableParams.cinema_code);
        executeRequest("https://api.cinema-shop.example/server//app/goods/trolley/findTrolley", map, new CallbackListener() {
            @Override
            public void onSuccess(String json) {
                ResultPageArrayData<Meal> arrayData = new ResultPageArrayData<Meal>(json);
                mMealList =arrayData.getResultData(Meal.class,"trolleyDetails");
                ShoppingUpData();
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });

    }

    /**
     * Builds one title and one page per element of resultData in the same order, so tab i always
     * matches page i.
     */
    private void getData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberCode",GloableParams.getMemberCode());
        map.put("cinemaCode",GloableParams.cinema_code);
        executeRequest("https://api.cinema-shop.example/server//app/goods/sellPresetType/querySellPresetTypeListByCinemaCode",map, new CallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray resultData = object.getJSONArray("resultData");
                    List<String> title=new ArrayList<String>();
                    List<Fragment> fragments=new ArrayList<Fragment>();
                    for(int i=0;i<resultData.length();i++){
                        title.add(resultData.getJSONObject(i).getString("name"));
                        fragments.add(new SellListFragment().setMealChangeListener(mealChangeListener)
                                .setPresetId(resultData.getJSONObject(i).getString("id")));
                    }
                    // If parsing throws part way, neither the tabs nor the pages are replaced.
                    setLl_title(title);
                    mAdapter.setData(fragments);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the pager is emptied, while the title row keeps whatever tabs it had.
                mAdapter.setData(new ArrayList<Fragment>());
            }
        });
    }

    /**
     * Rebuilds the title row with one fixed 80dp tab per name; the indicator arithmetic in
     * onPageScrolled depends on that width.
     */
    private void setLl_title(List<String> title) {
        ll_title.removeAllViews();
        for(String name:title){
            TextView textView=new TextView(mContext);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtils.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
            ll_title.addView(textView);
            textView.setPadding(0, DensityUtils.dp2px(10),0,DensityUtils.dp2px(0));
            textView.setTextSize(16);
            textView.setText(name);
            textView.setTextColor(getResources().getColor(R.color.gray));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab's index among its siblings is its page index, and the page changes
                    // only when it differs from the current one.
                    if (vp_content.getCurrentItem() != ll_title.indexOfChild(v)){
                        vp_content.setCurrentItem(ll_title.indexOfChild(v));
                    }

                }
            });
        }
        // Starts on the first tab: it is coloured red and the indicator is centred under it, 40dp
        // being half a tab's width.
        if(ll_title.getChildCount()!=0){
            TextView view= (TextView) ll_title.getChildAt(0);
            view.setTextColor(getResources().getColor(R.color.red));
            vp_content.setCurrentItem(0);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
            param.leftMargin = DensityUtils.dp2px(40) - vp_paint.getWidth()/2;
            vp_paint.setLayoutParams(param);
        }
    }
    /**
     * Shared by every category page: addMeal saves one unit to the cart, and Animation animates
     * the tapped image toward the cart icon.
     */
    private SellListFragment.MealChangeListener mealChangeListener = new SellListFragment.MealChangeListener() {
        @Override
        public void addMeal( Meal meal) {
            addShopping(meal);
        }

        @Override
        public void Animation(ImageView img) {
            animationUtils.doAnim(img,iv_cart);
        }
    };
    @Override
    public void onLowMemory() {
        animationUtils.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Sends one JSON object per cart line, with the line's count as amount, as the goodsInfo
     * field. It reads the user's phone number, so callers must have checked that a user is signed
     * in.
     */
    private void creatOrder(List<Meal> data) {

        if (data.size() == 0){
            ToastUtil.show("您还没有选择卖品哦！");
        }else
        {
            JSONArray ja=new JSONArray();
            for(int i=0;i<data.size();i++){
                JSONObject jo=new JSONObject();
                // Because ja.put is inside the try, a line whose fields fail to serialise is left
                // out of the order instead of aborting it.
                try {
                    jo.put("goodsCode", data.get(i).getGoodsCode());
                    jo.put("sellCode", data.get(i).getSellCode());
                    jo.put("amount", data.get(i).getCount());
                    jo.put("trolleyDetailId", data.get(i).getTrolleyDetailId());
                    ja.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("memberCode", GloableParams.getMemberCode());
            map.put("cinemaCode", GloableParams.cinema_code);
            map.put("goodsInfo", ja.toString());
            map.put("userPhoneNum", GloableParams.user.getMemberPhone());
            executeRequest("https://api.cinema-shop.example/server//app/goods/sellOrder/createOrder", map, new CallbackListener() {
                @Override
                public void onSuccess(String json) {
                    // On success the confirm screen opens in create mode with the order id from
                    // resultData; a failed request shows nothing.
                    try {
                        JSONObject jo=new JSONObject(json);
                        String orderId=jo.getJSONObject("resultData").getString("orderId");
                        Intent intent = new Intent(mContext, ConfirmSellOrderActivity.class);
                        intent.putExtra("type", ConfirmSellOrderActivity.FROM_TYPE.FROM_CREATE);
                        intent.putExtra("orderId",orderId);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        }
    }

    /**
     * Sums price times count and the total count over the local list. Two items at 1250 and one at
     * 800 give price 3300 and count 3, shown as "33.0" and "3".
     */
    private void ShoppingUpData () {
        int price =0;int count = 0;
        for (Meal item:mMealList){
            price+=item.getGoodsPrice()*item.getCount();
            count+=item.getCount();
        }
        // prices are kept in cents
        tv_price.setText(""+price*1.0/100);
        // The count badge is hidden while the cart is empty and shown otherwise.
        if (count == 0){
            ll_sum.setVisibility(View.GONE);
        }else {
            ll_sum.setVisibility(View.VISIBLE);
        }
        tv_sum.setText(""+count);

    }
}
