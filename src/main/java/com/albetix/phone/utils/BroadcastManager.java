package com.albetix.phone.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastManager {

    private Map<String, List<BroadcastReceiver>> receiverMap;
    private Context mContext;
    private static BroadcastManager instance = null;

    /**
     * 获取BroadcastManager
     *
     * @param context 上下文
     * @return BroadcastManager
     */
    public static BroadcastManager getInstance(Context context) {
        // Only the first caller's context is kept. Contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager(context);
                }
            }
        }
        return instance;
    }

    private BroadcastManager(Context context) {
        this.mContext = context;
        receiverMap = new HashMap<>();
    }

    private void registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above the receiver is not exported, so it only gets broadcasts sent from
        // this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // android 13
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }


    public void addAction(String action, BroadcastReceiver receiver) {
        register(action, receiver);
    }

    public void addAction(String[] actions, BroadcastReceiver receiver) {
        register(actions, receiver);
    }

    /**
     * 销毁广播接收器
     *
     * @param actions 动作
     */
    public void destroy(String... actions) {
        try {
            if (receiverMap != null) {
                // Unregistering a receiver that is already unregistered throws
                // IllegalArgumentException, which is skipped so the remaining actions are handled.
                // Each call removes the action's latest receiver; earlier ones stay for later calls.
                for (String action : actions) {
                    List<BroadcastReceiver> receivers = receiverMap.get(action);
                    BroadcastReceiver receiver = receivers != null && !receivers.isEmpty() ? receivers.remove(receivers.size() - 1) : null;
                    if (receiver != null) {
                        try {
                            mContext.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.toString();
        }

    }

    /** Unregisters receiver from action, whichever place it holds among the action's receivers. */
    public void destroy(String action, BroadcastReceiver receiver) {
        if (receiverMap != null && receivers(action).remove(receiver)) {
            try {
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * 注册广播
     *
     * @param action   动作
     * @param receiver 广播接收器
     */
    public void register(String action, BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();
            // The highest priority puts these receivers first among ordered-broadcast receivers.
            filter.setPriority(Integer.MAX_VALUE);
            filter.addAction(action);
            registerReceiverCompat(receiver, filter);
            // The map is updated only if registration did not throw. A later receiver for the same
            // action is kept after this one.
            receivers(action).add(receiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * 注册广播
     *
     * @param actions  动作
     * @param receiver 广播接收器
     */
    public void register(String[] actions, BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.setPriority(Integer.MAX_VALUE);
            for (String action : actions) {
                filter.addAction(action);
            }
            registerReceiverCompat(receiver, filter);
            for (String action : actions) {
                // The same receiver is stored under each action, so destroying several of these
                // actions unregisters it more than once.
                receivers(action).add(receiver);
            }
        } catch (Exception ignored) {
        }
    }

    /** The receivers registered under action, oldest first. */
    private List<BroadcastReceiver> receivers(String action) {
        List<BroadcastReceiver> receivers = receiverMap.get(action);
        if (receivers == null) {
            receivers = new ArrayList<>();
            receiverMap.put(action, receivers);
        }
        return receivers;
    }

    public void sendBroadcast(String action) {
        // An empty string is sent as the "result" extra.
        sendBroadcast(action, "");
    }

    public void sendBroadcast(String action, Object data) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            // Restricting the intent to this package keeps delivery inside the app.
            intent.setPackage(mContext.getPackageName());
            // A null data throws here, and the broadcast is then silently not sent.
            intent.putExtra("result", data.toString());
            mContext.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }
}
