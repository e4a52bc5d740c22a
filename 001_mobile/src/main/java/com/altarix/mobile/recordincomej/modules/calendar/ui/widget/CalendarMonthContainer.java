/*
 * A RelativeLayout that tracks how far a touch has travelled since ACTION_DOWN and checks on each
 * move for a mainly horizontal drag. The check changes nothing: every event is still passed to
 * RelativeLayout's own touch handling, whose result is returned.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CalendarMonthContainer extends RelativeLayout{

    private boolean enableMoveToRight = false;

    private float mLastX = 0;
    private float mLastY = 0;

    private float mScrollX = 0;
    private float mScrollY = 0;


    public CalendarMonthContainer(Context context) {
        super(context);
    }

    public CalendarMonthContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarMonthContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CalendarMonthContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mScrollX = 0;
                mScrollY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastX and mLastY are set only on ACTION_DOWN, so each delta is measured from
                // the down point and is then added to the running totals.
                float deltaX = event.getX() - mLastX;
                float deltaY = event.getY() - mLastY;
                mScrollX += deltaX;
                mScrollY += deltaY;
                // Horizontal means more than 50 pixels sideways in total and more than the
                // vertical total; a negative mScrollX is a leftward drag.
                if(Math.abs(mScrollX)>50 && Math.abs(mScrollX) > Math.abs(mScrollY)){
                    if(mScrollX<0) {
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
