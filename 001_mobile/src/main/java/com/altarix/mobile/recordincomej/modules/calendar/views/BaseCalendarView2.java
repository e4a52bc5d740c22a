/*
 * Base calendar View that turns its size into touch thresholds and a seven-column cell width
 * whenever the size changes. Subclasses call super.onSizeChanged first and then set cellHeight,
 * because this class leaves it at 0. It also holds two paints and a today Calendar for subclasses
 * to draw with.
 */
package com.altarix.mobile.recordincomej.modules.calendar.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class BaseCalendarView2 extends View {

    protected float                mHTouchSlop  = 0;
    protected float                mVTouchSlop  = 0;
    protected float                cellWidth  = 0;
    protected float                cellHeight  = 0;
    /**
     * Two paints with the same flags (antialiasing, linear text, dithering) for subclasses to draw
     * with; neither sets a style here.
     */
    protected Paint                 mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG|Paint.DITHER_FLAG);
    protected Paint                 mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG|Paint.DITHER_FLAG);

    /**
     * Taken once when the view is created, so it does not move forward if the view outlives the
     * day.
     */
    protected Calendar today = Calendar.getInstance();
    public BaseCalendarView2(Context context) {
        super(context);
    }

    public BaseCalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCalendarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseCalendarView2(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both slops come from the squared size divided by 5, for example width 500 gives
        // 500/5*500 = 50000; the vertical slop is built the same way from the height.
        mHTouchSlop = w / 5.0f * w;
        mVTouchSlop = h / 5.0f * h;
        // Seven columns, one per weekday: a width of 700 gives cells 100 wide.
        cellWidth = w / 7.0f;
    }
}
