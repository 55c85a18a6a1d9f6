package com.albetix.phone.ui.comment.dialog;

import android.view.View;

/**
 * Follows the comment sheet's bottom-sheet behaviour: its slide offset and its state.
 */
public interface IBehaviorChanged {
    void changedOffset(View bottomSheet, float slideOffset);

    void changedState(View bottomSheet, int newState);
}
