/*
 * Pairs a province name with its list of NPMCity entries; the setter stores and the getter returns
 * that same list reference, so outside edits show through.
 */
package com.netease.pluginopenaccount.http.param;

import java.util.List;

public class NPMProvince {

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<NPMCity> getCityList() {
        return cityList;
    }

    public void setCityList(List<NPMCity> cityList) {
        this.cityList = cityList;
    }

    private String province;
    private List<NPMCity> cityList;
}
