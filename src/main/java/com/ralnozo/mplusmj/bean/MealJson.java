/*
 * Pairs a goods code with an amount for a submitted goods list, both fixed by the constructor.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 添加卖品时提交的 goodsInfo 项 {"goodsCode","amount"}
 */
public class MealJson {
	private String goodsCode;
	/**
	 * The amount is a string, so callers convert counts before building it.
	 */
	private String amount;

	public MealJson(String goodsCode, String amount) {
		this.goodsCode = goodsCode;
		this.amount = amount;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public String getAmount() {
		return amount;
	}
}
