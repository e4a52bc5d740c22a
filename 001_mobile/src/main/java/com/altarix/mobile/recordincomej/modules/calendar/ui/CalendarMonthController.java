/*
 * Binds a month-sized calendar grid to a CalendarRecycleView and refreshes it. The constructor
 * attaches a CalendarGridAdapter, a divider decoration and fixed sizing once. Each updateData call
 * starts a MultiTask that loads per-day sums for the month in doInThread and hands them over in
 * onThreadEndCall. That callback fills the adapter unless only the wave view is wanted, posts
 * CalendarInitCompletedEvent, and in SINGLE mode feeds the same list to the WaveView. Callers can
 * also push partial-update state into the adapter or reset it through the two delegating methods.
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

public class CalendarMonthController {
    private static final String TAG = "CalendarMonthController";

    private Activity mActivity;
    private CalendarRecycleView calendarRecycleView;
    private WaveView waveView;
    private CalendarGridAdapter dayAdapter;

    /**
     * The view and adapter are wired here once; later data changes go only through updateData and
     * the adapter methods.
     */
    public CalendarMonthController(Activity activity, CalendarRecycleView calendarRecycleView, WaveView waveView) {
        this.mActivity = activity;
        this.calendarRecycleView = calendarRecycleView;
        this.waveView = waveView;
        if (dayAdapter == null) {
            // The month controller passes 2 as the second argument, where CalendarWeekController
            // passes 1 for the same adapter class.
            dayAdapter = new CalendarGridAdapter(activity, 2);
        } else {
            dayAdapter.clearData();
        }
        // Each new controller on the same view adds another divider decoration, so one controller
        // per view keeps a single divider.
        this.calendarRecycleView.addItemDecoration(new CalendarRecycleViewDivider());
        this.calendarRecycleView.setHasFixedSize(true);
        this.calendarRecycleView.setAdapter(dayAdapter);
    }

    /**
     * Can run several times in a row; each call starts its own task, and each completion updates
     * the views with that task's list.
     */
    public void updateData(Calendar calendar, DateSelectMode selectMode, String hvTypeUuid, boolean onlyUpdateWaveView) {
        // The task and the wave view use the Calendar returned by TimeUtility.copyCalendar, not
        // the caller's instance.
        Calendar tmpCalendar = TimeUtility.copyCalendar(calendar);
        ThreadUtility.startMultiTask(new MultiTask() {
            // Carries the loaded list from doInThread to onThreadEndCall; it stays null until
            // doInThread assigns it.
            private List<CalendarDaySumValue> monthDataList;

            @Override
            public void doInThread() throws Exception {
                // SINGLE mode reads through getMonthDataInfo; every other mode reads through
                // getMonthDateInfo. Both receive the same calendar and type uuid.
                if (selectMode == DateSelectMode.SINGLE) {
                    monthDataList = DataController.getMonthDataInfo(tmpCalendar, hvTypeUuid);
                } else {
                    monthDataList = DataController.getMonthDateInfo(tmpCalendar, hvTypeUuid);

                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // A load that threw leaves the adapter and wave view untouched and posts no
                // completion event.
                if (e == null) {
                    Log.d("CalendarMonthController", "updateViewAndData");
                    // With onlyUpdateWaveView true the grid keeps its current list and adapter
                    // state; only the event and, in SINGLE mode, the wave view change.
                    if (!onlyUpdateWaveView) {
                        dayAdapter.setDaySumValueList(monthDataList, selectMode, hvTypeUuid);
                        resetAdapterVariable();
                    }
                    // Posted on every successful load, including wave-only updates, after the
                    // adapter has received the new list when it was updated.
                    EventCenter.post(new CalendarInitCompletedEvent());
                    // The wave view is fed only in SINGLE mode, so in other modes it keeps its
                    // earlier data.
                    if (selectMode == DateSelectMode.SINGLE) {
                        waveView.setWaveDataList(hvTypeUuid, monthDataList, tmpCalendar);
                    }
                }
            }
        });
    }

    /**
     * Forwards partial-update state to the adapter; positions are passed as a List of Long.
     */
    public void updateAdapterVariable(boolean shouldPartlyUpdate, List<Long> updatePositionList) {
        dayAdapter.updateVariable(shouldPartlyUpdate, updatePositionList);
    }

    /**
     * Also called after each full data load, so adapter state set through updateAdapterVariable is
     * reset whenever the grid list is replaced.
     */
    public void resetAdapterVariable() {
        dayAdapter.resetVariable();
    }
}
