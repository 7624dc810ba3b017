/*
 * Mutable bean for a hall's seat map: grid bounds as strings, two ticket-count limits as ints, the
 * flat seat list and a row-label string.
 */
package com.ralnozo.mplusmj.bean;

import java.util.ArrayList;

/**
 * 影厅座位图
 */
public class SeatInfoResult {
	/**
	 * The bounds are strings, so parse them before sizing a grid.
	 */
	private String maxRow;
	private String maxCol;
	/**
	 * Ints default to 0 if the field is missing from the data.
	 */
	private int limitTicketAmount;//每单最多票数
	private int eventLimitTicketAmount;//享受活动价的票数
	private ArrayList<Seat> seats;
	/**
	 * To get the labels, split on commas; the i-th entry belongs to the i-th row.
	 */
	private String nos;//各排排号, 逗号分隔

	public String getMaxRow() {
		return maxRow;
	}

	public void setMaxRow(String maxRow) {
		this.maxRow = maxRow;
	}

	public String getMaxCol() {
		return maxCol;
	}

	public void setMaxCol(String maxCol) {
		this.maxCol = maxCol;
	}

	public int getLimitTicketAmount() {
		return limitTicketAmount;
	}

	public void setLimitTicketAmount(int limitTicketAmount) {
		this.limitTicketAmount = limitTicketAmount;
	}

	public int getEventLimitTicketAmount() {
		return eventLimitTicketAmount;
	}

	public void setEventLimitTicketAmount(int eventLimitTicketAmount) {
		this.eventLimitTicketAmount = eventLimitTicketAmount;
	}

	public ArrayList<Seat> getSeats() {
		// Never returns null. When seats is unset, each call gives a new empty list, so items
		// added to that list are not kept.
		return seats == null ? new ArrayList<Seat>() : seats;
	}

	public void setSeats(ArrayList<Seat> seats) {
		this.seats = seats;
	}

	public String getNos() {
		return nos;
	}

	public void setNos(String nos) {
		this.nos = nos;
	}
}
