/*
 * Caches per-day summary values per type and month so a calendar view does not query the database
 * on every redraw. getDaysData looks up the type, then a "year_month" key, and on a miss loads the
 * month through DCCommonMethod. getMaxValue scales a chart from a list of points, and clearDataMap
 * empties the whole cache.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.controller;

import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DaySumValue;
import com.altarix.mobile.recordincomej.modules.CalendarNew.model.WaveData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

public class DataController {

  /**
   * Type uuid, then "year_month" with a zero-based month, then day of month, then the value.
   */
  public static Map<String, Map<String, Map<Integer, DaySumValue>>> daysDataMap = new HashMap<>();

  /**
   *根据hvType获取当前月的统计数据
   * 如果当前月份的统计数据不存在，将查询并做缓存操作
   *
   * @return Map<Integer 天, 数据结果>
   */
  public static Map<Integer, DaySumValue> getDaysData(Calendar calendar, String hvTypeUuid) {
    Calendar tmpCalendar = TimeUtility.copyCalendar(calendar);
    int year = tmpCalendar.get(Calendar.YEAR);
    int tmpMonth = tmpCalendar.get(Calendar.MONTH);

    // Calendar.MONTH is zero-based, so March 2015 gives the key "2015_2".
    String key = year + "_" + tmpMonth;
    Map<String, Map<Integer, DaySumValue>> monthMap = daysDataMap.get(hvTypeUuid);
    if (monthMap == null) {
      monthMap = new HashMap<>();
      daysDataMap.put(hvTypeUuid, monthMap);
    } else {
      // Once a type holds more than ten months, all its months are dropped before the new one is
      // added, which keeps each type's cache small.
      if (monthMap.size() > 10) {
        monthMap.clear();
      }
    }

    Map<Integer, DaySumValue> map = monthMap.get(key);
    if (map == null) {
      try {
        map = DCCommonMethod.getDaysDataByType(tmpCalendar, hvTypeUuid);
      } catch (DbException e) {
        e.printStackTrace();
      }
      // A failed query stores null; the next call reads that as a miss and queries again.
      monthMap.put(key, map);
    }

    return map == null ? new HashMap<Integer, DaySumValue>() : map;

  }

  /**
   * 根据所有所有天数的结果计算最大值*/
  public static float getMaxValue(List<WaveData> waveDataList) {
    //计算最大值
    float maxValue = 0;
    // Starts from 0, so an empty list or one with only negative values gives 0.
    for (WaveData wd : waveDataList) {
      if (wd.getY() > maxValue) {
        maxValue = wd.getY();
      }
    }
    return maxValue;
  }

  public static void clearDataMap() {
    daysDataMap.clear();
  }
}
