package com.albetix.phone.bean;

/**
 * EventBus event: the live chat list moves up by this height (px) while the lottery tools show, 0
 * when they hide.
 */
public class ToogleToolsToChatSizeEvent {
    private int height;

    public ToogleToolsToChatSizeEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
