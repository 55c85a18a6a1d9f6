/*
 * Plain holder for a level string, the leve_c_start, leve_c_cur and leve_c_end strings, a rule
 * text and a list of WangzheVIPBean entries. Nothing here converts or checks these values. Getters
 * and setters copy references only, so getList returns the same list object that was passed to
 * setList.
 */
package com.albetix.phone.bean;

import java.util.List;

public class KingSalaryBean {
    private String leve_c_cur;

    public String getLeve_c_cur() {
        return leve_c_cur;
    }

    public void setLeve_c_cur(String leve_c_cur) {
        this.leve_c_cur = leve_c_cur;
    }

    public String getLeve_c_start() {
        return leve_c_start;
    }

    public void setLeve_c_start(String leve_c_start) {
        this.leve_c_start = leve_c_start;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLeve_c_end() {
        return leve_c_end;
    }

    public void setLeve_c_end(String leve_c_end) {
        this.leve_c_end = leve_c_end;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * Declared after the accessors that use them, which Java allows; each stays null until set.
     */
    private String leve_c_start;
    private String level;
    private String leve_c_end;
    private String rule;

    public List<WangzheVIPBean> getList() {
        return list;
    }

    public void setList(List<WangzheVIPBean> list) {
        this.list = list;
    }

    /**
     * Null until setList is called.
     */
    private List<WangzheVIPBean> list;
}
