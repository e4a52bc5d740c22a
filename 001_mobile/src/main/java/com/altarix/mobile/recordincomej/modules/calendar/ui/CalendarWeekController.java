/*
 * Binds a week-sized calendar grid to a CalendarRecycleView and refreshes it, in the same way as
 * CalendarMonthController but with week data. The constructor installs a CalendarGridAdapter, a
 * divider and fixed sizing. updateData loads the week's per-day sums through DataController inside
 * a MultiTask. On success it replaces the adapter list and resets adapter state unless only the
 * wave view is requested, posts CalendarInitCompletedEvent, and in SINGLE mode passes the list to
 * the WaveView. The other two methods forward adapter state changes.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui;

import android.app.Activity;
import android.util.Log;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.common.events.CalendarInitCompletedEvent;
import com.altarix.mobile.recordincomej.modules.calendar.data.CalendarDaySumValue;
import com.altarix.mobile.recordincomej.modules.calendar.data.DataController;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateSelectMode;
import com.altarix.mobile.recordincomej.modules.calendar.ui.adapter.CalendarGridAdapter;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.CalendarRecycleView;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.CalendarRecycleViewDivider;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.WaveView;

import java.util.Calendar;
import java.util.List;

public class CalendarWeekController {
    private static final String TAG = "CalendarMonthController";

    private Activity mActivity;
    private CalendarRecycleView calendarRecycleView;
    private WaveView waveView;
    private CalendarGridAdapter dayAdapter;

    /**
     * Wiring happens once per controller; construct one controller per recycler view.
     */
    public CalendarWeekController(Activity activity, CalendarRecycleView calendarRecycleView, WaveView waveView) {
        this.mActivity = activity;
        this.calendarRecycleView = calendarRecycleView;
        this.waveView = waveView;
        if (dayAdapter == null) {
            // The week controller passes 1 here, where the month controller passes 2.
            dayAdapter = new CalendarGridAdapter(activity, 1);
        } else {
            dayAdapter.clearData();
        }
        // Every construction on the same view adds one more divider decoration.
        this.calendarRecycleView.addItemDecoration(new CalendarRecycleViewDivider());
        this.calendarRecycleView.setHasFixedSize(true);
        this.calendarRecycleView.setAdapter(dayAdapter);
    }

    /**
     * Each call runs its own background load and applies its own result when that load finishes.
     */
    public void updateData(Calendar calendar, DateSelectMode selectMode, String hvTypeUuid, boolean onlyUpdateWaveView) {
        // Work is done on the Calendar returned by TimeUtility.copyCalendar rather than on the
        // caller's object.
        Calendar tmpCalendar = TimeUtility.copyCalendar(calendar);
        ThreadUtility.startMultiTask(new MultiTask() {
            // Holds the loaded week list between the two callbacks; it is null until doInThread
            // assigns it.
            private List<CalendarDaySumValue> monthDataList;

            @Override
            public void doInThread() throws Exception {
                // SINGLE mode uses getWeekDataInfo, and all other modes use getWeekDateInfo, with
                // the same arguments.
                if (selectMode == DateSelectMode.SINGLE) {
                    monthDataList = DataController.getWeekDataInfo(tmpCalendar, hvTypeUuid);
                } else {
                    monthDataList = DataController.getWeekDateInfo(tmpCalendar, hvTypeUuid);

                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // On a failed load nothing is updated and no event is posted.
                if (e == null) {
                    Log.d("CalendarMonthController", "updateViewAndData");
                    // When onlyUpdateWaveView is true the adapter list and state are left as they
                    // were.
                    if (!onlyUpdateWaveView) {
                        dayAdapter.setDaySumValueList(monthDataList, selectMode, hvTypeUuid);
                        resetAdapterVariable();
                    }
                    // Sent after every successful load, whether or not the grid was refreshed.
                    EventCenter.post(new CalendarInitCompletedEvent());
                    // Only SINGLE mode pushes data to the wave view.
                    if (selectMode == DateSelectMode.SINGLE) {
                        waveView.setWaveDataList(hvTypeUuid, monthDataList, tmpCalendar);
                    }
                }
            }
        });
    }

    /**
     * Forwards the partial-update flag and the positions to the adapter unchanged.
     */
    public void updateAdapterVariable(boolean shouldPartlyUpdate, List<Long> updatePositionList) {
        dayAdapter.updateVariable(shouldPartlyUpdate, updatePositionList);
    }

    /**
     * Runs automatically after each full list replacement in updateData, clearing earlier
     * partial-update state.
     */
    public void resetAdapterVariable() {
        dayAdapter.resetVariable();
    }
}
