/*
 * Holds one last-draw niuniu result: each side's niu text and card list and whether blue won;
 * toString prints every field.
 */
package com.albetix.phone.gamecenter.niuniu;

import java.util.List;

public class NiuNiuResultWrapper {
    public String redText;
    public String blueText;
    public List<String> blueList;
    public List<String> redList;
    public boolean isBlueWin;

    @Override
    public String toString() {
        return "NiuNiuResultWrapper{" +
                "redText='" + redText + '\'' +
                ", blueText='" + blueText + '\'' +
                ", blueList=" + blueList +
                ", redList=" + redList +
                ", isBlueWin=" + isBlueWin +
                '}';
    }
}
