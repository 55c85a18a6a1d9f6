package com.albetix.phone.bean;

import com.albetix.phone.R;

/**
 * A chip placed on a bet area of a lottery screen: its amount, the area, who placed it and the
 * player slot it flew from (startViewIndex, -1 for none). The chip images follow the amount.
 */
public class GameChipBean {
    private int amount;
    private int resId;
    private int resId2;
    private String area;
    private String uid;
    private int startViewIndex;

    /**
     * Also picks both chip images, as ChipBean does: 2, 10, 100, 200, 500 and 1000 have their own,
     * every other amount gets the chip_7 pair.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        if (amount == 2) {
            resId = R.mipmap.ic_chip_1;
            resId2 = R.mipmap.ic_chipnew_1;
        } else if (amount == 10) {
            resId = R.mipmap.ic_chip_2;
            resId2 = R.mipmap.ic_chipnew_2;
        } else if (amount == 100) {
            resId = R.mipmap.ic_chip_3;
            resId2 = R.mipmap.ic_chipnew_3;
        } else if (amount == 200) {
            resId = R.mipmap.ic_chip_4;
            resId2 = R.mipmap.ic_chipnew_4;
        } else if (amount == 500) {
            resId = R.mipmap.ic_chip_5;
            resId2 = R.mipmap.ic_chipnew_5;
        } else if (amount == 1000) {
            resId = R.mipmap.ic_chip_6;
            resId2 = R.mipmap.ic_chipnew_6;
        } else {
            resId = R.mipmap.ic_chip_7;
            resId2 = R.mipmap.ic_chipnew_7;
        }
    }

    public int getAmount() {
        return amount;
    }

    public int getResId() {
        return resId;
    }

    public int getResId2() {
        return resId2;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStartViewIndex() {
        return startViewIndex;
    }

    public void setStartViewIndex(int startViewIndex) {
        this.startViewIndex = startViewIndex;
    }
}
