// Stand-in for GrowingIO (com.growingio.android): keeps tracked events in memory; nothing is sent.
package com.growingio.android.sdk.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbstractGrowingIO {
    private static final AbstractGrowingIO INSTANCE = new AbstractGrowingIO();
    private final List<String> mTracked = Collections.synchronizedList(new ArrayList<>());

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
        mTracked.add(eventName);
    }

    public List<String> getTrackedEvents() {
        return new ArrayList<>(mTracked);
    }
}
