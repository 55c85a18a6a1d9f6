/*
 * Mutable holder for one lottery game entry: four String fields, each set and read back unchanged
 * through a getter and setter pair, with no format or null checks.
 */
package com.albetix.phone.bean;

/**
 * A lottery game of the game lists (lotteryList).
 */
public class LotteryBean {
    private String id;
    private String name;
    private String logo;
    /**
     * lotteryType is a String, not a number, so any comparison against it must be textual.
     */
    private String lotteryType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }
}
