package com.albetix.phone.bean;

/**
 * EventBus event: switch the video main screen to the tab of this nav key (nav://skit, ...).
 */
public class MainTab2Event {
    private String key;

    public MainTab2Event(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
