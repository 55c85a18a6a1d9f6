/*
 * Carries the arguments for opening the skit player. The constructor stores each value as given,
 * and the getters return those same references. The list and the shared-element array are
 * therefore shared with whoever posted the event, not copied.
 */
package com.albetix.phone.event;

import androidx.core.util.Pair;
import android.view.View;

import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.views.AbsMainChildViewHolder;

import java.util.List;

/**
 * Asks the video main page to open the skit player with these arguments of SkitPlayViewHolder.forward.
 */
public class SkitPlayViewCreateEvent {
    private final VideoBean bean;
    private final String keyTag;
    private final List<VideoBean> videoLt;
    private final int pageNum;
    private final String cate;
    private final boolean isableLoadMore;
    private final AbsMainChildViewHolder viewHolder;
    /**
     * Pairs of a view and its transition name. Because the parameter is varargs, a caller that
     * lists none gets an empty array.
     */
    private final Pair<View, String>[] sharedElements;

    @SafeVarargs
    public SkitPlayViewCreateEvent(VideoBean bean, String keyTag, List<VideoBean> videoLt, int pageNum, String cate,
                                   boolean isableLoadMore, AbsMainChildViewHolder viewHolder, Pair<View, String>... sharedElements) {
        this.bean = bean;
        this.keyTag = keyTag;
        this.videoLt = videoLt;
        this.pageNum = pageNum;
        this.cate = cate;
        this.isableLoadMore = isableLoadMore;
        this.viewHolder = viewHolder;
        this.sharedElements = sharedElements;
    }

    public VideoBean getBean() {
        return bean;
    }

    public String getKeyTag() {
        return keyTag;
    }

    public List<VideoBean> getVideoLt() {
        return videoLt;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getCate() {
        return cate;
    }

    public boolean isIsableLoadMore() {
        return isableLoadMore;
    }

    public AbsMainChildViewHolder getViewHolder() {
        return viewHolder;
    }

    public Pair<View, String>[] getSharedElements() {
        return sharedElements;
    }
}
