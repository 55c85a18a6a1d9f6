/*
 * Holds one control entry with a name, uid, model code, vote, gift name, icon and count, a type,
 * an order and the remaining seconds. getModel turns the stored model code into display text
 * instead of returning the raw code.
 */
package com.albetix.phone.bean;

/**
 * [状态： 1重度， 2烟火， 3地狱，  4波浪]
 */

public class ControlPerson {
    private String name;
    private String uid;
    private String model;           //模式
    private String vote;
    private String giftName;        //礼物名称
    private String giftIcon;        //礼物图标
    private int giftCount;          //礼物个数
    private String type;
    private int order;              //控制排序
    private int timeSeconds;        //控制剩余时间
    public int getGiftCount() {
        return giftCount;
    }
    public String getGiftIcon() {
        return giftIcon;
    }
    public String getGiftName() {
        return giftName;
    }
    /**
     * order has only a private getter and setter, so code outside this class cannot read or set it
     * through methods.
     */
    private int getOrder() {
        return order;
    }
    /**
     * Returns text, not the stored code; there is no getter for the raw model value.
     */
    public String getModel() {
        return modelToText(model);
    }
    public String getName() {
        return name;
    }
    public int getTimeSeconds() {
        return timeSeconds;
    }
    public String getType() {
        return type;
    }
    public String getUid() {
        return uid;
    }
    public String getVote() {
        return vote;
    }
    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setVote(String vote) {
        this.vote = vote;
    }
    /**
     * Maps "1" to 重度, "2" to 烟火模式, "3" to 地狱模式 and "4" to 波浪模式. Any other string, such as "0" or
     * "5", gives 轻度. A switch on a null String throws NullPointerException, so setModel must run
     * before getModel.
     */
    private String modelToText(String model) {
        String str;
        switch (model) {
            case "1":
                str = "重度" ;
                break;
            case "2":
                str = "烟火模式";
                break;
            case "3":
                str = "地狱模式";
                break;
            case "4":
                str = "波浪模式";
                break;
            default:
                str ="轻度";
                break;
        }
        return  str;
    }
    private void setOrder(int order) {
        this.order = order;
    }
}
