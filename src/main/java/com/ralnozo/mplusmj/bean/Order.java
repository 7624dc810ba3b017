/*
 * Serializable bean for an order returned after placing it, holding only the order number and the
 * order type.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 下单返回的订单
 */
public class Order implements Serializable {
	private String orderNo;
	private String orderType;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
