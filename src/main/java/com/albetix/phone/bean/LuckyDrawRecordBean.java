/*
 * Plain holder for one lucky-draw record: three String fields, each passed through its getter and
 * setter unchanged.
 */
package com.albetix.phone.bean;

/**
 * One lucky-draw record: who won what, and when.
 */
public class LuckyDrawRecordBean {
    private String nickname;
    private String content;
    /**
     * tm is stored as text, with no parsing or format check here.
     */
    private String tm;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }
}
