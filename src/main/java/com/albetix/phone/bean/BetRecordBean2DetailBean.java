package com.albetix.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The options (way) and amounts (money) of one game bet record, index by index, for betting the
 * same again.
 */
public class BetRecordBean2DetailBean implements Serializable {
    private List<String> way;
    private List<String> money;

    public List<String> getWay() {
        return way;
    }

    public void setWay(List<String> way) {
        this.way = way;
    }

    public List<String> getMoney() {
        return money;
    }

    public void setMoney(List<String> money) {
        this.money = money;
    }
}
