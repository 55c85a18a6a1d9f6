package com.albetix.phone.event;

/**
 * Charge level of the toy device connected by an anchor.
 */
public class ChargeDeviceEvent {
    private final String toUid;
    private final int charge;

    public ChargeDeviceEvent(String toUid, int charge) {
        this.toUid = toUid;
        this.charge = charge;
    }

    public String getToUid() {
        return toUid;
    }

    public int getCharge() {
        return charge;
    }
}
