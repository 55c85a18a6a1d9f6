/*
 * Describes one live category that fastjson maps from JSON, using the id, name, orderno, thumb and
 * des keys. It also has three boolean flags, isHot, isAll and checked, which are all false until
 * their setters run.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 直播类型
 */
public class LiveClassBean {

    /**
     * These four fields are protected, so subclasses can read them directly; the rest are private.
     */
    protected int id;
    protected String name;
    protected int orderNo;
    protected String thumb;
    private String des;
    private boolean isHot;
    private boolean isAll;
    private boolean checked;

    public String getDes() {
        return des;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Both this getter and setOrderNo map the lowercase JSON key orderno onto orderNo, so
     * serializing and parsing use the same key.
     */
    @JSONField(name = "orderno")
    public int getOrderNo() {
        return orderNo;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isAll() {
        return isAll;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHot() {
        return isHot;
    }

    /**
     * The setter names drop the "is" prefix of the fields, which pairs them with the isAll and
     * isHot getters as one bean property each.
     */
    public void setAll(boolean all) {
        isAll = all;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "orderno")
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
