/*
 * Holds one lottery draw result as sent by the server: the issue, open time, raw and localized
 * result strings, a spare field, a winner code and a VSBean. Equality and hashing depend only on
 * issue, so two results for the same issue act as one entry in a set or map even when their other
 * fields differ.
 */
package com.albetix.phone.bean;

import androidx.annotation.Nullable;

public class LotteryResBean {
    private String issue;
    private String open_result;
    private String open_result_zh;
    private String open_time;
    private String results_data;
    private String results_data_zh;
    private String spare_2;

    private int who_win;
    private VSBean vs;

    /**
     * A null issue matches only another null issue, and instanceof also rejects a null argument
     * before the cast.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LotteryResBean)) {
            return false;
        }
        String other = ((LotteryResBean) o).getIssue();
        return this.issue == null ? other == null : this.issue.equals(other);
    }

    /**
     * Agrees with equals: equal issues give equal hash codes, and a null issue hashes to 0, the
     * same as the null case in equals.
     */
    @Override
    public int hashCode() {
        return this.issue == null ? 0 : this.issue.hashCode();
    }

    public String getIssue() {
        return this.issue;
    }

    public String getOpen_result() {
        return this.open_result;
    }

    public String getOpen_result_zh() {
        return this.open_result_zh;
    }

    public String getOpen_time() {
        return this.open_time;
    }

    public String getResults_data() {
        return this.results_data;
    }

    public String getResults_data_zh() {
        return this.results_data_zh;
    }

    public String getSpare_2() {
        return this.spare_2;
    }

    public VSBean getVs() {
        return this.vs;
    }

    public int getWho_win() {
        return this.who_win;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setOpen_result(String open_result) {
        this.open_result = open_result;
    }

    public void setOpen_result_zh(String open_result_zh) {
        this.open_result_zh = open_result_zh;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setResults_data(String results_data) {
        this.results_data = results_data;
    }

    public void setResults_data_zh(String results_data_zh) {
        this.results_data_zh = results_data_zh;
    }

    public void setSpare_2(String spare_2) {
        this.spare_2 = spare_2;
    }

    public void setVs(VSBean vs) {
        this.vs = vs;
    }

    public void setWho_win(int who_win) {
        this.who_win = who_win;
    }

}
