package com.albetix.phone.bean;

/**
 * One contact app of the user (app_list of User.getBaseInfo). contentEdit holds the text being
 * edited, "-" when cleared, and is never sent by the server.
 */
public class APPListBean {
    private String id;
    private String app_name;
    private String app_logo;
    private String info;
    private String contentEdit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getContentEdit() {
        return contentEdit;
    }

    public void setContentEdit(String contentEdit) {
        this.contentEdit = contentEdit;
    }
}
