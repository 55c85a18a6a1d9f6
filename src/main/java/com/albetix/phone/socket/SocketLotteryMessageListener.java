package com.albetix.phone.socket;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the decoded messages of the lobby socket (SocketClient's lobby constructor): lottery
 * results, balance changes, bets, notices and barrages. Calls arrive on the main looper.
 */
public interface SocketLotteryMessageListener {

    void onConnect(boolean successConn);

    void onDisConnect();

    void onLotteryMoneyChange(JSONObject obj);

    void onGiveVideoTicketNotifcation(JSONObject obj);

    void onLotterySync(JSONObject obj);

    void onLotteryMsgNew(JSONObject obj);

    /** Older bet message form, kept for the lobby screens that still override it. */
    default void onLotteryMsg(JSONObject obj) {
    }

    default void onLotteryProfit(JSONObject obj) {
    }

    void onLotteryOpenAward(JSONObject obj);

    void onSystemNotifcation(JSONObject obj);

    void onTopNoticeAlert(JSONObject obj);

    void onLotteryAward(String money);

    void onShowBarrage(int showType, String lotteryType, int liveUid, String contents);
}
