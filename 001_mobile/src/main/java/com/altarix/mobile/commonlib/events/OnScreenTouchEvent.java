/*
 * Event that carries the raw Android MotionEvent of a screen touch in a public field.
 */
package com.altarix.mobile.commonlib.events;

import android.view.MotionEvent;

public class OnScreenTouchEvent extends BaseEvent {

    public MotionEvent mEvent;

    public OnScreenTouchEvent(MotionEvent mEvent) {
        this.mEvent = mEvent;
    }
}
