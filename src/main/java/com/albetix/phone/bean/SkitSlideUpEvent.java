package com.albetix.phone.bean;

/**
 * EventBus event: the skit page with this id is to show its next episode.
 */
public class SkitSlideUpEvent {
    public String id;

    public SkitSlideUpEvent(String id) {
        this.id = id;
    }
}
