package com.albetix.phone.gamecenter;

/**
 * Header of a game panel: name, logo, last issue text and balance.
 */
public class GameInfoBean {
    public String logo;
    public String gameName;
    public String lastResult;
    public String balance;
}
