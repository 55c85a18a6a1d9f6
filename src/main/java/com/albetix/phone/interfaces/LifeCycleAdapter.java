package com.albetix.phone.interfaces;

/**
 * LifeCycleListener whose hooks do nothing, so a listener overrides only the ones it needs.
 */
public abstract class LifeCycleAdapter implements LifeCycleListener {
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
