/*
 * Holds one bill line as five text fields: the time added, a description, the other party's
 * nickname, the amount and the balance after it. Each field has its own getter and setter.
 */
package com.albetix.phone.bean;

/**
 * One line of the coin bill (User.getCoinRecord list).
 */
public class BillBean {
    private String addtime;
    private String desc;
    private String tonickname;
    private String totalcoin;
    /**
     * Kept as received; nothing here parses it or checks it against totalcoin.
     */
    private String after_coin;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public String getTotalcoin() {
        return totalcoin;
    }

    public void setTotalcoin(String totalcoin) {
        this.totalcoin = totalcoin;
    }

    public String getAfter_coin() {
        return after_coin;
    }

    public void setAfter_coin(String after_coin) {
        this.after_coin = after_coin;
    }
}
