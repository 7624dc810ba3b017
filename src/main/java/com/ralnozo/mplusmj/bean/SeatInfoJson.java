/*
 * Mutable bean for the seat details sent with an order: seat number, row and column labels and
 * ids, section id, handling fee and three price strings. Every value is a string, so the caller
 * formats numbers before setting them, and each field has a plain getter and setter.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 下单时提交的座位信息 (seatInfo)
 */
public class SeatInfoJson {
	private String seatNo;
	/**
	 * The fee is a string, so whatever format the caller writes is sent unchanged.
	 */
	private String handlingFee;
	private String seatCol;
	private String seatRow;
	/**
	 * The row and column ids travel alongside the display labels seatRow and seatCol.
	 */
	private String seatRowId;
	private String seatColId;
	private String sectionId;
	/**
	 * Ticket, event and strategy prices are three separate strings, and nothing here combines them
	 * or checks their sum.
	 */
	private String ticketPrice;
	private String eventPrice;
	private String strategyPrice;

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getHandlingFee() {
		return handlingFee;
	}

	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}

	public String getSeatCol() {
		return seatCol;
	}

	public void setSeatCol(String seatCol) {
		this.seatCol = seatCol;
	}

	public String getSeatRow() {
		return seatRow;
	}

	public void setSeatRow(String seatRow) {
		this.seatRow = seatRow;
	}

	public String getSeatRowId() {
		return seatRowId;
	}

	public void setSeatRowId(String seatRowId) {
		this.seatRowId = seatRowId;
	}

	public String getSeatColId() {
		return seatColId;
	}

	public void setSeatColId(String seatColId) {
		this.seatColId = seatColId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getEventPrice() {
		return eventPrice;
	}

	public void setEventPrice(String eventPrice) {
		this.eventPrice = eventPrice;
	}

	public String getStrategyPrice() {
		return strategyPrice;
	}

	public void setStrategyPrice(String strategyPrice) {
		this.strategyPrice = strategyPrice;
	}
}
