package com.albetix.phone.bean;

/**
 * One row of the home follow list: a title, a followed anchor that is live (live), a followed
 * anchor (follow), or the no-data row.
 */
public class HomeFollowDataBean {
    private Type type;
    private String title;
    private LiveBean live;
    private LiveBean follow;
    private Boolean more;

    /** What the row shows. */
    public enum Type {
        TypeTitle, TypeLive, TypeFollow, TypeNoData
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public LiveBean getFollow() {
        return follow;
    }

    public void setFollow(LiveBean follow) {
        this.follow = follow;
    }

    public Boolean getMore() {
        return more;
    }
}
