/*
 * One rule entry: game, sub type, money and maximum rebate as strings, plus a list of rates. Each
 * rate pairs a level with a rebate rate. The getters return the stored values with no defaults.
 */
package com.albetix.phone.bean;

import java.util.List;

public class RebateRuleItemBean {
    private String game;
    private String max_rebate;
    private String money;
    /**
     * Holds one entry per level in the order received; it may be null when the key is absent.
     */
    private List<RebateRuleItemLevelRateBean> rates;
    private String sub_type;

    public String getGame() {
        return game;
    }

    public String getMax_rebate() {
        return max_rebate;
    }

    public String getMoney() {
        return money;
    }

    public List<RebateRuleItemLevelRateBean> getRates() {
        return rates;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setMax_rebate(String max_rebate) {
        this.max_rebate = max_rebate;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRates(List<RebateRuleItemLevelRateBean> rates) {
        this.rates = rates;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }
}
