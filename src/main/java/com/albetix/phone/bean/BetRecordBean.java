/*
 * Holds one bet record as a Serializable, so it can be put into an Intent or Bundle as a
 * Serializable extra. Every field is a String kept as received, including the amounts totalMoney,
 * profit and afterCoin, so any caller that needs numbers must parse them itself. Apart from
 * stateString, each field has its own getter and setter and nothing else.
 */
package com.albetix.phone.bean;

import java.io.Serializable;

/**
 * One of the user's lottery bets (bet records). stateString is the state's name, set from the
 * status filter list.
 */
public class BetRecordBean implements Serializable {
    private String orderid;
    private String lotteryName;
    private String issue;
    private String way;
    private String state;
    /**
     * Stays null until setStateString is called; nothing in this class derives it from state.
     */
    private String stateString;
    private String tm;
    private String totalMoney;
    private String profit;
    /**
     * Kept as text; nothing here checks it against totalMoney or profit.
     */
    private String afterCoin;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateString() {
        return stateString;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getAfterCoin() {
        return afterCoin;
    }

    public void setAfterCoin(String afterCoin) {
        this.afterCoin = afterCoin;
    }
}
