/*
 * Holds one game platform's wallet entry. Every field is set and read back through a plain getter
 * and setter, with no conversion.
 */
package com.albetix.phone.bean;

/**
 * A game platform wallet: its name, logo and coin balance.
 */
public class PlatInfoBean {
    private String plat;
    /**
     * plat and game_plat are two separate String keys, and neither is derived from the other here.
     */
    private String game_plat;
    private String name;
    private String logo;
    /**
     * coin is a float and reads 0 until it is set.
     */
    private float coin;

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getGame_plat() {
        return game_plat;
    }

    public void setGame_plat(String game_plat) {
        this.game_plat = game_plat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public float getCoin() {
        return coin;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }
}
