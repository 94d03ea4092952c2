/*
 * Plain holder of one city's numeric id and name, read and written only through its getters and
 * setters.
 */
package com.netease.pluginopenaccount.http.param;

public class NPMCity {

    private int cityId;
    private String city;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
