/*
 * Serializable card purchase or recharge order. The price is kept in fen, and getOrderPriceShow
 * converts it to yuan.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 购卡 / 充值订单 (orderPrice 单位: 分)
 */
public class CardOrder implements Serializable {
	private String orderNo;
	private String cardName;
	private double orderPrice;
	private String orderType;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	/**
	 * Divides by 100 for display, so 1990 fen becomes 19.9.
	 */
	public double getOrderPriceShow() {
		return orderPrice / 100d;
	}

	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
