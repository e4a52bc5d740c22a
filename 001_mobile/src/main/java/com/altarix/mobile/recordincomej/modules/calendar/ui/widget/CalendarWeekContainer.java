/*
 * Behaves exactly as RelativeLayout. Its four constructors pass their arguments unchanged to the
 * matching superclass ones, and @RequiresApi limits the four-argument one to Lollipop and later.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CalendarWeekContainer extends RelativeLayout{
    public CalendarWeekContainer(Context context) {
        super(context);
    }

    public CalendarWeekContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarWeekContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CalendarWeekContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
