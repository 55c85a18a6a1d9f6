/*
 * Formats, parses and compares dates given as epoch milliseconds or strings, using "yyyy-MM-dd
 * HH:mm:ss" as the default pattern. Most methods create a SimpleDateFormat per call in the default
 * time zone, while isToday(String) reuses a per-thread "yyyy-MM-dd" formatter from getDateFormat.
 * getFormattedTime parses a string and passes it to friendlyTime, parseData goes through
 * getDateInString, and secToTime and secondToTime pad their fields with unitFormat. Parse failures
 * are swallowed and turned into "", null, 0, false or the input itself, depending on the method.
 */
package com.albetix.phone.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jcodecraeer.xrecyclerview.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Used by both getDateDoubleString overloads and by getDateInString, and so by parseData.
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Holds one SimpleDateFormat per thread, which getDateFormat creates lazily the first time
     * each thread asks for it.
     */
    public static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 按指定格式获取格式化时间
     */
    public static String date2str(Date date, String pattern) {
        // The English locale fixes month and day names whatever the device language is.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * 友好型时间描述
     */
    public static String friendlyTime(Context context, long time) {
        // ct is the number of whole seconds elapsed; a future time makes it negative, so it skips
        // every range and reaches the years branch.
        int ct = (int) ((System.currentTimeMillis() - time) / 1000);
        if (ct == 0) {
            return context.getString(R.string.listview_header_justnow);
        }
        if (ct > 0 && ct < 60) {
            return ct + context.getString(R.string.listview_header_secondsago);
        }
        if (ct >= 60 && ct < 60 * 60) {
            return Math.max(ct / 60, 1) + context.getString(R.string.listview_header_minutesago);
        }
        if (ct >= 60 * 60 && ct < 60 * 60 * 24) {
            return (ct / 3600) + context.getString(R.string.listview_header_hoursago);
        }
        if (ct >= 60 * 60 * 24 && ct < 60 * 60 * 24 * 30) {
            return (ct / (3600 * 24)) + context.getString(R.string.listview_header_daysago);
        }
        if (ct >= 60 * 60 * 24 * 30 && ct < 60 * 60 * 24 * 30 * 12) {
            // Months are counted as 30-day blocks, so 45 days gives 1.
            return ((ct / (3600 * 24)) / 30) + context.getString(R.string.listview_header_monthsago);
        }
        // A year here is twelve 30-day months, that is 360 days.
        return ((ct / (3600 * 24)) / 30 / 12) + context.getString(R.string.listview_header_yearsago);
    }

    public static String getDateDoubleString(long dateTime, String format) {
        // A value of 0 is treated as no date and gives an empty string.
        if (dateTime == 0) {
            return "";
        }
        String f = DEFAULT_PATTERN;
        if (!TextUtils.isEmpty(format)) {
            f = format;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(f);
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long can be
        // passed directly.
        return sdf.format(dateTime);
    }

    public static String getDateDoubleString(String date, String format) {
        try {
            // The input must match DEFAULT_PATTERN; any failure, including a null format, returns
            // "".
            SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_PATTERN);
            Date d = sdf.parse(date);
            sdf = new SimpleDateFormat(format);
            return sdf.format(d.getTime());
        } catch (Exception e) {
        }
        return "";
    }

    public static SimpleDateFormat getDateFormat() {
        // Each thread builds its formatter once and then reuses it, so one thread never shares an
        // instance with another.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static Date getDateInString(String source, String pattern) {
        // Empty or null source returns null, and so does text that fails to parse.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        Date date = null;
        try {
            if (null == pattern) {
                pattern = DEFAULT_PATTERN;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            date = sdf.parse(source);
        } catch (ParseException E) {

        }
        return date;
    }

    public static int getDayDiff(long timeStamp) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new Date(timeStamp);
        cal.setTime(date);

        // Within one year the DAY_OF_YEAR difference gives calendar days directly: positive for
        // future days and negative for past ones.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            return diffDay;
        }
        Calendar from = Calendar.getInstance();
        // clear() zeroes the time fields, so both calendars sit at midnight; rounding the
        // millisecond gap then absorbs 23- or 25-hour days around clock changes.
        from.clear();
        from.set(pre.get(Calendar.YEAR), pre.get(Calendar.MONTH), pre.get(Calendar.DAY_OF_MONTH));
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
    }

    public static String getFormattedTime(Context context, String time) {
        // Text that does not parse is returned unchanged instead of a relative description.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = format.parse(time);

            long pre = date.getTime();
            return friendlyTime(context, pre);
        } catch (Exception e) {
            return time;
        }
    }

    public static String getNearbyDate(int subDay) {
        DateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // The calendar is lenient, so a day below 1 rolls back into the previous month or year,
        // and a negative subDay moves forward.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - subDay);
        Date endDate = null;
        try {
            //将指定格式的字符串转换成Date对象
            endDate = fm.parse(fm.format(calendar.getTime()));
        } catch (ParseException e) {
        }
        String  start = fm.format(endDate);
        return start;
    }

    public static boolean isExceed23Hours(long timestamp) {
        // The elapsed time is in fractional hours, so 22.9 hours is still false; a future
        // timestamp is negative and also false.
        double hour = (System.currentTimeMillis() - timestamp) * 1.0 / (1000 * 60 * 60);

        return hour >= 23;
    }
    public static boolean isExceed24Hours(long timestamp) {
        double hour = (System.currentTimeMillis() - timestamp) * 1.0 / (1000 * 60 * 60);

        return hour >= 24;
    }

    public static boolean isExceed30Minute(long timestamp) {
        double minute = (System.currentTimeMillis() - timestamp) * 1.0 / (1000 * 60);

        // The comparison is strict, so exactly 30 minutes gives false.
        return minute >30;
    }
    /**
     * Returns false on a parse failure. DateFormat.parse reads only from the start of the string,
     * so a trailing time part after the date is ignored.
     */
    public static boolean isToday(final String dateTime) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(dateTime);
        } catch (ParseException e) {
            return false;
        }
        cal.setTime(date);

        // Both year and day of year must be equal to count as today.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isToday(final long dateTime) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new Date(dateTime);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    public static String millis2String(long millis) {
        // Uses the device's locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(millis));
    }

    public static long parseData(String dateTime) {
        // An empty or unparsable string gives 0, not an exception.
        Date date = getDateInString(dateTime, null);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * 秒数转为时长文字
     */
    public static String secToTime(int time) {
        // Zero and negative values give "0" with the seconds unit.
        String timeStr;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "0"+ WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Second);
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                // hour is still 0 here, so this test always passes: 45 gives "45" plus the seconds
                // unit, and 125 gives the minute-second resource filled with "02" and "05".
                if (unitFormat(hour).contains("00")){
                    if (unitFormat(minute).contains("00")){
                        timeStr = unitFormat(second)+ WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Second);
                    }else {
                        timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Min_Second,unitFormat(minute),unitFormat(second));
                    }
                }else {
                    timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Hour_Min_Second,unitFormat(hour),unitFormat(minute),unitFormat(second));
                }

            } else {
                hour = minute / 60;
                minute = minute % 60;
                // 3725 gives hour 1, minute 2 and second 5, which are passed as "01", "02" and
                // "05".
                second = time - hour * 3600 - minute * 60;

                if (hour == 0){
                    if (unitFormat(minute).contains("00")){
                        timeStr = unitFormat(second)+ WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Second);
                    }else {
                        timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Min_Second,unitFormat(minute),unitFormat(second));
                    }
                }else {
                    timeStr = WordUtil.getString(com.albetix.phone.R.string.YBToolClass_timeFormat_Hour_Min_Second,unitFormat(hour),unitFormat(minute),unitFormat(second));
                }
            }
        }
        return timeStr;
    }
    /**
     * 90061 gives "1天01:01:01"; the day prefix appears only when the days are above zero.
     */
    public static String secondToTime(long second) {
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟
        second = second % 60;                //剩余秒数
        if (0 < days) {
            // The remainders are below 86400, so converting them to int through a string cannot
            // overflow.
            return days + "天" + unitFormat(Integer.parseInt(String.valueOf(hours))) + ":" + unitFormat(Integer.parseInt(String.valueOf(minutes))) + ":" + unitFormat(Integer.parseInt(String.valueOf(second)));
        } else {
            return unitFormat(Integer.parseInt(String.valueOf(hours))) + ":" + unitFormat(Integer.parseInt(String.valueOf(minutes))) + ":" + unitFormat(Integer.parseInt(String.valueOf(second)));
        }
    }
    /**
     * Only 0 to 9 gets a leading zero: 7 gives "07", while -3 and 123 stay "-3" and "123".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
