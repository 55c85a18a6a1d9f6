package com.albetix.phone.bean;

/**
 * One day's bonus of the daily sign-in (bonus_list).
 */
public class BonusBean {
    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
