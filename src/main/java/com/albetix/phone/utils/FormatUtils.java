/*
 * Static helpers that turn numbers into display strings or rounded values, with no state shared
 * between calls. Most money methods divide an amount by 100 with BigDecimal and keep two or four
 * decimals. Depending on the method, they round half up or cut toward zero. The multiply and
 * divide helpers apply the same rounding to products and quotients. Double arguments go through
 * new BigDecimal(double), which uses the exact binary value rather than its printed decimal.
 * Non-numeric strings throw NumberFormatException from the BigDecimal constructor, and timeParse
 * formats a millisecond duration as a clock string.
 */
package com.albetix.phone.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FormatUtils {
    /**
     * Uses the default-locale number format, so the decimal separator follows the device locale.
     * At most x fraction digits are kept, rounded half up, and trailing zeros are dropped:
     * (3.14159, 2) gives "3.14" and (1.0, 2) gives "1".
     */
    public static String fommat0ToX(double d, int x) {
        NumberFormat nt = NumberFormat.getNumberInstance();

        nt.setMaximumFractionDigits(x);
        nt.setMinimumFractionDigits(0);
        nt.setRoundingMode(RoundingMode.HALF_UP);
        // Grouping is off, so large values print without thousands separators: 12345.6 stays
        // "12345.6".
        nt.setGroupingUsed(false);
        return nt.format(d);
    }

    /**
     * Always prints exactly two decimals, padding with zeros, so 1.5 gives "1.50".
     */
    public static String format2(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String string = decimalFormat.format(number);
        return string;
    }

    //格式化取整 0.00
    public static String formatMoney(double money) {
        // The double is turned into text first, so 150.0 becomes "150.0" and then "1.50".
        return formatMoney(money + "");
    }

    //格式化取整 0.00
    public static String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) return "";
        // Divides by 100 at scale 2, rounding half up: "12345" gives "123.45" and "1" gives
        // "0.01".
        String r = new BigDecimal(money).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP).toString();
        return r;
    }

    //格式化取整 0
    public static String formatIntMoney(String money) {
        if (TextUtils.isEmpty(money)) return "";
        // Scale 0 with ROUND_DOWN truncates toward zero: "199" gives "1" and "-199" gives "-1".
        String r = new BigDecimal(money).divide(new BigDecimal("100"), 0, BigDecimal.ROUND_DOWN).toString();
        return r;
    }

    //格式化取整 0.00
    public static String formatMoney2(int money) {
        BigDecimal b = new BigDecimal(money).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);

        // The pattern adds thousands separators and two fixed decimals, with separators taken from
        // the default locale. For example, 123456 becomes 1234.56 and prints "1,234.56".
        DecimalFormat format = new DecimalFormat("###,##0.00");
        String r = format.format(b.doubleValue());

        return r;
    }

    //格式化取整 0.00
    public static String formatMoney2(String money) {
        if (!TextUtils.isEmpty(money)) {
            BigDecimal b = new BigDecimal(money).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat format = new DecimalFormat("###,##0.00");
            String r = format.format(b.doubleValue());
            return r;
        }
        // Null or empty input prints as "0.00" here, while formatMoney returns "" for the same
        // input.
        return "0.00";
    }

    //格式化取整 保留2位小数
    public static double formatMoneyToDouble(int money) {
        if (money == 0) return 0D;
        BigDecimal b = new BigDecimal(money).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        return b.doubleValue();
    }


    //格式化取整 保留2位小数
    public static double formatMoneyToDouble(String money) {
        if (TextUtils.isEmpty(money)) return 0D;
        BigDecimal b = new BigDecimal(money).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        return b.doubleValue();
    }


    //格式化取整 保留2位小数
    public static double formatMoneyToDouble2(String money) {
        if (TextUtils.isEmpty(money)) return 0D;
        // Truncates instead of rounding, so digits past the second decimal are dropped: "12345.9"
        // gives 123.45, where formatMoneyToDouble gives 123.46.
        BigDecimal b = new BigDecimal(money).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN);
        return b.doubleValue();
    }

    //格式化取整 保留2位小数
    public static BigDecimal formatMoneyToDouble(double money) {
        // Zero comes back at scale 0 while other inputs come back at scale 2, so toString gives
        // "0" for zero but "2.50" for 250.0.
        if (money == 0) return new BigDecimal(0);
        BigDecimal b = new BigDecimal(money).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        return b;
    }

    //乘 取整
    public static String multipleTwo(String m1, String m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        // Rounds the exact product to a whole number half up: "2.5" times "3" is 7.5 and gives
        // "8".
        return bigDecimal3.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    //乘 保留2位小数
    public static String multipleTwo(int m1, String m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    //乘 保留2位小数
    public static String multipleTwo(int m1, int m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    //乘 取整
    public static String multipleTwo(double m1, int m2) {
        // new BigDecimal(double) keeps the full binary expansion of m1, so a product that looks
        // like an exact .5 can round either way.
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    //乘 不保留精度
    public static double multipleTwoToDouble(int m1, int m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        // No rounding is applied: the exact integer product, which cannot overflow inside
        // BigDecimal, is returned as a double.
        return bigDecimal3.doubleValue();
    }

    //乘 保留2位小数
    public static String multipleTwoToDouble(String m1, String m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        // The product is rounded to two decimals, then format2 pads it: "1.5" times "3" gives
        // "4.50".
        double dou = bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return format2(dou);
    }

    //乘 保留2位小数
    public static double multipleTwoToDouble(int m1, String m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //乘 保留2位小数
    public static double multipleTwoToDouble(double m1, String m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        // ROUND_DOWN truncates toward zero, so a product of 1.239 gives 1.23 and -1.239 gives
        // -1.23.
        return bigDecimal3.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    //乘 保留2位小数
    public static double multipleTwoToDouble2(double m1, double m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    //乘 保留2位小数
    public static double multipleTwoToDouble(double m1, int m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //乘 保留2位小数
    public static double multipleTwoToDouble(double m1, double m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    //乘 保留2位小数
    public static double multipleTwoToDouble2(int m1, double m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }


    //乘 保留2位小数
    public static String multipleTwoToDouble(int m1, double m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
        // Returns text with two decimals rather than a double: 3 times 0.5 gives "1.50".
        return format2(bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    //乘100 取整
    public static int multiple100(int m1) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal("100");
        BigDecimal multiply = bigDecimal1.multiply(bigDecimal2);
        BigDecimal b1 = multiply.setScale(0, BigDecimal.ROUND_HALF_UP);
        // intValue keeps only the low 32 bits, so the result wraps once the product leaves the int
        // range, that is for any m1 above 21474836.
        return b1.toBigInteger().intValue();
    }

    //乘 保留4位小数
    public static double multipleTwoToDouble4(String m1, String m2) {
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal multiply = bigDecimal1.multiply(bigDecimal2);
        // Keeps four decimals, truncated: "1.23456" times "1" gives 1.2345.
        return multiply.setScale(4, BigDecimal.ROUND_DOWN).doubleValue();
    }

    //格式化取整 保留4位小数
    public static double formatMoney4ToDouble(String money) {
        if (TextUtils.isEmpty(money)) return 0D;
        // Keeps four decimals after dividing by 100: "12345" gives 1.2345.
        BigDecimal b = new BigDecimal(money).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
        return b.doubleValue();
    }

    //除 保留2位小数
    public static double divideTwoToDouble(double m1, double m2) {
        // A zero operand returns 0 before any BigDecimal work, so divide, which throws
        // ArithmeticException on a zero divisor, is never reached with one.
        if (m1 == 0 || m2 == 0) return 0D;
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        // The quotient is kept at scale 2, rounded half up: 10 divided by 3 gives 3.33.
        BigDecimal multiply = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP);
        return multiply.doubleValue();
    }

    //除 保留2位小数
    public static double divideTwoToDouble(String m1, int m2) {
        // A null or empty dividend and a zero divisor both yield 0. Otherwise, for example, "10"
        // divided by 4 gives 2.5.
        if (TextUtils.isEmpty(m1) || m2 == 0) return 0D;
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal multiply = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP);
        return multiply.doubleValue();
    }

    /**
     * Formats milliseconds as MM:SS and adds an HH: prefix only when at least one whole hour is
     * present. For example, 65000 gives "01:05" and 3723000 gives "01:02:03".
     */
    public static String timeParse(long duration) {
        StringBuffer sb = new StringBuffer();
        // Hours are not capped, so 100 hours or more print with all their digits.
        int hour = (int) (duration / (60 * 60 * 1000));
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
            }
            sb.append(hour + ":");
        }
        // Minutes come from the remainder after whole hours, and seconds from the remainder after
        // whole minutes, so both fields stay within 0 to 59.
        int minute = (int) (duration % (60 * 60 * 1000) / (60 * 1000));
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute + ":");
        int second = (int) (duration % (60 * 1000) / 1000);
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }
}
