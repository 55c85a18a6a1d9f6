/*
 * Wraps one report: a period profit and a total profit as strings, plus the list of
 * MyVideoReportBean rows. Each getter returns the parsed value, or null when the key was absent.
 */
package com.albetix.phone.bean;

import java.util.List;

public class MyVideoReportInfoBean {
    private String period_profit;
    /**
     * Null rather than empty when the key is missing, so check before iterating.
     */
    private List<MyVideoReportBean> profit_list;
    private String total_profit;

    public String getPeriod_profit() {
        return period_profit;
    }

    public List<MyVideoReportBean> getProfit_list() {
        return profit_list;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public void setPeriod_profit(String period_profit) {
        this.period_profit = period_profit;
    }

    public void setProfit_list(List<MyVideoReportBean> profit_list) {
        this.profit_list = profit_list;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }
}
