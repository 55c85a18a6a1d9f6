/*
 * Plain holder for one entry of the contribution rank: four String fields, each set and read back
 * unchanged.
 */
package com.albetix.phone.bean;

/**
 * One user of a live room's contribution rank.
 */
public class RankUserBean {
    private String uid;
    private String name;
    private String photo;
    /**
     * coin is kept as text, and the bean does no numeric parsing, sorting or ranking with it.
     */
    private String coin;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
