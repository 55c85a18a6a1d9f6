/*
 * Saves and restores playback positions for short videos and series episodes, per user id, keeping
 * each value both in a static map and in SpUtil storage. Getters check the map first, fall back to
 * storage and report through the callback synchronously. Storage reads are not copied into the
 * map.
 */
package com.albetix.phone.utils;

import com.albetix.phone.AppConfig;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.CommonCallsBack;

import java.util.HashMap;

//根据id存储进度
public class VideoProgressManager {
    /**
     * Raw map holding Long and String values. The getters' casts rely on each key prefix holding
     * one type, as the setters ensure.
     */
    public static HashMap ShortVideoProcessMap = new HashMap();

    public static void setVideoShortProgress(String id, long time) {
        String key = "ShortVideoProcess_" + id+AppConfig.getInstance().getUid();
        ShortVideoProcessMap.put(key, time);
        SpUtil.getInstance().setLongValue(key, time);
    }

    public static void getVideoShortProgress(String id, CommonCallback<Long> onListener) {
        String key = "ShortVideoProcess_" + id + AppConfig.getInstance().getUid();
        if (ShortVideoProcessMap.containsKey(key)) {
            Long time = (Long) ShortVideoProcessMap.get(key);
            onListener.callback(time);
        } else {
            // With nothing stored, the default 0 comes back, so the callback receives 0 in either
            // branch below.
            Long time = SpUtil.getInstance().getLongValue(key,0L);
            if (time != 0) {
                onListener.callback(time);
            } else {
                onListener.callback(0l);
            }
        }
    }
    public static void getSkitVideoShortProgress(String id,CommonCallsBack<String,Long,Long> onListener) {
        String key = "SkitVideoSkitProcess_" + id + AppConfig.getInstance().getUid();
        String skit="";
        String time="";
        if (ShortVideoProcessMap.containsKey(key)) {
            time = (String) ShortVideoProcessMap.get(key);
        }else {
            time = SpUtil.getInstance().getStringValue(key);
        }
        // Needs at least three pipe-separated parts, otherwise ("0", 0, 0) is reported. v9|15000|3
        // gives (v9, 15000, 3), while v9|15000| splits into only two parts because split drops
        // trailing empties.
        if (time!=null&&time.contains("|")&&time.split("\\|").length>2){
            String[] split = time.split("\\|");
            skit=split[0]+"";
            Long savedTime = Long.parseLong(split[1]);
            Long savedCount = Long.parseLong(split[2]);
            onListener.callback(skit,savedTime,savedCount);
        }else {
            onListener.callback("0",0l,0l);
        }
    }
    public static void setSkitShortProgress(String id,String subVideoId,String videoId,long time,long count) {
        // The series entry keeps the last videoId with its time and count. A separate per-episode
        // key, with a null subVideoId treated as empty, keeps just the time for
        // getSkitVideoProgress.
        String skit = videoId + "|" + time + "|" + count;
        String key = "SkitVideoSkitProcess_" + id + AppConfig.getInstance().getUid();

        String SubKey = "SkitVideoProcess_" + id + (subVideoId == null ? "" : subVideoId) + AppConfig.getInstance().getUid();

        ShortVideoProcessMap.put(key, skit);
        ShortVideoProcessMap.put(SubKey, time);
        SpUtil.getInstance().setLongValue(SubKey, time);
        SpUtil.getInstance().setStringValue(key, skit);
    }

    public static void getSkitVideoProgress(String id,String subVideoId, CommonCallback<Long> onListener){
        String key = "SkitVideoProcess_" + id + (subVideoId == null ? "" : subVideoId) + AppConfig.getInstance().getUid();

        if (ShortVideoProcessMap.containsKey(key)) {
            Long time = (Long) ShortVideoProcessMap.get(key);

            onListener.callback(time);
        } else {
            Long time = SpUtil.getInstance().getLongValue(key,0L);
            if (time != 0) {
                onListener.callback(time);
            } else {
                onListener.callback(0l);
            }
        }
    }

}
