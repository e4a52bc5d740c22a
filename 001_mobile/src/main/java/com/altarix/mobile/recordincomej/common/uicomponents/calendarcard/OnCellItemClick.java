/*
 * Callback from CalendarCardPager, run after the tapped day has become the selection and the cards
 * are rebound.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.calendarcard;

import android.view.View;

/**
 * Called when a day cell of a month card is tapped.
 */
public interface OnCellItemClick {
    void onCellClick(View v, CardGridItem item);
}
