package com.albetix.phone.utils;

/**
 * Tells what kind of JSON a text holds.
 */
public class JsonUtils {

    public static final String JSON_TYPE_OBJECT = "json_type_object";
    public static final String JSON_TYPE_ARRAY = "json_type_array";
    public static final String JSON_TYPE_ERROR = "json_type_error";

    /** By the first non-blank character: "{" object, "[" array, anything else error. */
    public static String getJSONType(String text) {
        String s = text == null ? "" : text.trim();
        if (s.startsWith("{")) {
            return JSON_TYPE_OBJECT;
        }
        return s.startsWith("[") ? JSON_TYPE_ARRAY : JSON_TYPE_ERROR;
    }
}
