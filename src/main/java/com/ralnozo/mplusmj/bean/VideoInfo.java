/*
 * Mutable bean pairing a cover image string with a video string.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 预告片
 */
public class VideoInfo {
	private String imgUrl;
	private String videoUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
