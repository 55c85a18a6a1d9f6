/*
 * Plain mutable record of five string values (charge, level and three reward amounts) with getters
 * and setters and no logic. Every field is a String, even the level and charge, so callers must
 * parse any numbers themselves; all fields start as null.
 */
package com.albetix.phone.bean;

public class WangzheVIPBean {

    /**
     * Underscore names are kept in the accessors too, such as getC_charge.
     */
    private String c_charge;
    private String level;
    private String levelup_reward;
    private String month_reward;
    private String week_reward;

    public String getC_charge() {
        return c_charge;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelup_reward() {
        return levelup_reward;
    }

    public String getMonth_reward() {
        return month_reward;
    }

    public String getWeek_reward() {
        return week_reward;
    }

    public void setC_charge(String c_charge) {
        this.c_charge = c_charge;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelup_reward(String levelup_reward) {
        this.levelup_reward = levelup_reward;
    }

    public void setMonth_reward(String month_reward) {
        this.month_reward = month_reward;
    }

    public void setWeek_reward(String week_reward) {
        this.week_reward = week_reward;
    }
}
