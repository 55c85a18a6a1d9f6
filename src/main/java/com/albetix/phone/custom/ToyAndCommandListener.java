package com.albetix.phone.custom;

/**
 * Opens the toy or the command panel of a live room.
 */
public interface ToyAndCommandListener {
    void showToy();

    void showCommand();
}
