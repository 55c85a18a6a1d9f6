/*
 * Carries guardNum, guardType, uid, votes and userName through plain accessors, with no validation
 * of any field.
 */
package com.albetix.phone.bean;

public class LiveBuyGuardMsgBean {
    /**
     * Both int fields start at 0, so an unset bean reads 0 rather than failing; the String fields
     * stay null until set.
     */
    private int guardNum=0;
    private int guardType=0;
    private String uid;
    private String votes;
    private String userName;

    public int getGuardNum() {
        return guardNum;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
