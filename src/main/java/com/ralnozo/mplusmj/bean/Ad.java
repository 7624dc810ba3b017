/*
 * Single-field holder for one carousel image value.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 广告 / 轮播图
 */
public class Ad {
	private String adImg;

	public String getAdImg() {
		return adImg;
	}

	public void setAdImg(String adImg) {
		this.adImg = adImg;
	}
}
