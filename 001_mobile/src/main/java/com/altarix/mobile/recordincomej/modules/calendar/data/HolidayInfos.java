/*
 * Gson model that pairs two HolidayInfo lists for one year; the field names, including the
 * spelling of defferedInfo, must match the JSON keys.
 */
package com.altarix.mobile.recordincomej.modules.calendar.data;

/**
 * The JSON of "calendar_holiday_<year>": statutory holidays in holidayInfo and the weekend days that
 * are worked instead in defferedInfo.
 */
public class HolidayInfos {
    private HolidayInfo holidayInfo;
    private HolidayInfo defferedInfo;

    public HolidayInfo getHolidayInfo() {
        return holidayInfo;
    }

    public HolidayInfo getDefferedInfo() {
        return defferedInfo;
    }
}
