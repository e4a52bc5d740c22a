/*
 * Event carrying the RelativeLayout of a calendar to refresh. The reference is stored as passed,
 * may be null, and can be replaced through the setter after construction.
 */
package com.altarix.mobile.recordincomej.modules.calendar.event;

import android.widget.RelativeLayout;

import com.altarix.mobile.commonlib.events.BaseEvent;

public class CalendarRefreshEvent extends BaseEvent {
    private RelativeLayout calendarLayout;

    public CalendarRefreshEvent(RelativeLayout calendarLayout) {
        this.calendarLayout = calendarLayout;
    }

    public RelativeLayout getCalendarLayout() {
        return calendarLayout;
    }

    public void setCalendarLayout(RelativeLayout calendarLayout) {
        this.calendarLayout = calendarLayout;
    }
}
