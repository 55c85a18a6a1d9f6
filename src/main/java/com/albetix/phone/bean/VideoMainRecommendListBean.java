/*
 * Describes one section of a mixed content list as Gson parses it. A section has a title, an icon,
 * layout row and column values kept as strings, and its entries as VideoMainRecommendBean items.
 */
package com.albetix.phone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoMainRecommendListBean {

    /**
     * The JSON key is "class", a reserved word in Java, so the field takes another name and this
     * annotation maps the key to it.
     */
    @SerializedName("class")
    private String className;
    private String title;
    private String icon;
    private String layout_row;
    private String layout_column;
    /**
     * Gson leaves this list null when the key is absent, so callers cannot count on an empty list.
     */
    private List<VideoMainRecommendBean> data;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public String getLayout_row() {
        return layout_row;
    }

    public void setLayout_row(String layout_row) {
        this.layout_row = layout_row;
    }

    public String getLayout_column() {
        return layout_column;
    }

    public void setLayout_column(String layout_column) {
        this.layout_column = layout_column;
    }

    public List<VideoMainRecommendBean> getData() {
        return data;
    }

    public void setData(List<VideoMainRecommendBean> data) {
        this.data = data;
    }
}
