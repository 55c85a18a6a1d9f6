package com.albetix.phone.interfaces;

/**
 * Activity lifecycle forwarded by AbsActivity to its registered listeners.
 */
public interface LifeCycleListener {
    void onCreate();

    void onStart();

    void onReStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
