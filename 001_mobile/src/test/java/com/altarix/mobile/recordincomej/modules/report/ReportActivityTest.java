/*
 * Checks the statistics screen for each main work type under Robolectric. Each test stores records
 * through the ReportTestBase helpers and then opens the report screen from the main activity. It
 * reads each page by its fragment class and compares the shown text with totals worked out from
 * hours × price money. All records are stored before openReport, so they are already in DataCenter
 * when the report activity is built. The expected strings are compared exactly, so a change in
 * number formatting on a page breaks these asserts.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.report.fragment.ContractReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.CountReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.HourReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.LeaveReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.OverWorkReportFragment;
import com.altarix.mobile.recordincomej.modules.report.fragment.TemporaryReportFragment;
import com.altarix.mobile.recordincomej.modules.report.incomereport.IncomeReportFragment;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The statistics screen of each main work type, reached from the 明细 tab.
 */
public class ReportActivityTest extends ReportTestBase {

    @Test
    public void overtimeShowsIncomeOvertimeAndLeavePages() throws Exception {
        MainActivity main = startApp("1");
        SettingHelper.getInstance().inputNum(8700, main);   // month salary 8700: 50 an hour
        // Pending looper work from the salary input runs before any record is stored and priced.
        idle();
        record("1", "1000", 2);                            // 2 h on 工作日 x1.5 = 150
        leaveDays("5002", 1);                               // 事假 1 day = -400
        // Opened only after every record is inserted.
        ReportActivity report = openReport(main);

        // The header tabs name this type's three pages in order; the third is the page index
        // checked at the end of the test.
        assertEquals("月工资", text(report.getWindow().getDecorView(), R.id.tv_one));
        assertEquals("加班", text(report.getWindow().getDecorView(), R.id.tv_two));
        assertEquals("请假", text(report.getWindow().getDecorView(), R.id.tv_three));
        // 8450 = 8700 month salary + 150 overtime − 400 leave, the only records stored.
        assertEquals("8450", text(page(report, IncomeReportFragment.class), R.id.tv_report_income_sum_income));
        View overtime = page(report, OverWorkReportFragment.class);
        assertEquals("150", text(overtime, R.id.tv_overwork_report_sum_money));
        assertEquals("2", text(overtime, R.id.tv_overwork_report_sum_hour));
        // One day, because both records are stamped with the current time.
        assertEquals("1", text(overtime, R.id.tv_overwork_report_sum_day));
        View leave = page(report, LeaveReportFragment.class);
        // leaveDays stores 8 hours and 8 × (price money / 8), so one day shows the price's whole
        // day deduction of -400.
        assertEquals("-400", text(leave, R.id.tv_overwork_report_sum_money));
        assertEquals("1", text(leave, R.id.tv_overwork_report_sum_day));
        assertEquals("天数", text(leave, R.id.tv_overwork_report_sum_day_des));

        // the income page's 请假 line turns to the 请假 page
        ListView lines = (ListView) page(report, IncomeReportFragment.class).findViewById(R.id.lv_report_income);
        // The adapter count includes footer rows, so the loop stops before them and only data rows
        // are inflated.
        for (int i = 0; i < lines.getAdapter().getCount() - lines.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row; clicking it only works if
            // the row itself carries the click listener.
            View line = lines.getAdapter().getView(i, null, lines);
            if (text(line, R.id.tv_report_income_name).equals("请假")) {
                click(line);
            }
        }
        // Index 2 is the third page, 请假, matching tv_three above.
        assertEquals(2, ((ViewPager) report.findViewById(R.id.report_item_viewgroup)).getCurrentItem());
    }

    @Test
    public void dayWorkShowsHourAndContractPagesPerPriceItem() throws Exception {
        MainActivity main = startApp("2");
        record("2", "2000", 2);                             // 特殊工 2 x 200
        // This record adds 1.5 hours but no money, so the page total stays at the 400 from the 2 ×
        // 200 record.
        record("2", "2001", 1.5);                           // 普工 has no price yet
        // Type "7" lands on the contract page, not the hour page.
        record("7", "7000", 5);                             // 铺地板 5 x 100
        ReportActivity report = openReport(main);

        View hour = page(report, HourReportFragment.class);
        assertEquals("400", text(hour, R.id.tv_overwork_report_sum_money));
        // 3.5 = 2 + 1.5 hours across both price items of type "2".
        assertEquals("3.5", text(hour, R.id.tv_overwork_report_sum_hour));
        assertEquals("1", text(hour, R.id.tv_overwork_report_sum_day));
        assertEquals("400", text(hour, R.id.tv_report_chart_center_down));
        PieChart chart = (PieChart) hour.findViewById(R.id.report_chart);
        // One slice per price item, sized by hours rather than money: the slices sum to 3.5
        // although only one item has a price.
        assertEquals(2, chart.getData().getEntryCount());
        assertEquals(3.5f, chart.getData().getYValueSum(), 0.001f);
        View contract = page(report, ContractReportFragment.class);
        // 500 = 5 × 100 from the single type "7" record.
        assertEquals("500", text(contract, R.id.tv_overwork_report_sum_money));
        assertEquals("1", text(contract, R.id.tv_overwork_report_sum_day));
    }

    @Test
    public void pieceCountShowsCountPage() throws Exception {
        MainActivity main = startApp("3");
        record("3", "3001", 10);                            // 品种二 10 x 20
        record("3", "3002", 2);                             // 品种三 2 x 30
        ReportActivity report = openReport(main);

        assertEquals("计件", text(report.getWindow().getDecorView(), R.id.tv_two));
        View count = page(report, CountReportFragment.class);
        // 260 = 10 × 20 + 2 × 30.
        assertEquals("260", text(count, R.id.tv_overwork_report_sum_money));
        // The hour field holds the piece count: 10 + 2 = 12.
        assertEquals("12", text(count, R.id.tv_overwork_report_sum_hour));
        // The income total equals the piece total because no other records exist.
        assertEquals("260", text(page(report, IncomeReportFragment.class), R.id.tv_report_income_sum_income));
    }

    @Test
    public void hourlyWorkShowsTemporaryPage() throws Exception {
        MainActivity main = startApp("8");
        record("8", "8000", 3);                             // 外快 3 h x 100
        ReportActivity report = openReport(main);

        assertEquals("工时", text(report.getWindow().getDecorView(), R.id.tv_two));
        View hourly = page(report, TemporaryReportFragment.class);
        // 300 = 3 hours × 100.
        assertEquals("300", text(hourly, R.id.tv_overwork_report_sum_money));
        assertEquals("3", text(hourly, R.id.tv_overwork_report_sum_hour));
        assertEquals("300", text(page(report, IncomeReportFragment.class), R.id.tv_report_income_sum_income));
    }
}
