package com.albetix.phone.bean;

import java.util.List;

/**
 * One hand of a card game result (a player, or the red/blue side): its cards, its points (dian) and
 * the name of the hand.
 */
public class PlayPaiBean {
    private List<String> pai;
    private String dian;
    private String pai_type_str;

    public List<String> getPai() {
        return pai;
    }

    public void setPai(List<String> pai) {
        this.pai = pai;
    }

    public String getDian() {
        return dian;
    }

    public void setDian(String dian) {
        this.dian = dian;
    }

    public String getPai_type_str() {
        return pai_type_str;
    }

    public void setPai_type_str(String pai_type_str) {
        this.pai_type_str = pai_type_str;
    }
}
