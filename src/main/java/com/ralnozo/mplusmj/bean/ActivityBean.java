/*
 * Serializable holder for one event, so it can travel in intents. It holds the event code, link,
 * name and image, plus a linked item code. Per its comment, unionType says whether that item is a
 * film (1) or goods (2).
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 活动
 */
public class ActivityBean implements Serializable {
	private String eventCode;
	private String eventUrl;
	private String unionCode;
	private String unionType;//1 影片 2 商品
	private String eventName;
	private String eventImg;

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}

	public String getUnionCode() {
		return unionCode;
	}

	public void setUnionCode(String unionCode) {
		this.unionCode = unionCode;
	}

	public String getUnionType() {
		return unionType;
	}

	public void setUnionType(String unionType) {
		this.unionType = unionType;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventImg() {
		return eventImg;
	}

	public void setEventImg(String eventImg) {
		this.eventImg = eventImg;
	}
}
