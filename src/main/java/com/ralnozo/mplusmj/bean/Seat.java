/*
 * Mutable bean for one seat: row and column labels, status code, seat number and the row, column
 * and section ids. Every field is a string with a plain getter and setter.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 座位 (seatStatus: 1 可选 2 已售 3 锁定)
 */
public class Seat {
	/**
	 * Row and column are strings, so parse them before using them as grid positions.
	 */
	private String rowNum;
	private String colNum;
	/**
	 * Compare with "1".equals and similar, since the code is a string.
	 */
	private String seatStatus;
	private String seatNo;
	/**
	 * The ids are kept apart from the display numbers above and stay strings.
	 */
	private String rowId;
	private String colId;
	private String sectionId;

	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getColNum() {
		return colNum;
	}

	public void setColNum(String colNum) {
		this.colNum = colNum;
	}

	public String getSeatStatus() {
		return seatStatus;
	}

	public void setSeatStatus(String seatStatus) {
		this.seatStatus = seatStatus;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getColId() {
		return colId;
	}

	public void setColId(String colId) {
		this.colId = colId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
}
