/*
 * Shows a centered dialog holding a paged calendar, with left and right buttons that step one page
 * back or forward. It reports the date of a tapped cell to an optional listener. The initial date
 * must be handed in with setDateSelected before onCreate runs, because it is passed to the pager
 * only there.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.calendarcard.CalendarCardPager;
import com.altarix.mobile.recordincomej.common.uicomponents.calendarcard.CardGridItem;
import com.altarix.mobile.recordincomej.common.uicomponents.calendarcard.OnCellItemClick;

import java.util.Calendar;

public class CalendarDateSelectDialog extends BaseDialog {

    private Calendar calendar;

    private CalendarCardPager calendarvp;

    private onDateSelected mDateSelected;

    public CalendarDateSelectDialog(Context context) {
        super(context);
    }

    public CalendarDateSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CalendarDateSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_select_dialog);
        // Display width minus 40dp, with the height wrapping the content.
        getWindow().setLayout(AsdUtility.getDisplayWidth() - AsdUtility.dip2px(40), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        calendarvp = ((CalendarCardPager) findViewById(R.id.calendar_card));
        // calendar is still null here unless setDateSelected was called first.
        calendarvp.setDateSelected(calendar);

        findViewById(R.id.calendar_btn_left).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                calendarvp.setCurrentItem(calendarvp.getCurrentItem() - 1);
            }
        });

        findViewById(R.id.calendar_btn_right).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                calendarvp.setCurrentItem(calendarvp.getCurrentItem() + 1);
            }
        });

        // The listener field is read at click time, so it can be set before or after the dialog is
        // created. The dialog stays open after a pick unless the listener closes it.
        calendarvp.setOnCellItemClick(new OnCellItemClick() {
            @Override
            public void onCellClick(View v, CardGridItem item) {
                if (mDateSelected != null) {
                    mDateSelected.onClick(item.getDate());
                }
            }
        });
    }

    /**
     * Only stores the date for onCreate; setting it again afterwards leaves the shown calendar
     * unchanged.
     */
    public void setDateSelected(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setOnDateSelectedListener(onDateSelected aLsner) {
        mDateSelected = aLsner;
    }

    public interface onDateSelected {
        void onClick(Calendar date);
    }
}
