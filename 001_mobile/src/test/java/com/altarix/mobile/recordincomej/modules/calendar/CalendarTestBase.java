/*
 * Base class for the calendar tests. It starts the app on a main type, opens the 日历 tab, and reads
 * or clicks views inside the calendar page only. Test data comes in two ways: records inserted
 * through DataCenter at 10:00 of a day, and holiday tables written into the online-config cache.
 * After a config write, onlineConfig nulls the parsed config and clears the date cache. cell maps
 * a day to a grid position by counting days from the Monday of the grid's first week. The text
 * helpers turn hidden lines into empty strings, so assertions can compare one joined string. start
 * must run before any page helper, since all of them go through main.
 */
package com.altarix.mobile.recordincomej.modules.calendar;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar tab opened as a user does, with records written through DataCenter and holiday
 * tables given through the app's online-config cache.
 */
public abstract class CalendarTestBase extends AppTestBase {

    protected MainActivity main;

    /** First run with the given main type. */
    protected void start(String mainType) {
        main = startApp(mainType);
    }

    /** The main page's tab 日历. */
    protected void openCalendar() {
        main.findViewById(R.id.mainpage_btn_rili).performClick();
        idle();
    }

    /**
     * The calendar page: the detail-list and report pages use some of the same ids, so views are
     * looked up inside it.
     */
    protected View page() {
        // The parent of rl_calendar_all_content is the page root, so lookups stay inside the
        // calendar and skip views with the same ids on other tabs.
        return (View) main.findViewById(R.id.rl_calendar_all_content).getParent();
    }

    /** An upward drag over the calendar, which folds the month into the week of the selected day. */
    protected void foldToWeek() {
        View content = page().findViewById(R.id.ll_calendar_content);
        long t = SystemClock.uptimeMillis();
        // A press at y=300, a small move to 280, a long move to 100, then release: an upward drag
        // of 200 px at x=100, with every event stamped at the same time.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int[] m : moves) {
            content.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        }
        // the fold is a 400 ms animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A final idle runs anything the animation's end posted.
        idle();
    }

    /**
     * What the online-config fetch does with new config text: the text is cached, the parsed
     * config dropped and the calendar's day lists cleared.
     */
    protected void onlineConfig(JSONObject config) throws Exception {
        // The whole config text is saved under the "OnlineConfig" cache key, as one JSON object
        // string.
        OnlineConfigUtility.getInstance().getOCCache().saveCache("OnlineConfig", config.toString());
        CalendarProcessState.setField(OnlineConfigUtility.getInstance(), "res", null);
        DateController.getInstance().clearDateCache();
    }

    /** The JSON of calendar_holiday_<year> with the given holidays and make-up working days. */
    protected static String holidayJson(int year, Calendar[] holidays, Calendar[] workdays) throws Exception {
        return new JSONObject()
                .put("holidayInfo", dayTable(year, holidays))
                .put("defferedInfo", dayTable(year, workdays)).toString();
    }

    private static JSONObject dayTable(int year, Calendar[] days) throws Exception {
        JSONArray months = new JSONArray();
        // Always twelve month arrays, index 0 for January as Calendar.MONTH counts, each holding
        // day numbers as strings.
        for (int m = 0; m < 12; m++) {
            JSONArray list = new JSONArray();
            for (Calendar d : days) {
                if (d.get(Calendar.MONTH) == m) {
                    list.put(String.valueOf(d.get(Calendar.DAY_OF_MONTH)));
                }
            }
            // A month with no days gets one empty-string entry rather than an empty array, the
            // same shape as the literal table in CalendarTest.
            months.put(list.length() == 0 ? list.put("") : list);
        }
        return new JSONObject().put("year", year).put("day", months);
    }

    /** A record as the add-record sheet stores it, at 10:00 on the given day. */
    protected static HourValueModel record(String hvType, String price, String tag, Calendar day,
                                           double hour, double money) throws Exception {
        HourValueModel model = new HourValueModel();
        model.setHv_type_uuid(hvType);
        model.setPrice_uuid(price);
        model.setTag_uuid(tag);
        Calendar at = TimeUtility.copyCalendar(day);
        // Only the hour is set to 10; the minutes and seconds stay as day carries them.
        at.set(Calendar.HOUR_OF_DAY, 10);
        model.setRtime(at.getTimeInMillis());
        model.setHour(hour);
        model.setMoney(money);
        // The record goes straight into storage, so it shows only on pages opened or refreshed
        // afterwards.
        DataCenter.insert_im(model);
        return model;
    }

    protected static Calendar today() {
        return TimeUtility.getToday();
    }

    protected static Calendar plusDays(Calendar day, int days) {
        Calendar c = TimeUtility.copyCalendar(day);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /**
     * The cell of a day in a grid: the grid starts on the Monday of its first day's week, so the
     * position is the days from that Monday.
     */
    protected View cell(int gridId, Calendar firstDay, Calendar day) {
        Calendar monday = TimeUtility.copyCalendar(firstDay);
        TimeUtility.setToMonday(monday);
        // For example, if the 1st is a Wednesday, the grid begins two days earlier on Monday, so
        // the 1st sits at position 2 and the 10th at 11.
        int position = TimeUtility.getDaysBetweenDate(day.getTimeInMillis(), monday.getTimeInMillis());
        RecyclerView grid = (RecyclerView) page().findViewById(gridId);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // Holders exist only for rows that are laid out, so a missing one fails with its position.
        if (holder == null) {
            throw new AssertionError("no cell at " + position);
        }
        return holder.itemView;
    }

    /** What a cell shows: "day|hours|money", a hidden line as "". */
    protected static String shown(View cell) {
        return text(cell, R.id.tv_calendar_gregorian, 0) + "|" + text(cell, R.id.tv_calendar_hour, R.id.ll_calendar_day_hour)
                + "|" + text(cell, R.id.tv_calendar_money, R.id.ll_calendar_day_money);
    }

    private static String text(View root, int id, int lineId) {
        // lineId 0 means the text has no separate line to check, as for the day number.
        if (lineId != 0 && root.findViewById(lineId).getVisibility() != View.VISIBLE) {
            return "";
        }
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        page().findViewById(id).performClick();
        idle();
    }

    protected int visibility(int id) {
        return page().findViewById(id).getVisibility();
    }

    protected RecyclerView.Adapter adapter(int listId) {
        return ((RecyclerView) page().findViewById(listId)).getAdapter();
    }
}
