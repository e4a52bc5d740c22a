/*
 * Stores two money records and one note. It opens the other-statistics screen through the Intent
 * started by the statistics screen's top bar button, then checks the month totals on the money
 * page and the note page.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.content.Intent;
import android.view.View;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.report.fragment.MoneyReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.NoteReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money and note statistics, from the statistics screen's top bar.
 */
public class ReportOtherActivityTest extends ReportTestBase {

    @Test
    public void moneyAndNotePagesShowTheMonthTotals() throws Exception {
        MainActivity main = startApp("2");
        money("4000", 300);                                 // 奖金
        // Together with the record above, the month's money is 300 + 50.5 = 350.5.
        money("4001", 50.5);                                // 兼职
        note("6000", "交房租");
        ReportActivity report = openReport(main);
        // The click only starts an Intent; the activity is built from it below.
        report.findViewById(R.id.topbar_text_other).performClick();
        Intent intent = shadowOf(report).getNextStartedActivity();
        ReportOtherActivity other = Robolectric.buildActivity(ReportOtherActivity.class, intent).setup().get();
        idle();

        assertEquals("记钱", text(other.getWindow().getDecorView(), R.id.tv_one));
        assertEquals("记事", text(other.getWindow().getDecorView(), R.id.tv_two));
        View money = page(other, MoneyReportFragment.class);
        assertEquals("350.5", text(money, R.id.tv_overwork_report_sum_money));
        // One day, because both money records are stamped now.
        assertEquals("1", text(money, R.id.tv_overwork_report_sum_day));
        View notes = page(other, NoteReportFragment.class);
        // On the note page the money field of the shared layout shows the number of notes.
        assertEquals("1", text(notes, R.id.tv_overwork_report_sum_money));
        assertEquals("总条数", text(notes, R.id.tv_report_chart_center));
    }
}
