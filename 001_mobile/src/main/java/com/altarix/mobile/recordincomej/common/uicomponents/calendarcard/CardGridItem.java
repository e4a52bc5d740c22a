/*
 * Wraps the tapped day's Calendar; the pager builds a new copy for every tap, so a receiver can
 * keep or change it without touching the calendar's selection.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.calendarcard;

import java.util.Calendar;

/**
 * The day behind one cell of a month card.
 */
public class CardGridItem {

    private Calendar date;

    public CardGridItem(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }
}
