// Stand-in for GrowingIO (com.growingio.android): nothing is sent.
package com.growingio.android.sdk.collection;

public class AbstractGrowingIO {
    private static final AbstractGrowingIO INSTANCE = new AbstractGrowingIO();

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
    }
}
