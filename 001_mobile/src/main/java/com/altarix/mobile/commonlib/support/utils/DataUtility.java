/*
 * Holds static helpers for decimal arithmetic, number formatting, tolerant string parsing, zodiac
 * lookup and MD5 hex digests. Every arithmetic and formatting method converts doubles with
 * Double.toString before building a BigDecimal, so it works on the shortest decimal text of the
 * double and not its binary expansion. Methods return 0 or "" instead of throwing on bad input.
 */
package com.altarix.mobile.commonlib.support.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;

/**
 * 数值计算、转换与格式化工具类
 * <p/>
 * 加减乘除均使用BigDecimal计算，以免出现0.1+0.2=0.30000000000000004这样的精度问题
 */
public class DataUtility {

    /**
     * 除法保留的小数位数
     */
    private static final int DIVIDE_SCALE = 10;

    /**
     * 格式化数字，最多保留两位小数，去掉末尾的0，如12.50显示为"12.5"，12.00显示为"12"
     */
    public static String formatNumber(double number) {
        return formatNumber(number, 2);
    }

    /**
     * 格式化数字，最多保留maxDecimals位小数(银行家舍入法)，去掉末尾的0
     */
    public static String formatNumber(double number, int maxDecimals) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return "0";
        }
        // HALF_EVEN rounds a tie toward the even neighbour: at 2 decimals, 2.345 becomes 2.34 and
        // 2.355 becomes 2.36.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(number))
                .setScale(maxDecimals, RoundingMode.HALF_EVEN);
        // Any value that rounds to zero, such as -0.001 at 2 decimals, comes out as plain "0"
        // whatever its scale.
        if (bigDecimal.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form. 100 after stripTrailingZeros is 1E+2 and prints as
        // "100".
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 格式化数字，固定保留len位小数，如formatNumberByLen(5, 2)为"5.00"
     */
    public static String formatNumberByLen(double number, int len) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            number = 0;
        }
        // NaN and infinity are formatted as zero, so with len 2 they give "0.00". A tie such as
        // 1.005 rounds to "1.00".
        return new BigDecimal(Double.toString(number)).setScale(len, RoundingMode.HALF_EVEN).toPlainString();
    }

    /**
     * 连乘
     */
    public static double multiply(double... numbers) {
        if (numbers == null || numbers.length == 0) {
            return 0;
        }
        // A single argument is returned unchanged, and the product is only rounded when it is
        // converted back to double.
        BigDecimal result = new BigDecimal(Double.toString(numbers[0]));
        for (int i = 1; i < numbers.length; i++) {
            result = result.multiply(new BigDecimal(Double.toString(numbers[i])));
        }
        return result.doubleValue();
    }

    /**
     * 连除，第一个数依次除以后面的数，除数为0时返回0
     */
    public static double divide(double... numbers) {
        if (numbers == null || numbers.length == 0) {
            return 0;
        }
        BigDecimal result = new BigDecimal(Double.toString(numbers[0]));
        for (int i = 1; i < numbers.length; i++) {
            // A zero divisor anywhere in the chain makes the whole result 0, even when it comes
            // after non-zero steps.
            if (numbers[i] == 0) {
                return 0;
            }
            // Each step is rounded to DIVIDE_SCALE places, so divide(1, 3) gives 0.3333333333 and
            // divide(1, 3, 3) rounds twice.
            result = result.divide(new BigDecimal(Double.toString(numbers[i])), DIVIDE_SCALE, RoundingMode.HALF_EVEN);
        }
        return result.doubleValue();
    }

    public static double divide(String number1, String number2) {
        // Unparseable or null strings count as 0, so divide("1", "") returns 0 through the
        // zero-divisor rule.
        return divide(castToDouble(number1), castToDouble(number2));
    }

    public static double add(double number1, double number2) {
        return new BigDecimal(Double.toString(number1)).add(new BigDecimal(Double.toString(number2))).doubleValue();
    }

    public static double subtract(double number1, double number2) {
        return new BigDecimal(Double.toString(number1)).subtract(new BigDecimal(Double.toString(number2))).doubleValue();
    }

    public static double abs(double number) {
        return Math.abs(number);
    }

    public static int abs(int number) {
        return Math.abs(number);
    }

    /**
     * 字符串转double，无法转换时返回0
     */
    public static double castToDouble(String number) {
        if (number == null) {
            return 0;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转int，小数部分舍去，无法转换时返回0
     */
    public static int castToInt(String number) {
        // Truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
        return (int) castToDouble(number);
    }

    /**
     * 小数部分舍去
     */
    public static int castToInt(double number) {
        return (int) number;
    }

    /**
     * 小数部分舍去
     */
    public static long castToLong(double number) {
        return (long) number;
    }

    public static float castToFloat(double number) {
        return (float) number;
    }

    /**
     * 根据月日获取星座
     *
     * @param month 1-12
     * @param day   1-31
     */
    public static String getAstro(int month, int day) {
        String[] astros = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // 每个月中后一个星座开始的日期
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        // The array has 13 entries. Index month-1 is the sign ending in that month and index month
        // is the sign starting in it. Month 1 day 25 is at least 20, so it gives astros[1] 水瓶座.
        // Month 12 day 25 is at least 22, so it gives astros[12], which is why 摩羯座 appears twice.
        // The day itself is not range-checked.
        return day < startDays[month - 1] ? astros[month - 1] : astros[month];
    }

    /**
     * 32位小写md5
     */
    public static String md5(String str) {
        try {
            // A null str throws NullPointerException, which the catch turns into "" like any other
            // failure.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and a single hex digit is
                // left-padded, so 10 becomes "0a" and every digest is 32 characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
