/*
 * Builds and caches calendar grids of DayInfo objects, flagging each day as holiday, deferred,
 * weekend or today. A month request first resolves its date through
 * DCCommonMethod.getCheckingDate. It then assembles six consecutive Monday-based weeks from the
 * week cache, so month lists hold the same DayInfo objects as week lists. Each day is flagged by
 * looking up its day-of-month in per-year, per-month lists: holiday and deferred lists are loaded
 * once per year and parsed from JSON, while weekend lists are computed by walking the month. The
 * counting methods and getDayType compare grid days against the range returned by getCheckingDate,
 * and cached grids persist until clearDateCache is called.
 */
package com.altarix.mobile.recordincomej.modules.calendar.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateController {

    /**
     * Return codes of getDayType for a grid day before, after, or inside the range from
     * getCheckingDate.
     */
    public static final int LAST_MONTH = 0;
    public static final int NEXT_MONTH = 1;
    public static final int CUR_MONTH = 2;

    /**
     * Created lazily by getDateCache and then reused; the holiday loader instead builds a new
     * cache object on each load.
     */
    private CacheUtility defferedCache;

    /**
     * Month grids keyed first by hvTypeUuid, then by "year_month" with the zero-based month
     * Calendar reports, e.g. "2024_2" for March 2024.
     */
    private HashMap<String,HashMap<String,List<DayInfo>>> yearMonthListMap = new HashMap<String,HashMap<String,List<DayInfo>>>();
    /**
     * Week lists keyed by the Monday's year and day-of-year, shared across all hvTypeUuid values,
     * so different month grids reuse the same DayInfo instances.
     */
    private Map<String,List<DayInfo>> yearWeekListMap = new HashMap<String,List<DayInfo>>();
    /**
     * Per year, a map from zero-based month index to day-of-month numbers, filled on first use of
     * that year; defferedMap and weekendMap have the same shape.
     */
    private HashMap<Integer,HashMap<Integer,List<Integer>>> holidayMap;
    private HashMap<Integer,HashMap<Integer,List<Integer>>> defferedMap;
    private HashMap<Integer,HashMap<Integer,List<Integer>>> weekendMap;

    /**
     * Holder class: the instance is created when getInstance first touches this class, relying on
     * JVM class initialisation for one-time creation.
     */
    private static class DateControllerLoader {
        private static final DateController instance = new DateController();
    }

    public static DateController getInstance() {
        return DateControllerLoader.instance;
    }

    /**
     * Caches the grid per hvTypeUuid and per the year and month of the first date from
     * getCheckingDate, so two inputs that resolve to the same checking month share one list; the
     * grid is built only on a cache miss.
     */
    public List<DayInfo> getMonthDayInfoList(Calendar curCalendar,String hvTypeUuid) {
        Calendar date = DCCommonMethod.getCheckingDate(curCalendar,hvTypeUuid)[0];
        HashMap<String, List<DayInfo>> monthListMap = yearMonthListMap.get(hvTypeUuid);
        if (monthListMap == null){
            monthListMap = new HashMap<String, List<DayInfo>>();
            yearMonthListMap.put(hvTypeUuid,monthListMap);
        }
        final int year = date.get(Calendar.YEAR);
        final int month = date.get(Calendar.MONTH);
        String key = year + "_" + month;
        List<DayInfo> monthDateList = monthListMap.get(key);
        if(monthDateList == null) {
            monthDateList = buildMonthDayInfoList(date);
            monthListMap.put(key,monthDateList);
        }
        return monthDateList;
    }

    public List<DayInfo> getWeekDayInfoList(Calendar date) {
        // Copied because setToMonday changes the calendar, and the copy is later handed to
        // buildWeekDayInfoList, which advances it by seven days.
        date = TimeUtility.copyCalendar(date);
        if(date.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){
            TimeUtility.setToMonday(date);
        }
        final int year = date.get(Calendar.YEAR);
        // the week's Monday identifies it uniquely within the year
        final int mondayOfYear = date.get(Calendar.DAY_OF_YEAR);
        String key = year + "_" + mondayOfYear;
        List<DayInfo> weekDateList = yearWeekListMap.get(key);
        if(weekDateList == null) {
            weekDateList = buildWeekDayInfoList(date);
            yearWeekListMap.put(key,weekDateList);
        }
        return weekDateList;
    }

    /**
     * Produces 42 entries: six consecutive weeks starting at the Monday on or before date, enough
     * to cover any month plus neighbouring days. The caller's calendar is copied and left
     * unchanged.
     */
    public List<DayInfo> buildMonthDayInfoList(Calendar date){
        date = TimeUtility.copyCalendar(date);
        List<DayInfo> monthDate = new ArrayList<DayInfo>();
        for (int i = 0; i < 6; i++){
            monthDate.addAll(getWeekDayInfoList(date));
            // Stepping seven days from the unaligned date still lands in the following week,
            // because getWeekDayInfoList realigns each step to its Monday.
            date.add(Calendar.DAY_OF_MONTH,7);
        }
        return monthDate;
    }

    /**
     * Advances the given calendar by seven days, so callers must pass a copy they no longer need,
     * as getWeekDayInfoList does.
     */
    public List<DayInfo> buildWeekDayInfoList(Calendar date){
        List<DayInfo> weekDate = new ArrayList<DayInfo>();
        for (int i = 0; i < 7; i++){
            DayInfo dayInfo = new DayInfo(date);
            // Each lookup uses the current day's own month, so a week such as Mon 29 Jan to Sun 4
            // Feb checks days 29 to 31 against January and 1 to 4 against February.
            if(getHoliday(date).contains(dayInfo.getDay())){
                dayInfo.setHoliday(true);
            }
            if(getDeffered(date).contains(dayInfo.getDay())){
                dayInfo.setDeferred(true);
            }
            if(getWeekend(date).contains(dayInfo.getDay())){
                dayInfo.setWeekend(true);
            }
            // The today flag is fixed when the week is built and stays in the cache until
            // clearDateCache runs.
            if(TimeUtility.isToday(date)){
                dayInfo.setToday(true);
            }
            weekDate.add(dayInfo);
            date.add(Calendar.DAY_OF_MONTH,1);
        }
        return weekDate;
    }

    /**
     * 获取某一天的DayInfo信息
     * @param date 查询日期
     * @return 查询日期的DayInfo信息
     */
    public DayInfo getDayInfo(Calendar date){
        // Goes through the week cache, so the returned object is the same one held in any cached
        // month grid; the blank DayInfo below is returned only when no day of that week matches.
        List<DayInfo> weekDate = getWeekDayInfoList(date);
        for (DayInfo info : weekDate){
            if(TimeUtility.isSameDay(date, info.getCalendar())){
                return info;
            }
        }
        return new DayInfo();
    }

    /**
     * Returns the day-of-month numbers marked as holidays for date's month. It returns an empty
     * list for years before 2013 or when no data is found. The list returned is the cached one, so
     * a caller that changes it also changes later results.
     */
    public List<Integer> getHoliday(Calendar date) {
        if(holidayMap == null){
            holidayMap = new HashMap<Integer,HashMap<Integer,List<Integer>>>();
        }
        final int year = date.get(Calendar.YEAR);
        final int month = date.get(Calendar.MONTH);

        List<Integer> days;

        if(year < 2013){
            days = new ArrayList<Integer>();
        } else {
            HashMap<Integer,List<Integer>> m = holidayMap.get(year);
            if (m == null){
                m = new HashMap<Integer,List<Integer>>();
                CacheUtility calendar_cache = new CacheUtility(ContextGlobal.getInstance(), "holiday");
                // Lookup order: the local "holiday" cache, then online configuration, then a
                // static Const field named calendar_holiday_<year> read by reflection.
                String s = calendar_cache.readStringCache("holiday" + year);
                if(TextUtils.isEmpty(s)){
                    s = OnlineConfigUtility.getInstance().mGetData("calendar_holiday_" + year);
                    // The online value is saved even when empty, and a value obtained from the
                    // Const fallback is never written to the cache.
                    calendar_cache.saveCache("holiday" + year, s);
                    if(TextUtils.isEmpty(s))
                        try {
                            Class<? extends Const> constant = Const.class;
                            Field declaredField = constant.getDeclaredField("calendar_holiday_" + year);
                            if(declaredField != null){
                                s = declaredField.get(null).toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                if(!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    // The JSON carries a year and a two-dimensional day array whose first index is
                    // the zero-based month, matching Calendar.MONTH.
                    HolidayInfos holidayInfos = gson.fromJson(s, HolidayInfos.class);
                    if (holidayInfos != null){
                        HolidayInfo holidayInfo = holidayInfos.getHolidayInfo();
                        if(holidayInfo != null){
                            String[][] aday = holidayInfo.getDay();
                            for (int i = 0;i < aday.length;i++){
                                List<Integer> c = new ArrayList<Integer>();
                                for (int j = 0;j < aday[i].length;j++){
                                    // Blank entries are skipped, and non-numeric ones are logged
                                    // and dropped, so a month keeps whatever valid days it has.
                                    if(!TextUtils.isEmpty(aday[i][j])){
                                        try {
                                            c.add(Integer.parseInt(aday[i][j]));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                m.put(i,c);
                            }
                            // Stored under the year stated inside the data, not the requested
                            // year. When they differ, or parsing yields nothing, the year stays
                            // uncached and the next call loads it again, while this call still
                            // reads the local map m.
                            holidayMap.put(holidayInfo.getYear(),m);
                        }
                    }
                }
            }
            // Months absent from the data, e.g. month 11 when the array has only 11 rows, give an
            // empty list.
            if(m != null && m.get(month) != null){
                days = m.get(month);
            } else {
                days = new ArrayList<Integer>();
            }
        }

        return days;
    }

    /**
     * Lazily creates the cache store that holds deferred-day data.
     */
    private CacheUtility getDateCache() {
        if (defferedCache == null) {
            defferedCache = new CacheUtility(ContextGlobal.getInstance(), "deffered");
        }
        return defferedCache;
    }

    /**
     * Follows the same loading path and JSON source as getHoliday, but reads the deferred section
     * of the data and caches it in a separate "deffered" store under the same "holiday" plus year
     * key.
     */
    public List<Integer> getDeffered(Calendar date) {
        if(defferedMap == null){
            defferedMap = new HashMap<Integer,HashMap<Integer,List<Integer>>>();
        }
        final int year = date.get(Calendar.YEAR);
        final int month = date.get(Calendar.MONTH);

        List<Integer> days;

        if(year < 2013){
            days = new ArrayList<Integer>();
        } else {
            HashMap<Integer,List<Integer>> m = defferedMap.get(year);
            if (m == null){
                m = new HashMap<Integer,List<Integer>>();
                String s = getDateCache().readStringCache("holiday" + year);
                if(TextUtils.isEmpty(s)){
                    s = OnlineConfigUtility.getInstance().mGetData("calendar_holiday_" + year);
                    getDateCache().saveCache("holiday" + year, s);
                    if(TextUtils.isEmpty(s))
                        try {
                            Class<? extends Const> constant = Const.class;
                            Field declaredField = constant.getDeclaredField("calendar_holiday_" + year);
                            if(declaredField != null){
                                s = declaredField.get(null).toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                if(!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    HolidayInfos holidayInfos = gson.fromJson(s, HolidayInfos.class);
                    if (holidayInfos != null){
                        // Only this section differs from getHoliday; the map below is likewise
                        // stored under the year found in the parsed data.
                        HolidayInfo holidayInfo = holidayInfos.getDefferedInfo();
                        if(holidayInfo != null){
                            String[][] aday = holidayInfo.getDay();
                            for (int i = 0;i < aday.length;i++){
                                List<Integer> c = new ArrayList<Integer>();
                                for (int j = 0;j < aday[i].length;j++){
                                    if(!TextUtils.isEmpty(aday[i][j])){
                                        try {
                                            c.add(Integer.parseInt(aday[i][j]));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                m.put(i,c);
                            }
                            defferedMap.put(holidayInfo.getYear(),m);
                        }
                    }
                }
            }
            if(m != null && m.get(month) != null){
                days = m.get(month);
            } else {
                days = new ArrayList<Integer>();
            }
        }

        return days;
    }

    /**
     * Computed locally, without stored data: lists every Saturday and Sunday of date's month and
     * caches that list per year and month. Unlike holidays, years before 2013 are included.
     */
    public List<Integer> getWeekend(Calendar date) {
        if(weekendMap == null){
            weekendMap = new HashMap<Integer,HashMap<Integer,List<Integer>>>();
        }
        final int year = date.get(Calendar.YEAR);
        final int month = date.get(Calendar.MONTH);

        HashMap<Integer,List<Integer>> m = weekendMap.get(year);
        if (m == null){
            m = new HashMap<Integer,List<Integer>>();
            weekendMap.put(year,m);
        }
        List<Integer> days = m.get(month);
        if(days == null){
            days = new ArrayList<Integer>();
            Calendar tmpDate = Calendar.getInstance();
            // Walks from the 1st until adding a day crosses into the next month. For March 2024
            // the 1st is a Friday, giving 2, 3, 9, 10, 16, 17, 23, 24, 30 and 31.
            tmpDate.set(year,month,1,0,0,0);
            int tmpMonth;
            do {
                int dayOfWeek = tmpDate.get(Calendar.DAY_OF_WEEK);
                if(dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY){
                    int tmpDay = tmpDate.get(Calendar.DAY_OF_MONTH);
                    days.add(tmpDay);
                }
                tmpDate.add(Calendar.DAY_OF_MONTH,1);
                tmpMonth = tmpDate.get(Calendar.MONTH);
            } while(tmpMonth == month);
            m.put(month,days);
        }
        if(m != null && m.get(month) != null){
            days = m.get(month);
        } else {
            days = new ArrayList<Integer>();
        }
        return days;
    }

    /**
     * 获取某个月中，核销范围内的天数
     * @param date 指定月份的任意一天
     * @param hvTypeUuid 核销类型uuid
     * @return 核销范围内的天数
     */
    public int getDaysInMonth(Calendar date,String hvTypeUuid){
        // Passes the second checking date first and the first date second; the day count, and
        // whether it includes both ends, come from TimeUtility.
        Calendar[] checkingDate = DCCommonMethod.getCheckingDate(date, hvTypeUuid);
        return TimeUtility.getDaysBetweenDate(checkingDate[1].getTimeInMillis(),checkingDate[0].getTimeInMillis());
    }

    /**
     * 获取某个月中，核销范围内的周末的天数
     * @param date 指定月份的任意一天
     * @param hvTypeUuid 核销类型uuid
     * @return 核销范围内的周末的天数
     */
    public int getWeekendDays(Calendar date,String hvTypeUuid){
        int weekends = 0;
        Calendar[] checkingDate = DCCommonMethod.getCheckingDate(date, hvTypeUuid);
        //遍历周末的days,若在核销开始日期和结束日期内，则自增1
        List<DayInfo> monthDayInfoList = getMonthDayInfoList(date, hvTypeUuid);
        // The grid holds 42 days, including days from neighbouring months, so the range check
        // keeps only days inside the checking range; weekend flags come from getWeekend.
        for (DayInfo dayInfo : monthDayInfoList){
            if(TimeUtility.isDayBetweenTwoDate(dayInfo.getCalendar(),checkingDate) && dayInfo.isWeekend()){
                weekends++;
            }
        }
        return weekends;
    }

    /**
     * 获取某个月中，核销范围内的法定节假日的天数
     * @param date 指定月份的任意一天
     * @param hvTypeUuid 核销类型uuid
     * @return 核销范围内的法定节假日的天数
     */
    public int getHolidayDays(Calendar date,String hvTypeUuid){
        int holiday = 0;
        Calendar[] checkingDate = DCCommonMethod.getCheckingDate(date, hvTypeUuid);
        //遍历法定节假日的days,若在核销开始日期和结束日期内，则自增1
        List<DayInfo> monthDayInfoList = getMonthDayInfoList(date, hvTypeUuid);
        for (DayInfo dayInfo : monthDayInfoList){
            if(TimeUtility.isDayBetweenTwoDate(dayInfo.getCalendar(),checkingDate) && dayInfo.isHoliday()){
                holiday++;
            }
        }
        return holiday;
    }

    /**
     * 获取某个月中，核销范围内的调休的天数
     * @param date 指定月份的任意一天
     * @param hvTypeUuid 核销类型uuid
     * @return 核销范围内的调休的天数
     */
    public int getDefferedDays(Calendar date,String hvTypeUuid){
        int deffered = 0;
        Calendar[] checkingDate = DCCommonMethod.getCheckingDate(date, hvTypeUuid);
        //遍历调休的days,若在核销开始日期和结束日期内，则自增1
        List<DayInfo> monthDayInfoList = getMonthDayInfoList(date, hvTypeUuid);
        for (DayInfo dayInfo : monthDayInfoList){
            // Uses the same filter as the weekend and holiday counts, so a day flagged both
            // weekend and deferred is counted by each method.
            if(TimeUtility.isDayBetweenTwoDate(dayInfo.getCalendar(),checkingDate) && dayInfo.isDeferred()){
                deffered++;
            }
        }
        return deffered;
    }


    /**
     * Classifies a grid day against the range getCheckingDate gives for dayOfMonth. Days inside
     * the range return CUR_MONTH. Days outside it that compareCalendar places no earlier than the
     * first checking date return NEXT_MONTH, and all others return LAST_MONTH. The initial value
     * is overwritten on every path.
     */
    public static int getDayType(DayInfo dayInfo,Calendar dayOfMonth,String hvTypeUuid){
        int dayType = NEXT_MONTH;
        Calendar[] checkingDate = DCCommonMethod.getCheckingDate(dayOfMonth,hvTypeUuid);
        // 当前日期在核销范围内
        if(TimeUtility.isDayBetweenTwoDate(dayInfo.getCalendar(),checkingDate)){
            //在核销起止日期内
            dayType = CUR_MONTH;
        }else {
            //当前日期不早于核销起始日期
            if(TimeUtility.compareCalendar(dayInfo.getCalendar(), checkingDate[0])>=0){
                //属于下个月
                dayType = NEXT_MONTH;
            }else {
                //属于上个月
                dayType = LAST_MONTH;
            }
        }
        return dayType;
    }

    /**
     * Drops only the month and week grids, so rebuilt grids get fresh today flags while the
     * holiday, deferred and weekend day lists stay loaded.
     */
    public void clearDateCache() {
        yearMonthListMap.clear();
        yearWeekListMap.clear();
    }

}
