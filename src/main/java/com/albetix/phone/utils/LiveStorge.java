/*
 * Keeps in-memory live room data in one process-wide instance. Room lists and string-array info
 * are stored under string keys, next to three uid lists that callers replace or read whole. clear
 * and remove act on both keyed maps together but leave the uid lists alone.
 */
package com.albetix.phone.utils;

import com.albetix.phone.bean.LiveBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStorge {
    private static LiveStorge sInstance;
    private Map<String,List<LiveBean>> mMap;
    private ArrayList<String> LiveUids;
    private ArrayList<String> followUids;
    private ArrayList<String> gameUids;
    private Map<String,String[]> mMapInfo;
    private LiveStorge() {
        mMap=new HashMap<>();
        LiveUids=new ArrayList<>();
        followUids=new ArrayList<>();
        gameUids=new ArrayList<>();
        mMapInfo=new HashMap<>();
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static LiveStorge getInstance() {
        if ( null == sInstance) {
            synchronized (LiveStorge.class) {
                if (null == sInstance) {
                    sInstance = new LiveStorge();
                }
            }
        }
        return sInstance;
    }
    /**
     * 添加直播间数据，追加到该 key 对应列表的最后
     */
    public void add(String key,LiveBean bean){
        // A key with no list yet gets an empty list first, so the first add for a key gives a
        // one-element list.
        if(mMap != null){
            List<LiveBean> liveList = mMap.get(key);
            if (liveList == null) {
                liveList = new ArrayList<>();
                mMap.put(key, liveList);
            }
            liveList.add(bean);
        }
    }
    public void clear(){
        if(mMap != null) {
            mMap.clear();
        }
        if(mMapInfo!=null){
            mMapInfo.clear();
        }
    }
    /**
     * Returns the stored list itself, so a caller's changes alter the stored data; an unknown key
     * gives null.
     */
    public List<LiveBean> get(String key){
        if(mMap != null){
            return mMap.get(key);
        }
        return null;
    }
    public ArrayList<String> getFollowUids() {
        return followUids;
    }
    public ArrayList<String> getGameUids() {
        return gameUids;
    }
    public ArrayList<String> getLiveUids() {
        return LiveUids;
    }
    public Map<String, String[]> getMMapInfo() {
        return mMapInfo;
    }
    /**
     * 更新或添加直播间列表，列表会先去重
     */
    public void put(String key, List<LiveBean> list){
        if(mMap != null){
            // The caller's list is de-duplicated in place and that same list is stored, so the
            // caller's later edits to it show up here.
            mMap.put(key,ListUtils.removeDuplicationBySet(list));
        }
    }
    public void remove(String key){
        if(mMap != null){
            mMap.remove(key);
        }
        if(mMapInfo!=null){
            mMapInfo.remove(key);
        }
    }
    public void setFollowUids(ArrayList<String> followUids) {
        this.followUids = followUids;
    }

    public void setGameUids(ArrayList<String> gameUids) {
        this.gameUids = gameUids;
    }
    public void setLiveUids(ArrayList<String> liveUids) {
        LiveUids = liveUids;
    }
    public void setMMapInfo(String key, String[] info) {
        if(mMapInfo!=null){
            mMapInfo.put(key, info);
        }
    }
}
