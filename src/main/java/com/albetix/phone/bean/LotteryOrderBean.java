package com.albetix.phone.bean;

/**
 * One bet of an order shown before it is placed: amount, count, the option (content) and the
 * choice inside it (select).
 */
public class LotteryOrderBean {
    private int money;
    private int count;
    private String select;
    private String content;

    /**
     * selectSt and contentSt are the raw (untranslated) keys of select and content; the order
     * shows and sends the translated ones, so only those are kept.
     */
    public LotteryOrderBean(int money, int count, String select, String selectSt, String content,
                            String contentSt) {
        this.money = money;
        this.count = count;
        this.select = select;
        this.content = content;
    }

    public int getMoney() {
        return money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSelect() {
        return select;
    }

    public String getContent() {
        return content;
    }
}
