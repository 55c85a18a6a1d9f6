package com.albetix.phone.utils;

/**
 * Navigation addresses sent by the server.
 */
public enum NavUtil {
    INSTANCE;

    /** The address with its URL escapes and HTML entities decoded. */
    public String decodeUrl(String url) {
        return url == null ? null : StringExtKt.decodeUTF8HTMLUrl(url);
    }
}
