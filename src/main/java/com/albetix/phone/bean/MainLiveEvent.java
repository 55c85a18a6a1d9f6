/*
 * Event object carrying a key and a user id. It can also carry a pair of a View and a String,
 * which is set separately after construction.
 */
package com.albetix.phone.bean;

import android.view.View;

import androidx.core.util.Pair;

public class MainLiveEvent {

    private String key;

    /**
     * Stays null after construction unless setPair is called, so readers of getPair must handle
     * null.
     */
    private Pair<View, String> pair;

    private String uid;

    public MainLiveEvent(String key, String uid) {
        this.key = key;
        this.uid = uid;
    }

    public String getKey() {
        return this.key;
    }

    public Pair<View, String> getPair() {
        return this.pair;
    }

    public String getUid() {
        return this.uid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPair(Pair<View, String> pair) {
        this.pair = pair;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
