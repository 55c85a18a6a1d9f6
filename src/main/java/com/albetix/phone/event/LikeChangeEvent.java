package com.albetix.phone.event;

import com.albetix.phone.bean.VideoBean;

/**
 * The like state of a video changed; the bean carries the new state.
 */
public class LikeChangeEvent {
    private final VideoBean videoBean;

    public LikeChangeEvent(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }
}
