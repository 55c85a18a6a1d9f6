package com.albetix.phone.bean;

/**
 * EventBus event: asks the main screen to open this live room.
 */
public class JoinTheLiveEvent {
    private LiveBean liveBean;

    public JoinTheLiveEvent(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }
}
