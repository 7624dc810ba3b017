/*
 * Serializable holder for one city entry: a name and a code, both plain strings with getters and
 * setters and no checks.
 */
package com.ralnozo.mplusmj.widget.sort;

import java.io.Serializable;

/**
 * 城市列表的一项
 */
public class SortModel implements Serializable {
    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
