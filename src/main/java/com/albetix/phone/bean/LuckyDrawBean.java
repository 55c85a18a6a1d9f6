/*
 * Describes a lucky-draw page: remaining draws, pool text, reset time, rule text, a progress tip,
 * the list of progress tasks and the list of prizes. The string fields default to empty strings
 * while both lists default to null. Callers must null-check process_list and reward, but the
 * strings only if a setter stores null.
 */
package com.albetix.phone.bean;

import java.util.List;

public class LuckyDrawBean {
    /**
     * Here the count is an int that defaults to 0 when absent, unlike LuckyBean, where left_times
     * is a String.
     */
    private int left_times;
    private String pool = "";
    private List<LuckyDrawProcessListBean> process_list;
    private String process_tip = "";
    private String reset_time = "";
    private List<PrizeBean> reward;
    private String rule = "";

    public int getLeft_times() {
        return this.left_times;
    }

    public String getPool() {
        return this.pool;
    }

    public List<LuckyDrawProcessListBean> getProcess_list() {
        return process_list;
    }

    public String getProcess_tip() {
        return this.process_tip;
    }

    public String getReset_time() {
        return this.reset_time;
    }

    public List<PrizeBean> getReward() {
        return this.reward;
    }

    public String getRule() {
        return this.rule;
    }

    public void setLeft_times(int left_times) {
        this.left_times = left_times;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public void setProcess_list(List<LuckyDrawProcessListBean> list) {
        process_list = list;
    }

    public void setProcess_tip(String process_tip) {
        this.process_tip = process_tip;
    }

    public void setReset_time(String reset_time) {
        this.reset_time = reset_time;
    }

    public void setReward(List<PrizeBean> reward) {
        this.reward = reward;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

}
