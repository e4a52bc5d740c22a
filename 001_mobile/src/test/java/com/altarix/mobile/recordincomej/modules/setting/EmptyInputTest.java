/*
 * Covers empty input: an empty name in the add dialog and an empty value on the hourly-rate
 * keypad. Each must show the app's toast and leave both the stored data and the screen unchanged.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.app.Dialog;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An empty name or an empty price is refused with the app's message.
 */
public class EmptyInputTest extends SettingTestBase {

    @Test
    public void typeWithoutNameIsRefused() throws Exception {
        MainActivity main = openSettingTab("3");
        CountSettingActivity screen = tapAndOpen(main, R.id.setting_page_count);
        // The row count is taken before the attempt, to prove that nothing was added.
        int rows = rowCount(screen);

        screen.findViewById(R.id.setting_add_type).performClick();
        // The dialog is taken before filling, so it can be checked afterwards: it stays open for a
        // correction.
        Dialog dialog = latestDialog();
        fillTypeDialog("", "2");

        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(rows, rowCount(screen));
    }

    @Test
    public void emptyHourlyRateIsRefused() throws Exception {
        MainActivity main = openSettingTab("1");
        SalarySettingActivity screen = tapAndOpen(main, R.id.setting_page_salary);
        // The current label is kept so the refused input can be shown to leave it as it was.
        String before = text(screen, R.id.setting_salary_text_hour);

        screen.findViewById(R.id.rl_setting_salary_hour).performClick();
        idle();
        // An empty keypad value is refused with the same message as a value that is not above 0.
        keypad("");

        assertEquals("请输入大于0的值哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(screen, R.id.setting_salary_text_hour));
    }
}
