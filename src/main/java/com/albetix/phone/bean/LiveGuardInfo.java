package com.albetix.phone.bean;

/**
 * The guards of a live room: how many there are and the current user's guard type (0 none).
 */
public class LiveGuardInfo {
    private int guardNum;
    private int myGuardType;

    public int getGuardNum() {
        return guardNum;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }

    public int getMyGuardType() {
        return myGuardType;
    }

    public void setMyGuardType(int myGuardType) {
        this.myGuardType = myGuardType;
    }
}
