package com.albetix.phone.bean;

/**
 * A preset withdraw amount (title) with its bonus text (subTitle).
 */
public class QuickAmountBean {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
