/*
 * Passes every touch to its children as a normal LinearLayout does, then reports each ACTION_UP
 * that reaches it to the registered onTouchUp listener, whether or not a child handled the event.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children keep receiving their touches, while a release anywhere inside it is
 * also reported to the onTouchUp listener.
 */
public class AcceptChildEventViewGroup extends LinearLayout {

    /**
     * Null until setOnTouchUpListener is called; with no listener, releases are simply passed
     * through.
     */
    private onTouchUp mOnTouchUp;

    public AcceptChildEventViewGroup(Context context) {
        super(context);
    }

    public void setOnTouchUpListener(onTouchUp aOnTouchUp) {
        mOnTouchUp = aOnTouchUp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first, so a click on a child still fires before the listener
        // is told of the release.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && mOnTouchUp != null) {
            mOnTouchUp.onTouchUp(ev);
        }
        // The listener's call does not change the result, so parents see only what the children
        // reported.
        return handled;
    }

    public interface onTouchUp {
        void onTouchUp(MotionEvent ev);
    }
}
