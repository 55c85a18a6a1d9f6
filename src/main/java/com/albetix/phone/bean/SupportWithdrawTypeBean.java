package com.albetix.phone.bean;

/**
 * A kind of withdraw account the user may add (bank, USDT, ...); type_id is its tag.
 */
public class SupportWithdrawTypeBean {
    private String title;
    private int type_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
