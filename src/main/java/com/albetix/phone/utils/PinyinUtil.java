package com.albetix.phone.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin spelling of Chinese text, for sorting by the latin alphabet.
 */
public class PinyinUtil {

    private static Transliterator sTransliterator;

    /** The text with its Chinese characters spelt in pinyin, lower case without tones or spaces; other characters stay. */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return sTransliterator.transliterate(text).replace(" ", "");
    }
}
