/*
 * Lazily created singleton over one private preferences file. Each call fetches the
 * SharedPreferences from the application context again. Every write goes through apply(), which
 * updates memory at once, writes to disk asynchronously and reports no failure. Lists are stored
 * as fastjson strings under ordinary string keys.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.albetix.phone.MyApplicationAssistant;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SharedPreferences ("SharedPreferences"). Missing keys read as "", false, 0 or the given default.
 */
public class SpUtil {

    private static SpUtil sInstance;

    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        // The platform caches preferences per file name, so repeated lookups return the same
        // object.
        return MyApplicationAssistant.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return sp().getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // apply() returns before the disk write; readers in this process see the new value
        // immediately.
        sp().edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** A list stored as a JSON array of strings; empty when none is stored. */
    public List<String> getStrArr(String key) {
        String json = getStringValue(key);
        // An empty string means nothing is stored; a null from parseArray also becomes an empty
        // list, so callers never get null.
        List<String> list = json.isEmpty() ? null : JSON.parseArray(json, String.class);
        return list != null ? list : new ArrayList<>();
    }

    public void setStrArr(String key, List<String> list) {
        // Example: a list of "a" and "b" is stored as the string ["a","b"].
        setStringValue(key, JSON.toJSONString(list));
    }

    public void removeValue(String... keys) {
        // A single editor for all keys, so they are removed in one apply; with no keys it applies
        // an empty edit.
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
