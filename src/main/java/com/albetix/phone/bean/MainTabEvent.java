/*
 * Event carrying a tab position and an auto-play flag. The flag defaults to true, so only senders
 * that want it off need to call setAutoPlay(false).
 */
package com.albetix.phone.bean;

public class MainTabEvent {
    private boolean isAutoPlay = true;

    private int position;

    public MainTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isAutoPlay() {
        return this.isAutoPlay;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
