package com.albetix.phone.event;

/**
 * Seconds left of the toy gift now running, with the gift's type.
 */
public class GiftCountDownEvent {
    private final long time;
    private final String giftType;

    public GiftCountDownEvent(long time, String giftType) {
        this.time = time;
        this.giftType = giftType;
    }

    public long getTime() {
        return time;
    }

    public String getGiftType() {
        return giftType;
    }
}
