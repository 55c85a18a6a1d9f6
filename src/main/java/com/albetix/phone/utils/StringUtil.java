/*
 * Static helpers that turn numbers, durations, HTML, URLs and file names into display text; the
 * class holds no instance state. The two shared DecimalFormat fields get their rounding modes once
 * in the static block and are used by format and the toWan methods. sIntPattern and pattern are
 * compiled once as fields, while the other methods compile their patterns on each call. Failure
 * handling differs by method: formatLikeNumber and formatNumber catch parse errors and return a
 * fallback, and the rest let exceptions reach the caller.
 */
package com.albetix.phone.utils;

import com.albetix.phone.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private final static String REGEX_HTML = "<[^>]+>";
    private final static String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    /**
     * The "\\s*" alternative matches any run of whitespace, so replacing with this pattern removes
     * every space, tab and line break, including the spaces between words.
     */
    private final static String REGEX_SPACE = "\\s*|\t|\r|\n";
    private final static String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";

    /**
     * Shows at most one decimal and drops trailing zeros, so 3.0 gives "3"; format, toWan and
     * toWan2 share it.
     */
    private static DecimalFormat sDecimalFormat = new DecimalFormat("#.#");
    /**
     * Shows at most two decimals; only toWan3 uses it.
     */
    private static DecimalFormat sDecimalFormat2 = new DecimalFormat("#.##");

    static {
        // HALF_UP makes 1.25 give "1.3", while DOWN on the two-decimal format truncates, so 1.2399
        // gives "1.23".
        sDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        sDecimalFormat2.setRoundingMode(RoundingMode.DOWN);

    }

    /**
     * fromValue must be a decimal string, or the BigDecimal constructor throws
     * NumberFormatException.
     */
    public static String convertAndFormatCurrency(String fromValue, BigDecimal rate) {
        BigDecimal decimal = new BigDecimal(fromValue).multiply(rate);
        decimal = decimal.setScale(3, RoundingMode.HALF_UP);
        // A rate above one divides instead of multiplying: "10" with rate 2 gives 10/2 = 5.000,
        // and "10" with rate 0.5 gives 10×0.5 = 5.000.
        if (rate.compareTo(BigDecimal.ONE)>0){
            decimal = new BigDecimal(fromValue).divide(rate,3,RoundingMode.HALF_UP);
        }
        // Strips zeros and avoids exponent notation, so 5.000 gives "5".
        return decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * * 剔除网页中包含的HTML标记
     * * @param htmlStr
     * * 内容
     * * @return 处理后的标记
     * */
    public static String delHTMLTag(String htmlStr) {
        // Script and style blocks go first, along with their contents; the generic tag pattern
        // would remove only the tags and leave script or CSS text behind.
        Pattern p_script = Pattern.compile(REGEX_SCRIPT, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");
        Pattern p_style = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");
        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");
        // 过滤空格回车标签
        Pattern p_space = Pattern.compile(REGEX_SPACE, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll("");
        return htmlStr.trim();
    }

    public static String format(double value) {
        return sDecimalFormat.format(value);
    }

    /**
     * Any parse failure, such as a non-numeric string, is swallowed and the result stays "0".
     */
    public static String formatLikeNumber(String likeNumber) {
        String formattedLikeNumber = "0";
        try {
            long number = Long.parseLong(likeNumber);
            // The Chinese branch counts in units of ten thousand, and the suffix character depends
            // on which of the two codes the language string contains.
            if (AppConfig.currentLanguageServer.contains("zh-cn") || AppConfig.currentLanguageServer.contains("zh-cht")) {
                if (number >= 10000) {
                    // 如果当前是中文环境，则以万为单位并保留一位小数
                    double value = number / 10000.0;
                    long tempValue = (long) value;
                    double roundedPart = value - tempValue;
                    // The decimal is the thousands digit, taken by integer division, so it
                    // truncates: for 12345, tempValue is 1 and (2345/1000)/10 = 0.2, giving 1.2.
                    roundedPart = (number % 10000) / 1000;
                    roundedPart = roundedPart / 10;
                    value = tempValue + roundedPart;
                    String wan;
                    if (AppConfig.currentLanguageServer.contains("zh-cn")) {
                        wan = "万";
                    } else {
                        wan = "萬";
                    }
                    // A whole value prints without a decimal: 10000 gives "1" plus the suffix, and
                    // 12345 gives "1.2" plus the suffix.
                    if (value == (long) value) {
                        // 如果是整数，直接格式化为 long
                        formattedLikeNumber = String.format(Locale.CHINA, "%d%s", (long) value, wan);
                    } else {
                        // 否则，格式化为带一位小数的 double
                        formattedLikeNumber = String.format(Locale.CHINA, "%.1f%s", value, wan);
                    }
                } else {
                    // 如果小于 10000，保留整数部分
                    if (number < 0) {
                        // Negative counts show as "0" only in the Chinese branch; the other branch
                        // prints them unchanged.
                        number = 0;
                    }
                    formattedLikeNumber = String.valueOf((int) number);
                }
            } else {
                // 2500000000 gives "2.5B", and 1500000 gives "1.5M"; the English locale keeps the
                // dot as the decimal separator.
                if (number >= 1000000000L) {
                    formattedLikeNumber = String.format(Locale.ENGLISH,"%.1fB", (double) number / 1000000000L);
                } else if (number >= 1000000L) {
                    formattedLikeNumber = String.format(Locale.ENGLISH,"%.1fM", (double) number / 1000000L);
                } else if (number >= 1000L) {
                    // 数字大于等于1000，将其格式化为千单位
                    if (number % 1000 == 0) {
                        // Exact thousands drop the decimal: 2000 gives "2k".
                        formattedLikeNumber = String.format(Locale.ENGLISH,"%.0fk", (double) number / 1000);
                    } else {
                        // 1500 gives "1.5k"; %.1f rounds, so 1999 gives "2.0k".
                        formattedLikeNumber = String.format(Locale.ENGLISH,"%.1fk", (double) number / 1000);
                    }
                } else {
                    // 数字小于1000，将其格式化为整数
                    formattedLikeNumber = String.valueOf((int) number);
                }
            }
        }catch (Exception e){

        }
        return formattedLikeNumber;
    }

    /**
     * "0.##" keeps up to two decimals and drops trailing zeros, with DecimalFormat's default
     * HALF_EVEN rounding: "3.14159" gives "3.14", and "2.50" gives "2.5". Text that does not parse
     * as a number is returned as given.
     */
    public static String formatNumber(String number) {
        try {
            double value = Double.parseDouble(number);
            DecimalFormat df = new DecimalFormat("0.##");
            number = df.format(value);
        } catch (NumberFormatException e) {
            // 如果字符串不是有效的数字，则返回原始字符串
        }
        return number;
    }

    /**
     * 3725000 ms gives "01:02:05", and 65000 ms gives "01:05"; hours are not wrapped at 24.
     */
    public static String formatTime(long timeMs) {

        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.ENGLISH,"%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.ENGLISH,"%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Minutes and seconds always use two digits, and hours appear only when above zero, padded
     * below 10; 65000 gives "01:05".
     */
    public static String getDurationText(long duration) {
        int HH = (int) (duration / 1000 / 3600);
        int MM = (int) (duration % (1000 * 3600) / (1000 * 60));
        int SS = (int) (duration % (1000 * 60) / 1000);
        String s = "";
        if (HH > 0) {
            if (HH < 10)
                s += "0" + HH + ":";
            else
                s += HH + ":";
        }
        if (MM > 0) {
            if (MM < 10)
                s += "0" + MM + ":";
            else
                s += MM + ":";
        } else
            s += "00" + ":";

        if (SS > 0) {
            if (SS < 10)
                s += "0" + SS;
            else
                s += SS;
        } else
            s += "00";
        return s;

    }

    /**
     * 获取ip
     */
    public static String getIP(String ip) {
        //匹配ip的正则表达式
        String ptt = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";
        // Matches a scheme, then a host name or dotted IPv4 address, then an optional port or a
        // run of letters.
        Pattern pattern = Pattern.compile(ptt);
        Matcher matcher = pattern.matcher(ip);
        //是ip则返回
        if (matcher.matches()) {
            // Only a string that is a scheme and host, with nothing before or after, is returned
            // here.
            return ip;
        }
        //不是ip则分割
        String[] res_url = ip.split(ptt);
        //如果有端口，去掉
        if (res_url.length > 1) {
            return ip.substring(0, ip.length() - res_url[1].length());
        }
        // With no match, split returns the whole input as its only element.
        return res_url[0];
    }

    /**
     * The output is always HH:MM:SS: 3725 gives "01:02:05", and 59 gives "00:00:59".
     */
    public static String getTimeString(int second) {
        int secondPart = 0;
        int minutes = 0;
        int hours = 0;
        String time = "";
        String timeHour;
        String timeMinute;
        String timeSecond;
        secondPart = second % 60;
        minutes = second / 60;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        } else {
            hours = 0;
        }
        timeSecond = secondPart < 10 ? "0" + secondPart : secondPart + "";
        timeMinute = minutes < 10 ? "0" + minutes : minutes + "";
        timeHour = hours < 10 ? "0" + hours : hours + "";
        time = timeHour + ":" + timeMinute + ":" + timeSecond;
        return time;
    }

    public static String huilvzhuanhuan(BigDecimal fromValue, BigDecimal rate) {
        BigDecimal decimal = new BigDecimal(100);
        // The product is truncated to whole hundredths and always shows two decimals: 1.239×1
        // gives 123.9, then 123, then "1.23", and 2×1 gives "2.00".
        return String.valueOf(fromValue.multiply(rate).multiply(decimal).setScale(0, RoundingMode.DOWN).divide(decimal, 2, RoundingMode.DOWN));
    }

    public static String huilvzhuanhuan2(BigDecimal fromValue, BigDecimal rate) {
        BigDecimal decimal = new BigDecimal(100);
        // Uses the same truncation to hundredths, but trailing zeros are stripped, so the results
        // are "1.23" and "2".
        return fromValue.multiply(rate).multiply(decimal).setScale(0, RoundingMode.DOWN).divide(decimal, 5, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    public static String huilvzhuanhuan3(BigDecimal fromValue, BigDecimal rate) {
        // Truncates straight to five decimals without the hundredths step: 1.2345678 gives
        // "1.23456".
        return fromValue.multiply(rate).setScale(5, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    /**
     * 判断某个字符是否为汉字
     *
     * @param c 字符
     * @return true 汉字 false 非汉字
     */
    private static boolean isChinese(char c) {
        // Only characters in this range count, so CJK punctuation and full-width symbols do not.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 判断某个字符串是否包含汉字
     *
     * @param str 字符串
     * @return true 汉字 false 非汉字
     */
    public static boolean isChinese(String str) {
        // A null string returns false, and so does an empty one, because the loop never runs.
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Allows an optional sign followed by zero or more digits, so "" and "-" also match and there
     * is no limit on length.
     */
    private static Pattern sIntPattern = Pattern.compile("^[-\\+]?[\\d]*$");


    public static boolean isInt(String s) {
        return sIntPattern.matcher(s).matches();
    }

    /**
     * find succeeds whenever the input contains a '?', since the pattern only needs a non-space
     * run around one.
     */
    private static Pattern pattern = Pattern.compile("\\S*[?]\\S*");

    public static String parseSuffix(String input) {
        Matcher m = pattern.matcher(input);
        String[] split = input.toString().split("/");
        // Only the last path segment after '/' is inspected.
        String substring = split[split.length - 1];
        if (m.find()) {
            return substring.split("\\?")[0].split("\\.")[1];
        } else {
            return substring.split("\\.")[1];
        }
    }


    public static String safeRemovePoint(String str) {
        if (str == null) return "0";
        String[] split = str.split("\\.");
        // "12.5" gives "12", text without a dot comes back whole, and ".5" gives "".
        return split[0];
    }


    /**
     * 超过一万，单位变为W
     */
    public static String toWan(long number) {
        // Values below 10000, including negatives, are returned unchanged; 12500 gives 1.25, which
        // rounds HALF_UP to "1.3W", and 10000 gives "1W".
        if (number < 10000) {
            return String.valueOf(number);
        }
        return sDecimalFormat.format((double) number / 10000L) + "W";

    }

    /**
     * 超过一万，单位不变化
     */
    public static String toWan2(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Uses the same rounding as toWan but adds no unit suffix.
        return sDecimalFormat.format((double) number / 10000L);

    }

    public static String toWan3(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Truncates to two decimals: 12399 gives 1.2399, then "1.23w".
        return sDecimalFormat2.format((double) number / 10000L) + "w";

    }

}
