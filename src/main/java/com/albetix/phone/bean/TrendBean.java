package com.albetix.phone.bean;

/**
 * One circle of a lottery trend chart: its picture, number and whether it is a tie (he).
 */
public class TrendBean {
    private int resId;
    private String num;
    private boolean he;
    private boolean animate;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isHe() {
        return he;
    }

    public void setHe(boolean he) {
        this.he = he;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
