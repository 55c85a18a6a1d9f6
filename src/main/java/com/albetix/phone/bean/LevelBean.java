package com.albetix.phone.bean;

/**
 * One user or anchor level entry: its badge image.
 */
public class LevelBean {
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
