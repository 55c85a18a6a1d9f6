package com.albetix.phone.bean;

/**
 * A bet-state filter entry of the bet records (sid and its name).
 */
public class LotteryStatusInfoBean {
    private String sid;
    private String sname;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
