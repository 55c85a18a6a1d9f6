package com.albetix.phone.bean;

import com.alibaba.fastjson.JSONObject;
import com.ryan.chatlib.BaseChatMsg;

/**
 * One line of a live room's chat. type tells what it shows: 1 system, 2 gift, 3 user entered,
 * 4 light (heart), 5 red packet, 6/10 game, 7 dividend, 8 bet, 9 profit, 11/12 notices. The
 * JSONObject messages carry the raw socket data of the game, bet and profit lines.
 */
public class LiveChatBean implements BaseChatMsg {
    private int type;
    private String id;
    private String userNiceName;
    private int level;
    private boolean anchor;
    private boolean manager;
    private String content;
    private int heart;
    private String liangName;
    private int vipType;
    private int guardType;
    private String king_icon;
    /** Server language the content is in. */
    private String lang;
    private JSONObject kyGameMsg;
    private JSONObject platGameMsg;
    private JSONObject lotteryBetMsg;
    private JSONObject lotteryDividendMsg;
    private JSONObject lotteryProfitMsg;
    private JSONObject lotteryNewMsg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** A missing isAnchor flag (null) counts as false. */
    public void setAnchor(Boolean anchor) {
        this.anchor = anchor != null && anchor;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setLiangName(String liangName) {
        this.liangName = liangName;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getKing_icon() {
        return king_icon;
    }

    public void setKing_icon(String king_icon) {
        this.king_icon = king_icon;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public JSONObject getKyGameMsg() {
        return kyGameMsg;
    }

    public void setKyGameMsg(JSONObject kyGameMsg) {
        this.kyGameMsg = kyGameMsg;
    }

    public JSONObject getplatGameMsg() {
        return platGameMsg;
    }

    public void setplatGameMsg(JSONObject platGameMsg) {
        this.platGameMsg = platGameMsg;
    }

    public JSONObject getLotteryBetMsg() {
        return lotteryBetMsg;
    }

    /** A bet line (type 8): its room taps open the order to copy (LiveRoomViewHolder). */
    public void setLotteryBetMsg(JSONObject lotteryBetMsg) {
        this.lotteryBetMsg = lotteryBetMsg;
        this.type = 8;
    }

    public void setLotteryDividendMsg(JSONObject lotteryDividendMsg) {
        this.lotteryDividendMsg = lotteryDividendMsg;
    }

    public JSONObject getLotteryProfitMsg() {
        return lotteryProfitMsg;
    }

    public void setLotteryProfitMsg(JSONObject lotteryProfitMsg) {
        this.lotteryProfitMsg = lotteryProfitMsg;
    }

    /** A draw-result message of the lottery message list: ct (html) and tm (seconds). */
    public JSONObject getLotteryNewMsg() {
        return lotteryNewMsg;
    }

    public void setLotteryNewMsg(JSONObject lotteryNewMsg) {
        this.lotteryNewMsg = lotteryNewMsg;
    }
}
