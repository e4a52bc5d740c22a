/*
 * Event carrying a calendar page-flip direction: PAGE_LEFT (0) or PAGE_RIGHT (1).
 */
package com.altarix.mobile.recordincomej.modules.calendar.event;

import com.altarix.mobile.commonlib.events.BaseEvent;

public class CalendarFlipEvent extends BaseEvent {
    public static final int PAGE_LEFT = 0; // 向左翻页
    public static final int PAGE_RIGHT = 1; // 向右翻页
    /**
     * The constructor always overwrites this default, and any int is stored unchecked, not only
     * the two constants.
     */
    private int flipType = PAGE_LEFT;

    public CalendarFlipEvent(int flipType) {
        this.flipType = flipType;
    }

    public int getFlipType() {
        return flipType;
    }

    public void setFlipType(int flipType) {
        this.flipType = flipType;
    }
}
