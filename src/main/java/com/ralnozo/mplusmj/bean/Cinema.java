/*
 * Holds a cinema's details as String properties with paired getters and setters and no logic or
 * validation. Every field is null until it is set. Values that look numeric, such as cinemaSeatNum
 * and cinemaParkNum, are strings as well, so callers must parse them and handle null or
 * non-numeric text. Unlike Card and Coupon, this class does not implement Serializable, so Java
 * serialization of an instance fails with NotSerializableException.
 */
package com.ralnozo.mplusmj.bean;

public class Cinema {
    private String cinemaAddress;
    private String cinemaName;
    /**
     * The field and its accessors use the spelling cinemCode, so any name-based mapping must use
     * that exact name.
     */
    private String cinemCode;
    private String cinemaDesc;
    private String cinemaShortName;
    private String cinemaBusInfo;
    private String movieCode;
    /**
     * Stored as text, so it needs parsing before any arithmetic or comparison.
     */
    private String cinemaSeatNum;
    private String cinemaMap;
    /**
     * Also text, like the seat count; an empty or non-numeric value reaches callers unchanged.
     */
    private String cinemaParkNum;
    private String cinemaShopHours;
    private String cinemaState;
    private String cinemaLinkman;
    private String cinemaTel;
    private String cinemaLogPath;


    public String getCinemaAddress() {
        return cinemaAddress;
    }

    public void setCinemaAddress(String cinemaAddress) {
        this.cinemaAddress = cinemaAddress;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getCinemCode() {
        return cinemCode;
    }

    public void setCinemCode(String cinemCode) {
        this.cinemCode = cinemCode;
    }

    public String getCinemaDesc() {
        return cinemaDesc;
    }

    public void setCinemaDesc(String cinemaDesc) {
        this.cinemaDesc = cinemaDesc;
    }

    public String getCinemaShortName() {
        return cinemaShortName;
    }

    public void setCinemaShortName(String cinemaShortName) {
        this.cinemaShortName = cinemaShortName;
    }

    public String getCinemaBusInfo() {
        return cinemaBusInfo;
    }

    public void setCinemaBusInfo(String cinemaBusInfo) {
        this.cinemaBusInfo = cinemaBusInfo;
    }

    public String getMovieCode() {
        return movieCode;
    }

    public void setMovieCode(String movieCode) {
        this.movieCode = movieCode;
    }

    public String getCinemaSeatNum() {
        return cinemaSeatNum;
    }

    public void setCinemaSeatNum(String cinemaSeatNum) {
        this.cinemaSeatNum = cinemaSeatNum;
    }

    public String getCinemaMap() {
        return cinemaMap;
    }

    public void setCinemaMap(String cinemaMap) {
        this.cinemaMap = cinemaMap;
    }

    public String getCinemaParkNum() {
        return cinemaParkNum;
    }

    public void setCinemaParkNum(String cinemaParkNum) {
        this.cinemaParkNum = cinemaParkNum;
    }

    public String getCinemaShopHours() {
        return cinemaShopHours;
    }

    public void setCinemaShopHours(String cinemaShopHours) {
        this.cinemaShopHours = cinemaShopHours;
    }

    public String getCinemaState() {
        return cinemaState;
    }

    public void setCinemaState(String cinemaState) {
        this.cinemaState = cinemaState;
    }

    public String getCinemaLinkman() {
        return cinemaLinkman;
    }

    public void setCinemaLinkman(String cinemaLinkman) {
        this.cinemaLinkman = cinemaLinkman;
    }

    public String getCinemaTel() {
        return cinemaTel;
    }

    public void setCinemaTel(String cinemaTel) {
        this.cinemaTel = cinemaTel;
    }

    public String getCinemaLogPath() {
        return cinemaLogPath;
    }

    public void setCinemaLogPath(String cinemaLogPath) {
        this.cinemaLogPath = cinemaLogPath;
    }
}
