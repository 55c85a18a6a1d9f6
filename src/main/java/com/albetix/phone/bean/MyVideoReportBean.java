/*
 * Describes one row of a profit list: an id, a title, a cover path, and a consumption amount and
 * time. All are kept as the strings received, with no parsing or defaults, so each getter may
 * return null.
 */
package com.albetix.phone.bean;

public class MyVideoReportBean {
    private String id;
    private String title;
    /**
     * The amount stays text, so code that computes with it must parse it and handle null or
     * non-numeric values.
     */
    private String consume_amount;
    private String consume_time;
    private String cover_path;

    public String getConsume_amount() {
        return consume_amount;
    }

    public String getConsume_time() {
        return consume_time;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setConsume_amount(String consume_amount) {
        this.consume_amount = consume_amount;
    }

    public void setConsume_time(String consume_time) {
        this.consume_time = consume_time;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
