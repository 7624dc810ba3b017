/*
 * Plain mutable bean for one nearby merchant, holding a name, an activity text and an image
 * string, each with a getter and setter.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 周边商家
 */
public class Nears {
	private String nearName;
	private String nearActivity;
	private String nearImg;

	public String getNearName() {
		return nearName;
	}

	public void setNearName(String nearName) {
		this.nearName = nearName;
	}

	public String getNearActivity() {
		return nearActivity;
	}

	public void setNearActivity(String nearActivity) {
		this.nearActivity = nearActivity;
	}

	public String getNearImg() {
		return nearImg;
	}

	public void setNearImg(String nearImg) {
		this.nearImg = nearImg;
	}
}
