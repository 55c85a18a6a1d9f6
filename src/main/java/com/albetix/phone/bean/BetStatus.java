package com.albetix.phone.bean;

/**
 * EventBus event: the betting state of the lottery panel, "0" open and "1" closed.
 */
public class BetStatus {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
