/*
 * Describes one selectable item whose name, cost and time fields Gson fills from either of two key
 * spellings, along with an icon, id, mark, type and two flags. Each field has a plain getter and
 * setter with no conversion.
 */
package com.albetix.phone.bean;

import com.google.gson.annotations.SerializedName;

public class ToyListBean {
    /**
     * Gson also accepts "name"; when both keys are present, the last one read wins.
     */
    @SerializedName(value = "giftname",alternate = "name")
    private String giftname;
    /**
     * Kept as String even when filled from "price", so callers parse it before doing arithmetic.
     */
    @SerializedName(value = "needcoin",alternate = "price")
    private String needcoin;
    @SerializedName(value = "shocktime",alternate = "duration")
    private String shocktime;
    /**
     * Gson builds this class through its implicit no-arg constructor, so shocktype stays "" when
     * the key is absent.
     */
    private String shocktype = "";

    private String gifticon;
    private int id;
    private int mark;
    /**
     * Defaults to false and is changed within this class only through setSelected.
     */
    private boolean selected;
    private boolean sys;
    private int type;


    public String getGifticon() {
        return gifticon;
    }

    public String getGiftname() {
        return giftname;
    }

    public int getId() {
        return id;
    }

    public int getMark() {
        return mark;
    }

    public String getNeedcoin() {
        return needcoin;
    }

    public String getShocktime() {
        return shocktime;
    }

    public String getShocktype() {
        return shocktype;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSys() {
        return sys;
    }

    public void setGifticon(String gifticon) {
        this.gifticon = gifticon;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setNeedcoin(String needcoin) {
        this.needcoin = needcoin;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShocktime(String shocktime) {
        this.shocktime = shocktime;
    }

    public void setShocktype(String shocktype) {
        this.shocktype = shocktype;
    }

    public void setSys(boolean sys) {
        this.sys = sys;
    }

    public void setType(int type) {
        this.type = type;
    }
}
