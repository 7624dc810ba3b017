/*
 * Mutable bean for one row of seats: a description, the row label and the list of Seat objects in
 * it.
 */
package com.ralnozo.mplusmj.bean;

import java.util.ArrayList;

/**
 * 一排座位
 */
public class SeatInfo {
	private String desc;
	private String row;
	/**
	 * May be null until set, since nothing here creates it.
	 */
	private ArrayList<Seat> seatList;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public ArrayList<Seat> getSeatList() {
		return seatList;
	}

	public void setSeatList(ArrayList<Seat> seatList) {
		this.seatList = seatList;
	}
}
