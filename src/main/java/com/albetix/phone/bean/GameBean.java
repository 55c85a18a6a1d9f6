/*
 * Holds one game's icon, kindID, name and plat strings with plain accessors and no logic.
 */
package com.albetix.phone.bean;

public class GameBean {
    /**
     * All four fields are Strings and null until set.
     */
    private String icon;
    private String kindID;
    private String name;
    private String plat;

    public String getIcon() {
        return icon;
    }

    public String getKindID() {
        return kindID;
    }

    public String getName() {
        return name;
    }

    public String getPlat() {
        return plat;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKindID(String kindID) {
        this.kindID = kindID;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

}
