/*
 * Fixed 28-item list: index 0 shows day 1, index 27 day 28, any other index null.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

/**
 * Check-in days of a month, "1日" to "28日". Item index + 1 is the day. The list stops at 28 so the
 * day exists in every month.
 */
public class PeriodWheelAdapter implements WheelAdapter {

    private static final int MAX_DAY = 28;

    @Override
    public int getItemsCount() {
        return MAX_DAY;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < MAX_DAY) {
            return (index + 1) + "日";
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Three characters: two digits plus the one-character day suffix.
        return 3;
    }
}
