package com.albetix.phone.utils;

/**
 * HTML snippets for Html.fromHtml texts.
 */
public class CodeUtils {

    /** The text in red. */
    public static String getRedStr(String text) {
        return "<font color=\"#FF3B30\">" + text + "</font>";
    }
}
