package com.albetix.phone.dialog;

/**
 * Told by OBSDialog when the anchor has set up the external streamer and starts the live.
 */
public interface OBSDialogInterface {

    /** pullRtmpCode: the room's pull address from the start data, or null when it had none. */
    void start(String pullRtmpCode);
}
