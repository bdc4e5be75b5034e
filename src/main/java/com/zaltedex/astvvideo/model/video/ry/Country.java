/*
 * Plain holder pairing a country name with its mobile area code. Both are strings and stay null
 * until set.
 */
package com.zaltedex.astvvideo.model.video.ry;

public class Country {

    private String country_name;

    private String mobile_areacode;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getMobile_areacode() {
        return mobile_areacode;
    }

    public void setMobile_areacode(String mobile_areacode) {
        this.mobile_areacode = mobile_areacode;
    }
}
