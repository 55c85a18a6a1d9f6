package com.albetix.phone.interfaces;

public interface MainAppBarExpandListener {
    /** canRefresh: the app bar is fully expanded, so pull-to-refresh may start. */
    void onExpand(boolean canRefresh);
}
