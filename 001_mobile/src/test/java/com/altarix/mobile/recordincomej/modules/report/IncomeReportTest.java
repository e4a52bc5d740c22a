/*
 * Drives the monthly income page through its setting screen and checks the summed income after
 * lines are added, edited, made percentage-based or deleted. `openIncomeReport` records 10 pieces
 * so the base income is 200. `openSetting` and `confirm` must be used as a pair: the first only
 * peeks at the report's result request, and the second consumes it and delivers the setting
 * screen's result back. `row` finds list lines by name, and `stored` checks what reached the
 * database.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.modules.report.incomereport.IncomeReportFragment;
import com.altarix.mobile.recordincomej.modules.report.incomereport.IncomeSettingActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The month's income report (月工资) of piece work: its lines added, edited and deleted in
 * IncomeSettingActivity, and the income computed from records and lines.
 */
public class IncomeReportTest extends ReportTestBase {

    /**
     * Set by `openIncomeReport` or directly by a test; the helpers below read both fields and
     * expect them to be set.
     */
    private ReportActivity report;
    private View incomePage;

    /**
     * Piece work with 10 pieces at 20 (计件工资 200), on the statistics screen's 月工资 page.
     */
    private void openIncomeReport() throws Exception {
        MainActivity main = startApp("3");
        record("3", "3001", 10);
        report = openReport(main);
        incomePage = page(report, IncomeReportFragment.class);
    }

    private String income() {
        // The sum is shown without a unit, for example "200".
        return text(incomePage, R.id.tv_report_income_sum_income);
    }

    /**
     * Taps the list row (or the add button) and starts the setting screen with the Intent the
     * report asked a result for.
     */
    private IncomeSettingActivity openSetting(View trigger) {
        trigger.performClick();
        // Only peeked here, so that `confirm` can later take the same request with
        // `getNextStartedActivityForResult`.
        ShadowActivity.IntentForResult request = shadowOf(report).peekNextStartedActivityForResult();
        // The setting screen is built from the report's own Intent, so it opens on the line that
        // was tapped, or on an empty line when the add button was used.
        IncomeSettingActivity setting = Robolectric.buildActivity(IncomeSettingActivity.class, request.intent).setup().get();
        idle();
        return setting;
    }

    /**
     * 确定 on the setting screen, and its result back to the report.
     */
    private void confirm(IncomeSettingActivity setting) {
        click(setting.findViewById(R.id.setting_dialog_confirm));
        ShadowActivity.IntentForResult request = shadowOf(report).getNextStartedActivityForResult();
        // Hands the setting screen's result code and Intent to the report, as the framework would
        // on finish; the idle call that follows lets the page recompute its sum.
        shadowOf(report).receiveResult(request.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        idle();
    }

    /**
     * The value field opens the number pad (NumberFloatInputDialog); the digits, then OK.
     */
    private static void enterValue(IncomeSettingActivity setting, int... keys) {
        // Calling this with no keys presses OK on an empty pad, which is how a zero entry is
        // tested.
        click(setting.findViewById(R.id.et_report_income_dialog_item_value));
        Dialog pad = ShadowDialog.getLatestDialog();
        for (int key : keys) {
            click(pad.findViewById(key));
        }
        click(pad.findViewById(R.id.tv_number_keyboard_ok));
    }

    private View row(String name) {
        ListView list = (ListView) incomePage.findViewById(R.id.lv_report_income);
        // Footer rows are excluded from the scan; `getView` with a null convert view builds a
        // fresh row for each index.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tv_report_income_name).equals(name)) {
                return row;
            }
        }
        // Failing with the line's name makes a missing line readable in the test output.
        throw new AssertionError("no line " + name);
    }

    private static SalaryReportModel stored(String name) throws Exception {
        // Looks the line up by name within type "3" only; `findFirst` yields the first match.
        return DataCenter.getDb().selector(SalaryReportModel.class)
                .where("name", "=", name).and("hv_type_uuid", "=", "3").findFirst();
    }

    @Test
    public void addedLineCountsInTheMonthsIncome() throws Exception {
        openIncomeReport();
        assertEquals("200", income());

        IncomeSettingActivity setting = openSetting(incomePage.findViewById(R.id.rl_report_income_add_type));
        ((TextView) setting.findViewById(R.id.et_report_income_dialog_item_name)).setText("奖金");
        enterValue(setting, R.id.tv_number_keyboard_5, R.id.tv_number_keyboard_0);
        confirm(setting);

        // 200 from the pieces plus 50 from the new line gives 250.
        assertEquals("250", income());
        assertEquals("50元", text(row("奖金"), R.id.tv_report_income_item_money));
        // Checked in the database too, so the line is stored and not just displayed.
        assertEquals(50, stored("奖金").getMoney(), 0.001);
    }

    @Test
    public void editedLineChangesTheIncomeAndADeletedLineLeavesIt() throws Exception {
        openIncomeReport();
        IncomeSettingActivity setting = openSetting(row("补贴"));
        enterValue(setting, R.id.tv_number_keyboard_3, R.id.tv_number_keyboard_0, R.id.tv_number_keyboard_0);
        confirm(setting);
        // Setting the 补贴 line to 300 gives 200 + 300 = 500.
        assertEquals("500", income());

        setting = openSetting(row("补贴"));
        View delete = setting.findViewById(R.id.tv_report_income_setting_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        // Advancing 600 ms gets past the 500 ms delay before the deleted event arrives; without
        // this the income would still read 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));  // the deleted event comes 500 ms later
        idle();

        assertEquals("200", income());
        // The row is kept and only flagged, so the query in `stored` still finds it.
        assertEquals(1, stored("补贴").getIs_deleted());
    }

    @Test
    public void percentDeductionIsTakenFromTheWholeIncome() throws Exception {
        openIncomeReport();
        IncomeSettingActivity setting = openSetting(row("社保"));
        // Switches the line to a percentage before its value is typed.
        click(setting.findViewById(R.id.ll_report_income_dialog_item_percent));
        enterValue(setting, R.id.tv_number_keyboard_1, R.id.tv_number_keyboard_0);
        confirm(setting);

        // 10% of 200 is 20, taken off as a deduction, which leaves 180.
        assertEquals("180", income());
        assertEquals("-20元", text(row("社保"), R.id.tv_report_income_item_money));
    }

    @Test
    public void zeroAmountIsRefused() throws Exception {
        openIncomeReport();
        IncomeSettingActivity setting = openSetting(row("补贴"));
        enterValue(setting);                                // OK with nothing typed
        // Refused on OK: a toast appears and the field keeps showing 0元.
        assertEquals("请输入大于0的值哦!", ShadowToast.getTextOfLatestToast());
        assertEquals("0元", text(setting.getWindow().getDecorView(), R.id.et_report_income_dialog_item_value));
        confirm(setting);

        // Confirming after the refusal leaves the sum unchanged.
        assertEquals("200", income());
    }

    @Test
    public void incomeFollowsThePayPeriod() throws Exception {
        MainActivity main = startApp("3");
        // The cloned model gets the new period start and is passed to `update_mem`, so the report
        // opened below sees it.
        HVtypeModel pieceWork = (HVtypeModel) DataCenter.getInstance().getHvTypeModel("3").clone();
        pieceWork.setCheck_in_period(16);                  // pay period from the 16th
        DataCenter.update_mem(pieceWork);
        Calendar start = Calendar.getInstance();
        // Finds the start of the current period: before the 16th it began on the previous month's
        // 16th. For example, on March 5 it is February 16, 00:00:00.000.
        if (start.get(Calendar.DATE) < 16) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DATE, 16);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Exactly at the period start, so it counts: 10 × 20 = 200.
        record("3", "3001", 10, start.getTimeInMillis());          // first moment of the period
        // One second before the start, so it falls in the previous period and must not add its 20.
        record("3", "3001", 1, start.getTimeInMillis() - 1000);    // the period before
        report = openReport(main);
        incomePage = page(report, IncomeReportFragment.class);

        assertEquals("200", income());
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        // The label shows month numbers from 1 and both 16ths, for example "2.16-3.16".
        assertEquals((start.get(Calendar.MONTH) + 1) + ".16-" + (end.get(Calendar.MONTH) + 1) + ".16",
                text(incomePage, R.id.tv_report_income_check_period));
    }
}
