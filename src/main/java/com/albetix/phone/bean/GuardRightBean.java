/*
 * Holds one entry with two icon strings, a title, a description, an icon index and a checked flag.
 * fastjson annotations map the two icons to other JSON keys.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GuardRightBean {
    private int iconIndex;
    private String icon0;               //　灰色
    private String icon1;               // 颜色
    private String title;
    private String des;
    private boolean mChecked;           // 是否被选中

    public String getDes() {
        return des;
    }

    /**
     * fastjson reads and writes icon0 under the key thumb_g and icon1 under thumb_c, on both
     * getter and setter, so the names icon0 and icon1 never appear in the JSON.
     */
    @JSONField(name = "thumb_g")
    public String getIcon0() {
        return icon0;
    }

    @JSONField(name = "thumb_c")
    public String getIcon1() {
        return icon1;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Unchecking also resets iconIndex to 0, while checking keeps whatever iconIndex was set
     * before. For example, iconIndex 1 survives setChecked(true) but becomes 0 after
     * setChecked(false).
     */
    public void setChecked(boolean mChecked) {
        this.mChecked = mChecked;
        if (!mChecked) {
            iconIndex = 0;
        }
    }

    public void setDes(String des) {
        this.des = des;
    }

    @JSONField(name = "thumb_g")
    public void setIcon0(String icon0) {
        this.icon0 = icon0;
    }

    @JSONField(name = "thumb_c")
    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
