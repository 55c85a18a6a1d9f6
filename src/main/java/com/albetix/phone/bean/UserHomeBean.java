/*
 * Holds the header of a profile page. Fastjson fills it through setters whose names match the JSON
 * keys (for example setUser_nicename and setShort_video_total_like_count), so renaming a setter
 * changes the key it binds to.
 */
package com.albetix.phone.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The profile page of a user or anchor (User.getUserHome).
 */
public class UserHomeBean {
    private String id;
    private String user_nicename;
    private String avatar;
    /**
     * The follow state is kept as the text the server sends, not as a boolean.
     */
    private String isattention;
    /**
     * A long, so a large total like count across short videos does not overflow an int.
     */
    private long short_video_total_like_count;
    private int follows;
    private int fans;
    /**
     * This annotation maps the JSON key islive onto the field. The accessors getIsLive and
     * setIsLive on their own would bind to a property named isLive.
     */
    @JSONField(name = "islive")
    private int isLive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public long getShort_video_total_like_count() {
        return short_video_total_like_count;
    }

    public void setShort_video_total_like_count(long short_video_total_like_count) {
        this.short_video_total_like_count = short_video_total_like_count;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }
}
