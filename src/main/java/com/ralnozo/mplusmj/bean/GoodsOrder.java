/*
 * Mutable, serializable bean for one points-mall order: its number, state, type and time, the
 * goods bought, the points and cash paid, and the receiver and express details. Each field has a
 * plain getter and setter. Money is split the same way as in GoodsInfo, with an int of points and
 * a double of yuan.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 积分商城订单
 */
public class GoodsOrder implements Serializable {
	private String orderNo;
	/**
	 * The state is a string code, so test it with "0".equals(orderState) rather than by parsing.
	 */
	private String orderState;//0 待付款
	private String orderTime;
	private String orderType;
	private String goodsName;
	private String goodsImg;
	/**
	 * Quantity is an int here, while GoodsInfo keeps its buyNum as a string.
	 */
	private int goodsAmount;
	/**
	 * The property is goodsDelivery with a capital D, unlike goodsdelivery in GoodsInfo, so the
	 * two bind to different keys.
	 */
	private String goodsDelivery;//0 自提 1 快递
	private int creditPoints;
	/**
	 * Stored as a double in yuan, e.g. 8.5 means eight yuan fifty, so format it before display.
	 */
	private double deductionPrice;//元
	/**
	 * The three receiver fields describe where the goods go.
	 */
	private String receiverName;
	private String receiverPhone;
	private String receiverAddress;
	/**
	 * Express tracking number.
	 */
	private String expressNo;
	private String thanksInfo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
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

	public int getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(int goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getGoodsDelivery() {
		return goodsDelivery;
	}

	public void setGoodsDelivery(String goodsDelivery) {
		this.goodsDelivery = goodsDelivery;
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

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getThanksInfo() {
		return thanksInfo;
	}

	public void setThanksInfo(String thanksInfo) {
		this.thanksInfo = thanksInfo;
	}
}
