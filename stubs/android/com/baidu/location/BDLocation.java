package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's result (com.baidu.location.BDLocation): only the city is kept.
 * A location without a city is a fix without address (hasAddr() false).
 */
public class BDLocation {

    private String city;

    public BDLocation() {
    }

    public BDLocation(String city) {
        this.city = city;
    }

    public boolean hasAddr() {
        return city != null && city.length() > 0;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
