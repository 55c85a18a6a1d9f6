package com.albetix.phone.event;

/**
 * Connection status of the anchor's toy device (2 = connected) and its charge text.
 */
public class ConnectDeviceEvent {
    private final int status;
    private final String charge;

    public ConnectDeviceEvent(int status, String charge) {
        this.status = status;
        this.charge = charge;
    }

    public int getStatus() {
        return status;
    }

    public String getCharge() {
        return charge;
    }
}
