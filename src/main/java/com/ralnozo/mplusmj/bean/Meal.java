/*
 * Mutable bean for one sellable item, used for set meals after seat choice, for item lists and for
 * cart lines. Prices are int fen, and the Show getters turn them into yuan doubles for display.
 * copy() gives a separate instance, so a caller can change count or amount without touching the
 * source object.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 卖品 (选座后的套餐 / 卖品列表 / 购物车)
 */
public class Meal {
	private String goodsCode;
	private String goodsName;
	private String sellName;
	private String sellCode;
	private String goodsImg;
	private String goodsViewFocus;
	/**
	 * Sale and original price are both in fen; compare the two to spot a discount.
	 */
	private int goodsPrice;//售价(分)
	private int price;//原价(分)
	/**
	 * The item's amount, kept separate from count, which is the cart quantity.
	 */
	private int amount;
	private int count;//购物车数量
	/**
	 * Cart identifiers: trolleyId for the cart, trolleyDetailId for this line in it.
	 */
	private String trolleyId;
	private String trolleyDetailId;

	/**
	 * Copies every field by value, and the strings are shared as immutable references, so setCount
	 * on the copy leaves this object's count as it was.
	 */
	public Meal copy() {
		Meal meal = new Meal();
		meal.goodsCode = goodsCode;
		meal.goodsName = goodsName;
		meal.sellName = sellName;
		meal.sellCode = sellCode;
		meal.goodsImg = goodsImg;
		meal.goodsViewFocus = goodsViewFocus;
		meal.goodsPrice = goodsPrice;
		meal.price = price;
		meal.amount = amount;
		meal.count = count;
		meal.trolleyId = trolleyId;
		meal.trolleyDetailId = trolleyDetailId;
		return meal;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSellName() {
		return sellName;
	}

	public void setSellName(String sellName) {
		this.sellName = sellName;
	}

	public String getSellCode() {
		return sellCode;
	}

	public void setSellCode(String sellCode) {
		this.sellCode = sellCode;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsViewFocus() {
		return goodsViewFocus;
	}

	public void setGoodsViewFocus(String goodsViewFocus) {
		this.goodsViewFocus = goodsViewFocus;
	}

	public int getGoodsPrice() {
		return goodsPrice;
	}

	/**
	 * Divides by 100d so the division is floating point: 2550 fen gives 25.5, where integer
	 * division would give 25.
	 */
	public double getGoodsPriceShow() {
		return goodsPrice / 100d;
	}

	public void setGoodsPrice(int goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * Original price in yuan, e.g. 3000 fen gives 30.0.
	 */
	public double getPriceShow() {
		return price / 100d;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTrolleyId() {
		return trolleyId;
	}

	public void setTrolleyId(String trolleyId) {
		this.trolleyId = trolleyId;
	}

	public String getTrolleyDetailId() {
		return trolleyDetailId;
	}

	public void setTrolleyDetailId(String trolleyDetailId) {
		this.trolleyDetailId = trolleyDetailId;
	}
}
