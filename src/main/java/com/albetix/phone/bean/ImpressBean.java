package com.albetix.phone.bean;

/**
 * An impression label given to an anchor. check is 1 when the label is drawn as chosen.
 */
public class ImpressBean {
    private String name;
    private String color;
    private int check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
