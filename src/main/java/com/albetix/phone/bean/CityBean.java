package com.albetix.phone.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A region (key) and its display name, as one row of the province picker.
 */
public class CityBean implements IPickerViewData {
    private String key;
    private String name;

    public CityBean(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
