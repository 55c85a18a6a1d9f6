/*
 * Holds sign-in data: three string fields and a list of BonusBean entries, with plain accessors
 * and no logic.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * 签到
 */

public class DailySignInBean {
    /**
     * These three fields are Strings, so no parsing or range check happens here, and each stays
     * null until its setter runs.
     */
    private String bonus_day;
    private String bonus_switch;
    private String count_day;
    private List<BonusBean> bonus_list;

    public String getBonus_day() {
        return bonus_day;
    }

    public List<BonusBean> getBonus_list() {
        return bonus_list;
    }

    public String getBonus_switch() {
        return bonus_switch;
    }

    public String getCount_day() {
        return count_day;
    }

    public void setBonus_day(String bonus_day) {
        this.bonus_day = bonus_day;
    }

    public void setBonus_list(List<BonusBean> bonus_list) {
        this.bonus_list = bonus_list;
    }

    public void setBonus_switch(String bonus_switch) {
        this.bonus_switch = bonus_switch;
    }

    public void setCount_day(String count_day) {
        this.count_day = count_day;
    }

}
