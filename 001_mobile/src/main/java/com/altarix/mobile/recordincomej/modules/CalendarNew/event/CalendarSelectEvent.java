/*
 * Carries a row number in a BaseEvent; the no-argument constructor leaves it at -1, the value
 * meaning no row was supplied.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.event;

import com.altarix.mobile.commonlib.events.BaseEvent;

public class CalendarSelectEvent extends BaseEvent {

    private int rowNumber = -1;

    public CalendarSelectEvent(){

    }

    public CalendarSelectEvent(int rowNumer){
        this.rowNumber = rowNumer;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }
}
