/*
 * Pairs a king_level value with its rebate_rate, both kept as strings exactly as received.
 */
package com.albetix.phone.bean;

public class RebateRuleItemLevelRateBean {
    private String king_level;
    /**
     * Kept as text, so the value must be parsed before any arithmetic.
     */
    private String rebate_rate;

    public String getKing_level() {
        return king_level;
    }

    public String getRebate_rate() {
        return rebate_rate;
    }

    public void setKing_level(String king_level) {
        this.king_level = king_level;
    }

    public void setRebate_rate(String rebate_rate) {
        this.rebate_rate = rebate_rate;
    }
}
