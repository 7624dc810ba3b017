/*
 * Fixed pair of order type and cinema code, set by the constructor and read through getters, with
 * no setters.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 支付下单时的 body: 订单类型和影院
 */
public class OrderBody {
	private String orderType;
	private String cinemaCode;

	public OrderBody(String orderType, String cinemaCode) {
		this.orderType = orderType;
		this.cinemaCode = cinemaCode;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getCinemaCode() {
		return cinemaCode;
	}
}
