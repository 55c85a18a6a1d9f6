package com.albetix.phone.bean;

/**
 * EventBus event: a skit was added to or removed from the favourites.
 */
public class SkitCollectEvent {
    private VideoBean videoBean;

    public SkitCollectEvent(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }
}
