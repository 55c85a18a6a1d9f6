/*
 * Holds a lucky-draw reply: the remaining draw count and the money-pool figure, both kept as
 * strings, plus a single PrizeBean reward.
 */
package com.albetix.phone.bean;

public class LuckyBean {
    /**
     * Both string fields start as "", so their getters return an empty string rather than null
     * unless a null is set explicitly.
     */
    private String left_times = "";
    private String luckydraw_money_pool = "";
    private PrizeBean reward;

    public String getLeft_times() {
        return this.left_times;
    }

    public String getLuckydraw_money_pool() {
        return this.luckydraw_money_pool;
    }

    public PrizeBean getReward() {
        return this.reward;
    }

    public void setLeft_times(String left_times) {
        this.left_times = left_times;
    }

    public void setLuckydraw_money_pool(String luckydraw_money_pool) {
        this.luckydraw_money_pool = luckydraw_money_pool;
    }

    public void setReward(PrizeBean reward) {
        this.reward = reward;
    }


}
