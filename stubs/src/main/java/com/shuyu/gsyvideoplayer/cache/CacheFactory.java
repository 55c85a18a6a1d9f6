// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): remembers the cache manager class chosen.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<?> sCacheManager = ProxyCacheManager.class;

    public static void setCacheManager(Class<?> cacheManager) {
        sCacheManager = cacheManager;
    }
}
