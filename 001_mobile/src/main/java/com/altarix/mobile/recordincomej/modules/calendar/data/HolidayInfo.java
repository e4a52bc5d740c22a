/*
 * Gson model for one year of marked days; it has no setters, so the fields are filled by
 * reflection and their names must match the JSON keys.
 */
package com.altarix.mobile.recordincomej.modules.calendar.data;

/**
 * One year's list of days, parsed by Gson: day[month] holds the day numbers of that 0-based month
 * as strings, [""] for a month without any.
 */
public class HolidayInfo {
    private int year;
    private String[][] day;

    public int getYear() {
        return year;
    }

    public String[][] getDay() {
        return day;
    }
}
