/*
 * Holds an image source string with its width and height, all fixed by the constructor because the
 * class has no setters.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 剧照 (瀑布流图片)
 */
public class DuitangInfo {
	private String isrc;
	private int width;
	private int height;

	public DuitangInfo(String isrc, int width, int height) {
		this.isrc = isrc;
		this.width = width;
		this.height = height;
	}

	public String getIsrc() {
		return isrc;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
