/*
 * Serializable share payload with public fields for title, texts, link and image sources.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareModel implements Serializable {
	public String title;
	public String text;
	public String textSina;
	public String url;
	public String imgUrl;
	public String imagePath;//本地图片, imgUrl 为空时使用
}
