package com.albetix.phone.interfaces;

public interface MainAppBarLayoutListener {
    /** verticalOffsetPercent: 0 when expanded, 1 when fully collapsed. */
    void onOffsetChanged(float verticalOffsetPercent);
}
