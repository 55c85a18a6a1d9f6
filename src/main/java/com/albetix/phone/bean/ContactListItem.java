/*
 * Holds a pair of text fields, the app's name and the contact details shown for it; both stay null
 * until set.
 */
package com.albetix.phone.bean;

/**
 * One contact of an anchor's famous card (contact_list).
 */
public class ContactListItem {
    private String app_name;
    private String info;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
