package com.albetix.phone.event;

/**
 * Asks the long video pager to show the page at this position.
 */
public class LongVideoMainViewPagerEvent {
    private final int positioin;

    public LongVideoMainViewPagerEvent(int positioin) {
        this.positioin = positioin;
    }

    public int getPositioin() {
        return positioin;
    }
}
