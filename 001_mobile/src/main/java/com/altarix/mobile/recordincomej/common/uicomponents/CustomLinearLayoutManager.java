/*
 * Estimates how far a vertical list has scrolled, using only the first laid-out child and assuming
 * every row shares that child's height.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Vertical LinearLayoutManager that reports how far its list is scrolled, so
 * Mainpage_ReboundScrollView only rebounds when the list is at its top.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Vertical scroll offset in pixels: 0 when the first item's top edge is in view. Rows above
     * the first laid-out one are counted with that row's height.
     */
    public int getScrollY() {
        // With no children there is nothing to measure, so the list counts as unscrolled.
        if (getChildCount() == 0) {
            return 0;
        }
        View firstView = getChildAt(0);
        int position = getPosition(firstView);
        // Example: the first child is at position 3, it is 100 px tall, top padding is 0 and its
        // decorated top is -40, so the result is 3*100 + 0 - (-40) = 340.
        return position * firstView.getHeight() + getPaddingTop() - getDecoratedTop(firstView);
    }
}
