package com.albetix.phone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts.
 */
public class DateFormatUtil {

    /** A duration in seconds (its callers' video_duration, countdowns and preview times) as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatVideoTime(long seconds) {
        long total = Math.max(0, seconds);
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        return h > 0 ? String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.ENGLISH, "%02d:%02d", m, s);
    }

    /** A time stamp in seconds as text in the format; "" when the stamp is not a number. */
    public static String timeStamp2Date(String seconds, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" date as milliseconds; 0 when it can't be read. */
    public static long dateToStamp(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
            return d != null ? d.getTime() : 0;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
