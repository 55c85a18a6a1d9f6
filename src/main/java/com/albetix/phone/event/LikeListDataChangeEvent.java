package com.albetix.phone.event;

/**
 * The liked-video list was extended elsewhere; dataJson is the whole list as JSON.
 */
public class LikeListDataChangeEvent {
    private final String dataJson;

    public LikeListDataChangeEvent(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getDataJson() {
        return dataJson;
    }
}
