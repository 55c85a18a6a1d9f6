package com.albetix.phone.dialog;

import com.alibaba.fastjson.JSONObject;

/**
 * A betting table that the confirm dialog (BettingConfirmFragment, LotteryBetFragment) places
 * bets for: it reads the table's lottery type and current round data, and reports the new
 * balance back after a bet.
 */
public interface SubLotteryInterface {

    /** The last getBetViewInfo data of the table: issue, ways, time, balance. */
    JSONObject getData();

    /** The lottery type id, e.g. "26". */
    String getType();

    /** The balance after a bet, already divided for display. */
    void onMoneyChange(String money);
}
