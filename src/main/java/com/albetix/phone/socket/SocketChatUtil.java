package com.albetix.phone.socket;

import com.albetix.phone.AppConfig;
import com.albetix.phone.bean.UserBean;

/**
 * Builds the client-to-server room messages and sends them through SocketClient.send (event
 * "broadcast"). Every message carries "_method_" (the S2C message the server should broadcast),
 * "action" and "msgtype"; the sender is the user the server knows from the "conn" handshake.
 * A null client (socket not built yet) drops the message.
 */
public class SocketChatUtil {

    private static SocketSendBean bean(String method, int action, int msgtype) {
        return new SocketSendBean().param("_method_", method).param("action", action).param("msgtype", msgtype);
    }

    private static void send(SocketClient client, SocketSendBean bean) {
        if (client != null) {
            client.send(bean);
        }
    }

    /**
     * 发言. The sender's card goes along so the server can fill SendMsg.ct without a lookup.
     */
    public static void sendChatMessage(SocketClient client, String content, boolean isAnchor, int userType, int guardType) {
        UserBean u = AppConfig.getInstance().getUserBean();
        SocketSendBean bean = bean("SendMsg", 0, 2)
                .param("ct", content)
                .param("usertype", userType)
                .param("guard_type", guardType)
                .param("isAnchor", isAnchor);
        if (u != null) {
            bean.param("uid", u.getId())
                    .param("uname", u.getUserNiceName())
                    .param("uhead", u.getAvatar())
                    .param("level", u.getLevel());
        }
        send(client, bean);
    }

    /**
     * 弹幕: the token comes from the paid Live.sendBarrage request; the server checks it.
     */
    public static void sendDanmuMessage(SocketClient client, String barrageToken) {
        send(client, bean("SendBarrage", 7, 1).param("ct", barrageToken));
    }

    public static void sendKickMessage(SocketClient client, String touid, String toname) {
        send(client, bean("KickUser", 2, 4).param("touid", touid).param("touname", toname));
    }

    public static void sendContactInfo(SocketClient client, String toUid, String contact) {
        send(client, bean("SendContactInfo", 0, 0).param("touid", toUid).param("ct", contact));
    }

    /**
     * 禁言; shutTime is the mute time the room was configured with (may be empty).
     */
    public static void sendShutUpMessage(SocketClient client, String touid, String toname, String shutTime) {
        send(client, bean("ShutUpUser", 1, 4).param("touid", touid).param("touname", toname).param("time", shutTime));
    }

    /**
     * 送礼物: the token comes from the Live.sendGift request, so only a gift the server accepted is
     * shown in the room.
     */
    public static void sendGiftMessage(SocketClient client, int giftType, String giftToken, String liveUid) {
        send(client, bean("SendGift", 0, 1).param("type", giftType).param("ct", giftToken).param("roomnum", liveUid));
    }

    public static void sendSystemMessage(SocketClient client, String content) {
        send(client, bean("SystemNot", 13, 4).param("ct", content));
    }

    /**
     * 点亮: the server broadcasts light to the room.
     */
    public static void sendLightMessage(SocketClient client) {
        send(client, bean("light", 0, 0));
    }

    public static void sendRedPackMessage(SocketClient client) {
        send(client, bean("SendRed", 0, 1));
    }

    /**
     * The server answers the sender alone with TranslateContent (ct = translation, content = text).
     */
    public static void translateMsg(SocketClient client, String text) {
        send(client, bean("TranslateContent", 0, 0).param("content", text).param("lang", AppConfig.currentLanguageServer));
    }

    /**
     * 超管关闭直播间: the server sends "stopplay" to everyone in the room.
     */
    public static void superCloseRoom(SocketClient client) {
        send(client, bean("stopLive", 19, 1));
    }

    /**
     * 主播结束直播: the server broadcasts StartEndLive to the audience.
     */
    public static void sendEndLiveMessage(SocketClient client) {
        send(client, bean("StartEndLive", 18, 1));
    }

    public static void sendBuyGuardMessage(SocketClient client, String votes, int guardNum, int guardType) {
        send(client, bean("BuyGuard", 0, 0).param("votestotal", votes).param("guard_nums", guardNum).param("guard_type", guardType));
    }

    /**
     * action 1 = make administrator, 0 = remove.
     */
    public static void sendSetAdminMessage(SocketClient client, int action, String toUid, String toName) {
        send(client, bean("setAdmin", action, 1).param("touid", toUid).param("touname", toName));
    }

    /**
     * Votes gained by the anchor through a paid action (ticket or time charge), as a delta.
     */
    public static void sendUpdateVotesMessage(SocketClient client, float votes) {
        sendUpdateVotesMessage(client, votes, 0);
    }

    /**
     * isFirst 1: sent once on the first connection of a ticket or timed room.
     */
    public static void sendUpdateVotesMessage(SocketClient client, float votes, int isFirst) {
        send(client, bean("updateVotes", 1, 26).param("votes", votes).param("isfirst", isFirst));
    }

    /**
     * Asks for the room's viewer list; the server answers with requestFans.
     */
    public static void getFakeFans(SocketClient client) {
        send(client, bean("requestFans", 0, 0));
    }

    /**
     * Asks the server for the current round of a lottery; it answers with LotterySync.
     */
    public static void sendLotterySync(SocketClient client, String lotteryType) {
        send(client, bean("LotterySync", 0, 0).param("lotteryType", lotteryType));
    }
}
