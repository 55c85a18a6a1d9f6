/*
 * Pairs the current region with a map of region entries, both kept as parsed.
 */
package com.albetix.phone.bean;

import java.util.Map;

public class ProvinceBean {
    private String current_region;
    /**
     * String keys and values; null when the key is absent, so guard before lookups.
     */
    private Map<String, String> regions;

    public String getCurrent_region() {
        return current_region;
    }

    public Map<String, String> getRegions() {
        return regions;
    }

    public void setCurrent_region(String current_region) {
        this.current_region = current_region;
    }

    public void setRegions(Map<String, String> regions) {
        this.regions = regions;
    }
}
