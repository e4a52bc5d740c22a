/*
 * Holds Calendar-based helpers for day boundaries, week and month moves, date comparison, day
 * counts and Chinese-style formatting. Everything uses the default time zone and locale through
 * Calendar.getInstance and SimpleDateFormat. Methods named set or change modify the Calendar they
 * are given in place, and the change methods work on a clone first so a rejected move leaves the
 * caller's value untouched.
 */
package com.altarix.mobile.commonlib.support.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算与格式化工具类
 */
public class TimeUtility {

    /**
     * 获取今天零点的Calendar
     */
    public static Calendar getToday() {
        Calendar calendar = Calendar.getInstance();
        resetCalendarHour(calendar);
        return calendar;
    }

    /**
     * 获取当前时间的某个字段，如Calendar.YEAR
     */
    public static int get(int calendarField) {
        return Calendar.getInstance().get(calendarField);
    }

    public static Calendar copyCalendar(Calendar calendar) {
        // Returns an independent copy, so later changes to it do not affect the original.
        return (Calendar) calendar.clone();
    }

    /**
     * 将时分秒毫秒清零
     */
    public static void resetCalendarHour(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 设置为今天零点
     */
    public static void setToToday(Calendar calendar) {
        // Keeps the caller's instance and replaces its time, so every holder of that Calendar sees
        // today's midnight.
        calendar.setTimeInMillis(getToday().getTimeInMillis());
    }

    /**
     * 移动到所在周(周一为一周的第一天)的周一，时间不变
     */
    public static void setToMonday(Calendar calendar) {
        // 周一为0，周日为6
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
    }

    /**
     * 设置年月，月份从0开始，日超出该月天数时取该月最后一天
     */
    public static void setDate(Calendar calendar, int year, int month) {
        // The day is clamped first, so a calendar on the 31st set to February of a non-leap year
        // lands on the 28th instead of rolling into March.
        int day = Math.min(calendar.get(Calendar.DAY_OF_MONTH), getDaysInMonth(year, month));
        calendar.set(year, month, day);
    }

    /**
     * 是否同一天
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        // Fields are read in each calendar's own time zone, so two calendars in different zones
        // can compare on different dates for the same instant.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, Calendar.getInstance());
    }

    public static boolean compareCalendarSameDate(Calendar calendar1, Calendar calendar2) {
        return isSameDay(calendar1, calendar2);
    }

    public static boolean compareCalendarSameDate(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return isSameDay(calendar1, calendar2);
    }

    /**
     * 按日期(忽略时分秒)比较
     *
     * @return calendar1早于calendar2返回-1，同一天返回0，晚于返回1
     */
    public static int compareCalendar(Calendar calendar1, Calendar calendar2) {
        // The encoding year*10000 + month*100 + day keeps its order because the largest month and
        // day part, 11*100 + 31 = 1131, stays below 10000. A 0-based MONTH of 2 with day 5 encodes
        // as 205.
        int date1 = calendar1.get(Calendar.YEAR) * 10000 + calendar1.get(Calendar.MONTH) * 100 + calendar1.get(Calendar.DAY_OF_MONTH);
        int date2 = calendar2.get(Calendar.YEAR) * 10000 + calendar2.get(Calendar.MONTH) * 100 + calendar2.get(Calendar.DAY_OF_MONTH);
        return date1 < date2 ? -1 : (date1 == date2 ? 0 : 1);
    }

    /**
     * 判断日期是否在区间[range[0], range[1])内，即包含起始时间，不包含结束时间(结束时间为下个周期的开始)
     */
    public static boolean isDayBetweenTwoDate(Calendar day, Calendar... range) {
        if (day == null || range == null || range.length < 2) {
            return false;
        }
        long time = day.getTimeInMillis();
        // The range is half-open: a day equal to range[1] is excluded, so adjacent periods never
        // both contain it.
        return time >= range[0].getTimeInMillis() && time < range[1].getTimeInMillis();
    }

    /**
     * 前后翻一个月
     *
     * @param cur     当前日期，直接修改
     * @param forward true为下个月
     * @param range   可为null，有值时翻动后的日期不能到达range[1](今天所在周期的结束)
     * @return 是否翻动成功
     */
    public static boolean changeTimeByMonth(Calendar cur, boolean forward, Calendar... range) {
        Calendar tmp = copyCalendar(cur);
        // Adding a month clamps the day, so the 31st moved into a 30-day month becomes the 30th.
        // Only range[1] is checked, and range[0] never blocks a move.
        tmp.add(Calendar.MONTH, forward ? 1 : -1);
        if (range != null && range.length > 1 && range[1] != null
                && tmp.getTimeInMillis() >= range[1].getTimeInMillis()) {
            return false;
        }
        cur.setTimeInMillis(tmp.getTimeInMillis());
        return true;
    }

    /**
     * 前后翻一周
     *
     * @param cur     当前日期，直接修改
     * @param limit   可为null，有值时翻动后的日期不能到达limit
     * @param forward true为下一周
     * @return 是否翻动成功
     */
    public static boolean changeTimeByWeek(Calendar cur, Calendar limit, boolean forward) {
        Calendar tmp = copyCalendar(cur);
        tmp.add(Calendar.DAY_OF_MONTH, forward ? 7 : -7);
        // The limit is exclusive: a result exactly equal to limit is rejected.
        if (limit != null && tmp.getTimeInMillis() >= limit.getTimeInMillis()) {
            return false;
        }
        cur.setTimeInMillis(tmp.getTimeInMillis());
        return true;
    }

    /**
     * 两个时间相差的天数(按日期计算)，time1晚于time2时为正
     */
    public static int getDaysBetweenDate(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        resetCalendarHour(calendar1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        resetCalendarHour(calendar2);
        // 四舍五入以消除夏令时造成的一小时误差
        return (int) Math.round((calendar1.getTimeInMillis() - calendar2.getTimeInMillis()) / (24 * 3600 * 1000d));
    }

    /**
     * 某月的天数
     *
     * @param month 从0开始
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time so that only year, month and day 1 decide the month.
        // getActualMaximum then gives, for example, 29 for February in a leap year.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前月的天数
     */
    public static int getCurMonthDays() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 星期几，如"星期一"
     */
    public static String getFormatWeek(Calendar calendar) {
        // The value passed to getChineseDate is 1 for Sunday through 7 for Saturday.
        return "星期" + AsdUtility.getChineseDate(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * 如"3月5日"
     */
    public static String getFormatMonthDate(Calendar calendar) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("M月d日").format(calendar.getTime());
    }

    /**
     * 如"3.5"
     */
    public static String getFormatMonthDate2(Calendar calendar) {
        return new SimpleDateFormat("M.d").format(calendar.getTime());
    }

    /**
     * 如"03-05"
     */
    public static String formatDateToMD(Calendar calendar) {
        return new SimpleDateFormat("MM-dd").format(calendar.getTime());
    }

    /**
     * 如"03-05 14:30"
     */
    public static String formatDateToMDHM(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 小时数转为"时:分"，如"1.5"转为"1:30"，"2"转为"2:0"
     */
    public static String timeNumber2Str(String hourNumber) {
        double hours = DataUtility.castToDouble(hourNumber);
        int hour = (int) hours;
        // "1.5" gives 1 and 30. "1.999" gives a fraction of 59.94 minutes, which rounds to 60 and
        // is carried into 2:0. Minutes are not zero-padded, so "2.05" prints "2:3".
        int minute = (int) Math.round((hours - hour) * 60);
        if (minute == 60) {
            hour++;
            minute = 0;
        }
        return hour + ":" + minute;
    }
}
