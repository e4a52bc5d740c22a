/*
 * Builds and caches calendar grids of DayInfo cells, each flagged as holiday, deferred workday,
 * weekend or today. getMonthDayInfo and getWeekDayInfo look up cached grids by year and by a month
 * or start-date key, and on a miss call buildMonthDayInfo or buildWeekDayInfo. The builders walk a
 * Calendar one day at a time and check each day against lists from getHoliday, getDeffered and
 * getWeekend. The holiday and deferred lists come from JSON string constants in Const, read by
 * reflection, and are kept per year in lazily created maps. clearDateCache empties only the grid
 * caches. The holiday, deferred and weekend maps are kept.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.modules.CalendarNew.model.Const;
import com.altarix.mobile.recordincomej.modules.CalendarNew.model.DayInfo;
import com.altarix.mobile.recordincomej.modules.CalendarNew.model.HolidayInfo;
import com.altarix.mobile.recordincomej.modules.CalendarNew.model.HolidayInfos;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DateController {

  /**
   * Year, then zero-based month, then a six-row by seven-column grid.
   */
  private HashMap<Integer, HashMap<Integer, DayInfo[][]>> yearMonthMap = new HashMap<Integer, HashMap<Integer, DayInfo[][]>>();
  /**
   * Year, then the key month*100+day of the week's first date, then seven cells.
   */
  private HashMap<Integer, HashMap<Integer, DayInfo[]>> yearWeekMap = new HashMap<Integer, HashMap<Integer, DayInfo[]>>();


  /**
   * The single instance is created when the holder class is first loaded, which happens on the
   * first call here.
   */
  public static DateController getInstance(){
    return DateControllerLoader.instance;
  }


  /**
   * 获取当前月的主日期信息
   */
  public DayInfo[][] getMonthDayInfo(Calendar targetDate){

    Calendar tempCalendar = TimeUtility.copyCalendar(targetDate);
    // Month comes from the date six days later, so a grid starting in late May keys under June,
    // and the year is taken from that same date.
    tempCalendar.add(Calendar.DAY_OF_MONTH,6);

    int year = tempCalendar.get(Calendar.YEAR);
    int month = tempCalendar.get(Calendar.MONTH);

    HashMap<Integer, DayInfo[][]> monthMap = yearMonthMap.get(year);
    if(monthMap == null){
      monthMap = new HashMap<Integer, DayInfo[][]>();
      yearMonthMap.put(year,monthMap);
    }

    DayInfo[][] dayInfos = monthMap.get(month);
    if(dayInfos == null){
      // The grid is built from targetDate itself, not from the date six days later that chose the
      // key.
      dayInfos = buildMonthDayInfo(targetDate);
      monthMap.put(month,dayInfos);
    }

    return dayInfos;
  }

  public DayInfo[] getWeekDayInfo(Calendar targetDate) {

    int year = targetDate.get(Calendar.YEAR);
    int month = targetDate.get(Calendar.MONTH);
    int day = targetDate.get(Calendar.DATE);

    //这里对week当前第几天忽略，直接以第几月-day作为key
    int weekKey = month*100+day;

    HashMap<Integer, DayInfo[]> weekMap = yearWeekMap.get(year);
    if(weekMap == null){
      weekMap = new HashMap<>();
      yearWeekMap.put(year,weekMap);
    }

    DayInfo[] dayInfos = weekMap.get(weekKey);
    if(dayInfos == null){
      dayInfos = buildWeekDayInfo(targetDate);
      weekMap.put(weekKey, dayInfos);
    }

    return dayInfos;
  }

  /**
   * 创建某个月的日期信息
   */
  public DayInfo[][] buildMonthDayInfo(Calendar startDay){

    Calendar tempCalendar = TimeUtility.copyCalendar(startDay);

    // Each row is replaced by a week from buildWeekDayInfo. Because that call advances
    // tempCalendar by seven days, the six rows follow one another, 42 days in all.
    DayInfo[][] dayInfos = new DayInfo[6][7];
    for (int i = 0; i < 6; i++) {
      DayInfo[] weekDayInfo = buildWeekDayInfo(tempCalendar);
      dayInfos[i] = weekDayInfo;
    }

    return dayInfos;
  }

  /**
   * 创建某周的日期信息
   */
  public DayInfo[] buildWeekDayInfo(Calendar startDay) {
    DayInfo[] dayInfos = new DayInfo[7];

    for (int i = 0; i < 7; i++) {
      // Flags are set when this cell's getDay() value is in the lists for the month that startDay
      // is in at this step, so a week that crosses a month boundary checks each day against its
      // own month.
      DayInfo dayInfo = new DayInfo(startDay);

      if (getHoliday(startDay).contains(dayInfo.getDay())) {
        dayInfo.setHoliday(true);
      }

      if (getDeffered(startDay).contains(dayInfo.getDay())) {
        dayInfo.setDeferred(true);
      }

      if (getWeekend(startDay).contains(dayInfo.getDay())) {
        dayInfo.setWeekend(true);
      }

      if(TimeUtility.isToday(startDay)){
        dayInfo.setToday(true);
      }

      dayInfos[i] = dayInfo;

      // Moves the caller's Calendar forward, so after return it stands seven days past where it
      // started.
      startDay.add(Calendar.DAY_OF_MONTH, 1);
    }

    return dayInfos;
  }


  public List<Integer> getHoliday(Calendar date){

    if(holidayMap == null){
      holidayMap = new HashMap<Integer, HashMap<Integer, List<Integer>>>();
    }

    int year = date.get(Calendar.YEAR);
    int month= date.get(Calendar.MONTH);

    List<Integer> returnList = null;
    // Only 2013 to 2016 are looked up; any other year gets an empty list without reading Const.
    if(year < 2013 || year > 2016){
      returnList = new ArrayList<Integer>();
    } else {
      HashMap<Integer, List<Integer>> monthMap = holidayMap.get(year);
      if(monthMap == null){
        monthMap = new HashMap<Integer, List<Integer>>();

        String jsonStr = "";
        try {
          // The field name is built from the year, so 2015 reads the static Const field
          // calendar_holiday_2015; get(null) works because the field is static. If the lookup
          // throws, jsonStr stays empty and no parse happens.
          Field field = Const.class.getDeclaredField("calendar_holiday_" + year);
          if(field != null){
            jsonStr = field.get(null).toString();
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        if (!TextUtils.isEmpty(jsonStr)){
          Gson gson = new Gson();
          HolidayInfos holidayInfos = gson.fromJson(jsonStr,HolidayInfos.class);

          if(holidayInfos != null){
            //遍历HolidayInfo 存到map中
            HolidayInfo holidayInfo = holidayInfos.getHolidayInfo();

            if(holidayInfo != null){
              String[][] day = holidayInfo.getDay();

              // Row i of the JSON day table is month i, zero-based like Calendar.MONTH. Blank
              // entries are skipped, and entries that do not parse are logged and skipped.
              for(int i=0;i < day.length;i++){
                List<Integer> list = new ArrayList<Integer>();
                for(int j=0;j < day[i].length; j++){
                  if(!TextUtils.isEmpty(day[i][j])){
                    try{
                      list.add(Integer.parseInt(day[i][j]));
                    }catch (NumberFormatException e){
                      e.printStackTrace();
                    }

                  }
                }
                monthMap.put(i, list);
              }
              // Stored under the year given in the JSON, not under the year asked for, so later
              // calls hit the cache only when the two match.
              holidayMap.put(holidayInfo.getYear(), monthMap);
            }
          }
        }

      }

      // A month missing from the table gives a fresh empty list.
      if(monthMap == null || monthMap.get(month) == null){
        returnList = new ArrayList<Integer>();
      } else {
        returnList = monthMap.get(month);
      }
    }

    return  returnList;
  }


  /**
   * 返回补班的日子
   */
  public List<Integer> getDeffered(Calendar date){

    if(defferedMap == null){
      defferedMap = new HashMap<Integer, HashMap<Integer, List<Integer>>>();
    }

    int year = date.get(Calendar.YEAR);
    int month= date.get(Calendar.MONTH);

    List<Integer> returnList = null;
    if(year < 2013 || year > 2016){
      returnList = new ArrayList<Integer>();
    } else {
      HashMap<Integer, List<Integer>> monthMap = defferedMap.get(year);
      if(monthMap == null){
        monthMap = new HashMap<Integer, List<Integer>>();

        String jsonStr = "";
        try {
          // Reads the same Const field as getHoliday but takes the deferred-workday part of the
          // parsed HolidayInfos.
          Field field = Const.class.getDeclaredField("calendar_holiday_" + year);
          if(field != null){
            jsonStr = field.get(null).toString();
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        if (!TextUtils.isEmpty(jsonStr)){
          Gson gson = new Gson();
          HolidayInfos holidayInfos = gson.fromJson(jsonStr,HolidayInfos.class);

          if(holidayInfos != null){
            //遍历HolidayInfo 存到map中
            HolidayInfo defferedInfo = holidayInfos.getDefferedInfo();

            if(defferedInfo != null){
              String[][] day = defferedInfo.getDay();

              for(int i=0;i < day.length;i++){
                List<Integer> list = new ArrayList<Integer>();
                for(int j=0;j < day[i].length; j++){
                  if(!TextUtils.isEmpty(day[i][j])){
                    try{
                      list.add(Integer.parseInt(day[i][j]));
                    }catch (NumberFormatException e){
                      e.printStackTrace();
                    }

                  }
                }
                monthMap.put(i, list);
              }
              // As in getHoliday, the key is the year from the JSON.
              defferedMap.put(defferedInfo.getYear(), monthMap);
            }
          }
        }

      }

      if(monthMap == null || monthMap.get(month) == null){
        returnList = new ArrayList<Integer>();
      } else {
        returnList = monthMap.get(month);
      }
    }

    return  returnList;
  }


  private HashMap<Integer, HashMap<Integer, List<Integer>>> holidayMap;
  private HashMap<Integer, HashMap<Integer, List<Integer>>> defferedMap;
  private HashMap<Integer, HashMap<Integer, List<Integer>>> weekendMap;

  public List<Integer> getWeekend(Calendar date) {
    if(weekendMap == null){
      weekendMap = new HashMap<Integer, HashMap<Integer, List<Integer>>>();
    }

    int year = date.get(Calendar.YEAR);
    int month= date.get(Calendar.MONTH);

    HashMap<Integer, List<Integer>> monthMap = weekendMap.get(year);
    if(monthMap == null){
      monthMap = new HashMap<Integer, List<Integer>>();
    }

    List<Integer> weekendList = monthMap.get(month);
    if(weekendList == null){
      weekendList = new ArrayList<Integer>();
      Calendar tempcalendar = Calendar.getInstance();
      // Starts at day 1, 00:00:00, of the month and steps one day at a time until the month
      // changes. A month that begins on a Saturday gives 1, 2, 8, 9 and so on.
      tempcalendar.set(year,month,1,0,0,0);
      do {
        int weekDay = tempcalendar.get(Calendar.DAY_OF_WEEK);
        if(weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY){
          weekendList.add(tempcalendar.get(Calendar.DAY_OF_MONTH));
        }
        tempcalendar.add(Calendar.DAY_OF_MONTH,1);
      } while (tempcalendar.get(Calendar.MONTH) == month);
      monthMap.put(month,weekendList);
    }

    return monthMap == null || monthMap.get(month) == null ? new ArrayList<Integer>():monthMap.get(month);
  }

  public void clearDateCache() {
    // Only the grids are dropped, so the next lookup rebuilds them and re-reads the today flag and
    // the day lists.
    yearMonthMap.clear();
    yearWeekMap.clear();
  }

  private static class DateControllerLoader{
    private static final DateController instance = new DateController();
  }
}
