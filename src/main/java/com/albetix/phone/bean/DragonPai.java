package com.albetix.phone.bean;

/**
 * The card of the dragon or the tiger in a dragon-tiger result.
 */
public class DragonPai {
    private String pai;

    public String getPai() {
        return pai;
    }

    public void setPai(String pai) {
        this.pai = pai;
    }
}
