/*
 * Describes one screening, with its hall, times, seats, language, prices and optional event data,
 * as an Entity subclass. Prices are strings, and getFilmPrice, getEventPrice and
 * getTerraceFilmPrice return "0" when their field is null or empty, so they never hand back null
 * or an empty string. All other getters return the raw value, null included. eventIsSatart is a
 * boolean and eventGroupNum an int here, unlike the String fields with those names in Film.
 */
package com.ralnozo.mplusmj.bean;

import android.text.TextUtils;

public class FilmTimetable extends Entity {
	private String eventCode;
	private String filmCode;
	private String filmNo;
	/**
	 * Read only through getFilmPrice, which substitutes "0" for null or empty.
	 */
	private String filmPrice;
	private String showDateStr;
	private String showCode;
	private String hallCode;
	private String hallName;
	private String startTime;
	private String endTime;
	private String filmSight;
	private String filmLang;
	private String hallSeats;
	/**
	 * Kept as text alongside hallSeats; neither is parsed or compared in this class.
	 */
	private String availableSeats;
	private String eventType;
	private String eventPrice;
	/**
	 * Defaults to 0 when never set.
	 */
	private int eventGroupNum;
	private String eventStartTime;
	private String eventEndTime;
	private String terraceFilmPrice;//平台价

	public String getShowDateStr() {
		return showDateStr;
	}

	public void setShowDateStr(String showDateStr) {
		this.showDateStr = showDateStr;
	}

	public String getTerraceFilmPrice() {
		// For example, a null or "" value reads as "0", while "35" is returned unchanged; the
		// field itself keeps its raw value.
		return TextUtils.isEmpty(terraceFilmPrice) ? "0" : terraceFilmPrice;
	}

	public void setTerraceFilmPrice(String terraceFilmPrice) {
		this.terraceFilmPrice = terraceFilmPrice;
	}

	public String getFilmCode() {
		return filmCode;
	}

	public void setFilmCode(String filmCode) {
		this.filmCode = filmCode;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public int getEventGroupNum() {
		return eventGroupNum;
	}

	public void setEventGroupNum(int eventGroupNum) {
		this.eventGroupNum = eventGroupNum;
	}

	/**
	 * Defaults to false when never set.
	 */
	private boolean eventIsSatart;

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public boolean getEventIsSatart() {
		return eventIsSatart;
	}

	public void setEventIsSatart(boolean eventIsSatart) {
		this.eventIsSatart = eventIsSatart;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFilmLang() {
		return filmLang;
	}

	public void setFilmLang(String filmLang) {
		this.filmLang = filmLang;
	}

	public String getHallSeats() {
		return hallSeats;
	}

	public void setHallSeats(String hallSeats) {
		this.hallSeats = hallSeats;
	}

	public String getFilmNo() {
		return filmNo;
	}

	public void setFilmNo(String filmNo) {
		this.filmNo = filmNo;
	}

	public String getFilmPrice() {
		// An unset or empty price reads as "0"; the stored field stays null or empty.
		return TextUtils.isEmpty(filmPrice) ? "0" : filmPrice;
	}

	public void setFilmPrice(String filmPrice) {
		this.filmPrice = filmPrice;
	}

	public String getAvailableSeats() {
		return availableSeats;
	}

	public void setAvailableSeats(String availableSeats) {
		this.availableSeats = availableSeats;
	}

	public String getShowCode() {
		return showCode;
	}

	public void setShowCode(String showCode) {
		this.showCode = showCode;
	}

	public String getFilmSight() {
		return filmSight;
	}

	public void setFilmSight(String filmSight) {
		this.filmSight = filmSight;
	}

	public String getEventPrice() {
		// Uses the same "0" default as getFilmPrice for a null or empty eventPrice.
		return TextUtils.isEmpty(eventPrice) ? "0" : eventPrice;
	}

	public void setEventPrice(String eventPrice) {
		this.eventPrice = eventPrice;
	}

	public String getHallCode() {
		return hallCode;
	}

	public void setHallCode(String hallCode) {
		this.hallCode = hallCode;
	}

	public String getEventEndTime() {
		return eventEndTime;
	}

	public void setEventEndTime(String eventEndTime) {
		this.eventEndTime = eventEndTime;
	}

	public String getEventStartTime() {
		return eventStartTime;
	}

	public void setEventStartTime(String eventStartTime) {
		this.eventStartTime = eventStartTime;
	}
}
