/*
 * Wraps a CalendarViewPager reference in a BaseEvent so the pager travels with the event; the
 * reference is stored as given and can be null or replaced later through the setter.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.event;

import com.altarix.mobile.commonlib.events.BaseEvent;
import com.altarix.mobile.recordincomej.modules.CalendarNew.ui.widget.CalendarViewPager;

/**
 * @Description: 强制刷新
 */
public class CalendarRefreshEvent extends BaseEvent {

    private CalendarViewPager calendarViewPager;

    public CalendarRefreshEvent(CalendarViewPager calendarViewPager){
        this.calendarViewPager = calendarViewPager;
    }

    public CalendarViewPager getCalendarViewPager() {
        return calendarViewPager;
    }

    public void setCalendarViewPager(CalendarViewPager calendarViewPager) {
        this.calendarViewPager = calendarViewPager;
    }
}
