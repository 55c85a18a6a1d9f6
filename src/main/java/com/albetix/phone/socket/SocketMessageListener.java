package com.albetix.phone.socket;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;

import java.util.List;

/**
 * Receives the decoded messages of a live-room socket (SocketClient's room constructor). Every
 * call arrives on the main looper through SocketClient.SocketHandler.
 */
public interface SocketMessageListener {

    /** Result of the "conn" handshake: true when the server answered ["ok"]. */
    void onConnect(boolean successConn);

    void onDisConnect();

    /** Round-trip time of the last ping in ms, or 460 after a disconnect, error or timeout. */
    default void timeDelayUpdate(int params) {
    }

    /** The room was closed by an administrator ("stopplay"). */
    void onSuperCloseLive();

    void onChat(LiveChatBean bean);

    void onEnterRoom(LiveEnterRoomBean bean);

    void onLeaveRoom(UserBean bean);

    void onLiveEnd();

    void onSendGift(LiveReceiveGiftBean bean);

    /** PK totals of this room and of the other room. */
    void onSendGiftPk(long pkTotal1, long pkTotal2);

    /** A command or toy gift (gif type 3 or 4). */
    void onSendCommandOrToy(LiveReceiveGiftBean bean);

    void onSendDanMu(LiveDanMuBean bean);

    void onRedPack(LiveChatBean bean);

    void onBuyGuard(LiveBuyGuardMsgBean bean);

    void onKick(String touid);

    void onShutUp(String touid, String content);

    /** isSetOrCancel 1 = made administrator, anything else = removed. */
    void onSetAdmin(String toUid, int isSetOrCancel);

    void onChangeTimeCharge(float typeVal, int roomType);

    void onUpdateVotes(String uid, String votes, int isFirst);

    void onLight();

    void onContactInfo(String contactInfo);

    void onTranslateMsg(String translated, String originalText);

    void addFakeFans(List<LiveUserGiftBean> fakeFans);

    void onShowBarrage(int showType, String lotteryType, int liveUid, String contents);

    void onKyGameMsg(JSONObject obj);

    void onplatGameMsg(JSONObject obj);

    void onLotteryBet(JSONObject obj);

    void onLotteryOpenAward(JSONObject obj);

    void onLotteryMoneyChange(JSONObject obj);

    void onLotteryDividend(JSONObject obj);

    void onLotteryProfit(JSONObject obj);

    void onLotterySync(JSONObject obj);

    void onLotteryAward(String money);

    //连麦和PK：SocketClient不分发这些消息，由直播间自行处理
    void onAnchorCloseLinkMic(String touid, String toname);

    void onAnchorAcceptLinkMic();

    void onAnchorRefuseLinkMic();

    void onAnchorNotResponse();

    void onAnchorBusy();

    void onAudienceCloseLinkMic(String touid, String toname);

    void onAudienceApplyLinkMic(UserBean u);

    void onAudienceSendLinkMicUrl(String uid, String pull, String isVideoStr);

    void onAudienceLinkMicExitRoom(String touid);

    void onLinkMicPkStart(String pkRoomId);

    void onLinkMicPkEnd(String pkRoomId);

    void onLinkMicPkApply(UserBean u, String pkUid);

    void onLinkMicPkRefuse();

    void onLinkMicPkBusy();

    void onLinkMicPkNotResponse();

    default void onLinkMicPkClose() {
    }

    void onLinkMicAnchorClose();

    void onLinkMicAnchorRefuse();

    void onLinkMicAnchorBusy();

    void onLinkMicAnchorNotResponse();

    void onLinkMicAnchorPlayUrl(String pull, String isVideoStr);

    void onLinkMicAnchorApply(UserBean u, String stream);
}
