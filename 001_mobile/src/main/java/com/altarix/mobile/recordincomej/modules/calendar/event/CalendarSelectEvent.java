/*
 * Event carrying a calendar row number. The no-argument constructor leaves it at -1, so -1 marks
 * that no row was passed.
 */
package com.altarix.mobile.recordincomej.modules.calendar.event;

import com.altarix.mobile.commonlib.events.BaseEvent;

public class CalendarSelectEvent extends BaseEvent {
    private int rowNumber = -1;

    public CalendarSelectEvent() {

    }

    public CalendarSelectEvent(int rowNumer) {
        this.rowNumber = rowNumer;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }
}
