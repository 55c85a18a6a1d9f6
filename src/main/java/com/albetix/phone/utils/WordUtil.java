package com.albetix.phone.utils;

import com.albetix.phone.MyApplicationAssistant;

/**
 * Text of string resources in the app's current language.
 */
public class WordUtil {

    public static String getString(int res) {
        return MyApplicationAssistant.sInstance.getResources().getString(res);
    }

    public static String getString(int res, Object... args) {
        return MyApplicationAssistant.sInstance.getResources().getString(res, args);
    }
}
