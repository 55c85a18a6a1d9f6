/*
 * Holds one rank-list user: uid, avatar, nickname and total coins, each as text with a plain
 * getter and setter.
 */
package com.albetix.phone.bean;

/**
 * One user of the home rank lists (profit or contribution).
 */
public class ListBean {
    private String uid;
    private String avatar;
    private String user_nicename;
    /**
     * Kept as the text sent, not as a number.
     */
    private String totalcoin;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }
}
