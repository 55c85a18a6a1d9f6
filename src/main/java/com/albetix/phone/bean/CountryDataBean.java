/*
 * Holds one region: its country code, display name and icon.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A region of the region filter (live/game/pay regions).
 */
public class CountryDataBean {
    /**
     * fastjson reads and writes this field under the key country_code, while the Java name follows
     * camel case.
     */
    @JSONField(name = "country_code")
    private String countryCode;
    private String name;
    private String icon;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
