/*
 * Holds a page-flip direction code, PAGE_LEFT (0) or PAGE_RIGHT (1); the constructor always
 * overwrites the PAGE_LEFT initial value with the given type.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.event;

import com.altarix.mobile.commonlib.events.BaseEvent;

/**
 * @Description: 翻页事件
 */
public class CalendarFlipEvent extends BaseEvent {

    public static final int PAGE_LEFT = 0;
    public static final int PAGE_RIGHT = 1;

    private int flipType = PAGE_LEFT;

    public CalendarFlipEvent(int type){
        this.flipType = type;
    }

    public int getFlipType() {
        return flipType;
    }

    public void setFlipType(int flipType) {
        this.flipType = flipType;
    }
}
