/*
 * Shows one mall goods item and lets the user buy it. The goods code comes from the launch extras,
 * either inside a GoodsInfo under "goods" or as a plain "goods_code" string. requestData sends
 * that code with the current cinema code and fills the banner, texts, price, delivery label and
 * web page, switching between the tip layout and the content. Buying checks login, which resumes
 * through onActivityResult with result code 2, and the quantity. Delivery code "1" then leads to
 * address selection, and other codes create the order directly and open payment. The goods field
 * is shared state: each successful fetch replaces it, and share, confirm and createOrder read it.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplusmj.Constants;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.Ad;
import com.ralnozo.mplusmj.bean.GoodsInfo;
import com.ralnozo.mplusmj.bean.GoodsOrder;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.ui.holder.NetworkImageHolderView;
import com.ralnozo.mplusmj.util.DialogHelp;
import com.ralnozo.mplusmj.util.ImageLoaderHelper;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.L;
import com.ralnozo.mplusmj.util.ShareSDKUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.UIHelper;
import com.ralnozo.mplusmj.widget.TipInfoLayout;
import com.ralnozo.mplusmj.widget.convenientbanner.CBViewHolderCreator;
import com.ralnozo.mplusmj.widget.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 *
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.convenientBanner)
    ConvenientBanner mBanner;
    @InjectView(R.id.tv_goods_detail_confirm_buy)
    TextView tv_goods_detail_confirm_buy;//确认购买
    @InjectView(R.id.tv_goods_detail_volume)
    TextView tv_goods_detail_volume;//月销量
    @InjectView(R.id.et_goods_number)
    EditText et_goods_number;//数量
    @InjectView(R.id.tv_goodsDetail)
    TextView tv_goodsDetail;//商品详情
    @InjectView(R.id.tv_goods_detail_name)
    TextView tv_goods_detail_name;//商品名称
    @InjectView(R.id.tv_goods_detail_score)
    TextView tv_goods_detail_score;//金额,积分
    @InjectView(R.id.tv_goods_detail_type)
    TextView tv_goods_detail_type;//物流方式 包邮,自提
    @InjectView(R.id.wv_photo)
    WebView wv_photo;//商品,图片
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;//显示商品,页面加载状态
    @InjectView(R.id.sv)
    ScrollView sv;//滚动视图
    @InjectView(R.id.rl_content)
    RelativeLayout rl_content;//商品,内容
    /**
     * Holds the object passed in the extras until a successful fetch replaces it with the server's
     * copy. share only acts once it is non-null.
     */
    GoodsInfo goods;//商品
    /**
     * The only goods key sent to the detail request.
     */
    String goodsCode;//商品,ID

    @Override
    protected int getLayoutView() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The value stored under "goods" must be a GoodsInfo or the cast throws. When it is
        // absent, the code falls back to the "goods_code" string, and if that is also absent,
        // goodsCode ends up null.
        goods = (GoodsInfo) extras.get("goods");
        if (goods != null) {
            goodsCode = goods.getGoodsCode();
        } else {
            goodsCode = extras.getString("goods_code");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_goods_detail);
        setTitleRightIcon(R.drawable.share);
        setTitleRightWord("分享");

        // The confirm button is dispatched through this activity's onClick switch, not through an
        // annotation.
        tv_goods_detail_confirm_buy.setOnClickListener(this);

        // After a load error the tip layout becomes the retry button, so tapping it repeats the
        // whole fetch.
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        et_goods_number.addTextChangedListener(new TextWatcher() {
            int index;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                index = et_goods_number.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the quantity within 1..200. An empty field becomes "1" with a toast. "0"
                // becomes "1" silently. "250" becomes "200" with a toast. "007" parses to 7, and
                // its length of 3 exceeds the length of "7", so the text is rewritten to "7". Each
                // setText fires this watcher again, but the rewritten value passes every check, so
                // it does not loop.
                String num = et_goods_number.getText().toString();
                if (TextUtils.isEmpty(num)) {
                    et_goods_number.setText("1");
                    et_goods_number.setSelection(1);
                    ToastUtil.show("只少购买1件");
                } else {
                    int count = Integer.parseInt(num);
                    if (count <= 0) {
                        et_goods_number.setText("1");
                        et_goods_number.setSelection(1);
                    } else if (count > 200) {
                        et_goods_number.setText("200");
                        et_goods_number.setSelection(et_goods_number.getText().length());
                        ToastUtil.show("限购200件");
                    } else if (num.length() > String.valueOf(count).length()) {
                        et_goods_number.setText(count + "");
                        et_goods_number.setSelection(et_goods_number.getText().length());
                    }
                }

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this instance receives a new intent, the page scrolls back to the top, the new
        // extras are read, and the details are fetched again for the new goods.
        sv.fullScroll(ScrollView.FOCUS_UP);
        getBundleExtras(intent.getExtras());//重新请求商品详情
        initData();
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * 商品,信息
     */
    private void requestData() {
        // Content stays hidden behind the loading state until onSuccess calls hideContent(false).
        // After a failure it remains hidden under the error state.
        mTipInfoLayout.setLoading();
        hideContent(true);
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("goodsCode", goodsCode);

        executeRequest("https://service.shop-app.example/mplus//app/mall/goodsInfo", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                ResultObjectData<GoodsInfo> resultData = new ResultObjectData<>(data);
                // Replaces any goods object that came from the extras, so later purchases use the
                // server's data.
                goods = resultData.getResultData(GoodsInfo.class);//商品

                if (goods.getGoodsImg() != null) {
                    // goodsImg is a comma-separated list, and each entry becomes one banner page.
                    // For example, "a.jpg,b.jpg" gives two pages. A null value leaves the banner
                    // unset.
                    String[] images = goods.getGoodsImg().split(",");//商品,图片
                    loadBannerData(images);
                }
                tv_goodsDetail.setText(goods.getGoodsDetail());//商品,详情
                tv_goods_detail_name.setText(goods.getGoodsName());//商品,名称
                tv_goods_detail_volume.setText("月销：" + goods.getSalAcount() + "笔");//商品,月销量

                // The price text shows money first. Price p and points q give "p元+q积分". Zero
                // points give "p元". Zero price gives "q积分", so both being zero shows "0积分".
                StringBuffer sb = new StringBuffer();
                if (goods.getDeductionPrice() != 0) {
                    sb.append(goods.getDeductionPrice() + "元");
                    if (goods.getCreditPoints() != 0) {
                        sb.append("+" + goods.getCreditPoints() + "积分");
                    }
                } else {
                    sb.append(goods.getCreditPoints() + "积分");
                }
                tv_goods_detail_score.setText(sb.toString());
                Log.i("tag", goods.getGoodsdelivery());

                // Code "1" shows the free-shipping label in red. Every code except "1" and "2"
                // shows the pick-up label in blue.
                if (goods.getGoodsdelivery().equals("2")) {

                } else if (goods.getGoodsdelivery().equals("1")) {
                    tv_goods_detail_type.setText(R.string.type_delivery_baoyou);//包邮
                    tv_goods_detail_type.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    tv_goods_detail_type.setText(R.string.type_delivery_ziti);//自提
                    tv_goods_detail_type.setBackgroundColor(getResources().getColor(R.color.blue));
                }

                wv_photo.getSettings().setDefaultTextEncodingName("UTF-8");
                WebSettings mWebSettings = wv_photo.getSettings();
                // Wide viewport together with overview mode scales the goods page to fit the
                // view's width.
                mWebSettings.setUseWideViewPort(true);
                mWebSettings.setLoadWithOverviewMode(true);
                wv_photo.loadUrl(goods.getGoodsUrl());

                // 链接在当前WebView中打开
                wv_photo.setWebViewClient(new WebViewClient() {
                    // The explicit loadUrl does the navigation. Returning true tells the WebView
                    // the request was handled, so the link is not passed to another app.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // Content is revealed only after every field has been filled.
                hideContent(false);
            }

            @Override
            public void onFailure(String message) {
                L.i("DD", message);
                // Failure only logs the message and shows the error state, whose click handler
                // retries the fetch.
                mTipInfoLayout.setLoadError();
            }
        });
    }

    /**
     * 隐藏,主要内容
     *
     * @param visiable true 时隐藏内容并显示加载状态
     */
    private void hideContent(boolean visiable) {
        // After any call exactly one of the two views is visible.
        rl_content.setVisibility(visiable ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }


    /**
     * 商品,图片
     */
    private void loadBannerData(String[] images) {
        // Each image entry becomes one Ad with only its image set. NetworkImageHolderView renders
        // each page.
        List<Ad> adList = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            Ad ad = new Ad();
            ad.setAdImg(images[i]);
            adList.add(ad);
        }
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, adList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        // start turning
        mBanner.startTurning(Constants.AUTO_TURNING_TIME);
    }

    //标题,分享
    @OnClick(R.id.title_right)
    public void share() {
        // Nothing is shared before goods is known. The link is built from the goods code and the
        // current cinema code. The image is the first goodsImg entry resolved through
        // ImageLoaderHelper, or null when there are no images.
        if (goods != null) {
            ShareModel data = new ShareModel();
            data.title = goods.getGoodsName();
            data.text = goods.getGoodsDetail();
            data.textSina = goods.getGoodsDetail();
            data.url = "http://static.shop-app.example/mplus/app/goods/share?goodsCode=" + goods.getGoodsCode() + "&cinemaCode=" + GloableParams.cinema_code;
            data.imgUrl = goods.getGoodsImg() == null ? null : ImageLoaderHelper.getImageUrl(goods.getGoodsImg().split(",")[0]);
            ShareSDKUtils.getInstance().share(this, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here. The title share click is bound separately.
        switch (v.getId()) {
            case R.id.tv_goods_detail_confirm_buy://确认,购买
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * 确认购买按钮
     */
    private void confirm() {
        // A guest is sent to login with request code 2. A login that returns result code 2
        // re-enters confirm through onActivityResult, which resumes the purchase.
        if (GloableParams.user == null) {
            UIHelper.toLoginActivity(this, 2);
        } else {
            String num = et_goods_number.getText().toString();
            // The watcher already keeps the field within 1..200, but the value is checked again
            // before it is stored as a string in buyNum for the next step.
            if (!TextUtils.isEmpty(num) && Integer.parseInt(num) > 0) {
                goods.setBuyNum(num);
                // Only delivery code "1" needs a recipient, so the goods go to address selection.
                // Every other code orders at once.
                if (goods.getGoodsdelivery().equals("1")) {//包邮,选择收件人
                    UIHelper.toSelectAddressActivity(this, goods);
                } else {
                    createOrder();
                }
            } else {
                showToast("请输入购买数量");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check looks at the result code only, so any returning activity that reports 2
        // restarts the purchase.
        if (resultCode == 2) {
            confirm();//登录,成功
        }
    }

    /**
     * 创建,订单
     */
    private void createOrder() {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        DialogHelp.getWaitDialog(this, getString(R.string.tip_handling)).show();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        // confirm only calls this method once a user is logged in, so user is set here.
        params.put("memberCode", GloableParams.user.memberCode);
        params.put("goodsCode", goods.getGoodsCode());
        // This is the quantity string that confirm stored.
        params.put("goodsAmount", goods.getBuyNum());

        executeRequest("https://service.shop-app.example/mplus//app/mall/createOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                DialogHelp.dismissWaitDialog();
                showToast("订单创建成功");
                // The parsed order is handed to the payment screen, and this activity stays
                // underneath it.
                GoodsOrder goodsOrder = JSONUtils.string2Bean2(data, GoodsOrder.class);
                UIHelper.toPayGoodsOrderActivity(GoodsDetailActivity.this, goodsOrder);
            }

            @Override
            public void onFailure(String message) {
                // A failure only closes the dialog, and no message is shown from here.
                DialogHelp.dismissWaitDialog();
            }
        });
    }
}
