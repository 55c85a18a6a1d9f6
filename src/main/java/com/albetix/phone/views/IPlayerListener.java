package com.albetix.phone.views;

/**
 * Player events (the player SDK's event code and message) passed on by a play view holder.
 */
public interface IPlayerListener {
    void onEventCallback(int event, String msg);
}
