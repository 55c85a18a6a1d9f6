package com.albetix.phone.event;

/**
 * An episode was chosen in the episode list; position is its index.
 */
public class SkitNmcPlayItemClickEvent {
    private final int position;

    public SkitNmcPlayItemClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
