/*
 * Opens one price item's detail screen from a row on the day-work statistics page. The row click
 * is captured as the next started Intent, and that Intent is then used to build the detail
 * activity. The detail screen therefore reads exactly the extras the row put in. The test then
 * checks the item's month totals and the step back to an empty previous month.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.report.fragment.HourReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * One price item's details, from a row of a type's statistics page.
 */
public class ReportItemDetailActivityTest extends ReportTestBase {

    @Test
    public void rowOpensTheItemsMonthAndStepsToAnEmptyMonth() throws Exception {
        MainActivity main = startApp("2");
        // Two records for item 2000: 2 + 0.5 = 2.5 units, and 2.5 × 200 = 500 money. The record
        // for item 2001 must not appear in that item's totals.
        record("2", "2000", 2);
        record("2", "2000", 0.5);
        record("2", "2001", 1);
        ReportActivity report = openReport(main);
        ListView list = (ListView) page(report, HourReportFragment.class).findViewById(R.id.lv_overwork_report);
        // The loop starts after the header rows so that only data rows are inflated and matched by
        // name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.typeDesc).equals("特殊工")) {
                row.performClick();
            }
        }
        Intent intent = shadowOf(report).getNextStartedActivity();
        // The row passes its item's price uuid as the "price_uuid" extra.
        assertEquals("2000", intent.getStringExtra("price_uuid"));
        ReportItemDetailActivity detail = Robolectric.buildActivity(ReportItemDetailActivity.class, intent).setup().get();
        idle();

        View screen = detail.getWindow().getDecorView();
        assertNotNull(detail.getSupportActionBar());       // its own toolbar (the theme has none)
        assertEquals("特殊工", text(screen, R.id.tv_aty_report_detail_title));
        assertEquals("总工作量", text(screen, R.id.tv_overwork_report_sum_day_des));
        // On the detail screen the totals carry unit suffixes ("工", "元").
        assertEquals("2.5工", text(screen, R.id.tv_overwork_report_sum_day));
        assertEquals("500元", text(screen, R.id.tv_overwork_report_sum_money));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainpage_detail_list).getVisibility());

        // Every record is stamped now, so the previous month has no data.
        click(screen.findViewById(R.id.tv_overwork_repost_last_month));
        idle();
        // The empty month shows bare zeros with no unit suffix.
        assertEquals("0", text(screen, R.id.tv_overwork_report_sum_money));
        assertEquals("0", text(screen, R.id.tv_overwork_report_sum_day));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_overwork_report_no_data_layout).getVisibility());
    }
}
