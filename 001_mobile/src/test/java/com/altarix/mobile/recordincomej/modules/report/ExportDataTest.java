/*
 * Checks the report export end to end: each test records data or not, opens the report, and
 * `export` taps the export control, confirms the dialog and takes the share Intent the report
 * starts. `exported` then follows that Intent's stream Uri to the written file and reads it back.
 * The file's summary block is compared line by line, using `LINE` to find where that block begins.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.report.fragment.HourReportFragment;
import com.altarix.mobile.recordincomej.modules.report.incomereport.IncomeReportFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A month's data exported as text and handed to QQ.
 */
public class ExportDataTest extends ReportTestBase {

    /**
     * Separator that the export writes around its summary block; both tests cut or end-match the
     * text at its first occurrence.
     */
    private static final String LINE = "---------------------------------------------------------";

    /**
     * Must be set by each test before `export` runs, because `export` reads the next started
     * activity from this report.
     */
    private ReportActivity report;

    /**
     * 导出 on a report page, 导出 in the confirm dialog; returns the share Intent.
     */
    private Intent export(View reportPage) {
        // Granted before the tap, since the export writes a file that the returned share Intent
        // then points to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(reportPage.findViewById(R.id.ll_report_income_export));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.system_dialog_btn2));
        idle();
        // `getNextStartedActivity` consumes the Intent, so one call to `export` yields exactly one
        // share Intent.
        return shadowOf(report).getNextStartedActivity();
    }

    private static String exported(Intent share) throws Exception {
        // The stream Uri is read as a plain file path, so this works only while the export writes
        // to local storage.
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("导出数据.txt", file.getName());
        // Decoded as UTF-8 so the Chinese labels compare equal to the literals below.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void monthIsExportedAsTextAndSharedToQQ() throws Exception {
        MainActivity main = startApp("3");
        record("3", "3001", 10);                            // 品种二 10 x 20
        report = openReport(main);

        Intent share = export(page(report, IncomeReportFragment.class));

        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share goes to one fixed package and activity rather than through a chooser, so both
        // the component's package and its class are checked.
        assertEquals("com.tencent.mobileqq", share.getComponent().getPackageName());
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", share.getComponent().getClassName());
        String text = exported(share);
        // One record of 10 pieces at 20 each gives a detail row of 10.0 pieces and 200.0 in money.
        assertTrue(text.contains("\t10.0件\t200.0元\t品种二 20.0元/件\r\n"));
        // The expected summary joins lines with CRLF and has no trailing line break; every
        // deduction is 0, so the actual income equals the 200 of piece wages.
        assertEquals(LINE + "\r\n"
                + "\t计件\t10件\t200元\r\n"
                + "\t\t\t+\r\n"
                + "\t计件工资\t\t200元\r\n"
                + "\t补贴\t\t0元\r\n"
                + "\t公积金\t\t0元\r\n"
                + "\t社保\t\t0元\r\n"
                + "\t个人所得税\t\t0元\r\n"
                + LINE + "\r\n"
                + "\t实际收入\t\t200元", text.substring(text.indexOf(LINE)));
    }

    @Test
    public void monthWithoutRecordsStillListsItsDays() throws Exception {
        MainActivity main = startApp("2");
        report = openReport(main);

        String text = exported(export(page(report, HourReportFragment.class)));
        Calendar today = Calendar.getInstance();
        assertTrue(text.contains(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月数据"));
        int dayRows = 0;
        for (String line : text.split("\r\n")) {
            // Matches only a bare "MM-dd<TAB>周X" line, that is, a day with no entries after its
            // weekday.
            if (line.matches("\\d\\d-\\d\\d\t周.")) {
                dayRows++;                                  // a date with nothing after it
            }
        }
        // With no records, every day of the current month still gets a row, for example 30 rows in
        // a 30-day month.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), dayRows);
        assertTrue(text.endsWith(LINE + "\r\n\t记工\t\t0.0元"));
    }
}
