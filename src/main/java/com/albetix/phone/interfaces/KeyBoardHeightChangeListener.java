/*
 * Receives the visible height and keyboard height after each change.
 */
package com.albetix.phone.interfaces;

public interface KeyBoardHeightChangeListener {
    void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight);
}
