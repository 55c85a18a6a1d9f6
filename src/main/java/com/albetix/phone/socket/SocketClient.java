/*
 * Keeps one socket.io connection to a chat server, either for a live room or for a lobby, and
 * turns what the server pushes into listener callbacks on the main thread. A constructor stores
 * the server URL and listener, and SocketConnecting builds a Manager and a "/pb" socket, registers
 * the event listeners and creates a SocketHandler that holds the listener weakly. After connect(),
 * each "connect" event sends a "conn" handshake whose fields depend on whether a room uid is set.
 * The "conn" reply becomes message 0, protobuf "broadcastingListen" frames are decoded into string
 * maps as message 1, and disconnects become message 2. Errors go through reconnectAgainWithProxy,
 * which schedules a rebuild of the socket on a Timer thread, and disConnect nulls the shared URL
 * and listener fields so that any pending rebuild stops.
 */
package com.albetix.phone.socket;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveBuyGuardMsgBean;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.bean.LiveDanMuBean;
import com.albetix.phone.bean.LiveEnterRoomBean;
import com.albetix.phone.bean.LiveReceiveGiftBean;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.ListDomainSort;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.JsonUtils;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.WordUtil;

import common.Common;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s2c.S2C;

/**
 * One instance serves a room or a lobby, chosen by its constructor; the fields set here are read
 * from the main thread, the socket.io event thread and the Timer thread.
 */
public class SocketClient {
    private static final String TAG = "socket";
    /**
     * URL the current socket was built from, set by each SocketConnecting call; after a proxy
     * check it can differ from serverURL, and a "127.0.0" match here selects the longer timeout
     * and the direct rebuild path.
     */
    private String currentUrlChatServerl;
    /**
     * Replaced on every SocketConnecting call and set to null by disConnect, releaseSocket and the
     * delayed rebuild, so every use checks it for null first.
     */
    public Socket mSocket;
    private SocketHandler mSocketHandler;
    /**
     * Null means lobby mode: the connect, reconnect and timeout listeners then send the lobby
     * handshake (conn2) instead of the room one (conn).
     */
    private String mLiveUid;
    private String mStream;
    /**
     * Only one of the two listener fields is set by a constructor; the delayed rebuild returns
     * early once disConnect has cleared both.
     */
    private SocketMessageListener listerSockets;
    private SocketLotteryMessageListener listerSocketLotterys;
    /**
     * Besides rebuilding, the room variant of SocketConnecting derives its socket path from this
     * field rather than from its own URL argument, and a null value here stops the delayed
     * rebuild.
     */
    private String serverURL;//保存连接地址用于重连
    /**
     * True until the first handshake goes out; only that first "conn" payload carries
     * is_enter_room, so handshakes after a reconnect omit the flag.
     */
    private boolean isFirstconnect;
    /**
     * Lobby constructor: stores the URL and lottery listener and builds the socket at once; the
     * socket does not open until connect() is called.
     */
    public SocketClient(String serverUrl, SocketLotteryMessageListener listener) {
        this.serverURL = serverUrl;
        this.listerSocketLotterys = listener;
        isFirstconnect = true;
        // Resets the backoff counter that reconnectAgainWithProxy uses to choose its delay.
        failTime = 0;
        SocketConnecting(serverUrl,listener);
    }

    /**
     * Counts calls to reconnectAgainWithProxy; only the constructors reset it, so once it reaches
     * 3 every later retry waits 5000 ms.
     */
    int failTime = 0;

    /**
     * Room constructor: same steps as the lobby one, but the room variant of SocketConnecting
     * derives the socket path from the URL and broadcasts SocketIOHadCreateRoom.
     */
    public SocketClient(String serverUrl, SocketMessageListener listeners) {
        this.serverURL = serverUrl;
        this.listerSockets = listeners;
        isFirstconnect = true;
        failTime = 0;
        SocketConnecting(serverUrl, listeners);
    }


    /**
     * Action names sent through BroadcastManager: the first by the room SocketConnecting on each
     * socket build, the second by disConnect when its flag is true.
     */
    public static String SocketIOHadCreateRoom = "SocketIOHadCreateRoom";
    public static String SocketIOHadDestroyed = "SocketIOHadDestroyed";

    /**
     * 连接
     */
    public void connect() {
        // Opens the socket only when one exists and is not already connected, so repeated calls do
        // nothing; any exception from the library is swallowed.
        try {
            if (mSocket != null
                    &&!mSocket.connected()) {
                mSocket.connect();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 设置直播间并连接
     */
    public void connect(String liveuid, String stream) {
        // The room uid and stream are stored before reconnecting because the connect listener
        // reads them to build the room handshake that it emits after the socket connects.
        mLiveUid = liveuid;
        mStream = stream;
        // A connected socket is first disconnected so the server receives a fresh handshake for
        // the new room; with no socket yet, only the fields are stored.
        if (mSocket != null) {
            if (mSocket.connected()) {
                mSocket.disconnect();
            }
            mSocket.connect();
        }
        // The handler keeps its own copy of the room uid, used by the SendGift PK check and the
        // SendRed sender name.
        if (mSocketHandler != null) {
            mSocketHandler.setLiveUid(liveuid);
        }

    }

    /**
     * 断开所有连接对象
     *
     * @param nextActivityFirst true:从直播间出来先清空，再从大厅去房间不清空
     */
    public void disConnect(boolean nextActivityFirst) {
        // The broadcast is sent before the lock is taken and before anything is torn down.
        if (nextActivityFirst) {
            BroadcastManager.getInstance(MyApplicationAssistant.sInstance).sendBroadcast(SocketClient.SocketIOHadDestroyed);
        }
        // Same lock that the Timer tasks in runabelDleay hold while rebuilding, so a teardown
        // cannot interleave with a rebuild that is in progress.
        synchronized (this) {
            try {
                if (mSocket != null) {
                    // The socket is disconnected, stripped of all listeners and closed, then
                    // dropped; any exception is ignored so the field clearing below still runs.
                    mSocket.disconnect();
                    mSocket.off();
                    mSocket.close();
                    mSocket = null;
                }
                if (mSocketHandler != null) {
                    // release() drops only the handler's room-listener reference; the handler
                    // itself is set to null a few lines below.
                    mSocketHandler.release();
                }
            } catch (Exception e) {
            }
            // Cancels any delayed reconnect still waiting on the main looper; a later failure
            // callback creates a new handler lazily.
            if (delayHandle != null) {
                delayHandle.removeCallbacks(runabelDleay);
                delayHandle = null;
                runabelDleay = null;
            }
            pinghandler.removeCallbacks(pingRunnable);
            mSocketHandler = null;
            mLiveUid = null;
            mStream = null;
            // Nulling serverURL and both listeners is what makes a pending runabelDleay run, or
            // its Timer task, return without building a new socket.
            serverURL = null;
            listerSockets = null;
            listerSocketLotterys = null;
            // Cancelling the Timer discards every scheduled 200 ms handshake retry and 1000 ms
            // rebuild that has not yet run.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

    }


    /**
     * Emits on the "broadcast" event only while connected; when the socket exists but is offline
     * the message is dropped and a delayed reconnect is requested.
     */
    public void send(SocketSendBean bean) {
        try {
            if (
                    mSocket != null
            ) {
                if (mSocket.connected()) {
                    mSocket.emit("broadcast", bean.create());
                } else {
                    reconnectAgainWithProxy();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Runs after each successful connect and sends the handshake the server answers on "conn";
     * that reply is what reaches listeners as onConnect.
     */
    private Emitter.Listener mConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (mLiveUid == null){//大厅不监听oncall 指令
                // The lobby handshake sends zero ids and an empty stream in place of room fields.
                conn2();
            }else{
                conn();
            }
        }
    };


    /**
     * 重新监听到oncall
     */
    private Emitter.Listener mReConnectListener = new Emitter.Listener() {
        // Waits 200 ms on the shared Timer thread before sending the handshake again after the
        // library reports a reconnect.
        @Override
        public void call(Object... args) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mLiveUid == null){//大厅不监听oncall 指令
                        conn2();
                    }else{
                        conn();
                    }
                }
            }, 200);
        }
    };


    /**
     * 掉线
     */
    private Emitter.Listener mDisConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Reports the fixed delay value 460 to the room listener, the same value the error and
            // timeout paths report.
            if (listerSockets!=null)
                listerSockets.timeDelayUpdate(460);
            if (mSocketHandler != null) {
                try {
                    // Message 2 makes the main-thread handler call onDisConnect on whichever
                    // listeners are still alive.
                    mSocketHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    ;
                }
            }
            // disConnect nulls serverURL but not currentUrlChatServerl, so this test can pass
            // after teardown; connect() then does nothing because mSocket is null.
            if (currentUrlChatServerl != null || serverURL != null) {
                connect();
            }
        }
    };


    /**
     * 错误地址比方url路径不对,oncall重新连接
     */
    private Emitter.Listener mErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // Covers both connect_error and reconnect_error, which are registered to this same
            // listener.
            if (listerSockets!=null)
                listerSockets.timeDelayUpdate(460);
            // Goes through the guarded, delayed rebuild instead of reconnecting at once, so
            // repeated errors do not stack rebuilds.
            reconnectAgainWithProxy();
        }
    };
    /**
     * Timestamps of the latest ping and pong events; the pong listener reports their difference as
     * the delay.
     */
    private long pingSentTime = 0;
    private long pongSentTime = 0;
    private Emitter.Listener mPingListener = new Emitter.Listener() {


        @Override
        public void call(Object... args) {
            // Only records when the ping event fired; the delay is computed in the pong listener.
            pingSentTime = System.currentTimeMillis();
        }
    };
    private Emitter.Listener mPongListener = new Emitter.Listener() {


        @Override
        public void call(Object... args) {
            pongSentTime = System.currentTimeMillis();
            // Example: a ping at 1000 ms and a pong at 1085 ms give a delay of 85, which goes to
            // timeDelayUpdate.
            int timeDelay = (int) (pongSentTime - pingSentTime);
            if (listerSockets!=null)
                listerSockets.timeDelayUpdate(timeDelay);
        }
    };

    /**
     * 连接超时
     */
    private Emitter.Listener mTimeOutListener = new Emitter.Listener() {
        // Handles connect_timeout: reports the fixed delay value, then retries the handshake after
        // 200 ms, as the reconnect listener does.
        @Override
        public void call(Object... args) {
            L.e(TAG, "--onConnectTimeOut-->" + args);
            if (listerSockets!=null)
                listerSockets.timeDelayUpdate(460);
            // Retries only the handshake on the existing socket; it does not rebuild the socket or
            // count a failure.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mLiveUid == null){//大厅不监听oncall 指令
                        conn2();
                    }else{
                        conn();
                    }
                }
            }, 200);
        }
    };



    /**
     * Room handshake: sends the user's uid and token from AppConfig, the room uid as both liveuid
     * and roomnum, the stream and the server language code.
     */
    private void conn() {
        if (mSocket != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("uid", AppConfig.getInstance().getUid());
                obj.put("token", AppConfig.getInstance().getToken());
                obj.put("liveuid", mLiveUid);
                obj.put("roomnum", mLiveUid);
                obj.put("stream", mStream);
                obj.put("lang", AppConfig.currentLanguageServer);
                // Flag consumed here, so it goes out on the first successful handshake only; later
                // reconnects to the same or a new room omit it.
                if (isFirstconnect) {
                    obj.put("is_enter_room", true);
                    isFirstconnect = false;
                }
                // mSocket is read again just before emitting; any exception, JSON or otherwise, is
                // swallowed and nothing is sent.
                if (mSocket != null)
                    mSocket.emit("conn", obj);
            } catch (Exception e) {
            }


        }
    }


    /**
     * Lobby handshake: the same fields as conn(), but liveuid and roomnum are 0 and stream is
     * empty.
     */
    private void conn2() {
        if (mSocket != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("uid", AppConfig.getInstance().getUid());
                obj.put("token", AppConfig.getInstance().getToken());
                obj.put("liveuid", 0);
                obj.put("roomnum", 0);
                obj.put("stream", "");
                obj.put("lang", AppConfig.currentLanguageServer);
                if (isFirstconnect) {
                    obj.put("is_enter_room", true);
                    isFirstconnect = false;
                }
                if (mSocket != null) {
                    mSocket.emit("conn", obj);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 创建优化的Manager实例
     */
    private Manager createOptimizedManager(String urlChatServer, String sockPath) throws Exception {
        // Starts from the proxyOptions settings and then replaces the reconnection ones: 5
        // attempts with a delay of 1000 ms growing to at most 5000 ms and 50% random jitter, in
        // place of the 500 ms set there.
        Manager.Options options = proxyOptions(sockPath);

        // 添加重连配置
        options.reconnection = true;
        options.reconnectionAttempts = 5;
        options.reconnectionDelay = 1000;
        options.reconnectionDelayMax = 5000;
        options.randomizationFactor = 0.5;

        // An unparsable URL throws URISyntaxException here, which SocketConnecting catches and
        // logs, leaving mSocket null.
        return new Manager(new URI(urlChatServer), options);
    }

    /**
     * Converts a coin amount into the local-currency text; if the conversion throws, the raw
     * amount string is returned so the message still renders.
     */
    private static String getCoin(String coin) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception e) {
            return coin;
        }
    }

    /**
     * 配置Socket选项
     */
    private IO.Options proxyOptions(String sockPath) throws NoSuchFieldException, IllegalAccessException {
        // Builds a fresh options object on each call; forceNew asks socket.io not to reuse a
        // cached Manager for the same URL.
        IO.Options options = new IO.Options();
        // The lobby path calls this twice, so its Manager and its socket each get their own
        // options object.
        options.forceNew = true;
        // Prefixes a slash only when it is missing: "chat/pb" becomes "/chat/pb", "/lobby" stays
        // "/lobby"; a null sockPath throws NullPointerException here.
        options.path = sockPath.startsWith("/") ? sockPath : "/" + sockPath;

        // 重连配置
        options.reconnection = true;
        // The 8000 ms versus 4000 ms timeout tests the URL recorded by SocketConnecting, not
        // sockPath.
        options.reconnectionDelay = 500;

        // 根据路径设置超时
        if (currentUrlChatServerl != null && currentUrlChatServerl.contains("127.0.0")) {
            // 本地连接使用更长的超时
            options.timeout = 8000;
        } else {
            // 外部连接使用较短的超时
            options.timeout = 4000;
        }

        // 启用升级和记忆
        options.upgrade = true;
        // After this line the transports field is set through reflection to websocket first and
        // polling second; if that field cannot be found or written, the declared exceptions
        // propagate to SocketConnecting.
        options.rememberUpgrade = true;

        // 通过反射设置transport
        io.socket.engineio.client.Socket.Options.class.getDeclaredField("transports")
                .set(options, new String[]{"websocket", "polling"});

        // For the room path, createOptimizedManager then overrides the reconnection settings; the
        // lobby path uses these options unchanged.
        return options;
    }

    /**
     * 是否正在重连
     */
    boolean isConnectingAgian = false;

    static boolean isCheckingShield;
    /**
     * Main-looper Handler created lazily by reconnectAgainWithProxy and nulled by disConnect; it
     * also serves as the guard flag's partner, since isConnectingAgian stays true until
     * runabelDleay schedules a rebuild.
     */
    private Handler delayHandle;
    /**
     * One Timer thread runs every scheduled task in order: the 200 ms handshake retries and the
     * 1000 ms socket rebuilds.
     */
    private Timer timer = new Timer();
    /**
     * Delay before runabelDleay runs, set by reconnectAgainWithProxy from failTime.
     */
    long restartTime = 1000;

    /**
     * 延时重连：本地代理地址直接重建连接，否则先检测代理地址再重建连接
     */
    private Runnable runabelDleay = new Runnable() {
        // Runs on the main looper after the backoff delay: a local-address connection is rebuilt
        // directly, while any other first gets a URL back from a proxy check.
        @Override
        public void run() {
            // A null serverURL means disConnect has run, so nothing is rebuilt.
            if (serverURL == null) return;
            if (listerSockets == null && listerSocketLotterys == null) return;
            // A "127.0.0" URL skips the proxy check and is rebuilt from the stored serverURL.
            if (currentUrlChatServerl != null && currentUrlChatServerl.contains("127.0.0")) {
                isCheckingShield = false;
                // The old socket is torn down on the main thread right away, before the 1000 ms
                // Timer task builds the new one.
                if (mSocket != null) {
                    mSocket.disconnect();
                    mSocket.off();
                    mSocket.close();
                    mSocket = null;
                }
                if (timer != null) {
                    // The rebuild is deferred 1000 ms onto the Timer thread; the fields are
                    // checked again inside it because disConnect may have run in the meantime.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Holding the lock disConnect takes means the null checks and the
                            // rebuild see one consistent state.
                            synchronized (SocketClient.this) {
                                String url = serverURL;
                                if (url != null) {
                                    if (listerSockets != null || listerSocketLotterys != null) {
                                        if (listerSockets != null) {
                                            // Both branches use the stored URL; whichever listener
                                            // the instance was built with decides between the room
                                            // and lobby variants.
                                            SocketConnecting(url, listerSockets);
                                        }
                                        if (listerSocketLotterys != null) {
                                            SocketConnecting(serverURL, listerSocketLotterys);
                                        }
                                    }
                                }
                                // Opens the new socket; its connect event then sends the
                                // handshake, without is_enter_room because the flag was already
                                // used.
                                connect();
                            }
                        }
                    }, 1000);
                }
                // The guard is cleared as soon as the rebuild is scheduled, not when it finishes,
                // so a failure of the new socket can queue another attempt.
                isConnectingAgian = false;
            } else {
                // For other addresses a proxy check is run first; its callback result, when not
                // null, becomes the URL of the new socket.
                ListDomainSort.getSortUtil().checkProxyInfoByWebSocket(new CommonCallback<String>() {
                    @Override
                    public void callback(final String bean) {
                        // Teardown mirrors the local branch and happens when the proxy check
                        // answers, before the 1000 ms delay.
                        isCheckingShield = false;
                        if (mSocket != null) {
                            mSocket.disconnect();
                            mSocket.off();
                            mSocket.close();
                            mSocket = null;
                        }
                        if (timer != null) {
                            // Deferred 1000 ms onto the Timer thread, like the local branch.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer thread, under the lock disConnect takes,
                                    // so a teardown cannot land between the checks and the build.
                                    synchronized (SocketClient.this) {
                                    // serverURL itself is not replaced, so a later rebuild starts
                                    // from the original URL again and the room socket path is
                                    // still taken from it.
                                    String url = serverURL;
                                    if (url != null) {
                                        if (listerSockets != null || listerSocketLotterys != null) {
                                            if (listerSockets != null) {
                                                // The room listener is preferred; the lottery
                                                // listener is used only when no room listener is
                                                // set.
                                                SocketConnecting(bean != null ? bean : url, listerSockets);
                                            } else {
                                                SocketConnecting(bean != null ? bean : url, listerSocketLotterys);
                                            }
                                        }
                                    }
                                    // Called even when no socket was built, in which case it does
                                    // nothing because mSocket is null.
                                    connect();
                                    }
                                }
                            }, 1000);
                        }
                        // Cleared inside the callback, so no other reconnect can be scheduled
                        // while the proxy check is pending.
                        isConnectingAgian = false;
                    }
                });
            }
        }
    };

    //设置延时
    private void reconnectAgainWithProxy() {
        // Re-entry guard: while a rebuild is pending, further error or send-failure calls return
        // without changing the delay or failTime.
        if (isConnectingAgian)
            return;
        isConnectingAgian = true;
        if (delayHandle == null) {
            // Bound to the main looper, so runabelDleay always runs on the main thread whatever
            // thread reported the failure.
            delayHandle = new Handler(Looper.getMainLooper());
        }
        // Delay per failure count: the first call waits 1000 ms, the second 2000 ms and every
        // later one 5000 ms; for example failTime 4 gives 5000.
        failTime++;
        if (failTime == 1) {
            restartTime = 1000;
        } else if (failTime == 2) {
            restartTime = 2000;
        } else {
            restartTime = 5000;
        }

        // Removing any queued copy first keeps at most one pending runabelDleay.
        delayHandle.removeCallbacks(runabelDleay);
        delayHandle.postDelayed(runabelDleay, restartTime);
    }

    /**
     * 释放Socket资源
     */
    private void releaseSocket() {
        // Removes each listener that SocketConnecting registered, by event name, then disconnects
        // and closes; it runs only at the start of the room SocketConnecting.
        if (mSocket != null) {
            try {
                // 移除所有监听器，防止内存泄漏
                mSocket.off("connect");
                mSocket.off("disconnect");
                mSocket.off("connect_error");
                mSocket.off("connect_timeout");
                mSocket.off("reconnect_error");
                mSocket.off("ping");
                mSocket.off("pong");
                mSocket.off("reconnect");
                mSocket.off("conn");
                mSocket.off("broadcastingListen");

                // 断开连接
                mSocket.disconnect();
                mSocket.close();
            } catch (Exception e) {
                L.e(TAG, "释放Socket异常: " + e.getMessage());
            } finally {
                // Set to null in finally, so even a failed teardown leaves the field empty for the
                // new socket.
                mSocket = null;
            }
        }
    }

    /**
     * Returns the flag stored by setCloseAdv; it starts out false.
     */
    public boolean getIsCloseAdv() {
        return isCloseAdv;
    }

    //直播间的连接
    public void SocketConnecting(String urlChatServer, SocketMessageListener listeners) {
        // Recorded before anything is built, so proxyOptions can read it when it picks the
        // timeout.
        currentUrlChatServerl = urlChatServer;//保存当前socket连接地址

        BroadcastManager.getInstance(MyApplicationAssistant.sInstance).sendBroadcast(SocketIOHadCreateRoom);
        String sockPath = null;
        try {
            String[] split = serverURL.replace("://", "").replace(":/", "").split("/");
            int count = 0;
            for (int i = count; i < split.length; i++) {
                if (i + 1 < split.length) {
                    sockPath = (sockPath == null ? "" : sockPath) + split[i + 1] + "/";
                }
            }
            // Removes the one trailing slash added by the last loop pass.
            if (sockPath != null) {
                sockPath = sockPath.substring(0, sockPath.length() - 1);

            }
        } catch (Exception e) {

        }


        // If serverURL was null, sockPath is null and proxyOptions throws on startsWith(). The catch
        // below then leaves mSocket null, because releaseSocket already ran.
        if (!TextUtils.isEmpty(urlChatServer)) {
            try {
                // 清理之前的Socket资源，防止内存泄漏
                releaseSocket();

                // The Manager connects to the full URL with the derived path, while the socket
                // joins the "/pb" namespace with its own copy of the options.
                mSocket = createOptimizedManager(urlChatServer, sockPath).socket("/pb", proxyOptions(sockPath));
                // Every listener is registered on the new socket; the old socket's listeners were
                // removed by releaseSocket.
                mSocket.on("connect", mConnectListener);
                mSocket.on("disconnect", mDisConnectListener);
                mSocket.on("connect_error", mErrorListener);
                mSocket.on("connect_timeout", mTimeOutListener);
                mSocket.on("reconnect_error", mErrorListener);
                mSocket.on("ping", mPingListener);
                mSocket.on("pong", mPongListener);
                mSocket.on("reconnect", mReConnectListener);
                mSocket.on("conn", onConn);
                mSocket.on("broadcastingListen", onBroadcast);
                // The old handler loses its listener reference before it is replaced, so messages
                // it still has queued reach no listener.
                if (mSocketHandler != null){
                    mSocketHandler.release();
                    mSocketHandler = null;
                }
                // The new handler carries only the room listener, so lottery routing is off for
                // this instance.
                mSocketHandler = new SocketHandler(listeners, null);
            } catch (Exception e) {
                L.e(TAG, "socket url Error--->" + e.getMessage());
            }
        }

    }

    //大厅的连接
    public void SocketConnecting(String urlChatServer, SocketLotteryMessageListener listeners) {
        // Lobby variant: the path is always "/lobby", the Manager uses the plain proxyOptions
        // reconnection settings, and no room broadcast or releaseSocket call happens here.
        currentUrlChatServerl = urlChatServer;//保存当前socket连接地址
        L.e(TAG, "---->" + urlChatServer);
        if (!TextUtils.isEmpty(urlChatServer)) {
            try {
                // Any previous socket is overwritten without being released here; runabelDleay and
                // disConnect tear sockets down before calling this.
                mSocket = new Manager(new URI(urlChatServer), proxyOptions("lobby")).socket("/pb", proxyOptions("lobby"));
                mSocket.on("connect", mConnectListener);
                mSocket.on("disconnect", mDisConnectListener);
                mSocket.on("connect_error", mErrorListener);
                mSocket.on("connect_timeout", mTimeOutListener);
                mSocket.on("reconnect", mReConnectListener);
                mSocket.on("ping", mPingListener);
                mSocket.on("pong", mPongListener);
                mSocket.on("reconnect_error", mErrorListener);
                mSocket.on("conn", onConn);
                mSocket.on("broadcastingListen", onBroadcast);
                if (mSocketHandler != null) {
                    mSocketHandler.release();
                    mSocketHandler = null;
                }
                // The new handler carries only the lottery listener, so processBroadcast is
                // skipped for this instance.
                mSocketHandler = new SocketHandler(null, listeners);
            } catch (Exception e) {
                L.e(TAG, "socket url Error--->" + e.getMessage());
            }
        }
    }

    /**
     * Server reply to the handshake: only a JSON array is read, and its first string decides the
     * result, so ["ok"] gives onConnect(true) and ["fail"] gives onConnect(false).
     */
    private Emitter.Listener onConn = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (mSocketHandler != null) {
                try {
                    // Any other reply shape is ignored, and then no onConnect is delivered and no
                    // ping is sent.
                    if (JsonUtils.getJSONType(args[0].toString()).equals("json_type_array")) {
                        JSONArray datas = (JSONArray) args[0];
                        String data = datas.getString(0);
                        if (data != null) {
                            L.e(TAG, "--onConn-->" + data);
                            Message msg = Message.obtain();
                            msg.what = 0;
                            // Boxed Boolean that handleMessage casts back for onConnect.
                            msg.obj = data.equals("ok");
                            if (mSocketHandler != null)
                                mSocketHandler.sendMessage(msg);
                            // Sends one "ping" event for each handshake reply; nothing here
                            // repeats it.
                            startPingPong();
                        }
                    }
                } catch (JSONException e) {

                }

            }
        }
    };
    /**
     * 广播接收器，解析protobuf消息后交给handler
     */
    private Emitter.Listener onBroadcast = new Emitter.Listener() {
        // Handles both payload forms the server sends: the text "stopplay" and protobuf bytes
        // wrapped in a StreamMsg envelope.
        @Override
        public void call(final Object... args) {
            if(mSocketHandler==null) return;
            try{
                // Obtained from the handler, so msg.what 1 and the target are fixed before the
                // payload is known.
                final Message msg = mSocketHandler.obtainMessage();
                //通知变更
                msg.what = 1;
                HashMap<String, Object> data = new HashMap<>();
                try {
                    if (args != null && args.length > 0) {
                        Object obj = args[0];
                        // Text frames other than "stopplay" are cleared here, so the next block
                        // returns at the null check and nothing is sent.
                        if (obj instanceof String) {
                            if (obj != null && !((String) obj).isEmpty() && ((String) obj).equals("stopplay")) {
                                if (mSocketHandler != null) {
                                    msg.obj = "stopplay";
                                    mSocketHandler.sendMessage(msg);
                                }
                                // Returns right after sending, so the text never reaches the
                                // protobuf parser.
                                return;
                            }
                            args[0] = null;
                        }
                    }
                } catch (Exception ex) {

                }
                try {
                    // Returning here sends no message at all, unlike a parse failure, which still
                    // sends one with a null obj.
                    if (args == null || args.length == 0) return;
                    Object obj = args[0];
                    if (obj == null) return;
                    // A payload that is not a byte array throws ClassCastException, which the
                    // catch below swallows; the message then goes out with obj null and
                    // handleMessage drops it.
                    byte[] buf = (byte[]) obj;
                    // Clears the caller's array slot once the bytes are held locally.
                    args[0] = null;
                    // msgID names the inner message type and msgData holds its bytes, which each
                    // case parses with the matching S2C type.
                    Common.StreamMsg streamMsg = Common.StreamMsg.parseFrom(buf);
                    // Every handled case fills a flat string map whose "_method_" key names the
                    // route used by processBroadcast and processLotteryBroadcast; cases that leave
                    // msg.obj null are dropped.
                    switch (streamMsg.getMsgID()) {
                        case SendMsg://弹幕消息
                            // Chat message: msgtype and action select the behaviour in
                            // processBroadcast, and retcode lets it detect that the sender is
                            // muted.
                            S2C.SendMsg sendMsg = S2C.SendMsg.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "SendMsg");
                            data.put("retcode", sendMsg.getRetcode()+"");
                            data.put("msgtype", sendMsg.getMsg().getMsgtype()+"");
                            data.put("action", sendMsg.getMsg().getAction()+"");
                            data.put("content", sendMsg.getMsg().getContent()+"");
                            // The sender's profile is flattened to strings and stored as JSON text
                            // under "ct", which processBroadcast parses back into an object.
                            Map<String, Object> ctMap = new HashMap<>();
                            if (sendMsg.getMsg().getCt() != null) {
                                ctMap.put("id", sendMsg.getMsg().getCt().getId() + "");
                                ctMap.put("user_nicename", sendMsg.getMsg().getCt().getUserNicename() + "");
                                ctMap.put("avatar", sendMsg.getMsg().getCt().getAvatar() + "");
                                ctMap.put("avatar_thumb", sendMsg.getMsg().getCt().getAvatarThumb() + "");
                                ctMap.put("level", sendMsg.getMsg().getCt().getLevel() + "");
                                ctMap.put("usertype", sendMsg.getMsg().getCt().getUsertype() + "");
                                ctMap.put("vip_type", sendMsg.getMsg().getCt().getVipType() + "");
                                ctMap.put("guard_type", sendMsg.getMsg().getCt().getGuardType() + "");
                                ctMap.put("king_icon", sendMsg.getMsg().getCt().getKingIcon() + "");
                                ctMap.put("liangname", sendMsg.getMsg().getCt().getLiangname() + "");
                                ctMap.put("car_id", sendMsg.getMsg().getCt().getCarId() + "");
                                ctMap.put("car_swf", sendMsg.getMsg().getCt().getCarSwf() + "");
                                ctMap.put("car_swftime", sendMsg.getMsg().getCt().getCarSwftime() + "");
                                ctMap.put("car_words", sendMsg.getMsg().getCt().getCarWords() + "");
                                ctMap.put("isAnchor", sendMsg.getMsg().getCt().getIsAnchor() + "");
                                ctMap.put("heart", sendMsg.getMsg().getCt().getHeart() + "");
                            }
                            // Put outside the ct check, so lang is set even when the sender
                            // profile is absent.
                            data.put("lang", sendMsg.getMsg().getLang() + "");
                            String ct = JSON.toJSONString(ctMap);
                            data.put("ct", ct);
                            msg.obj = data;
                            break;
                        // The notice text goes under "ct" as parsed, without string concatenation.
                        case SystemNot://系统消息
                            S2C.SystemNot systemNot = S2C.SystemNot.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "SystemNot");
                            data.put("ct", systemNot.getMsg().getCt());
                            msg.obj = data;
                            break;
                        case AppTopNotice://顶部广播
                            S2C.AppTopNotice appTopNotice = S2C.AppTopNotice.parseFrom(streamMsg.getMsgData());
                            // Route name "AppTop_Notice" differs from the enum name; only
                            // processLotteryBroadcast handles it.
                            data.put("_method_", "AppTop_Notice");
                            data.put("notice_title", appTopNotice.getMsg().getNoticeTitle() + "");
                            data.put("notice_main_icon", appTopNotice.getMsg().getNoticeMainIcon() + "");
                            data.put("notice_content", appTopNotice.getMsg().getNoticeContent() + "");
                            data.put("notice_sub_icon", appTopNotice.getMsg().getNoticeSubIcon() + "");
                            data.put("notice_scheme", appTopNotice.getMsg().getNoticeScheme() + "");
                            data.put("retcode", appTopNotice.getRetcode() + "");
                            data.put("retmsg", appTopNotice.getRetmsg() + "");
                            msg.obj = data;
                            break;
                        // Card-game message passed through with its platform and game-kind ids;
                        // only the room listener handles it.
                        case kyGame://棋牌游戏
                            S2C.kyGame kygame = S2C.kyGame.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "kyGame");
                            data.put("action", kygame.getMsg().getAction() + "");
                            data.put("ct", kygame.getMsg().getCt() + "");
                            data.put("msgtype", kygame.getMsg().getMsgtype() + "");
                            data.put("gamePlat", kygame.getMsg().getGamePlat() + "");
                            data.put("gameKindID", kygame.getMsg().getGameKindID() + "");
                            msg.obj = data;
                            break;
                        // Same field set as kyGame, routed to onplatGameMsg.
                        case platGame:
                            S2C.platGame platGame = S2C.platGame.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "platGame");
                            data.put("action", platGame.getMsg().getAction() + "");
                            data.put("ct", platGame.getMsg().getCt() + "");
                            data.put("msgtype", platGame.getMsg().getMsgtype() + "");
                            data.put("gamePlat", platGame.getMsg().getGamePlat() + "");
                            data.put("gameKindID", platGame.getMsg().getGameKindID() + "");
                            msg.obj = data;
                            break;
                        // User leaving the room: the profile is reduced to id, nickname, avatar
                        // and level and stored as JSON, which processBroadcast parses into a
                        // UserBean.
                        case disconnect://用户离开
                            S2C.disconnect disconnect = S2C.disconnect.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "disconnect");
                            data.put("action", disconnect.getMsg().getAction() + "");
                            data.put("uid", disconnect.getMsg().getUid() + "");
                            data.put("uname", disconnect.getMsg().getUname() + "");
                            data.put("msgtype", disconnect.getMsg().getMsgtype() + "");
                            Map<String, Object> disconnectMap = new HashMap<>();
                            String disconnectUserBeanStr = (disconnect.getMsg().getCt() + "");
                            disconnectMap.put("id", disconnect.getMsg().getCt().getId() + "");
                            disconnectMap.put("user_nicename", disconnect.getMsg().getCt().getUserNicename() + "");
                            disconnectMap.put("avatar", disconnect.getMsg().getCt().getAvatar() + "");
                            disconnectMap.put("level", disconnect.getMsg().getCt().getLevel() + "");
                            String jsonStr = JSON.toJSONString(disconnectMap);
                            data.put("ct", jsonStr);
                            msg.obj = data;
                            break;
                        // Contact text under "ct", passed to onContactInfo.
                        case SendContactInfo:
                            S2C.SendContactInfo sendContactInfo = S2C.SendContactInfo.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "SendContactInfo");
                            data.put("action", sendContactInfo.getMsg().getAction() + "");
                            data.put("ct", sendContactInfo.getMsg().getCt() + "");
                            data.put("msgtype", sendContactInfo.getMsg().getMsgtype() + "");
                            msg.obj = data;
                            break;
                        // Active barrage: the content comes from the nested ct, and votestotal
                        // uses the string form of the total.
                        case SendBarrage:
                            S2C.SendBarrage sendBarrage = S2C.SendBarrage.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "SendBarrage");
                            data.put("action", sendBarrage.getMsg().getAction() + "");
                            data.put("content", sendBarrage.getMsg().getCt().getContent() + "");
                            data.put("msgtype", sendBarrage.getMsg().getMsgtype() + "");
                            data.put("uid", sendBarrage.getMsg().getUid() + "");
                            data.put("uname", sendBarrage.getMsg().getUname() + "");
                            data.put("level", sendBarrage.getMsg().getLevel() + "");
                            data.put("uhead", sendBarrage.getMsg().getUhead() + "");
                            data.put("votestotal", sendBarrage.getMsg().getCt().getStrvotestotal() + "");
                            msg.obj = data;
                            break;
                        // Lottery barrage text: the lobby templates replace the room ones when a
                        // lottery listener is set, and each entry's showType picks the single or
                        // multi template.
                        case LotteryBarrage:
                            S2C.LotteryBarrage lotteryBarrage = S2C.LotteryBarrage.parseFrom(streamMsg.getMsgData());
                            String singleNum = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money1);
                            String multiNum = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money2);
                            if (listerSocketLotterys != null) {
                                singleNum = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money1_lobby);
                                multiNum = WordUtil.getString(R.string.LotteryBarrageView_name_type_way_money2_lobby);
                            }
                            List<S2C.LotteryBarrage.Barrage> barrageList = lotteryBarrage.getMsg().getBarrageArrList();
                            List<String> barrages = new ArrayList<>();
                            for (int i = 0; i < barrageList.size(); i++) {
                                String info = multiNum;
                                // showType 1 selects the single template; any other value keeps
                                // the multi template.
                                if (barrageList.get(i).getCt().getShowType() == 1) {
                                    info = singleNum;
                                }
                                Map<String, Object> lotteryBarrageMap = new HashMap<>();
                                // Placeholders {0} to {3} receive nickname, lottery name, way and
                                // converted amount, and {4} is removed, so a template without a
                                // placeholder keeps its text unchanged.
                                info = info.replace("{0}", barrageList.get(i).getCt().getNickname() + "");
                                info = info.replace("{1}", barrageList.get(i).getCt().getLotteryName() + "");
                                info = info.replace("{2}", barrageList.get(i).getCt().getWay() + "");
                                info = info.replace("{3}", getCoin(barrageList.get(i).getCt().getTotalmoney()) + "");
                                info = info.replace("{4}", "");
                                lotteryBarrageMap.put("ct", info);
                                // lt, lid and st are kept as strings; the processors later parse
                                // lid and st back to integers.
                                lotteryBarrageMap.put("lt", barrageList.get(i).getLt() + "");
                                lotteryBarrageMap.put("lid", barrageList.get(i).getLid() + "");
                                lotteryBarrageMap.put("st", barrageList.get(i).getSt() + "");
                                barrages.add(JSON.toJSONString(lotteryBarrageMap));
                            }
                            data.put("_method_", "LotteryBarrage");
                            // A JSON array of JSON strings, one per barrage, which the processors
                            // parse in two steps.
                            data.put("barrage_arr", JSON.toJSONString(barrages) + "");
                            msg.obj = data;
                            break;
                        // Room charge change: type_val is later parsed as a float and roomType as
                        // an integer.
                        case changeLive:
                            S2C.changeLive changeLive = S2C.changeLive.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "changeLive");
                            data.put("action", changeLive.getMsg().getAction() + "");
                            data.put("type_val", changeLive.getMsg().getTypeVal() + "");
                            data.put("msgtype", changeLive.getMsg().getMsgtype() + "");

                            //roomType为空时使用type
                            if (!TextUtils.isEmpty(changeLive.getMsg().getRoomType())) {
                                data.put("roomType", changeLive.getMsg().getRoomType() + "");
                            } else {
                                data.put("roomType", changeLive.getMsg().getType() + "");
                            }

                            msg.obj = data;
                            break;
                        // Vote update: votes uses the string form of the total, and isfirst is
                        // read back as an integer.
                        case updateVotes:
                            S2C.updateVotes updateVotes = S2C.updateVotes.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "updateVotes");
                            data.put("action", updateVotes.getMsg().getAction() + "");
                            data.put("votes", updateVotes.getMsg().getStrvotestotal() + "");
                            data.put("msgtype", updateVotes.getMsg().getMsgtype() + "");
                            data.put("uid", updateVotes.getMsg().getUid() + "");
                            data.put("isfirst", updateVotes.getMsg().getIsfirst() + "");
                            msg.obj = data;
                            break;
                        // Kick: touid identifies the removed user; the ct text is shown as a
                        // system chat line before onKick.
                        case KickUser:
                            S2C.KickUser kickUser = S2C.KickUser.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "KickUser");
                            data.put("action", kickUser.getMsg().getAction() + "");
                            data.put("msgtype", kickUser.getMsg().getMsgtype() + "");
                            data.put("ct", kickUser.getMsg().getUid() + "");
                            data.put("uid", kickUser.getMsg().getUid() + "");
                            data.put("touid", kickUser.getMsg().getTouid() + "");
                            data.put("showid", kickUser.getMsg().getShowid() + "");
                            data.put("uname", kickUser.getMsg().getUname() + "");
                            msg.obj = data;
                            break;
                        // Mute: ct is the notice text shown in chat and passed along with touid to
                        // onShutUp.
                        case ShutUpUser:
                            S2C.ShutUpUser shutUpUser = S2C.ShutUpUser.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "ShutUpUser");
                            data.put("action", shutUpUser.getMsg().getAction() + "");
                            data.put("msgtype", shutUpUser.getMsg().getMsgtype() + "");
                            data.put("ct", shutUpUser.getMsg().getCt() + "");
                            data.put("uid", shutUpUser.getMsg().getUid() + "");
                            data.put("touid", shutUpUser.getMsg().getTouid() + "");
                            msg.obj = data;
                            break;
                        // Stop-live notice carrying only action and msgtype.
                        case stopLive:
                            S2C.stopLive stopLive = S2C.stopLive.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "stopLive");
                            data.put("action", stopLive.getMsg().getAction() + "");
                            data.put("msgtype", stopLive.getMsg().getMsgtype() + "");
                            msg.obj = data;
                            break;
                        // Gift: sender, room and PK totals stay at the top level, while the gift
                        // fields are flattened into JSON under "ct" for LiveReceiveGiftBean.
                        case SendGift://赠送礼物
                            S2C.SendGift sendGift = S2C.SendGift.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "SendGift");
                            data.put("action", sendGift.getMsg().getAction() + "");
                            data.put("msgtype", sendGift.getMsg().getMsgtype() + "");
                            data.put("uid", sendGift.getMsg().getUid() + "");
                            data.put("uname", sendGift.getMsg().getUname() + "");
                            data.put("equipment", sendGift.getMsg().getEquipment() + "");
                            data.put("roomnum", sendGift.getMsg().getRoomnum() + "");
                            data.put("level", sendGift.getMsg().getLevel() + "");
                            data.put("evensend", sendGift.getMsg().getEvensend() + "");
                            data.put("uhead", sendGift.getMsg().getUhead() + "");
                            data.put("vip_type", sendGift.getMsg().getVipType() + "");
                            data.put("liangname", sendGift.getMsg().getLiangname() + "");
                            data.put("ifpk", sendGift.getMsg().getIfpk() + "");
                            data.put("pkuid1", sendGift.getMsg().getPkuid1() + "");
                            data.put("pkuid2", sendGift.getMsg().getPkuid2() + "");
                            data.put("pktotal1", sendGift.getMsg().getPktotal1() + "");
                            data.put("pktotal2", sendGift.getMsg().getPktotal2() + "");
                            Map<String, Object> sendGiftMap = new HashMap<>();
                            sendGiftMap.put("uid", sendGift.getMsg().getCt().getUid() + "");
                            sendGiftMap.put("giftid", sendGift.getMsg().getCt().getGiftid() + "");
                            sendGiftMap.put("type", sendGift.getMsg().getCt().getType() + "");
                            sendGiftMap.put("giftcount", sendGift.getMsg().getCt().getGiftcount() + "");
                            sendGiftMap.put("totalcoin", sendGift.getMsg().getCt().getTotalcoin() + "");
                            sendGiftMap.put("giftname", sendGift.getMsg().getCt().getGiftname() + "");
                            sendGiftMap.put("gifticon", sendGift.getMsg().getCt().getGifticon() + "");
                            sendGiftMap.put("swftime", sendGift.getMsg().getCt().getSwftime() + "");
                            sendGiftMap.put("swftype", sendGift.getMsg().getCt().getSwftype() + "");
                            sendGiftMap.put("swf", sendGift.getMsg().getCt().getSwf() + "");
                            sendGiftMap.put("level", sendGift.getMsg().getCt().getLevel() + "");
                            sendGiftMap.put("coin", sendGift.getMsg().getCt().getCoin() + "");
                            sendGiftMap.put("votestotal", sendGift.getMsg().getCt().getStrvotestotal() + "");
                            data.put("ct", JSON.toJSONString(sendGiftMap));
                            msg.obj = data;
                            break;
                        // Guard purchase: the guard count and the total votes are carried as
                        // strings.
                        case BuyGuard://购买守护
                            S2C.BuyGuard buyGuard = S2C.BuyGuard.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "BuyGuard");
                            data.put("action", buyGuard.getMsg().getAction() + "");
                            data.put("msgtype", buyGuard.getMsg().getMsgtype() + "");
                            data.put("ct", buyGuard.getMsg().getCt() + "");
                            data.put("uid", buyGuard.getMsg().getUid() + "");
                            data.put("uname", buyGuard.getMsg().getUname() + "");
                            data.put("uhead", buyGuard.getMsg().getUhead() + "");
                            data.put("votestotal", buyGuard.getMsg().getStrvotestotal() + "");
                            data.put("guard_nums", buyGuard.getMsg().getGuardNums() + "");
                            msg.obj = data;
                            break;
                        // No payload is parsed; only the route name is sent, which maps to
                        // onLiveEnd.
                        case StartEndLive://直播结束
                            data.put("_method_", "StartEndLive");
                            msg.obj = data;
                            break;
                        // Red packet: uid is the sender, and ct is text that processBroadcast
                        // appends to the sender's name.
                        case SendRed:
                            S2C.SendRed sendRed = S2C.SendRed.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "SendRed");
                            data.put("action", sendRed.getMsg().getAction() + "");
                            data.put("ct", sendRed.getMsg().getCt() + "");
                            data.put("msgtype", sendRed.getMsg().getMsgtype() + "");
                            data.put("touid", sendRed.getMsg().getTouid() + "");
                            data.put("ugood", sendRed.getMsg().getUgood() + "");
                            data.put("uid", sendRed.getMsg().getUid() + "");
                            data.put("name", sendRed.getMsg().getName() + "");
                            data.put("uname", sendRed.getMsg().getUname() + "");
                            data.put("equipment", sendRed.getMsg().getEquipment() + "");
                            data.put("roomnum", sendRed.getMsg().getRoomnum() + "");
                            data.put("level", sendRed.getMsg().getLevel() + "");
                            data.put("evensend", sendRed.getMsg().getEvensend() + "");
                            data.put("uhead", sendRed.getMsg().getUhead() + "");
                            data.put("vip_type", sendRed.getMsg().getVipType() + "");
                            data.put("liangname", sendRed.getMsg().getLiangname() + "");
                            data.put("isAnchor", sendRed.getMsg().getIsAnchor() + "");
                            msg.obj = data;
                            break;
                        // Translation result: ct and content are passed as two strings to
                        // onTranslateMsg.
                        case TranslateContent:
                            S2C.TranslateContent translateContent = S2C.TranslateContent.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "TranslateContent");
                            data.put("ct", translateContent.getMsg().getCt() + "");
                            data.put("content", translateContent.getMsg().getContent() + "");
                            msg.obj = data;
                            break;
                        // Lottery bet: ct becomes localized text built from the template, while
                        // totalMoney keeps the raw amount.
                        case LotteryBet://彩票底注消息
                            S2C.LotteryBet lotteryBet = S2C.LotteryBet.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "LotteryBet");
                            data.put("action", lotteryBet.getMsg().getAction() + "");
                            data.put("msgtype", lotteryBet.getMsg().getMsgtype() + "");
                            data.put("lotteryType", lotteryBet.getMsg().getLotteryType() + "");
                            data.put("optionName", lotteryBet.getMsg().getOptionName() + "");
                            data.put("optionNameSt", lotteryBet.getMsg().getOptionNameSt() + "");
                            data.put("way", lotteryBet.getMsg().getWay() + "");
                            data.put("ways", lotteryBet.getMsg().getWaySt() + "");
                            // money is stored as returned by the getter, without conversion to a
                            // string.
                            data.put("money", lotteryBet.getMsg().getMoney());
                            data.put("uid", lotteryBet.getMsg().getUid() + "");
                            data.put("issue", lotteryBet.getMsg().getIssue() + "");
                            data.put("chat_self_show", lotteryBet.getMsg().getChatSelfShow() + "");
                            String betInfo = WordUtil.getString(R.string.Livebroadcast_name_BetType_betMoney);
                            betInfo = betInfo.replace("{0}", lotteryBet.getMsg().getCt().getNickname() + "");
                            betInfo = betInfo.replace("{1}", lotteryBet.getMsg().getCt().getLotteryName() + "");
                            // Amount converted with getCoin, so a failed conversion shows the raw
                            // value.
                            betInfo = betInfo.replace("{2}", getCoin(lotteryBet.getMsg().getCt().getTotalmoney()) + "");
                            betInfo = betInfo.replace("{3}", "");
                            data.put("ct", betInfo);
                            data.put("totalMoney", lotteryBet.getMsg().getCt().getTotalmoney() + "");
                            msg.obj = data;
                            break;
                        // lotteryInfo and openAward frames set no payload, so their messages carry
                        // a null obj and are dropped.
                        case lotteryInfo://暂时不需要
                            break;
                        case openAward:
                            break;
                        // Draw result: the nested game results are each serialized to JSON text,
                        // and null strings in them become "".
                        case LotteryOpenAward:
                            S2C.LotteryOpenAward lotteryOpenAward = S2C.LotteryOpenAward.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "LotteryOpenAward");
                            data.put("action", lotteryOpenAward.getMsg().getAction() + "");
                            data.put("ct", lotteryOpenAward.getMsg().getCt() + "");
                            data.put("msgtype", lotteryOpenAward.getMsg().getMsgtype() + "");
                            data.put("lotteryType", lotteryOpenAward.getMsg().getLotteryType() + "");
                            data.put("result", lotteryOpenAward.getMsg().getResult() + "");
                            data.put("name", lotteryOpenAward.getMsg().getName() + "");
                            data.put("issue", lotteryOpenAward.getMsg().getIssue() + "");
                            data.put("sum_result_str", lotteryOpenAward.getMsg().getSumResultStr() + "");
                            Map<String, Object> nium = new HashMap<>();
                            nium.put("red_niu", lotteryOpenAward.getMsg().getNiu().getRedNiu());
                            nium.put("blue_niu", lotteryOpenAward.getMsg().getNiu().getBlueNiu());
                            data.put("niu", JSON.toJSONString(nium));
                            // winWays is the whole repeated field serialized as a JSON array.
                            data.put("winWays", JSON.toJSONString(lotteryOpenAward.getMsg().getWinWaysList()));
                            Map<String, String> bjlMap = new HashMap<>();
                            bjlMap.put("zhuang_dian", lotteryOpenAward.getMsg().getBjl().getZhuangDian() + "");
                            bjlMap.put("xian_dian", lotteryOpenAward.getMsg().getBjl().getXianDian() + "");
                            bjlMap.put("zhuang_dian_str", lotteryOpenAward.getMsg().getBjl().getZhuangDianStr() != null ? lotteryOpenAward.getMsg().getBjl().getZhuangDianStr() + "" : "");
                            bjlMap.put("xian_dian_str", lotteryOpenAward.getMsg().getBjl().getXianDianStr() != null ? lotteryOpenAward.getMsg().getBjl().getXianDianStr() + "" : "");
                            bjlMap.put("zhuangxian_str", lotteryOpenAward.getMsg().getBjl().getZhuangxianStr() != null ? lotteryOpenAward.getMsg().getBjl().getZhuangxianStr() + "" : "");
                            bjlMap.put("whoWin", lotteryOpenAward.getMsg().getBjl().getWhoWin() + "");
                            data.put("bjl", JSON.toJSONString(bjlMap));
                            Map<String, String> zjhMap = new HashMap<>();
                            zjhMap.put("pai_type_str", lotteryOpenAward.getMsg().getZjh().getPaiTypeStrList() != null ? JSON.toJSONString(lotteryOpenAward.getMsg().getZjh().getPaiTypeStrList()) + "" : "");
                            zjhMap.put("pai_type", lotteryOpenAward.getMsg().getZjh().getPaiTypeList() != null ? JSON.toJSONString(lotteryOpenAward.getMsg().getZjh().getPaiTypeList()) + "" : "");
                            zjhMap.put("whoWin", lotteryOpenAward.getMsg().getZjh().getWhoWin() + "");
                            data.put("zjh", JSON.toJSONString(zjhMap));
                            Map<String, String> lhdMap = new HashMap<>();
                            lhdMap.put("dragon_dian", lotteryOpenAward.getMsg().getLh().getDragonDian() + "");
                            lhdMap.put("tiger_dian", lotteryOpenAward.getMsg().getLh().getTigerDian() + "");
                            lhdMap.put("dragon_dian_str", lotteryOpenAward.getMsg().getLh().getDragonDianStr() != null ? lotteryOpenAward.getMsg().getLh().getDragonDianStr() + "" : "");
                            lhdMap.put("tiger_dian_str", lotteryOpenAward.getMsg().getLh().getTigerDianStr() != null ? lotteryOpenAward.getMsg().getLh().getTigerDianStr() + "" : "");
                            lhdMap.put("dragon_tiger_str", lotteryOpenAward.getMsg().getLh().getDragonTigerStr() != null ? lotteryOpenAward.getMsg().getLh().getDragonTigerStr() + "" : "");
                            lhdMap.put("whoWin", lotteryOpenAward.getMsg().getLh().getWhoWin() + "");
                            data.put("lhd", JSON.toJSONString(lhdMap));
                            msg.obj = data;
                            break;
                        // Win amount: processBroadcast passes award_money to the room listener,
                        // and to the lottery listener when one is set.
                        case LotteryAward:
                            S2C.LotteryAward lotteryAward = S2C.LotteryAward.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "LotteryAward");
                            data.put("action", lotteryAward.getMsg().getAction() + "");
                            data.put("award_money", lotteryAward.getMsg().getAwardMoney() + "");
                            data.put("msgtype", lotteryAward.getMsg().getMsgtype() + "");
                            msg.obj = data;
                            break;
                        // Balance change with issue and money; the room and lobby processors both
                        // route it to onLotteryMoneyChange.
                        case moneyChange:
                            S2C.MoneyChange moneyChange = S2C.MoneyChange.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "moneyChange");
                            data.put("action", moneyChange.getMsg().getAction() + "");
                            data.put("ct", moneyChange.getMsg().getCt() + "");
                            data.put("msgtype", moneyChange.getMsg().getMsgtype() + "");
                            data.put("issue", moneyChange.getMsg().getIssue() + "");
                            data.put("money", moneyChange.getMsg().getMoney() + "");
                            msg.obj = data;
                            break;
                        // Dividend text: placeholders {3}, {1} and {2} take the nickname, lottery
                        // name and amount, and {4} is removed.
                        case LotteryDividend:
                            S2C.LotteryDividend lotteryDividend = S2C.LotteryDividend.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "LotteryDividend");
                            data.put("action", lotteryDividend.getMsg().getAction() + "");
                            data.put("msgtype", lotteryDividend.getMsg().getMsgtype() + "");
                            data.put("from_uid", lotteryDividend.getMsg().getFromUid() + "");
                            data.put("from_name", lotteryDividend.getMsg().getFromName() + "");
                            String lotteryDividendMessage = WordUtil.getString(R.string.Livebroadcast_shareMoney_fromName_lotteryName_money);
                            lotteryDividendMessage = lotteryDividendMessage.replace("{3}", lotteryDividend.getMsg().getCt().getNickname() + "");
                            lotteryDividendMessage = lotteryDividendMessage.replace("{1}", lotteryDividend.getMsg().getCt().getLotteryName() + "");
                            try {
                                // Uses the no-scale conversion; on any exception the raw total is
                                // substituted instead.
                                lotteryDividendMessage = lotteryDividendMessage.replace("{2}", AppConfig.getInstance().exchangeLocalMoneyNoScale(lotteryDividend.getMsg().getCt().getTotalmoney(), true) + "");
                            } catch (Exception e) {
                                lotteryDividendMessage = lotteryDividendMessage.replace("{2}", lotteryDividend.getMsg().getCt().getTotalmoney() + "");
                            }
                            lotteryDividendMessage = lotteryDividendMessage.replace("{4}", "");
                            data.put("ct", lotteryDividendMessage);
                            msg.obj = data;
                            break;
                        // Win congratulation text: {0} takes the nickname and {1} the lottery
                        // name.
                        case LotteryProfit://获奖消息
                            S2C.LotteryProfit lotteryProfit = S2C.LotteryProfit.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "LotteryProfit");
                            data.put("action", lotteryProfit.getMsg().getAction() + "");
                            data.put("msgtype", lotteryProfit.getMsg().getMsgtype() + "");
                            data.put("uid", lotteryProfit.getMsg().getUid() + "");
                            data.put("winWay", lotteryProfit.getMsg().getWinWay() + "");
                            String congratulate = WordUtil.getString(R.string.Livebroadcast_Congratulations_Name_game);
                            congratulate = congratulate.replace("{0}", lotteryProfit.getMsg().getCt().getNickname() + "");
                            congratulate = congratulate.replace("{1}", lotteryProfit.getMsg().getCt().getLotteryName() + "");
                            data.put("ct", congratulate);
                            msg.obj = data;
                            break;
                        // Lottery state snapshot flattened to JSON under lotteryInfo, with the
                        // lottery type also kept at the top level.
                        case LotterySync:
                            S2C.LotterySync lotterySync = S2C.LotterySync.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "LotterySync");
                            Map<String, Object> lotterySyncMap = new HashMap<>();
                            lotterySyncMap.put("name", lotterySync.getMsg().getLotteryInfo().getName() + "");
                            lotterySyncMap.put("logo", lotterySync.getMsg().getLotteryInfo().getLogo() + "");
                            lotterySyncMap.put("time", lotterySync.getMsg().getLotteryInfo().getTime() + "");
                            lotterySyncMap.put("sealingTim", lotterySync.getMsg().getLotteryInfo().getSealingTim() + "");
                            lotterySyncMap.put("issue", lotterySync.getMsg().getLotteryInfo().getIssue() + "");
                            lotterySyncMap.put("stopOrSell", lotterySync.getMsg().getLotteryInfo().getStopOrSell() + "");
                            lotterySyncMap.put("lotteryType", lotterySync.getMsg().getLotteryInfo().getLotteryType() + "");
                            lotterySyncMap.put("serTime", lotterySync.getMsg().getLotteryInfo().getSerTime() + "");
                            data.put("lotteryInfo", JSON.toJSONString(lotterySyncMap));
                            data.put("lotteryType", lotterySync.getMsg().getLotteryType() + "");
                            msg.obj = data;
                            break;
                        // Route name is "giveVideoTicket", starting in lower case; only
                        // processLotteryBroadcast handles it.
                        case GiveVideoTicket:
                            S2C.GiveVideoTicket giveVideoTicket = S2C.GiveVideoTicket.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "giveVideoTicket");
                            data.put("ct", giveVideoTicket.getMsg().getCt() + "");
                            data.put("ticketNum", String.valueOf(giveVideoTicket.getMsg().getTicketNum()));
                            data.put("msgtype", giveVideoTicket.getMsg().getMsgtype() + "");
                            data.put("action", giveVideoTicket.getMsg().getAction() + "");
                            msg.obj = data;
                            break;
                        // Like event, routed to onLight with no arguments.
                        case light:
                            S2C.light light = S2C.light.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "light");
                            data.put("action", light.getMsg().getAction() + "");
                            data.put("ct", light.getMsg().getCt() + "");
                            data.put("msgtype", light.getMsg().getMsgtype() + "");
                            msg.obj = data;
                            break;
                        // ResumeUser, LiveConnect, LivePK, ConnectVideo and CloseLive leave obj
                        // null, so their messages are dropped.
                        case ResumeUser:
                            break;
                        // Admin change: ct is shown as chat text, and touid with action goes to
                        // onSetAdmin.
                        case setAdmin:
                            S2C.setAdmin setAdmin=S2C.setAdmin.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "setAdmin");
                            data.put("action", setAdmin.getMsg().getAction()+"");
                            data.put("msgtype", setAdmin.getMsg().getMsgtype()+"");
                            data.put("ct", setAdmin.getMsg().getCt()+"");
                            data.put("uid", setAdmin.getMsg().getUid()+"");
                            data.put("uname", setAdmin.getMsg().getUname()+"");
                            data.put("touid", setAdmin.getMsg().getTouid()+"");
                            data.put("touname", setAdmin.getMsg().getTouname()+"");
                            msg.obj=data;
                            break;
                        case LiveConnect:
                            break;
                        case LivePK:
                            break;
                        case ConnectVideo:
                            break;
                        case CloseLive:
                            break;
                        // Fan list: each user becomes a small map, a null entry gives an empty
                        // map, and the code, info and msg wrappers are each nested as JSON text.
                        case requestFans:
                            S2C.requestFans requestFans=S2C.requestFans.parseFrom(streamMsg.getMsgData());
                            data.put("_method_", "requestFans");
                            data.put("action", requestFans.getMsg().getAction()+"");
                            S2C.requestFans.Fans requestFansCt = requestFans.getMsg().getCt();
                            Map<String,Object> fansInfo = new HashMap<>();
                            List<Object> infoList = new ArrayList<>();
                            for (int i = 0; i < requestFansCt.getInfo().getListList().size(); i++) {
                                S2C.requestFans.UserInfo infoBean = requestFansCt.getInfo().getListList().get(i);
                                Map<String,Object> list = new HashMap<>();
                                if (infoBean != null) {
                                    list.put("id",infoBean.getId()+"");
                                    list.put("avatar",infoBean.getAvatar()+"");
                                    list.put("guard_type",infoBean.getGuardType()+"");
                                    list.put("level",infoBean.getLevel()+"");
                                }
                                infoList.add(list);
                            }
                            fansInfo.put("list",JSON.toJSONString(infoList));
                            Map<String,Object> requestFansMap = new HashMap<>();
                            requestFansMap.put("code",requestFansCt.getCode()+"");
                            requestFansMap.put("info", JSON.toJSONString(fansInfo));
                            requestFansMap.put("msg", requestFansCt.getMsg()+"");
                            data.put("ct", JSON.toJSONString(requestFansMap));
                            data.put("msgtype", requestFans.getMsg().getMsgtype()+"");
                            msg.obj=data;
                            break;

                    }
                } catch (Exception e) {
                }
                // Sent even when obj is null; handleMessage ignores a null obj for message 1.
                try {
                    if (mSocketHandler != null)
                        mSocketHandler.sendMessage(msg);
                }catch (Exception ex){

                }
            }catch (Exception ex){

            }
        }
    };


    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * SocketClient; disConnect removes pingRunnable from it.
     */
    private Handler pinghandler = new Handler();
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Shows the matching toast before storing the flag.
     */
    public void setCloseAdv(boolean isCloseAdv) {
        if (isCloseAdv) {
            ToastUtils.show(WordUtil.getString(R.string.live_close_adv));
        } else {
            ToastUtils.show(WordUtil.getString(R.string.live_open_adv));
        }

        this.isCloseAdv = isCloseAdv;
    }

    /**
     * Emits the "ping" event once on the current socket when one exists.
     */
    private void startPingPong() {
        if (mSocket != null)
            mSocket.emit("ping");
    }

    /**
     * Same check as connect() but without the try/catch, so library exceptions reach the caller.
     */
    public void reconnect() {
        if (mSocket != null && !mSocket.connected()) {
            mSocket.connect();
        }
    }

    public boolean isCloseAdv = false;


    /**
     * Main-looper Handler that turns message codes into listener calls: 0 is a handshake result, 1
     * a broadcast and 2 a disconnect.
     */
    public class SocketHandler extends Handler {
        /**
         * Drives systemChatMessage: once any system line has been shown, later short lines use the
         * compact type 12.
         */
        private boolean isFirst = false;
        /**
         * Window of 5000 ms used by isFastClick.
         */
        private static final int FAST_CLICK_DELAY_TIME = 5 * 1000;


        private long lastClickTime;// 最后操作时间

        /**
         * Weak references, so the handler does not keep the room or lottery listener alive; only
         * the listener passed in non-null is stored.
         */
        private WeakReference<SocketMessageListener> mListener;

        private WeakReference<SocketLotteryMessageListener> mLotteryListener;

        /**
         * Separate from the outer uid field; a handler built by SocketConnecting starts with it
         * null, and only connect(liveuid, stream) sets it.
         */
        private String mLiveUid;

        public void setLiveUid(String liveUid) {
            this.mLiveUid = liveUid;
        }

        /**
         * Always bound to the main looper, so every callback below runs on the main thread.
         */
        public SocketHandler(SocketMessageListener messageListener, SocketLotteryMessageListener lotteryListener) {
            super(Looper.getMainLooper());
            if (messageListener != null) {
                mListener = new WeakReference<>(messageListener);
            }
            if (lotteryListener != null) {
                mLotteryListener = new WeakReference<>(lotteryListener);
            }

        }

        /**
         * Clears only the room-listener reference; the lottery reference stays set.
         */
        public void release() {
            mListener = null;
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public void handleMessage(Message msg) {
            // Returns when neither reference is set or both listeners have been collected.
            if (mListener == null && mLotteryListener == null) return;
            SocketMessageListener mLive = mListener != null ? mListener.get() : null;
            SocketLotteryMessageListener mLottery = mLotteryListener != null ? mLotteryListener.get() : null;
            if (mLive == null && mLottery == null) return;
            switch (msg.what) {
                case 0:
                    if (mLive != null) {
                        // The Boolean stored by onConn is unboxed here; each live listener gets
                        // the same result.
                        mLive.onConnect((boolean) msg.obj);
                    }
                    if (mLottery != null) {
                        mLottery.onConnect((boolean) msg.obj);
                    }
                    break;
                case 1:
                    // Lottery processors take decoded maps only.
                    // The room listener also gets the "stopplay" text (processBroadcast: onSuperCloseLive).
                    if (mLive != null && msg.obj != null) {
                        processBroadcast(msg.obj);
                    }
                    if (mLottery != null && msg.obj != null && !(msg.obj instanceof String)) {
                        processLotteryBroadcast(msg.obj);
                    }
                    break;
                case 2:
                    if (mLive != null) {
                        mLive.onDisConnect();
                    }
                    if (mLottery != null) {
                        mLottery.onDisConnect();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns true when called within 5000 ms of the previous call, and every call updates the
         * time: calls at 0, 3000 and 9000 ms return false, true and false, since the first
         * compares against 0.
         */
        public boolean isFastClick() {
            synchronized (this) {
                boolean flag = false;
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    flag = true;
                }
                lastClickTime = currentClickTime;
                return flag;
            }
        }


        /**
         * The map is serialized to JSON and parsed back into a fastjson object, so the routes can
         * use typed getters; unknown routes reach no listener.
         */
        private void processLotteryBroadcast(Object o) {
            String data = "";
            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(JSON.toJSONString((HashMap<String, Object>) o));
            if (obj == null) return;
            if (obj.getString("_method_") == null) return;

            if (mLotteryListener != null) {
                if (mLotteryListener.get() == null) return;
                // The route names here are those set by onBroadcast; AppTop_Notice and
                // giveVideoTicket are handled only in this processor.
                switch (obj.getString("_method_")) {
                    case "moneyChange":
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            mLotteryListener.get().onLotteryMoneyChange(obj);
                        }
                        break;
                    case "giveVideoTicket":
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            mLotteryListener.get().onGiveVideoTicketNotifcation(obj);
                        }
                        break;
                    case "LotterySync":
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            mLotteryListener.get().onLotterySync(obj);
                        }
                        break;

                    case "LotteryBet":
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            mLotteryListener.get().onLotteryMsgNew(obj);
                        }

                        break;
                    case "LotteryOpenAward":
                        if (mLotteryListener != null) {
                            mLotteryListener.get().onLotteryOpenAward(obj);
                        }
                        break;

                    case "LotteryAward":
                        String money = obj.getString("award_money");
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            mLotteryListener.get().onLotteryAward(money);
                        }

                        break;
                    case "SystemNot":
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            mLotteryListener.get().onSystemNotifcation(obj);
                        }
                        break;
                    case "AppTop_Notice":
                        if (mLotteryListener != null && mLotteryListener.get() != null) {
                            mLotteryListener.get().onTopNoticeAlert(obj);
                        }
                        break;
                    case "LotteryBarrage":
                        // Two-step parse: barrage_arr is a JSON array of strings, and each string
                        // is a JSON object with st, lt, lid and ct.
                        com.alibaba.fastjson.JSONArray messageArr = JSON.parseArray(obj.getString("barrage_arr"));
                        for (Object json : messageArr) {
                            if (mLotteryListener != null) {
                                if (mLotteryListener.get() != null) {
                                    com.alibaba.fastjson.JSONObject messageObj = JSON.parseObject((String) json);
                                    // st and lid were stored as numeric strings; a non-numeric
                                    // value throws out of this method, since only the listener
                                    // call is inside the try.
                                    int singleType = Integer.parseInt(messageObj.get("st").toString());
                                    String way = messageObj.get("lt").toString();
                                    int lottery_id = Integer.parseInt(messageObj.get("lid").toString());
                                    String content = messageObj.get("ct").toString();
                                    try {
                                        if (mLotteryListener.get() != null) {
                                            mLotteryListener.get().onShowBarrage(singleType, way, lottery_id, content);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        // Unrecognized routes only store the route name in a local variable; no
                        // listener is called.
                        data = obj.getString("_method_");
                        break;
                }
            }
        }


        /**
         * Adds a system line to room chat using type 12.
         */
        private void insertShowChatMessage(String content) {
            LiveChatBean bean = new LiveChatBean();
            bean.setContent(content);
            bean.setType(12);
            if (mListener != null && mListener.get() != null)
                mListener.get().onChat(bean);
        }

        /**
         * Type choice example: the first short line gets type 1 and sets isFirst, the next short
         * one gets type 12, and any line over 50 characters gets type 1 again.
         */
        private void systemChatMessage(String content) {
            LiveChatBean bean = new LiveChatBean();
            bean.setContent(content);
            if (content != null && content.length() > 50) {
                bean.setType(1);
                isFirst = true;
            } else {
                if (isFirst) {
                    bean.setType(12);
                } else {
                    bean.setType(1);
                    isFirst = true;
                }
            }

            if (mListener != null && mListener.get() != null)
                mListener.get().onChat(bean);
        }

        /**
         * Room-side dispatcher: the text "stopplay" ends the stream at once, and maps are routed
         * by their "_method_" value.
         */
        private void processBroadcast(Object o) {
            if ("stopplay".equals(o)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onSuperCloseLive();
                }
                return;
            }
            // Same JSON round trip as the lottery processor, giving typed getters over the string
            // map.
            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(JSON.toJSONString((HashMap<String, Object>) o));
            if (obj == null) return;
            if (obj.getString("_method_") == null) return;

            // Returns when there is no room listener or it has been collected, before any route
            // runs.
            if (mListener != null) {
                if (mListener.get() == null)
                    return;
            } else {
                return;
            }
            String data = "";
            switch (obj.getString("_method_")) {
                case "kyGame":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onKyGameMsg(obj);
                    }
                    break;
                case "TranslateContent":
                    String info = obj.getString("ct");
                    String ctext = obj.getString("content");
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onTranslateMsg(info, ctext);
                    }
                    break;
                case "LotteryBet":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryBet(obj);
                    }
                    break;
                case "updateVotes":
                    if (mListener != null && mListener.get() != null) {
                        // isfirst is read as an integer; a missing key gives 0.
                        mListener.get().onUpdateVotes(obj.getString("uid"), obj.getString("votes"), obj.getIntValue("isfirst"));
                    }
                    break;
                case "LotteryOpenAward":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryOpenAward(obj);
                    }
                    // Open-award results also reach the lottery listener when one is set.
                    if (mLotteryListener != null && mLotteryListener.get() != null) {
                        mLotteryListener.get().onLotteryOpenAward(obj);
                    }
                    break;
                case "moneyChange":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryMoneyChange(obj);
                    }
                    break;
                case "LotteryDividend":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryDividend(obj);
                    }
                    break;
                case "LotteryProfit":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryProfit(obj);
                    }
                    break;
                case "LotterySync":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotterySync(obj);
                    }
                    break;
                case "LotteryAward":
                    String money = obj.getString("award_money");
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLotteryAward(money);
                    }
                    if (mLotteryListener != null) {
                        mLotteryListener.get().onLotteryAward(money);
                    }
                    break;
                case "platGame":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onplatGameMsg(obj);
                    }
                    break;
                case "disconnect":
                    //用户离开直播间
                    UserBean bean = JSON.parseObject(obj.getString("ct"), UserBean.class);
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLeaveRoom(bean);
                    }
                    break;
                case "light":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLight();
                    }
                    break;
                case "SendContactInfo":
                    String contactInfo = obj.getString("ct");
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onContactInfo(contactInfo);
                    }
                    break;
                case "LotteryBarrage":
                    // Parsed the same way as in the lottery processor: an array of JSON strings,
                    // each parsed again.
                    com.alibaba.fastjson.JSONArray messageArr = JSON.parseArray(obj.getString("barrage_arr"));
                    for (Object json : messageArr) {
                        if (mListener != null) {
                            com.alibaba.fastjson.JSONObject messageObj = JSON.parseObject((String) json);
                            int singleType = Integer.parseInt(messageObj.get("st").toString());
                            String way = messageObj.get("lt").toString();
                            int lottery_id = Integer.parseInt(messageObj.get("lid").toString());
                            String content = messageObj.get("ct").toString();
                            try {
                                if (mListener.get() != null) {
                                    mListener.get().onShowBarrage(singleType, way, lottery_id, content);
                                }
                            } catch (Exception e) {

                            }
                        }

                    }
                    break;
                case "SendBarrage":
                    //活跃弹幕
                    LiveDanMuBean danMuBean = new LiveDanMuBean();
                    danMuBean.setUid(obj.getString("uid"));
                    // level must be a numeric string; it is parsed before the listener is checked.
                    danMuBean.setLevel(Integer.parseInt(obj.getString("level")));
                    danMuBean.setContent(obj.getString("content"));
                    danMuBean.setAvatar(obj.getString("uhead"));
                    danMuBean.setUserNiceName(obj.getString("uname"));
                    danMuBean.setVotes(obj.getString("votestotal"));
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onSendDanMu(danMuBean);
                    }
                    break;
                case "changeLive":
                    if (mListener != null && mListener.get() != null) {
                        // type_val is parsed as a Float, and roomType is read as an integer from
                        // the string stored by onBroadcast.
                        mListener.get().onChangeTimeCharge(Float.valueOf(obj.getString("type_val")), obj.getIntValue("roomType"));
                    }
                    break;
                case "KickUser":
                    // The chat line is added before onKick, so it shows even if the listener then
                    // closes the room.
                    insertShowChatMessage(obj.getString("ct"));
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onKick(obj.getString("touid"));
                    }
                    break;
                case "ShutUpUser":
                    // The same ct text is shown in chat and passed to onShutUp.
                    String sysInfo = obj.getString("ct");
                    insertShowChatMessage(sysInfo);
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onShutUp(obj.getString("touid"), sysInfo);
                    }
                    break;
                case "SendMsg":
                    // msgtype "2" is a chat line, "0" a user entering, and "1" with action 18 ends
                    // the live stream; other combinations do nothing.
                    String msgtype = obj.getString("msgtype");
                    if ("2".equals(msgtype)) {
                        //聊天消息，409002表示被禁言
                        if ("409002".equals(obj.getString("retcode"))) {
                            ToastUtils.show(WordUtil.getString(R.string.live_you_are_shut));
                            // Returning here has the same effect as break, since nothing follows
                            // the switch.
                            return;
                        }
                        com.alibaba.fastjson.JSONObject ctObj = JSON.parseObject(obj.getString("ct"));
                        LiveChatBean msgBean = new LiveChatBean();
                        msgBean.setId(ctObj.getString("id"));
                        msgBean.setUserNiceName(ctObj.getString("user_nicename"));
                        msgBean.setLevel(ctObj.getIntValue("level"));
                        msgBean.setAnchor(ctObj.getBoolean("isAnchor"));
                        // usertype 40 marks the sender as a room manager.
                        msgBean.setManager(ctObj.getIntValue("usertype") == 40);
                        msgBean.setContent(obj.getString("content"));
                        int heart = ctObj.getIntValue("heart");
                        msgBean.setHeart(heart);
                        // A positive heart value switches the chat line to type 4; otherwise the
                        // bean keeps its default type.
                        if (heart > 0) {
                            msgBean.setType(4);
                        }
                        msgBean.setLiangName(ctObj.getString("liangname"));
                        msgBean.setVipType(ctObj.getIntValue("vip_type"));
                        msgBean.setKing_icon(ctObj.getString("king_icon"));
                        msgBean.setGuardType(ctObj.getIntValue("guard_type"));
                        msgBean.setLang(obj.getString("lang"));
                        if (mListener != null && mListener.get() != null) {
                            mListener.get().onChat(msgBean);
                        }
                    } else if ("0".equals(msgtype)) {
                        //用户进入房间
                        com.alibaba.fastjson.JSONObject ctObj = JSON.parseObject(obj.getString("ct"));
                        // The remaining fields are mapped by fastjson onto LiveUserGiftBean; vip,
                        // car and liang are then set from the flat ct fields.
                        final LiveUserGiftBean enterUser = JSON.toJavaObject(ctObj, LiveUserGiftBean.class);
                        UserBean.Vip vip = new UserBean.Vip();
                        int vipType = ctObj.getIntValue("vip_type");
                        vip.setType(vipType);
                        UserBean.Car car = new UserBean.Car();
                        car.setId(ctObj.getIntValue("car_id"));
                        car.setSwf(ctObj.getString("car_swf"));
                        car.setSwftime(ctObj.getFloatValue("car_swftime"));
                        car.setWords(ctObj.getString("car_words"));
                        UserBean.Liang liang = new UserBean.Liang();
                        String liangName = ctObj.getString("liangname");
                        liang.setName(liangName);
                        final LiveChatBean enterChatBean = new LiveChatBean();
                        enterChatBean.setType(3);
                        if (enterUser != null) {
                            enterChatBean.setId(enterUser.getId());
                            enterChatBean.setUserNiceName(enterUser.getUserNiceName());
                            enterChatBean.setLevel(enterUser.getLevel());
                            enterUser.setLiang(liang);
                            enterUser.setCar(car);
                            enterUser.setVip(vip);
                        }
                        enterChatBean.setKing_icon(ctObj.getString("king_icon"));
                        enterChatBean.setVipType(vipType);
                        enterChatBean.setLiangName(liangName);
                        enterChatBean.setManager(ctObj.getIntValue("usertype") == 40);
                        enterChatBean.setContent(WordUtil.getString(R.string.live_enter_room));
                        enterChatBean.setGuardType(ctObj.getIntValue("guard_type"));
                        // When the entering user is the signed-in user, the avatar comes from the
                        // local profile rather than from the broadcast.
                        if (enterUser != null && AppConfig.getInstance().getUserBean() != null
                                && enterUser.getId().equals(AppConfig.getInstance().getUserBean().getId())) {
                            enterUser.setAvatar(AppConfig.getInstance().getUserBean().getAvatar());
                            enterUser.setAvatarThumb(AppConfig.getInstance().getUserBean().getAvatarThumb());
                        } else if (enterUser != null) {
                            enterUser.setAvatar(ctObj.getString("avatar"));
                            enterUser.setAvatarThumb(ctObj.getString("avatar_thumb"));
                        }
                        // Users with no vip type, no guard type and no king icon are announced at
                        // once; the others wait for their avatar to load.
                        if (enterUser.getVipType() == 0 && enterChatBean.getGuardType() == 0
                                && TextUtils.isEmpty(enterChatBean.getKing_icon())) {
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onEnterRoom(new LiveEnterRoomBean(enterUser, enterChatBean));
                            }
                            break;
                        }
                        //先加载头像，再通知进场
                        ImgLoader.displayBitmap(MyApplicationAssistant.sInstance.getBaseContext(), enterUser.getAvatar(), new ImgLoader.BitmapCallback() {
                            @Override
                            public void callback(Bitmap bitmap) {
                                if (mListener != null && mListener.get() != null) {
                                    mListener.get().onEnterRoom(new LiveEnterRoomBean(enterUser, enterChatBean));
                                }
                            }

                            @Override
                            public void displayFail(String error) {
                                // A failed image load still announces the entry, so it is never
                                // lost because of the avatar.
                                if (mListener != null && mListener.get() != null) {
                                    mListener.get().onEnterRoom(new LiveEnterRoomBean(enterUser, enterChatBean));
                                }
                            }
                        });
                    } else if ("1".equals(msgtype) && obj.getIntValue("action") == 18) {
                        if (mListener != null && mListener.get() != null) {
                            mListener.get().onLiveEnd();
                        }
                    }
                    break;
                case "SendGift":
                    // ct is the JSON built by onBroadcast from the gift fields; avatar and
                    // nickname come from the top-level fields.
                    LiveReceiveGiftBean giftBean = JSON.parseObject(obj.getString("ct"), LiveReceiveGiftBean.class);
                    giftBean.setAvatar(obj.getString("uhead"));
                    giftBean.setUserNiceName(obj.getString("uname"));
                    LiveChatBean chatBean = new LiveChatBean();
                    chatBean.setUserNiceName(giftBean.getUserNiceName());
                    chatBean.setLevel(giftBean.getLevel());
                    chatBean.setId(obj.getString("uid"));
                    if (AppConfig.getInstance().getUserBean() != null) {
                        // For the signed-in user the higher level wins: a local level 5 with event
                        // level 7 updates the profile to 7, while event level 3 shows 5 in chat.
                        if (chatBean.getId().equals(AppConfig.getInstance().getUserBean().getId()) && chatBean.getLevel() != AppConfig.getInstance().getUserBean().getLevel()) {
                            if (chatBean.getLevel() > AppConfig.getInstance().getUserBean().getLevel()) {
                                AppConfig.getInstance().getUserBean().setLevel(chatBean.getLevel());
                            } else {
                                chatBean.setLevel(AppConfig.getInstance().getUserBean().getLevel());
                            }
                        }
                    }
                    chatBean.setLiangName(obj.getString("liangname"));
                    chatBean.setVipType(obj.getIntValue("vip_type"));
                    chatBean.setType(2);
                    // Chat text is the first string, the gift count, the second string and the
                    // gift name, joined with nothing in between.
                    String builder = WordUtil.getString(R.string.live_send_gift_1) +
                            giftBean.getGiftCount() +
                            WordUtil.getString(R.string.live_send_gift_2) +
                            giftBean.getGiftName();
                    chatBean.setContent(builder);
                    giftBean.setLiveChatBean(chatBean);
                    // In PK mode a gift to this room is shown and its totals passed in order,
                    // while a gift to the other room passes the totals swapped; with no room uid
                    // nothing is delivered.
                    if (obj.getIntValue("ifpk") == 1) {
                        if (!TextUtils.isEmpty(mLiveUid)) {
                            if (mLiveUid.equals(obj.getString("roomnum"))) {
                                if (mListener != null && mListener.get() != null) {
                                    mListener.get().onSendGift(giftBean);
                                    mListener.get().onSendGiftPk(obj.getLongValue("pktotal1"), obj.getLongValue("pktotal2"));
                                }
                            } else {
                                if (mListener != null && mListener.get() != null) {
                                    mListener.get().onSendGiftPk(obj.getLongValue("pktotal2"), obj.getLongValue("pktotal1"));
                                }
                            }
                        }
                    } else {
                        // Gift kinds 3 and 4 go to onSendCommandOrToy instead of the normal gift
                        // display.
                        if (giftBean.getGif() == 3 || giftBean.getGif() == 4) {
                            //处理 礼物口令 和 礼物类型 为离线礼物玩具
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onSendCommandOrToy(giftBean);
                            }
                        } else {
                            if (mListener != null && mListener.get() != null) {
                                mListener.get().onSendGift(giftBean);
                            }
                        }
                    }
                    break;
                case "SendRed":
                    // Returns when the sender uid is missing; otherwise an anchor sender is
                    // labelled with the localized anchor name.
                    String uid = obj.getString("uid");//谁发的
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }
                    LiveChatBean chatBean2 = new LiveChatBean();
                    chatBean2.setType(5);
                    chatBean2.setId(uid);//谁发的 红包
                    String name = uid.equals(mLiveUid) ? WordUtil.getString(R.string.live_anchor) : obj.getString("uname");//发送者名字，主播显示为主播
                    String contentinfo = name + obj.getString("ct");
                    chatBean2.setContent(contentinfo);
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onRedPack(chatBean2);
                    }
                    break;
                case "BuyGuard":
                    //有用户购买守护
                    LiveBuyGuardMsgBean messageBean = new LiveBuyGuardMsgBean();
                    messageBean.setUid(obj.getString("uid"));
                    messageBean.setUserName(obj.getString("uname"));
                    messageBean.setVotes(obj.getString("votestotal"));
                    try {
                        messageBean.setGuardNum(obj.getIntValue("guard_nums"));
                        messageBean.setGuardType(obj.getIntValue("guard_type"));
                    } catch (NumberFormatException e) {
                        ;
                    }
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onBuyGuard(messageBean);
                    }
                    break;
                case "StartEndLive":
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onLiveEnd();
                    }
                    break;
                // System notices go only to chat, with the type chosen by systemChatMessage.
                case "SystemNot":
                    systemChatMessage(obj.getString("ct"));
                    break;
                case "requestFans":
                    // fastjson's getJSONObject parses the nested JSON text built by onBroadcast,
                    // so ct and info become objects and list is parsed into beans.
                    List<LiveUserGiftBean> giftUserList = JSON.parseArray(obj.getJSONObject("ct").getJSONObject("info").getString("list"), LiveUserGiftBean.class);
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().addFakeFans(giftUserList);
                    }
                    break;
                case "setAdmin":
                    insertShowChatMessage(obj.getString("ct"));
                    if (mListener != null && mListener.get() != null) {
                        // The same action value that was broadcast is passed along with the target
                        // uid.
                        mListener.get().onSetAdmin(obj.getString("touid"),obj.getIntValue("action"));
                    }
                    break;


                default:
                    // As in the lottery processor, unrecognized routes such as stopLive reach no
                    // listener.
                    data = obj.getString("_method_");
                    break;
            }
        }
    }

}
