/*
 * Keeps a withdraw type's id, its title and two icons, one for the normal state and one for the
 * selected state, all as strings. Names such as setIcon_selected match the JSON keys the parser
 * binds, so they must not be renamed to camel case.
 */
package com.albetix.phone.bean;

/**
 * The head of a withdraw type: id, title and its icons.
 */
public class WithdrawalBigTypeBean {
    private String id;
    private String title;
    private String icon;
    private String icon_selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_selected() {
        return icon_selected;
    }

    public void setIcon_selected(String icon_selected) {
        this.icon_selected = icon_selected;
    }
}
