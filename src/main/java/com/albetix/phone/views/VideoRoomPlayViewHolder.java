package com.albetix.phone.views;

import android.content.Context;
import android.view.ViewGroup;

import com.albetix.phone.bean.VideoBean;

import java.util.List;

/**
 * Base of the players shown as pages of a video, skit or short-live list: each page preloads its
 * video, plays when selected and is released when it scrolls away.
 */
public abstract class VideoRoomPlayViewHolder extends AbsViewHolder {

    public VideoRoomPlayViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public VideoRoomPlayViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    /** Prepares the page's video; justPreview keeps it paused until play(). */
    public abstract void prePlayVideo(VideoBean bean, int position, float volume, boolean justPreview);

    /** Loads the video into the cache without showing it. */
    public abstract void cachePlayVideo();

    public abstract void play();

    public abstract void pausePlay();

    public abstract void resumePlay();

    public abstract void release();

    public abstract VideoBean getVideoBean();

    public abstract void setEpisodesList(List<VideoBean> episodes, VideoBean current);
}
