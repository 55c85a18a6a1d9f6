/*
 * Holds kindID, meunName, plat, type and urlName strings plus a show_name flag, with plain
 * accessors and no logic.
 */
package com.albetix.phone.bean;

public class GameClassBean {
    /**
     * Fields are protected, so subclasses and classes in com.albetix.phone.bean can set them
     * directly, bypassing the setters.
     */
    protected String kindID;
    protected String meunName;
    protected String plat;
    /**
     * type is a free string; no constants here limit its values.
     */
    protected String type;
    protected String urlName;
    /**
     * Reads false until setShow_name(true) runs, and its getter is isShow_name.
     */
    protected boolean show_name;

    public String getKindID() {
        return kindID;
    }

    public String getMeunName() {
        return meunName;
    }

    public String getPlat() {
        return plat;
    }

    public String getType() {
        return type;
    }

    public String getUrlName() {
        return urlName;
    }

    public boolean isShow_name() {
        return show_name;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public void setMeunName(String meunName) {
        this.meunName = meunName;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setShow_name(boolean show_name) {
        this.show_name = show_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }
}
