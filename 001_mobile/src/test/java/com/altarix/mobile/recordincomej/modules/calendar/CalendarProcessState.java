/*
 * Puts DateController's singleton back into the state of a fresh process between tests. reset
 * clears its date cache, then uses reflection to null the holiday, deferred-day and deferred-cache
 * fields, because the singleton outlives each test's Application. CalendarTestBase reuses setField
 * to null a private field of the online config.
 */
package com.altarix.mobile.recordincomej.modules.calendar;

import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;

import java.lang.reflect.Field;

/**
 * DateController as a new process has it (called by AppTestBase.resetProcessState): the
 * singleton keeps its day lists, the parsed holiday tables and a cache file of the first
 * Application.
 */
public final class CalendarProcessState {

    private CalendarProcessState() {
    }

    public static void reset() throws Exception {
        DateController dates = DateController.getInstance();
        dates.clearDateCache();
        setField(dates, "holidayMap", null);
        setField(dates, "defferedMap", null);
        setField(dates, "defferedCache", null);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
