package com.albetix.phone.custom.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One video manager per key, so several players (feed, full screen, small window) can run side by
 * side without sharing one global player.
 */
public class CustomManager extends GSYVideoBaseManager {

    /** Id of a player's small-window copy. */
    public static final int SMALL_ID = View.generateViewId();
    /** Id of a player's full-screen copy, added to the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static final Map<String, CustomManager> sMap = new HashMap<>();

    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = sMap.get(key);
        if (manager == null) {
            manager = new CustomManager();
            sMap.put(key, manager);
        }
        return manager;
    }

    /**
     * Leaves full screen if the key's player is showing one: true when it did.
     */
    public static boolean backFromWindowFull(Context context, String key) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.findViewById(FULLSCREEN_ID) != null) {
            CustomManager manager = sMap.get(key);
            if (manager != null && manager.lastListener() != null) {
                manager.lastListener().onBackFullscreen();
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the key's playback and frees its player.
     */
    public static void releaseAllVideos(String key, String url) {
        CustomManager manager = sMap.get(key);
        if (manager == null) {
            return;
        }
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }
}
