/*
 * Calendar view subclass that only stores its Activity; its column width comes from
 * BaseCalendarView2.
 */
package com.altarix.mobile.recordincomej.modules.calendar.views;

import android.app.Activity;

public class WeekView2 extends BaseCalendarView2 {
    private Activity mActivity;

    public WeekView2(Activity activity) {
        super(activity);

        mActivity = activity;
    }

}
