// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the video cache; nothing is cached here.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

public class ProxyCacheManager {
    private static final ProxyCacheManager INSTANCE = new ProxyCacheManager();

    public static ProxyCacheManager instance() {
        return INSTANCE;
    }

    public boolean isCached(String url, Context context) {
        return false;
    }
}
