/*
 * Holds a gift's icon, name and count, all as text.
 */
package com.albetix.phone.bean;

/**
 * One gift item of a recharge offer.
 */
public class ChargeItem {
    private String item_icon;
    private String item_name;
    /**
     * The count is text, not a number; callers that need a count must parse it.
     */
    private String item_num;

    public String getItem_icon() {
        return item_icon;
    }

    public void setItem_icon(String item_icon) {
        this.item_icon = item_icon;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_num() {
        return item_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }
}
