package com.albetix.phone.bean;

/**
 * EventBus event: the long-video player entered (true) or left (false) full screen.
 */
public class VideoFullScreenEvent {
    private boolean fullSreen;

    public VideoFullScreenEvent(boolean fullSreen) {
        this.fullSreen = fullSreen;
    }

    public boolean isFullSreen() {
        return fullSreen;
    }
}
