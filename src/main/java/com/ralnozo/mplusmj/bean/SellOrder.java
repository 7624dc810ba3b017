/*
 * Serializable sell-goods order with public fields, every amount an int in fen, and its items in a
 * nested list.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卖品订单 (金额单位: 分)
 */
public class SellOrder implements Serializable {
	public String orderId;
	public String orderCode;
	public String orderState;//1 待支付
	public String createTime;
	/**
	 * In fen, e.g. 1500 means fifteen yuan.
	 */
	public int totalPrice;
	public int goodsPrice;
	public int goodsDisPrice;
	public int actualPayment;
	public int cardPayment;
	public String pickupGoodsCode;//兑换码
	/**
	 * May be null if the data has no records.
	 */
	public List<OrderMeal> sellRecords;

	/**
	 * 订单中的卖品
	 */
	public static class OrderMeal implements Serializable {
		public String goodImg;
		public String sellName;
		public int sellCount;
		public String sellUnit;
		public int sellDisPrice;
	}
}
