package com.albetix.phone.event;

/**
 * Follow state of toUid changed; from tells which screen made the change.
 */
public class FollowEvent {
    private final int from;
    private final String toUid;
    private final int isAttention;

    public FollowEvent(int from, String toUid, int isAttention) {
        this.from = from;
        this.toUid = toUid;
        this.isAttention = isAttention;
    }

    public int getFrom() {
        return from;
    }

    public String getToUid() {
        return toUid;
    }

    public int getIsAttention() {
        return isAttention;
    }
}
