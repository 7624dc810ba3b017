/*
 * Lists the sellable meals for a preset and the current cinema, 20 per page, and lets a logged-in
 * user add a meal from its row. Callers configure the fragment through the chainable setPresetId
 * and setMealChangeListener. LastData sends presetId with each request, so it is normally set
 * before the first load. Each row's add button either sends a guest to login or passes the meal,
 * plus its image for an animation, to the listener. With no listener set, tapping the add button
 * does nothing.
 */
package com.ralnozo.mplusmj.ui.fragment;

import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.SlideFrgment;
import com.ralnozo.mplusmj.bean.Meal;
import com.ralnozo.mplusmj.bean.ResultPageArrayData;
import com.ralnozo.mplusmj.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellListFragment extends SlideFrgment<Meal> {
	private String presetId;
	private String cinema_code = null;

	@Override
	public int getItemLayoutID() {
		return R.layout.item_meal_list;
	}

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

		// 设置 横线
		tv_meal_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		LinearLayout ll_des = (LinearLayout) converView.findViewById(R.id.ll_des);
		// The description block is anchored left of the add button, so long text wraps instead of
		// running under the button.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_des.getLayoutParams();
		lp.addRule(RelativeLayout.LEFT_OF, R.id.iv_goods_add);
		ll_des.setLayoutParams(lp);

		// 图片加载
		ImageLoader.getInstance().displayImage("http://res.cinema-shop.example/" + data.getGoodsImg(), iv_meal_img);

		// 数据显示
		tv_meal_name.setText(data.getSellName());
		tv_meal_desc.setText(data.getGoodsViewFocus());
		// goodsPrice is in cents, e.g. 1500 shows as "¥15.0"; priceShow on the next line is
		// displayed as given, without division.
		tv_meal_price.setText("¥" + data.getGoodsPrice() * 1.0 / 100);
		tv_meal_old_price.setText("¥" + data.getPriceShow());

		// The struck-through price is hidden when goodsPrice equals price. The visibility is set
		// both ways because rows are recycled.
		if (data.getGoodsPrice() == data.getPrice()) {
			tv_meal_old_price.setVisibility(View.GONE);
		} else {
			tv_meal_old_price.setVisibility(View.VISIBLE);
		}

		et_meal_number.setText(data.getAmount() + "");

		// Hides the per-row selection control; in this list, meals are only added through the add
		// button.
		converView.findViewById(R.id.ll_meal_select).setVisibility(View.GONE);
		// 显示列表添加
		iv_goods_add.setVisibility(View.VISIBLE);
		iv_goods_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A guest is sent to login and nothing is added.
				if (GloableParams.user == null) {
					UIHelper.toLoginActivity(mContext);
					return;
				}
				if (mealChangeListener != null) {
					mealChangeListener.addMeal(data);
					mealChangeListener.Animation(iv_meal_img);
				}
			}
		});
	}

	/**
	 * Receives the add action from every row; it is set through setMealChangeListener.
	 */
	public MealChangeListener mealChangeListener;

	/**
	 * addMeal gets the tapped meal, and Animation gets the row's image view for a visual effect.
	 */
	public interface MealChangeListener {
		void addMeal(Meal meal);

		void Animation(ImageView iv_meal_img);
	}

	@Override
	protected void initData() {

	}

	@Override
	public boolean IsSlide() {
		return false;
	}

	@Override
	public boolean IsLastData() {
		return true;
	}

	@Override
	public boolean IsRefresh() {
		return true;
	}

	@Override
	public void LastData() {
		// Records which cinema this load was made for.
		cinema_code = GloableParams.cinema_code;
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("presetId", presetId);
		// The page size is fixed at 20, and the page number is sent as currentPageNumber.
		params.put("pageSize", "20");
		params.put("currentPageNumber", "" + pageNo);
		executeRequest("https://api.cinema-shop.example/mplus//app/goods/sellProduct/querySellProductListByPresetCodeOrCinemaCode", params, new CallbackListener() {

			@Override
			public void onSuccess(String data) {
				if (pageNo == 1) {
					clearData();
				}
				ResultPageArrayData<Meal> resultPageArrayData = new ResultPageArrayData<Meal>(data);
				List<Meal> meals = resultPageArrayData.getResultData(Meal.class, "productList");
				// pageNo advances on every successful callback, whatever status the reply itself
				// carries.
				pageNo++;
				addData(meals);
				if (resultPageArrayData.isLast()) {
					LoadAll();
				} else {
					stopLastData();
				}

			}

			@Override
			public void onFailure(String message) {
				setLoadError(null);
			}
		});

	}

	/**
	 * Row taps do nothing; the only action is on the add button.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Returns this so the setters can be chained when the fragment is created.
	 */
	public SellListFragment setMealChangeListener(MealChangeListener mealChangeListener) {
		this.mealChangeListener = mealChangeListener;
		return this;
	}

	public SellListFragment setPresetId(String presetId) {
		this.presetId = presetId;
		return this;
	}

}
