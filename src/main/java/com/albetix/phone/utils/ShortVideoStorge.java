package com.albetix.phone.utils;

import com.albetix.phone.bean.VideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video lists kept in memory under a key, so a player screen can page through the list that opened it.
 */
public class ShortVideoStorge {

    private static ShortVideoStorge sInstance;
    private final Map<String, List<VideoBean>> mMap = new HashMap<>();

    public static synchronized ShortVideoStorge getInstance() {
        if (sInstance == null) {
            sInstance = new ShortVideoStorge();
        }
        return sInstance;
    }

    public void put(String key, List<VideoBean> list) {
        mMap.put(key, list);
    }

    public List<VideoBean> get(String key) {
        return mMap.get(key);
    }
}
