/*
 * Holds one calendar day, normalised to midnight, together with flags that the calendar code sets
 * after building it. Every flag starts false and has a plain getter and setter.
 */
package com.altarix.mobile.recordincomej.modules.calendar.data;

import com.altarix.mobile.commonlib.support.utils.TimeUtility;

import java.util.Calendar;

/**
 * One calendar day with its holiday, deferred (worked weekend), weekend and today flags.
 */
public class DayInfo {
    /**
     * getCalendar returns this same instance, so a caller that changes it changes the day.
     */
    private Calendar calendar;
    private boolean isHoliday = false;
    private boolean isDeferred = false;
    private boolean isWeekend = false;
    private boolean isToday = false;

    /**
     * An empty day, today's date with no flags.
     */
    public DayInfo() {
        // Calendar.getInstance gives the current moment in the default time zone, and the other
        // constructor moves it to 00:00.
        this(Calendar.getInstance());
    }

    /**
     * Keeps a copy of the calendar, since callers go on moving theirs, at 00:00: the calendar
     * compares a day's time with selected days and period bounds, which are midnights.
     */
    public DayInfo(Calendar calendar) {
        this.calendar = TimeUtility.copyCalendar(calendar);
        TimeUtility.resetCalendarHour(this.calendar);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 0-based, as Calendar.MONTH.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public boolean isDeferred() {
        return isDeferred;
    }

    public void setDeferred(boolean deferred) {
        isDeferred = deferred;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
