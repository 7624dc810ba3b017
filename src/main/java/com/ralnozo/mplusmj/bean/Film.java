/*
 * Holds one film's details, plus optional event and booking data, as a serializable bean whose
 * fields are mostly plain strings behind getters and setters. Several fields carry comma-separated
 * lists, and the derived getters split them on each call. Poster and image names are split and
 * each one is prefixed with a fixed asset-host string to form a full URL. The video field holds
 * JSON text that is parsed into VideoInfo objects through JSONUtils. The two show-date strings are
 * split into arrays. Nothing derived is cached, so a setter's change shows up in the next derived
 * call.
 */
package com.ralnozo.mplusmj.bean;

import android.text.TextUtils;

import com.ralnozo.mplusmj.util.JSONUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Film implements Serializable {
	/**
	 * Comma-separated image names; getFilmImgArray prefixes each with the same asset host as the
	 * posters, while getFilmImg returns the raw text.
	 */
	private String filmImg;
	private String bookNum;
	private String bookPrice;
	private String eventCode;
	private String eventPrice;
	/**
	 * Stored as a String here, while FilmTimetable keeps a field of the same name as a boolean.
	 */
	private String eventIsSatart;
	private String eventType;
	/**
	 * A String here, but an int in FilmTimetable.
	 */
	private String eventGroupNum;

	public String getFilmImg() {
		return filmImg;
	}

	public void setFilmImg(String filmImg) {
		this.filmImg = filmImg;
	}

	public String getBookNum() {
		return bookNum;
	}

	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}

	public String getBookPrice() {
		return bookPrice;
	}

	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getEventPrice() {
		return eventPrice;
	}

	public void setEventPrice(String eventPrice) {
		this.eventPrice = eventPrice;
	}

	public String getEventIsSatart() {
		return eventIsSatart;
	}

	public void setEventIsSatart(String eventIsSatart) {
		this.eventIsSatart = eventIsSatart;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventGroupNum() {
		return eventGroupNum;
	}

	public void setEventGroupNum(String eventGroupNum) {
		this.eventGroupNum = eventGroupNum;
	}

	private String filmCode;// String 电影编码
	/**
	 * getFilmVideo returns this raw text; only getFilmVideoArray parses it.
	 */
	private String filmVideo;// json 视频路径
	private String shareStr;// 分享链接
	/**
	 * Holds bare names; getFilmPosterArray and getFirstFilmPoster add the asset prefix, but
	 * getFilmPoster does not.
	 */
	private String filmPoster;// String 海报路径，可以多张
	private String filmName;// String 电影名
	private String filmAlias;// String 电影别名
	private String filmArea;// String 电影出产地区
	private String filmWrite;// String 电影编剧
	private String filmLeading;// String 电影主演
	private String filmRegisseur;// String 电影导演
	private String filmScore;// String 电影评分
	/**
	 * Independent of filmScore; no code here derives one from the other.
	 */
	private float filmStart;// float 电影评分的星星数
	private String filmViewFocus;// String （总数）电影评论人数
	/**
	 * Read by getShowDateArray and getFirstShowDate, while showDateView is read only by
	 * getShowDateStrArray.
	 */
	private String showDate;// 逗号分隔的电影上映日期
	private String showDateView;// 逗号分隔的电影上映日期
	/**
	 * filmCare (int) and isCare (String) are separate fields, and setting one leaves the other
	 * unchanged.
	 */
	private int filmCare;// int 是否关注此电影
	private String isCare;
	private String filmSight;// String 影片代码
	private String filmType;// String 影片类型
	private String filmDeartion;// String 影片时长
	private String filmShowDate;// String 影片上映日期
	private String filmLang;// String 影片语言
	private String filmDesc;// String 影片描述
	private String filmState;// String 电影状态

	public String getFilmCode() {
		return filmCode;
	}

	public void setFilmCode(String filmCode) {
		this.filmCode = filmCode;
	}

	public String getFilmVideo() {
		return filmVideo;
	}

	public String getShareStr() {
		return shareStr;
	}

	public void setShareStr(String shareStr) {
		this.shareStr = shareStr;
	}

	/**
	 * Returns null, not an empty list, when filmVideo is null or empty. Otherwise it hands the
	 * JSON text to JSONUtils.string2Array with VideoInfo as the element type. It parses again on
	 * every call, so a caller that loops should keep the result.
	 */
	public List<VideoInfo> getFilmVideoArray() {
		List<VideoInfo> videos = null;
		if (!TextUtils.isEmpty(filmVideo)) {
			videos = JSONUtils.string2Array(filmVideo, VideoInfo.class);
		}

		return videos;
	}

	public void setFilmVideo(String filmVideo) {
		this.filmVideo = filmVideo;
	}

	public String getFilmPoster() {
		return filmPoster;
	}

	/**
	 * Splits filmPoster on commas and prefixes each part. For example, "a.jpg,b.jpg" gives two
	 * full URLs ending in a.jpg and b.jpg. Returns null when filmPoster is null or empty.
	 * String.split drops trailing empty parts, so "a.jpg," yields one entry.
	 */
	public String[] getFilmPosterArray() {
		List<String> posters = new ArrayList<>();
		String[] ps = null;
		if (!TextUtils.isEmpty(filmPoster)) {
			ps = filmPoster.split(",");
			for (int i = 0; i < ps.length; i++) {
				posters.add("http://assets.example/" + ps[i]);
			}
			// The list has exactly ps.length entries, so toArray(ps) writes into ps itself,
			// replacing the bare names with the prefixed URLs.
			ps = posters.toArray(ps);
		}
		return ps;
	}

	/**
	 * Does the same splitting and prefixing as getFilmPosterArray, but on filmImg; returns null
	 * when filmImg is null or empty.
	 */
	public String[] getFilmImgArray() {
		List<String> imgs = new ArrayList<>();
		String[] ps = null;
		if (!TextUtils.isEmpty(filmImg)) {
			ps = filmImg.split(",");
			for (int i = 0; i < ps.length; i++) {
				imgs.add("http://assets.example/" + ps[i]);
			}
			ps = imgs.toArray(ps);
		}
		return ps;
	}

	/**
	 * Returns "" only when filmPoster is null. Otherwise it returns the prefix plus the first
	 * comma-separated name, so "a.jpg,b.jpg" gives the prefix followed by a.jpg. An empty non-null
	 * value yields the prefix alone, because splitting "" gives one empty element.
	 */
	public String getFirstFilmPoster() {
		String poster = "";
		if (filmPoster != null) {
			String[] ps = filmPoster.split(",");
			poster = "http://assets.example/" + ps[0];
		}
		return poster;
	}

	public void setFilmPoster(String filmPoster) {
		this.filmPoster = filmPoster;
	}

	public String getShowDateView() {
		return showDateView;
	}

	public void setShowDateView(String showDateView) {
		this.showDateView = showDateView;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmAlias() {
		return filmAlias;
	}

	public void setFilmAlias(String filmAlias) {
		this.filmAlias = filmAlias;
	}

	public String getFilmArea() {
		return filmArea;
	}

	public void setFilmArea(String filmArea) {
		this.filmArea = filmArea;
	}

	public String getFilmWrite() {
		return filmWrite;
	}

	public void setFilmWrite(String filmWrite) {
		this.filmWrite = filmWrite;
	}

	public String getFilmLeading() {
		return filmLeading;
	}

	public void setFilmLeading(String filmLeading) {
		this.filmLeading = filmLeading;
	}

	public String getFilmRegisseur() {
		return filmRegisseur;
	}

	public void setFilmRegisseur(String filmRegisseur) {
		this.filmRegisseur = filmRegisseur;
	}

	public String getFilmScore() {
		return filmScore;
	}

	public void setFilmScore(String filmScore) {
		this.filmScore = filmScore;
	}

	public float getFilmStart() {
		return filmStart;
	}

	public void setFilmStart(float filmStart) {
		this.filmStart = filmStart;
	}

	public String getFilmViewFocus() {
		return filmViewFocus;
	}

	public void setFilmViewFocus(String filmViewFocus) {
		this.filmViewFocus = filmViewFocus;
	}

	public String getShowDate() {
		return showDate;
	}

	/**
	 * Splits showDate on commas without trimming, so spaces next to commas stay in the elements;
	 * returns null when showDate is null or empty.
	 */
	public String[] getShowDateArray() {
		String[] dates = null;
		if (!TextUtils.isEmpty(showDate)) {
			dates = showDate.split(",");
		}
		return dates;
	}

	/**
	 * Works like getShowDateArray but reads showDateView.
	 */
	public String[] getShowDateStrArray() {
		String[] dates = null;
		if (!TextUtils.isEmpty(showDateView)) {
			dates = showDateView.split(",");
		}
		return dates;
	}

	public String getFirstShowDate() {
		// A null or empty showDate is returned unchanged (null or ""). Otherwise the result is the
		// text before the first comma, and a value with no comma comes back whole.
		return TextUtils.isEmpty(showDate) ? showDate : showDate.split(",")[0];
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public int getFilmCare() {
		return filmCare;
	}

	public void setFilmCare(int filmCare) {
		this.filmCare = filmCare;
	}

	public String getIsCare() {
		return isCare;
	}

	public void setIsCare(String isCare) {
		this.isCare = isCare;
	}

	public String getFilmSight() {
		return filmSight;
	}

	public void setFilmSight(String filmSight) {
		this.filmSight = filmSight;
	}

	public String getFilmType() {
		return filmType;
	}

	public void setFilmType(String filmType) {
		this.filmType = filmType;
	}

	public String getFilmDeartion() {
		return filmDeartion;
	}

	public void setFilmDeartion(String filmDeartion) {
		this.filmDeartion = filmDeartion;
	}

	public String getFilmShowDate() {
		return filmShowDate;
	}

	public void setFilmShowDate(String filmShowDate) {
		this.filmShowDate = filmShowDate;
	}

	public String getFilmLang() {
		return filmLang;
	}

	public void setFilmLang(String filmLang) {
		this.filmLang = filmLang;
	}

	public String getFilmDesc() {
		return filmDesc;
	}

	public void setFilmDesc(String filmDesc) {
		this.filmDesc = filmDesc;
	}

	public String getFilmState() {
		return filmState;
	}

	public void setFilmState(String filmState) {
		this.filmState = filmState;
	}

	/**
	 * Prints every field, including the raw filmVideo JSON and the unprefixed poster and image
	 * names, but none of the derived arrays.
	 */
	@Override
	public String toString() {
		return "Film{" +
			"filmCode='" + filmCode + '\'' +
			", filmVideo='" + filmVideo + '\'' +
			", filmPoster='" + filmPoster + '\'' +
			", filmImg='" + filmImg + '\'' +
			", filmName='" + filmName + '\'' +
			", filmAlias='" + filmAlias + '\'' +
			", filmArea='" + filmArea + '\'' +
			", filmWrite='" + filmWrite + '\'' +
			", filmLeading='" + filmLeading + '\'' +
			", filmRegisseur='" + filmRegisseur + '\'' +
			", filmScore='" + filmScore + '\'' +
			", filmStart=" + filmStart +
			", filmViewFocus='" + filmViewFocus + '\'' +
			", showDate='" + showDate + '\'' +
			", showDateView='" + showDateView + '\'' +
			", filmCare=" + filmCare +
			", isCare='" + isCare + '\'' +
			", filmSight='" + filmSight + '\'' +
			", filmType='" + filmType + '\'' +
			", filmDeartion='" + filmDeartion + '\'' +
			", filmShowDate='" + filmShowDate + '\'' +
			", filmLang='" + filmLang + '\'' +
			", filmDesc='" + filmDesc + '\'' +
			", filmState='" + filmState + '\'' +
			", eventCode='" + eventCode + '\'' +
			", eventPrice='" + eventPrice + '\'' +
			", eventIsSatart='" + eventIsSatart + '\'' +
			", eventType='" + eventType + '\'' +
			", eventGroupNum='" + eventGroupNum + '\'' +
			", bookNum='" + bookNum + '\'' +
			", bookPrice='" + bookPrice + '\'' +
			'}';
	}
}
