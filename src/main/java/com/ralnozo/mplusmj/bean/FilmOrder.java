/*
 * Holds one order's film, cinema, hall, seat, goods, price and payment data as a serializable
 * bean. Money is kept as ints in hundredths, and each matching ...Show getter divides by 100 into
 * a double, so 2550 shows as 25.5. orderTimeOut and showStartTime are stored as strings but read
 * and written as long values, and an unset or empty one reads as the current time. Many fields are
 * public as well as having accessors, so they can change without going through the setters. Good
 * and IntegralInfo are inner, non-static classes, so creating one needs an enclosing FilmOrder
 * instance.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;
import java.util.List;

public class FilmOrder implements Serializable {
	public String orderOutTime;
	/**
	 * Kept as text; only getOrderTimeOut and setOrderTimeOut convert it to and from long.
	 */
	public String orderTimeOut;
	public String orderMobile;
	/**
	 * In hundredths; getFavorPriceShow gives the display value, e.g. 500 becomes 5.0.
	 */
	public int favorPrice;
	public String showTime;
	public String showStartTime;
	public String ticketNo;
	/**
	 * Elements are the inner Good class defined at the end of this class.
	 */
	public List<Good> goods;//商品信息
	public String orderType;//订单类型
	public int goodsPrice;
	public String cinemaName;
	public String filmSight;

	public String goodsNo;

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	/**
	 * An amount in hundredths, shown through getCardPaymentShow.
	 */
	private int cardPayment;
	private String prefAccount;
	private int bindType;
	private String voucherType;

	public int getCardPayment() {
		return cardPayment;
	}

	public void setCardPayment(int cardPayment) {
		this.cardPayment = cardPayment;
	}

	public String getPrefAccount() {
		return prefAccount;
	}

	public void setPrefAccount(String prefAccount) {
		this.prefAccount = prefAccount;
	}

	public int getBindType() {
		return bindType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}

	/**
	 * An amount in hundredths; getActualPaymentShow turns 1999 into 19.99.
	 */
	private int actualPayment;

	public int getActualPayment() {
		return actualPayment;
	}

	public double getActualPaymentShow() {
		// Dividing by 100d forces double division, so 1999 gives 19.99 rather than the integer 19;
		// the result is a double, so callers should round when formatting.
		return actualPayment / 100d;
	}

	public double getCardPaymentShow() {
		return cardPayment / 100d;
	}

	public void setActualPayment(int actualPayment) {
		this.actualPayment = actualPayment;
	}

	private String cardType;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * An amount in hundredths, shown through getDeductAmountShow.
	 */
	private int deductAmount;

	public int getDeductAmount() {
		return deductAmount;
	}

	public double getDeductAmountShow() {
		return deductAmount / 100d;
	}

	public void setDeductAmount(int deductAmount) {
		this.deductAmount = deductAmount;
	}

	/**
	 * Inner class, so each instance is tied to an enclosing FilmOrder. Only exchangeAmount has a
	 * divided-by-100 display getter; memberBalance and exchangeIntegral are returned as stored.
	 */
	public class IntegralInfo implements Serializable {
		private String useType;
		private int memberBalance;
		private int exchangeIntegral;
		private int exchangeAmount;

		public String getUseType() {
			return useType;
		}

		public void setUseType(String useType) {
			this.useType = useType;
		}

		public int getMemberBalance() {
			return memberBalance;
		}

		public void setMemberBalance(int memberBalance) {
			this.memberBalance = memberBalance;
		}

		public int getExchangeIntegral() {
			return exchangeIntegral;
		}

		public void setExchangeIntegral(int exchangeIntegral) {
			this.exchangeIntegral = exchangeIntegral;
		}

		public int getExchangeAmount() {
			return exchangeAmount;
		}

		public double getExchangeAmountShow() {
			// Converts hundredths to the display value, e.g. 300 becomes 3.0.
			return exchangeAmount / 100d;
		}

		public void setExchangeAmount(int exchangeAmount) {
			this.exchangeAmount = exchangeAmount;
		}
	}

	private IntegralInfo integralInfo;

	public IntegralInfo getIntegralInfo() {
		return integralInfo;
	}

	public void setIntegralInfo(IntegralInfo integralInfo) {
		this.integralInfo = integralInfo;
	}

	public String getOrderOutTime() {
		return orderOutTime;
	}

	public void setOrderOutTime(String orderOutTime) {
		this.orderOutTime = orderOutTime;
	}

	public String getFilmSight() {
		return filmSight;
	}

	public void setFilmSight(String filmSight) {
		this.filmSight = filmSight;
	}

	public long getOrderTimeOut() {
		// Falls back to System.currentTimeMillis() when the string is null or empty, so an unset
		// timeout reads as "now" in milliseconds. Any other non-numeric text makes Long.parseLong
		// throw NumberFormatException.
		return orderTimeOut == null || orderTimeOut.equals("") ? System.currentTimeMillis() : Long.parseLong(orderTimeOut);
	}

	public void setOrderTimeOut(long orderTimeOut) {
		// Stores the long as its decimal text, so the getter reads back the same number.
		this.orderTimeOut = orderTimeOut + "";
	}

	public String getOrderMobile() {
		return orderMobile;
	}

	public void setOrderMobile(String orderMobile) {
		this.orderMobile = orderMobile;
	}

	public int getFavorPrice() {
		return favorPrice;
	}

	public double getFavorPriceShow() {
		return favorPrice / 100d;
	}

	public void setFavorPrice(int favorPrice) {
		this.favorPrice = favorPrice;
	}

	public String getShowTime() {
		return showTime;
	}

	public long getShowStartTime() {
		// Uses the same fallback as getOrderTimeOut: null or "" reads as the current time, and
		// non-numeric text throws NumberFormatException.
		return showStartTime == null || showStartTime.equals("") ? System.currentTimeMillis() : Long.parseLong(showStartTime);
	}

	public void setShowStartTime(long showStartTime) {
		// Stores the decimal text of the long, which getShowStartTime parses back.
		this.showStartTime = showStartTime + "";
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String orderNo;//订单号
	public String orderState;//订单状态
	public String orderTime;
	public String filmName;
	/**
	 * orderPrice, ticketPrice and ticketFirstPrice are in hundredths, each with its own ...Show
	 * getter that divides by 100.
	 */
	public int orderPrice;
	public String filmPoster;
	public String hallName;
	public String seatInfo;
	public int ticketPrice;//电影票价
	public int ticketFirstPrice;
	public String filmCount;

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public List<Good> getGoods() {
		return goods;
	}

	public void setGoods(List<Good> goods) {
		this.goods = goods;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public int getGoodsPrice() {
		return goodsPrice;
	}

	public double getGoodsPriceShow() {
		// Divides the order-level goodsPrice by 100; Good has its own goodsPrice and display
		// getter.
		return goodsPrice / 100d;
	}

	public void setGoodsPrice(int goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getFilmCount() {
		return filmCount;
	}

	public void setFilmCount(String filmCount) {
		this.filmCount = filmCount;
	}

	public int getOrderPrice() {
		return orderPrice;
	}

	public double getOrderPriceShow() {
		return orderPrice / 100d;
	}

	public void setOrderPrice(int orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmPoster() {
		return filmPoster;
	}

	public void setFilmPoster(String filmPoster) {
		this.filmPoster = filmPoster;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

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

	public String getSeatInfo() {
		return seatInfo;
	}

	public void setSeatInfo(String seatInfo) {
		this.seatInfo = seatInfo;
	}

	public int getTicketPrice() {
		return ticketPrice;
	}

	public double getTicketPriceShow() {
		return ticketPrice / 100d;
	}

	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public int getTicketFirstPrice() {
		return ticketFirstPrice;
	}

	public double getTicketFirstPriceShow() {
		return ticketFirstPrice / 100d;
	}

	public void setTicketFirstPrice(int ticketFirstPrice) {
		this.ticketFirstPrice = ticketFirstPrice;
	}

	/**
	 * Prints only eight fields (filmCount, orderNo, orderState, filmName, filmPoster, seatInfo,
	 * hallName, orderTime); prices, payment data and goods are left out.
	 */
	@Override
	public String toString() {
		return "FilmOrder{" +
			"filmCount='" + filmCount + '\'' +
			", orderNo='" + orderNo + '\'' +
			", orderState='" + orderState + '\'' +
			", filmName='" + filmName + '\'' +
			", filmPoster='" + filmPoster + '\'' +
			", seatInfo='" + seatInfo + '\'' +
			", hallName='" + hallName + '\'' +
			", orderTime='" + orderTime + '\'' +
			'}';
	}

	/**
	 * Inner class describing one goods line. No method here multiplies amount by goodsPrice to get
	 * a line total.
	 */
	public class Good implements Serializable {
		public String goodsCode;
		public String goodsName;
		public int amount;//数量
		public int storefrontPrice;
		public int goodsPrice;//单价

		public int getStorefrontPrice() {
			return storefrontPrice;
		}

		/**
		 * Converts hundredths to the display value, e.g. 1200 becomes 12.0.
		 */
		public double getStorefrontPriceShow() {
			return storefrontPrice / 100d;
		}

		public void setStorefrontPrice(int storefrontPrice) {
			this.storefrontPrice = storefrontPrice;
		}

		public int getAmount() {
			return amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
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

		public int getGoodsPrice() {
			return goodsPrice;
		}

		public double getGoodsPriceShow() {
			return goodsPrice / 100d;
		}

		public void setGoodsPrice(int goodsPrice) {
			this.goodsPrice = goodsPrice;
		}
	}
}
