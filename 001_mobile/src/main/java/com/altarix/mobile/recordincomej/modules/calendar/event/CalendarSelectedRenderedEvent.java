/*
 * Carries the row number whose selected item has finished rendering. It stays -1 when built with
 * the no-argument constructor, and the setter can change it later.
 */
package com.altarix.mobile.recordincomej.modules.calendar.event;

import com.altarix.mobile.commonlib.events.BaseEvent;

/*Calendar选中项目已经完成渲染*/
public class CalendarSelectedRenderedEvent extends BaseEvent {
    private int rowNumber = -1;

    public CalendarSelectedRenderedEvent() {

    }

    public CalendarSelectedRenderedEvent(int rowNumer) {
        this.rowNumber = rowNumer;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

}
