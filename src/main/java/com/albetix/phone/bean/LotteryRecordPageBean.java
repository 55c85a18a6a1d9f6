/*
 * Holds one page of bet-record results: the records themselves, the two filter lists the record
 * screen can offer, and a nested Total with the sums. Every field is a plain reference that is set
 * and returned as is, so a list that was never set stays null rather than empty.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * One page of the user's lottery bet records, with the filter lists and the totals.
 */
public class LotteryRecordPageBean {
    private List<BetRecordBean> list;
    private List<LotteryInfoBean> lotterysInfo;
    private List<LotteryStatusInfoBean> statusInfo;
    /**
     * total stays null unless set, so reading getTotal().getMoney() without a null check can
     * throw.
     */
    private Total total;

    /** Sums of the bets (money) and winnings (profit) of the records. */
    public static class Total {
        /**
         * money and profit are kept as text and are shown as given; nothing here adds them up or
         * rounds them.
         */
        private String money;
        private String profit;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }

    public List<BetRecordBean> getList() {
        return list;
    }

    public void setList(List<BetRecordBean> list) {
        this.list = list;
    }

    public List<LotteryInfoBean> getLotterysInfo() {
        return lotterysInfo;
    }

    public void setLotterysInfo(List<LotteryInfoBean> lotterysInfo) {
        this.lotterysInfo = lotterysInfo;
    }

    public List<LotteryStatusInfoBean> getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(List<LotteryStatusInfoBean> statusInfo) {
        this.statusInfo = statusInfo;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }
}
