/*
 * Mutable holder for seven values: two DragonPai references and five PlayPaiBean references, each
 * read and written through its own getter and setter. No constructor sets them, so every field
 * reads null until its setter runs, and setters store the given reference without checking it.
 */
package com.albetix.phone.bean;

public class VSBean {
    private DragonPai dragon;
    private PlayPaiBean player1, player2, player3, red, blue;
    /**
     * tiger shares the DragonPai type with dragon, unlike the five PlayPaiBean fields.
     */
    private DragonPai tiger;

    public PlayPaiBean getBlue() {
        return blue;
    }

    public DragonPai getDragon() {
        return dragon;
    }

    public PlayPaiBean getPlayer1() {
        return player1;
    }

    public PlayPaiBean getPlayer2() {
        return player2;
    }

    public PlayPaiBean getPlayer3() {
        return player3;
    }

    public PlayPaiBean getRed() {
        return red;
    }

    public DragonPai getTiger() {
        return tiger;
    }

    public void setBlue(PlayPaiBean blue) {
        this.blue = blue;
    }

    public void setDragon(DragonPai dragon) {
        this.dragon = dragon;
    }

    public void setPlayer1(PlayPaiBean player1) {
        this.player1 = player1;
    }

    public void setPlayer2(PlayPaiBean player2) {
        this.player2 = player2;
    }

    public void setPlayer3(PlayPaiBean player3) {
        this.player3 = player3;
    }

    public void setRed(PlayPaiBean red) {
        this.red = red;
    }

    public void setTiger(DragonPai tiger) {
        this.tiger = tiger;
    }
}
