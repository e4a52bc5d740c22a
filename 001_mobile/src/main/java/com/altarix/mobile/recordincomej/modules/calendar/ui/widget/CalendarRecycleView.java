/*
 * Sets up a RecyclerView as a fixed seven-column grid that never scrolls by itself. Each
 * constructor runs the same init.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The day grid of the month or week calendar: seven columns, no scrolling of its own (the
 * surrounding calendar layout moves it).
 */
public class CalendarRecycleView extends RecyclerView {

    public CalendarRecycleView(Context context) {
        super(context);
        init(context);
    }

    public CalendarRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Seven spans per row, one per weekday; because canScrollVertically is false, drags do not
        // scroll the list.
        setLayoutManager(new GridLayoutManager(context, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // With nested scrolling off, drags are not passed on to a scrolling parent either.
        setNestedScrollingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
