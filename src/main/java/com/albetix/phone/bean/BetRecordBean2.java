/*
 * Holds one bet record: order and lottery identifiers, issue, a state code and its text, money
 * amounts, coin balances before and after, profit, a time string, user ids, a nested detail object
 * and a dividend string. Every field except detail is a String, so amounts and balances stay as
 * the raw text they were given, and no method here parses or checks them. The class is
 * Serializable, so a record can go through Java object serialization. That also requires the
 * object held in detail to be serializable at runtime.
 */
package com.albetix.phone.bean;

import java.io.Serializable;

public class BetRecordBean2 implements Serializable {

  private String liveuid;
  private String orderid;
  private String lotteryType;
  private String lotteryName;
  private String issue;
  /**
   * state and stateString are stored separately, and nothing here keeps the text in step with the
   * code, so the caller must set both.
   */
  private String state;
  private String stateString;
  /**
   * total_money and totalMoney are two independent fields with their own accessors, so setting one
   * never changes the other.
   */
  private String total_money;
  private String totalMoney;
  private String totalZushu;
  private String beforeCoin;
  private String afterCoin;
  private String total_profit;
  private String tm;
  private String uid;
  /**
   * Typed as BetRecordBean2DetailBean and null until setDetail runs. getDetail returns the same
   * reference it was given, not a copy.
   */
  private BetRecordBean2DetailBean detail;
  private String way;
  private String liveDividend;

  public String getAfterCoin() {
    return afterCoin;
  }

  public String getBeforeCoin() {
    return beforeCoin;
  }

  public BetRecordBean2DetailBean getDetail() {
    return detail;
  }

  public String getIssue() {
    return issue;
  }

  public String getLiveDividend() {
    return liveDividend;
  }

  public String getLiveuid() {
    return liveuid;
  }

  public String getLotteryName() {
    return lotteryName;
  }

  public String getLotteryType() {
    return lotteryType;
  }

  public String getOrderid() {
    return orderid;
  }

  public String getState() {
    return state;
  }

  public String getStateString() {
    return stateString;
  }

  public String getTm() {
    return tm;
  }

  public String getTotalMoney() {
    return totalMoney;
  }

  public String getTotalZushu() {
    return totalZushu;
  }

  public String getTotal_money() {
    return total_money;
  }

  public String getTotal_profit() {
    return total_profit;
  }

  public String getUid() {
    return uid;
  }

  public String getWay() {
    return way;
  }

  public void setAfterCoin(String afterCoin) {
    this.afterCoin = afterCoin;
  }

  public void setBeforeCoin(String beforeCoin) {
    this.beforeCoin = beforeCoin;
  }

  public void setDetail(BetRecordBean2DetailBean detail) {
    this.detail = detail;
  }

  public void setIssue(String issue) {
    this.issue = issue;
  }

  public void setLiveDividend(String liveDividend) {
    this.liveDividend = liveDividend;
  }

  public void setLiveuid(String liveuid) {
    this.liveuid = liveuid;
  }

  public void setLotteryName(String lotteryName) {
    this.lotteryName = lotteryName;
  }

  public void setLotteryType(String lotteryType) {
    this.lotteryType = lotteryType;
  }

  public void setOrderid(String orderid) {
    this.orderid = orderid;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setStateString(String stateString) {
    this.stateString = stateString;
  }

  public void setTm(String tm) {
    this.tm = tm;
  }

  public void setTotalMoney(String totalMoney) {
    this.totalMoney = totalMoney;
  }

  public void setTotalZushu(String totalZushu) {
    this.totalZushu = totalZushu;
  }

  public void setTotal_money(String total_money) {
    this.total_money = total_money;
  }

  public void setTotal_profit(String total_profit) {
    this.total_profit = total_profit;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setWay(String way) {
    this.way = way;
  }
}
