/*
 * Holds one round of the draw history: its period and open time, the winner's uid and name, the
 * item name, and the user's own bet, coins and bet time. Every field is text with a plain getter
 * and setter, so the class does no parsing or checks.
 */
package com.albetix.phone.bean;

/**
 * One round of the YYKJ (one-yuan draw) history: period, open time, winner and the user's own bet.
 */
public class FuckGirlBean {
    private String period;
    private String open_time;
    /**
     * The winner's uid and name are separate fields; nothing here links them to the user's own bet
     * fields.
     */
    private String win_uid;
    private String win_name;
    /**
     * my_bet, bet_coin and bet_time stay null when the user had no data for the round, and none of
     * them is parsed here.
     */
    private String my_bet;
    private String name;
    private String bet_coin;
    private String bet_time;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getWin_uid() {
        return win_uid;
    }

    public void setWin_uid(String win_uid) {
        this.win_uid = win_uid;
    }

    public String getWin_name() {
        return win_name;
    }

    public void setWin_name(String win_name) {
        this.win_name = win_name;
    }

    public String getMy_bet() {
        return my_bet;
    }

    public void setMy_bet(String my_bet) {
        this.my_bet = my_bet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBet_coin() {
        return bet_coin;
    }

    public void setBet_coin(String bet_coin) {
        this.bet_coin = bet_coin;
    }

    public String getBet_time() {
        return bet_time;
    }

    public void setBet_time(String bet_time) {
        this.bet_time = bet_time;
    }
}
