/*
 * Mutable bean for one points-mall item, reused for an exchange record, so one type carries both
 * sets of fields. Every field has a plain getter and setter, which lets a bean-style mapper or the
 * caller fill it field by field. It implements Serializable, so an instance can be written out
 * whole.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 积分商城商品 (也用于兑换记录)
 */
public class GoodsInfo implements Serializable {
	private String goodsCode;
	private String goodsName;
	/**
	 * To get each image, split on commas; a value with no comma is a single image.
	 */
	private String goodsImg;//多张以逗号分隔
	private String goodsDetail;
	private String goodsUrl;
	private String goodsTag;
	private String goodsViewFocus;
	/**
	 * The code is held as a string, so compare it with "0".equals or "1".equals rather than as a
	 * number.
	 */
	private String goodsdelivery;//0 自提 1 包邮
	private String salAcount;//月销
	/**
	 * Points are a whole int, while the cash part is a separate double in yuan.
	 */
	private int creditPoints;
	/**
	 * The double holds yuan directly, e.g. 12.5 is twelve yuan fifty, unlike Meal, which keeps
	 * prices in fen as ints.
	 */
	private double deductionPrice;//元
	private String buyNum;
	//兑换记录
	private String saleCount;
	private String saleTime;
	private String orderCode;
	private String totalPrice;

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

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsDetail(String goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getGoodsTag() {
		return goodsTag;
	}

	public void setGoodsTag(String goodsTag) {
		this.goodsTag = goodsTag;
	}

	public String getGoodsViewFocus() {
		return goodsViewFocus;
	}

	public void setGoodsViewFocus(String goodsViewFocus) {
		this.goodsViewFocus = goodsViewFocus;
	}

	/**
	 * The accessor keeps the field's lower-case "delivery", so bean introspection sees the
	 * property as goodsdelivery.
	 */
	public String getGoodsdelivery() {
		return goodsdelivery;
	}

	public void setGoodsdelivery(String goodsdelivery) {
		this.goodsdelivery = goodsdelivery;
	}

	/**
	 * The accessor keeps the field's spelling, so the bean property is salAcount.
	 */
	public String getSalAcount() {
		return salAcount;
	}

	public void setSalAcount(String salAcount) {
		this.salAcount = salAcount;
	}

	public int getCreditPoints() {
		return creditPoints;
	}

	public void setCreditPoints(int creditPoints) {
		this.creditPoints = creditPoints;
	}

	public double getDeductionPrice() {
		return deductionPrice;
	}

	public void setDeductionPrice(double deductionPrice) {
		this.deductionPrice = deductionPrice;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public String getSaleTime() {
		return saleTime;
	}

	public void setSaleTime(String saleTime) {
		this.saleTime = saleTime;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
}
