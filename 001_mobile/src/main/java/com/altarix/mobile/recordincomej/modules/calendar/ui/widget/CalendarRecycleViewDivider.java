/*
 * Draws the grid lines of the calendar cells as 1 px rectangles on the RecyclerView's canvas
 * beneath the children, reading each child's bounds on every draw.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grid lines under each row of day cells and between the cells of a row.
 */
public class CalendarRecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Black at a low alpha, so the lines tint whatever background lies beneath.
     */
    private static final int LINE_COLOR = 0x14000000;
    private Paint mPaint;

    public CalendarRecycleViewDivider() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(LINE_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // bottom line of the cell
            c.drawRect(left, bottom - 1, right, bottom, mPaint);
            // right line, except after the last column
            if (right < parent.getWidth() - parent.getPaddingRight() - 1) {
                c.drawRect(right - 1, top, right, bottom, mPaint);
            }
        }
    }
}
