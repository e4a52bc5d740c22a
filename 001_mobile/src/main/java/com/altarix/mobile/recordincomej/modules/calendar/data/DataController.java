/*
 * Serves calendar views with per-day summaries, caching database results in static maps keyed
 * first by hvTypeUuid and then by a year_month or year_week string. getMonthDataMap and
 * getWeekDataMap query DCCommonMethod on the first request for a key and reuse the cached map
 * afterwards. getMonthDataInfo merges a month's DayInfo list with the cached values and records
 * the month's largest value in maxValueDataMap, which getMaxValue reads back. Week lists are
 * seven-item slices of the month list, and clearDataMap empties the month and week caches so the
 * next request reloads them.
 */
package com.altarix.mobile.recordincomej.modules.calendar.data;

import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * 从数据库获取从某月到某月的账本的数
 */
public class DataController {
    //一级key 表示hvTypeUuid， 二级key表示时间（年_月 或 年_周），三级数据表示按日期索引的数据
    public static Map<String, Map<String, Map<Integer, CalendarDaySumValue>>> monthDataMap = new HashMap<>();
    public static Map<String, Map<String, Map<Integer, CalendarDaySumValue>>> weekDataMap = new HashMap<>();

    /**
     * Holds, for each hvTypeUuid, the largest daily value of each month keyed by year_month.
     * getMonthDataInfo writes it, getMaxValue reads it, and clearDataMap does not clear it.
     */
    public static Map<String, Map<String, Float>> maxValueDataMap = new HashMap<>();

    /**
     * 日历存在的情况下，获取CDS按照日期的数据map
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     */
    public static Map<Integer, CalendarDaySumValue> getMonthDataMap(Calendar calendar, String hvTypeUuid) {

        int year = calendar.get(Calendar.YEAR);
        int tmpMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, so January of year Y is keyed "Y_0".
        String key = year + "_" + tmpMonth;

        Map<String, Map<Integer, CalendarDaySumValue>> dataMap = monthDataMap.get(hvTypeUuid);
        if (dataMap == null) {
            dataMap = new HashMap<>();
            monthDataMap.put(hvTypeUuid, dataMap);
        }
        Map<Integer, CalendarDaySumValue> monthMap = dataMap.get(key);
        if (monthMap == null) {
            try {
                monthMap = DCCommonMethod.getCalendarViewDataByType(calendar, hvTypeUuid);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // When the query throws, null is stored under the key. dataMap.get then returns null
            // again, so the next call retries the query.
            dataMap.put(key, monthMap);
        }
        // Callers never receive null. A failed load yields a new empty map, which is not cached.
        return monthMap == null ? new HashMap<Integer, CalendarDaySumValue>() : monthMap;
    }

    /**
     * 日历存在的情况下，获取CDS按照周的数据map
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     */
    public static Map<Integer, CalendarDaySumValue> getWeekDataMap(Calendar calendar, String hvTypeUuid) {

        Calendar tmpCalendar = TimeUtility.copyCalendar(calendar);
        int year = tmpCalendar.get(Calendar.YEAR);
        int week = tmpCalendar.get(Calendar.WEEK_OF_YEAR);
        // Example: a late-December day of year Y that reports week 1 is keyed "(Y+1)_1". This is
        // the same key the January days of that week produce.
        if (week == 1 && tmpCalendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++;
        }
        // WEEK_OF_YEAR depends on the Calendar's locale settings; late-December days that
        // report week 1 are keyed under the next year.
        String key = year + "_" + week;

        Map<String, Map<Integer, CalendarDaySumValue>> dataMap = weekDataMap.get(hvTypeUuid);
        if (dataMap == null) {
            dataMap = new HashMap<>();
            weekDataMap.put(hvTypeUuid, dataMap);
        }
        Map<Integer, CalendarDaySumValue> weekMap = dataMap.get(key);
        if (weekMap == null) {
            try {
                weekMap = DCCommonMethod.getWeekDataByType(tmpCalendar, hvTypeUuid);
            } catch (DbException e) {
                e.printStackTrace();
            }
            dataMap.put(key, weekMap);
        }
        return weekMap == null ? new HashMap<Integer, CalendarDaySumValue>() : weekMap;
    }

    /**
     * 获取按月显示的数据源
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     */
    public static List<CalendarDaySumValue> getMonthDataInfo(Calendar calendar, String hvTypeUuid) {

        Calendar tmpCalendar = TimeUtility.copyCalendar(calendar);

        List<DayInfo> dayInfoList = DateController.getInstance().getMonthDayInfoList(tmpCalendar, hvTypeUuid);
        Map<Integer, CalendarDaySumValue> monthMap = getMonthDataMap(tmpCalendar, hvTypeUuid);
        List<CalendarDaySumValue> daySumValueList = new ArrayList<>();
        double maxValue = 0;
        for (DayInfo dayInfo : dayInfoList) {
            // The key packs month and day together; for example, month 3 day 15 gives 315. Lookups
            // only hit if the loaded map uses the same encoding.
            int key = dayInfo.getMonth() * 100 + dayInfo.getDay();
            CalendarDaySumValue daySumValue = monthMap.get(key);
            if (daySumValue == null) {
                daySumValue = new CalendarDaySumValue(dayInfo);
            } else {
                // This updates the cached object itself, so the DayInfo set here stays attached to
                // the entry in monthDataMap for later calls.
                daySumValue.setDayInfo(dayInfo);
            }
            // Keeps a running maximum across the days, using the per-type value that the
            // four-argument getMaxValue picks.
            maxValue = getMaxValue(maxValue, daySumValue, hvTypeUuid);
            daySumValueList.add(daySumValue);
        }

        // A month whose maximum is 0 stores nothing. That happens for types 5 and 6, or when no
        // day has a positive value, and it leaves any earlier stored maximum for that month in
        // place.
        if (maxValue > 0) {
            Map<String, Float> tempMap = maxValueDataMap.get(hvTypeUuid);
            if (tempMap == null) {
                tempMap = new HashMap<>();
                maxValueDataMap.put(hvTypeUuid, tempMap);
            }
            String monthKey = tmpCalendar.get(Calendar.YEAR) + "_" + tmpCalendar.get(Calendar.MONTH);
            if (tempMap.containsKey(monthKey)) {
                tempMap.remove(monthKey);
            }
            // Stored as a float. getMaxValue(String, Calendar) returns this value, or 0 if none
            // was stored.
            tempMap.put(monthKey, DataUtility.castToFloat(maxValue));
        }
        return daySumValueList;
    }

    /**
     * 获取对用每月的最大值数据
     *
     * @param hvTypeUuid
     * @param calendar
     * @return
     */
    public static float getMaxValue(String hvTypeUuid, Calendar calendar) {
        String monthKey = calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.MONTH);
        Map<String, Float> tempMap = maxValueDataMap.get(hvTypeUuid);
        // Reading also creates an empty per-type map when one is absent.
        if (tempMap == null) {
            tempMap = new HashMap<>();
            maxValueDataMap.put(hvTypeUuid, tempMap);
        }
        Float value = tempMap.get(monthKey);
        return value != null ? value : 0;
    }

    /**
     * 获取按月显示的日期数据源（不含统计值）
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     */
    public static List<CalendarDaySumValue> getMonthDateInfo(Calendar calendar, String hvTypeUuid) {

        Calendar tmpCalendar = TimeUtility.copyCalendar(calendar);

        List<DayInfo> dayInfoList = DateController.getInstance().getMonthDayInfoList(tmpCalendar, hvTypeUuid);
        List<CalendarDaySumValue> daySumValueList = new ArrayList<>();
        for (DayInfo dayInfo : dayInfoList) {
            // Each entry is built from DayInfo alone, so every value field is 0 and no cache is
            // read or filled.
            CalendarDaySumValue daySumValue = new CalendarDaySumValue(dayInfo);
            daySumValueList.add(daySumValue);
        }
        return daySumValueList;
    }

    /**
     * 获取按周显示的数据源
     *
     * @param calendar
     * @param hvTypeUuid
     * @return
     */
    public static List<CalendarDaySumValue> getWeekDataInfo(Calendar calendar, String hvTypeUuid) {
        List<CalendarDaySumValue> daySumValueList = getMonthDataInfo(calendar, hvTypeUuid);

        int startPositon = getStartCutPostion(calendar, hvTypeUuid);
        // subList returns a view backed by the month list. It throws IndexOutOfBoundsException if
        // the offset is negative or offset + 7 exceeds the list size. Example: with an offset of
        // 14, the week is items 14 to 20.
        return daySumValueList.subList(startPositon, startPositon + 7);
    }

    public static List<CalendarDaySumValue> getWeekDateInfo(Calendar calendar, String hvTypeUuid) {
        List<CalendarDaySumValue> daySumValueList = getMonthDateInfo(calendar, hvTypeUuid);

        int startPositon = getStartCutPostion(calendar, hvTypeUuid);
        return daySumValueList.subList(startPositon, startPositon + 7);
    }

    private static int getStartCutPostion(Calendar calendar, String hvTypeUuid) {
        // Element 0 of getCheckingDate is taken as the period's start. Both dates are moved to
        // Monday, so the day count returned by TimeUtility lands on a week boundary of the month
        // list.
        Calendar calendarStart = TimeUtility.copyCalendar(DCCommonMethod.getCheckingDate(calendar, hvTypeUuid)[0]);
        TimeUtility.setToMonday(calendarStart);
        Calendar CalendarCutStart = TimeUtility.copyCalendar(calendar);
        TimeUtility.setToMonday(CalendarCutStart);
        int daysBetweenDate = TimeUtility.getDaysBetweenDate(CalendarCutStart.getTimeInMillis(), calendarStart.getTimeInMillis());
        return daysBetweenDate;
    }


    public static double getMaxValue(double maxValue, CalendarDaySumValue daySumValue, String hvTypeUuid) {

        double value;
        // Switching on a String throws NullPointerException when hvTypeUuid is null.
        switch (hvTypeUuid) {
            case "1":
            case "3":
            case "4":
            case "7":
                // Negative money counts as 0 for these types; for example, -50 contributes 0 while
                // 30 contributes 30.
                value = Math.max(daySumValue.getMoney(), 0);
                break;
            case "2":
                value = daySumValue.getWorkHour();
                break;
            case "8":
                value = daySumValue.getHourlyHour();
                break;
            // Types 5 and 6 always give 0, so no maximum is ever stored for them.
            case "6":

                value = 0;
                break;
            case "5":

                value = 0;
                break;
            default:
                // Any other type uses the magnitude, so -50 contributes 50.
                value = Math.abs(daySumValue.getMoney());
                break;
        }
        return maxValue < value ? value : maxValue;
    }


    /**
     * Only the month and week caches are emptied. maxValueDataMap keeps its per-month maxima until
     * getMonthDataInfo overwrites them with a positive value.
     */
    public static void clearDataMap() {
        monthDataMap.clear();
        weekDataMap.clear();

    }
}
