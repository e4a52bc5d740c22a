/*
 * Exercises the main page's calendar tab through CalendarTestBase. Records go straight into
 * DataCenter at 10:00 of chosen days, the tab is opened, and cells, totals and started intents are
 * read back. The tests cover what month and week cells show, the type filter, and stepping between
 * pay periods after the salary setting moves their start day. They also cover backfilling one or
 * several days, the record detail dialog, and how holiday tables from the online config or built
 * into the app choose the overtime rate. Dates are derived from today, so each assertion keeps its
 * meaning whatever day the suite runs.
 */
package com.altarix.mobile.recordincomej.modules.calendar;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarItemDetailDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.WorkOverTimeFragment;

import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar tab: a user's first run with overtime as the main type, records of
 * today written as the add-record sheet writes them.
 */
public class CalendarTest extends CalendarTestBase {

    @Test
    public void monthAndWeekShowWhatEachDayRecorded() throws Exception {
        start("1");
        Calendar today = today();
        // Two records today: 2 hours of overtime worth 60 and a money record worth 100, which make
        // the day total of 160 checked below.
        record("1", "1000", "1500", today, 2, 60);
        record("4", "4000", "", today, 0, 100);
        openCalendar();

        String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        // The cell text is joined as day|hours|money. Under overtime as the main type, only the
        // hours line is visible, so the money part is empty.
        assertEquals(day + "|2h|", shown(cell(R.id.rv_calendar_month, firstOfMonth(today), today)));
        // today is selected: its records and totals under the grid
        assertEquals(2, adapter(R.id.rv_calendar_detail).getItemCount());
        // Caption, value and unit are read from three separate views and joined with spaces for
        // one comparison.
        assertEquals("加班总时间 2 小时", text(R.id.tv_calendar_month_sum_hour_des) + " "
                + text(R.id.tv_calendar_month_sum_hour) + " " + text(R.id.tv_calendar_month_sum_hour_unit));
        assertEquals("日总收入 160", text(R.id.tv_calendar_month_sum_money_des) + " " + text(R.id.tv_calendar_month_sum_money));

        // After folding, the week grid holds the 7 days of the selected day's week, so today's
        // cell is located from today's own Monday.
        foldToWeek();
        assertEquals(View.GONE, visibility(R.id.rl_calendar_month));
        assertEquals(View.VISIBLE, visibility(R.id.rl_calendar_week));
        assertEquals(7, adapter(R.id.rv_calendar_week).getItemCount());
        assertEquals(day + "|2h|", shown(cell(R.id.rv_calendar_week, today, today)));
    }

    @Test
    public void filterByTypeAndMoveBetweenPayPeriods() throws Exception {
        start("1");
        Calendar today = today();
        record("1", "1000", "1500", today, 2, 60);
        record("4", "4000", "", today, 0, 100);
        openCalendar();

        // the salary setting moves the pay-period start of overtime and leave to the 26th, then
        // tells the pages
        for (String type : new String[]{"1", "5"}) {
            // A clone of the cached type is edited and written with update_im. updateHvType is
            // then called on the cache before the pages are told of the change.
            HVtypeModel model = (HVtypeModel) DataCenter.getInstance().getHvTypeModel(type).clone();
            model.setCheck_in_period(26);
            DataCenter.getInstance().update_im(model);
        }
        DataCenter.getInstance().getmCache().updateHvType();
        // Both events are posted and the looper idled, so the calendar redraws with the new
        // periods before the labels are read.
        EventCenter.post(new MonthSalaryChangedEvent());
        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
        idle();

        // The current period starts on the 26th of this month when today is the 26th or later, and
        // on the 26th of the previous month otherwise. For example, on the 10th it began on the
        // 26th of the month before.
        Calendar start = plusDays(today, 0);
        if (today.get(Calendar.DAY_OF_MONTH) < 26) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DAY_OF_MONTH, 26);
        // before is the period one month earlier, which one step back should show.
        Calendar before = plusDays(start, 0);
        before.add(Calendar.MONTH, -1);
        assertEquals(periodLabel(start), text(R.id.tv_overwork_report_current_month));
        click(R.id.tv_overwork_repost_last_month);
        assertEquals(periodLabel(before), text(R.id.tv_overwork_report_current_month));
        // Two steps forward from the earlier period come back to today's period, so the second
        // step must leave the label where it is.
        click(R.id.tv_overwork_report_next_month);
        click(R.id.tv_overwork_report_next_month); // today's period is the last one
        assertEquals(periodLabel(start), text(R.id.tv_overwork_report_current_month));

        // type 记钱, whose period is the calendar month: money only
        click(R.id.mainpage_btn_leibie);
        // The type popup is the application's latest popup window, and its row is chosen by its
        // text.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "记钱");
        assertEquals("记钱", text(R.id.mainpage_btn_leibie_text));
        // Today's cell is clicked after the switch, so the detail list and totals below are for
        // today under 记钱.
        cell(R.id.rv_calendar_month, firstOfMonth(today), today).performClick();
        idle();
        String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        // Under 记钱 the hour line is hidden and the money line shows ¥100, so the overtime record's
        // 60 is not counted.
        assertEquals(day + "||¥100", shown(cell(R.id.rv_calendar_month, firstOfMonth(today), today)));
        assertEquals(1, adapter(R.id.rv_calendar_detail).getItemCount());
        assertEquals(View.GONE, visibility(R.id.rl_calendar_sum_hour));
        assertEquals("100", text(R.id.tv_calendar_month_sum_money));
    }

    @Test
    public void backfillDaysAndOpenADaysRecord() throws Exception {
        start("1");
        Calendar today = today();
        record("1", "1000", "1500", today, 2, 60);
        openCalendar();

        // With one day selected, 补记 starts AddRecordActivity with a one-element "time" array that
        // holds today's timestamp as today() returns it.
        click(R.id.ll_calendar_supplement);
        Intent one = shadowOf(main).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), one.getComponent().getClassName());
        assertArrayEquals(new long[]{today.getTimeInMillis()}, one.getLongArrayExtra("time"));

        // 多选: today stays picked, another day of the month is added
        click(R.id.ll_calendar_multi_select);
        assertEquals("批量补记", text(R.id.tv_calendar_supplement));
        // The second day stays inside the month: the day before today, or the 2nd when today is
        // the 1st.
        Calendar other = plusDays(today, today.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        cell(R.id.rv_calendar_month, firstOfMonth(today), other).performClick();
        click(R.id.ll_calendar_supplement);
        long[] days = shadowOf(main).getNextStartedActivity().getLongArrayExtra("time");
        // The order of the picked days is not part of the check, so both arrays are sorted before
        // they are compared.
        Arrays.sort(days);
        long[] expected = {today.getTimeInMillis(), other.getTimeInMillis()};
        Arrays.sort(expected);
        assertArrayEquals(expected, days);

        // back to one day; the week view leaves room for the day's list
        click(R.id.ll_calendar_multi_select);
        assertEquals("补记", text(R.id.tv_calendar_supplement));
        foldToWeek();
        RecyclerView list = (RecyclerView) page().findViewById(R.id.rv_calendar_detail);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // click depends on the fold above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CalendarItemDetailDialog);
        // The detail dialog's title is the name of the record's type, here overtime.
        assertEquals("记加班", ((TextView) dialog.findViewById(R.id.dialog_titlebar_title)).getText().toString());
    }

    @Test
    public void holidayFromOnlineConfigSetsTheRateOfABackfilledDay() throws Exception {
        start("1");
        Calendar today = today();
        // The holiday is the first weekday of the month, so the 节假日 rate can come only from the
        // config and not from a weekend rule.
        Calendar holiday = firstOfMonth(today);
        while (holiday.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || holiday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            holiday = plusDays(holiday, 1);
        }
        int year = today.get(Calendar.YEAR);
        // The config key carries the year, and holidayJson fills that year's tables with just this
        // day and no make-up workdays.
        onlineConfig(new JSONObject().put("calendar_holiday_" + year,
                holidayJson(year, new Calendar[]{holiday}, new Calendar[0])));
        openCalendar();

        cell(R.id.rv_calendar_month, firstOfMonth(today), holiday).performClick();
        idle();
        click(R.id.ll_calendar_supplement);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(new long[]{holiday.getTimeInMillis()}, intent.getLongArrayExtra("time"));
        // The sheet is built from the same intent the calendar started, so it opens on the
        // holiday's timestamp.
        AddRecordActivity sheet = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        idle();
        View overtime = null;
        // The overtime page is found by type among the sheet's fragments; if none matched,
        // overtime would stay null and the lookup below would throw.
        for (Object page : sheet.fragments) {
            if (page instanceof WorkOverTimeFragment) {
                overtime = ((WorkOverTimeFragment) page).getView();
            }
        }
        TextView rate = (TextView) overtime.findViewById(R.id.anp_wot_btn_beishu).findViewById(R.id.anp_smt_btn_text);
        assertEquals("节假日", rate.getText().toString());
    }

    @Test
    public void holidayTablesFromConfigOrBuiltInPriceTheOvertimeDay() throws Exception {
        // No page is opened here: rates are read straight from DataCenter.
        initData();
        // October 2031: 1st and 2nd off (an entry that is no day number is skipped), Saturday
        // 27 September worked instead
        onlineConfig(new JSONObject().put("calendar_holiday_2031", "{\"holidayInfo\":{\"year\":2031,\"day\":"
                + "[[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"1\",\"x\",\"2\"],[\"\"],[\"\"]]},"
                + "\"defferedInfo\":{\"year\":2031,\"day\":"
                + "[[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"\"],[\"27\"],[\"\"],[\"\"],[\"\"]]}}"));
        // Both listed holiday days give the same uuid. The make-up day from defferedInfo gives the
        // same uuid as the unlisted 6th, while the 4th and 5th each give one of their own.
        assertEquals("1002", rate(2031, 10, 1));
        assertEquals("1002", rate(2031, 10, 2));
        assertEquals("1000", rate(2031, 9, 27));
        assertEquals("1001", rate(2031, 10, 4));
        assertEquals("1003", rate(2031, 10, 5));
        assertEquals("1000", rate(2031, 10, 6));
        // no config for 2016: the tables built into the app (1-7 October off, 8th worked)
        assertEquals("1002", rate(2016, 10, 3));
        assertEquals("1000", rate(2016, 10, 8));
    }

    /** The overtime rate the add-record sheet takes for a record at 10:00 on that day. */
    private static String rate(int year, int month, int date) {
        // clear() wipes every field first, so only the given date and 10:00 remain, with zero
        // seconds; the month argument is 1-based and shifted for Calendar.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, date, 10, 0);
        return DataCenter.getDayWorkType_priceModelUuid(day).getUuid();
    }

    private static Calendar firstOfMonth(Calendar day) {
        Calendar c = plusDays(day, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /** The label of a pay period starting on the 26th, e.g. "11月26日-12月26日". */
    private static String periodLabel(Calendar start) {
        // The year is prefixed only when the period starts in another year. For example, on the
        // 10th of January the current period starts on 26 December of the year before.
        Calendar end = plusDays(start, 0);
        end.add(Calendar.MONTH, 1);
        String label = (start.get(Calendar.MONTH) + 1) + "月26日-" + (end.get(Calendar.MONTH) + 1) + "月26日";
        return start.get(Calendar.YEAR) == today().get(Calendar.YEAR) ? label : start.get(Calendar.YEAR) + "年 " + label;
    }

    /**
     * A depth-first search for TextViews with exactly this text. The click goes to the nearest
     * clickable view at or above the match. A match returns only from its own branch, so every
     * label with this text is clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            v.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
