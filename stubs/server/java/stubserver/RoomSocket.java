/*
 * Stand-in for the app's own server (not available): the socket.io servers of the live rooms and
 * of the lottery lobby (netty-socketio, Engine.IO 3, namespace /pb), as socket/SocketClient uses
 * them. "conn" identifies the user and is answered ["ok"]; "broadcast" messages from
 * SocketChatUtil ({"_method_":..., ...}) are relayed to the room as "broadcastingListen" frames:
 * protobuf common.Common.StreamMsg holding the s2c.S2C message named by _method_.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import common.Common;
import s2c.S2C;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class RoomSocket {

    static final String LOBBY = "lobby";
    private final StubServer server;
    private final SocketIOServer room;
    private final SocketIOServer lobby;
    private final List<SocketIONamespace> namespaces = new ArrayList<>();
    /** liveuid -> muted uids (ShutUpUser). */
    final Map<String, Set<String>> muted = new ConcurrentHashMap<>();

    RoomSocket(StubServer server, int port) {
        this.server = server;
        room = create(port, "/socket.io");
        lobby = create(0, "/" + LOBBY);
    }

    private SocketIOServer create(int port, String context) {
        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(freePort(port));
        cfg.setContext(context);
        cfg.getSocketConfig().setReuseAddress(true);
        SocketIOServer s = new SocketIOServer(cfg);
        SocketIONamespace ns = s.addNamespace("/pb");
        ns.addEventListener("conn", Object.class, (client, data, ack) -> onConn(client, json(data)));
        ns.addEventListener("broadcast", Object.class, (client, data, ack) -> onBroadcast(client, json(data)));
        ns.addDisconnectListener(this::onLeave);
        namespaces.add(ns);
        s.start();
        return s;
    }

    int port() {
        return room.getConfiguration().getPort();
    }

    /** Socket URL of the rooms (Live.enterRoom / Live.createRoom "chatserver"); SocketClient takes its path as the socket path. */
    String roomUrl() {
        return "http://127.0.0.1:" + port() + "/socket.io";
    }

    /**
     * Lobby server (Lottery.getHomeBetViewInfo "lobbyServer") with its path: the game centre's lobby client uses the
     * path "lobby" itself, the old-style game page's client (a room client) takes it from the address.
     */
    String lobbyUrl() {
        return "http://127.0.0.1:" + lobby.getConfiguration().getPort() + "/" + LOBBY;
    }

    /** netty-socketio cannot report a port it chose itself, so 0 picks a free one first. */
    private static int freePort(int port) {
        if (port != 0) return port;
        try (java.net.ServerSocket ss = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return ss.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        fastStop(room);
        fastStop(lobby);
    }

    /** SocketIOServer.stop() waits netty's 2 s quiet period per event loop; tests stop servers often. */
    private static void fastStop(SocketIOServer s) {
        try {
            for (String name : new String[]{"bossGroup", "workerGroup"}) {
                java.lang.reflect.Field f = SocketIOServer.class.getDeclaredField(name);
                f.setAccessible(true);
                io.netty.channel.EventLoopGroup g = (io.netty.channel.EventLoopGroup) f.get(s);
                g.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
            }
        } catch (ReflectiveOperationException e) {
            // fall through to the normal stop
        }
        s.stop();
    }

    private static JSONObject json(Object data) {
        if (data instanceof String) return JSON.parseObject((String) data);
        JSONObject o = (JSONObject) JSON.toJSON(data);
        return o == null ? new JSONObject() : o;
    }

    // ---------------------------------------------------------------- events

    private void onConn(SocketIOClient client, JSONObject d) {
        JSONObject u = server.users.get(d.getString("uid"));
        if (u == null || !String.valueOf(d.getString("token")).equals(u.getString("token"))) {
            client.sendEvent("conn", List.of("fail"));
            return;
        }
        String liveuid = d.getString("liveuid");
        boolean inRoom = liveuid != null && !liveuid.isEmpty() && !liveuid.equals("0");
        String roomName = inRoom ? liveuid : LOBBY;
        client.set("uid", u.getString("id"));
        client.set("room", roomName);
        client.set("stream", d.getString("stream"));
        for (String r : client.getAllRooms()) if (!r.isEmpty()) client.leaveRoom(r);
        client.joinRoom(roomName);
        client.sendEvent("conn", List.of("ok"));
        if (inRoom && d.getBooleanValue("is_enter_room")) {
            room(liveuid, "SendMsg", StubServer.obj("msg", StubServer.obj("msgtype", 0, "action", 0,
                    "content", u.getString("user_nicename"), "ct", card(u, liveuid))));
        }
    }

    private void onLeave(SocketIOClient client) {
        String r = client.get("room");
        String uid = client.get("uid");
        if (r == null || r.equals(LOBBY) || uid == null) return;
        JSONObject u = server.users.get(uid);
        if (u == null) return;
        JSONObject live = server.lives.get(r);
        if (live != null) {
            live.getJSONArray("_viewers").remove(uid);
            live.put("nums", String.valueOf(live.getJSONArray("_viewers").size()));
        }
        room(r, "disconnect", StubServer.obj("msg", StubServer.obj("action", 0, "uid", uid,
                "uname", u.getString("user_nicename"), "msgtype", 0, "ct", StubServer.obj("id", uid,
                        "user_nicename", u.getString("user_nicename"), "avatar", u.getString("avatar"),
                        "level", u.getIntValue("level")))));
    }

    /** A "broadcast" from SocketChatUtil: relayed by its _method_. */
    private void onBroadcast(SocketIOClient client, JSONObject d) {
        String uid = client.get("uid");
        String liveuid = client.get("room");
        if (uid == null || liveuid == null) return;
        JSONObject u = server.users.get(uid);
        String method = d.getString("_method_");
        int action = d.getIntValue("action");
        int msgtype = d.getIntValue("msgtype");
        String name = u.getString("user_nicename");
        JSONObject m = StubServer.obj("action", action, "msgtype", msgtype);
        switch (method == null ? "" : method) {
            case "SendMsg":
                if (muted.getOrDefault(liveuid, Set.of()).contains(uid)) {
                    send(client, "SendMsg", StubServer.obj("retcode", 409002, "msg", StubServer.obj("msgtype", 2)));
                    return;
                }
                m.put("content", d.getString("ct"));
                m.put("lang", "");
                JSONObject card = card(u, liveuid);
                card.put("usertype", d.getIntValue("usertype"));
                card.put("guard_type", d.getIntValue("guard_type"));
                card.put("isAnchor", d.getBooleanValue("isAnchor"));
                m.put("ct", card);
                room(liveuid, "SendMsg", StubServer.obj("msg", m));
                return;
            case "SendBarrage": {
                JSONObject t = server.tokens.remove(d.getString("ct"));
                if (t == null || !uid.equals(t.getString("uid"))) return;
                m.putAll(StubServer.obj("uid", uid, "uname", name, "level", u.getIntValue("level"),
                        "uhead", u.getString("avatar"), "ct", StubServer.obj("content", t.getString("content"),
                                "strvotestotal", t.getString("votestotal"))));
                room(liveuid, "SendBarrage", StubServer.obj("msg", m));
                return;
            }
            case "SendGift": {
                JSONObject t = server.tokens.remove(d.getString("ct"));
                if (t == null || !uid.equals(t.getString("uid"))) return;
                gift(liveuid, uid, t.getJSONObject("gift"));
                return;
            }
            case "KickUser":
                m.putAll(StubServer.obj("uid", d.getString("touname") + " was kicked out", "touid", d.getString("touid"),
                        "showid", liveuid, "uname", d.getString("touname")));
                room(liveuid, "KickUser", StubServer.obj("msg", m));
                for (SocketIOClient c : clients(liveuid)) if (d.getString("touid").equals(c.get("uid"))) c.leaveRoom(liveuid);
                return;
            case "ShutUpUser":
                muted.computeIfAbsent(liveuid, k -> ConcurrentHashMap.newKeySet()).add(d.getString("touid"));
                m.putAll(StubServer.obj("ct", d.getString("touname") + " was muted", "uid", uid, "touid", d.getString("touid")));
                room(liveuid, "ShutUpUser", StubServer.obj("msg", m));
                return;
            case "setAdmin":
                m.putAll(StubServer.obj("ct", d.getString("touname") + (action == 1 ? " is now an administrator" : " is no longer an administrator"),
                        "uid", uid, "uname", name, "touid", d.getString("touid"), "touname", d.getString("touname")));
                room(liveuid, "setAdmin", StubServer.obj("msg", m));
                return;
            case "SendContactInfo":
                m.put("ct", d.getString("ct"));
                user(d.getString("touid"), "SendContactInfo", StubServer.obj("msg", m));
                return;
            case "SystemNot":
                room(liveuid, "SystemNot", StubServer.obj("msg", StubServer.obj("ct", d.getString("ct"))));
                return;
            case "light":
                m.put("ct", name);
                room(liveuid, "light", StubServer.obj("msg", m));
                return;
            case "SendRed":
                m.putAll(StubServer.obj("ct", " sent a red packet", "uid", uid, "uname", name, "name", name,
                        "roomnum", liveuid, "level", u.getIntValue("level"), "uhead", u.getString("avatar")));
                room(liveuid, "SendRed", StubServer.obj("msg", m));
                return;
            case "BuyGuard":
                m.putAll(StubServer.obj("ct", name, "uid", uid, "uname", name, "uhead", u.getString("avatar"),
                        "strvotestotal", d.getString("votestotal"), "guard_nums", d.getIntValue("guard_nums")));
                room(liveuid, "BuyGuard", StubServer.obj("msg", m));
                return;
            case "updateVotes":
                m.putAll(StubServer.obj("uid", liveuid, "strvotestotal", d.getString("votes"), "isfirst", d.getIntValue("isfirst")));
                room(liveuid, "updateVotes", StubServer.obj("msg", m));
                return;
            case "TranslateContent":
                // No translation service here: the text comes back as it was written.
                send(client, "TranslateContent", StubServer.obj("msg", StubServer.obj("ct", d.getString("content"),
                        "content", d.getString("content"))));
                return;
            case "requestFans": {
                JSONArray list = new JSONArray();
                for (SocketIOClient c : clients(liveuid)) {
                    JSONObject f = server.users.get((String) c.get("uid"));
                    if (f != null) list.add(StubServer.obj("id", f.getString("id"), "avatar", f.getString("avatar"),
                            "guard_type", 0, "level", f.getIntValue("level")));
                }
                m.put("ct", StubServer.obj("code", 0, "msg", "", "info", StubServer.obj("list", list)));
                send(client, "requestFans", StubServer.obj("msg", m));
                return;
            }
            case "LotterySync": {
                Lottery.Game g = server.lottery.games.get(d.getString("lotteryType"));
                if (g != null) send(client, "LotterySync", StubServer.obj("msg", StubServer.obj("lotteryType", g.type(),
                        "lotteryInfo", server.lottery.info(g))));
                return;
            }
            case "stopLive":
                if ("1".equals(u.getString("_super"))) stopPlay(liveuid);
                return;
            case "StartEndLive":
                server.endLive(liveuid);
                return;
            default:
        }
    }

    /** A gift the server accepted, shown in the room. */
    void gift(String liveuid, String uid, JSONObject gift) {
        JSONObject u = server.users.get(uid);
        room(liveuid, "SendGift", StubServer.obj("msg", StubServer.obj("action", 0, "msgtype", 1, "uid", uid,
                "uname", u.getString("user_nicename"), "equipment", "android", "roomnum", liveuid,
                "level", u.getIntValue("level"), "evensend", "n", "uhead", u.getString("avatar"),
                "vip_type", u.getJSONObject("vip").getIntValue("type"), "liangname", "0", "ifpk", 0, "ct", gift)));
    }

    /** A super administrator closed the room: every client gets the text "stopplay". */
    void stopPlay(String liveuid) {
        for (SocketIOClient c : clients(liveuid)) c.sendEvent("broadcastingListen", "stopplay");
    }

    /** The sender card of SendMsg. */
    private JSONObject card(JSONObject u, String liveuid) {
        return StubServer.obj("id", u.getString("id"), "user_nicename", u.getString("user_nicename"),
                "avatar", u.getString("avatar"), "avatar_thumb", u.getString("avatar_thumb"),
                "level", u.getIntValue("level"), "usertype", 30, "vip_type", u.getJSONObject("vip").getIntValue("type"),
                "guard_type", 0, "king_icon", "", "liangname", "0", "car_id", 0, "car_swf", "", "car_swftime", 0,
                "car_words", "", "isAnchor", u.getString("id").equals(liveuid), "heart", 0);
    }

    // ---------------------------------------------------------------- sending

    private List<SocketIOClient> clients(String roomName) {
        List<SocketIOClient> out = new ArrayList<>();
        for (SocketIONamespace ns : namespaces) out.addAll(ns.getRoomOperations(roomName).getClients());
        return out;
    }

    /** To everyone in a live room. */
    void room(String liveuid, String msg, JSONObject body) {
        byte[] frame = frame(msg, body);
        for (SocketIOClient c : clients(liveuid)) c.sendEvent("broadcastingListen", (Object) frame);
    }

    /** To every client of the lottery lobby. */
    void lobby(String msg, JSONObject body) {
        room(LOBBY, msg, body);
    }

    /** To every room and the lobby (draws). */
    void all(String msg, JSONObject body) {
        byte[] frame = frame(msg, body);
        for (SocketIONamespace ns : namespaces) {
            for (SocketIOClient c : ns.getAllClients()) c.sendEvent("broadcastingListen", (Object) frame);
        }
    }

    /** To every connection of one user. */
    void user(String uid, String msg, JSONObject body) {
        byte[] frame = frame(msg, body);
        for (SocketIONamespace ns : namespaces) {
            for (SocketIOClient c : ns.getAllClients()) {
                if (uid != null && uid.equals(c.get("uid"))) c.sendEvent("broadcastingListen", (Object) frame);
            }
        }
    }

    private static void send(SocketIOClient c, String msg, JSONObject body) {
        c.sendEvent("broadcastingListen", (Object) frame(msg, body));
    }

    /** StreamMsg{msgID = the S2C message's enum name, msgData = the message built from the JSON}. */
    static byte[] frame(String msg, JSONObject body) {
        String id = msg.equals("MoneyChange") ? "moneyChange" : msg;
        Common.StreamMsg.Builder b = Common.StreamMsg.newBuilder().setMsgID(Common.MsgID.valueOf(id));
        Descriptors.Descriptor d = S2C.getDescriptor().findMessageTypeByName(msg);
        if (d != null && body != null) b.setMsgData(build(d, body).toByteString());
        return b.build().toByteArray();
    }

    /** A protobuf message of type d from JSON keys named like its fields (unknown keys ignored). */
    static Message build(Descriptors.Descriptor d, JSONObject o) {
        DynamicMessage.Builder b = DynamicMessage.newBuilder(d);
        for (Descriptors.FieldDescriptor f : d.getFields()) {
            Object v = o.get(f.getName());
            if (v == null) continue;
            if (f.isRepeated()) {
                for (Object e : (List<?>) v) b.addRepeatedField(f, value(f, e));
            } else {
                b.setField(f, value(f, v));
            }
        }
        return b.build();
    }

    private static Object value(Descriptors.FieldDescriptor f, Object v) {
        String s = String.valueOf(v);
        switch (f.getJavaType()) {
            case MESSAGE:
                return build(f.getMessageType(), (JSONObject) JSON.toJSON(v));
            case INT:
                return (int) Double.parseDouble(s.isEmpty() ? "0" : s);
            case LONG:
                return (long) Double.parseDouble(s.isEmpty() ? "0" : s);
            case FLOAT:
                return Float.parseFloat(s.isEmpty() ? "0" : s);
            case DOUBLE:
                return Double.parseDouble(s.isEmpty() ? "0" : s);
            case BOOLEAN:
                return Boolean.parseBoolean(s);
            default:
                return s;
        }
    }
}
