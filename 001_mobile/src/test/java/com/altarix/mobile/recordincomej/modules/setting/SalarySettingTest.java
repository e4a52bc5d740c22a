/*
 * Drives the settings screens for the monthly-salary main type "1", end to end. It enters a month
 * salary on the number pad, adds an overtime type and picks a pay-period day, then saves. It then
 * checks the hourly rate, the overtime prices and the period stored in DataCenter, all derived
 * from that one salary.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.app.Dialog;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Month salary, hourly rate, overtime multiples and the pay-period day.
 */
public class SalarySettingTest extends SettingTestBase {

    @Test
    public void monthSalarySetsTheHourlyRateOvertimePricesAndPayPeriod() throws Exception {
        MainActivity main = openSettingTab("1");
        SalarySettingActivity screen = tapAndOpen(main, R.id.setting_page_salary);

        screen.findViewById(R.id.rl_setting_salary_month).performClick();
        idle();
        // The salary dialog is held here because the number pad becomes the latest dialog once the
        // box is tapped, so the confirm button must be found on this saved reference.
        Dialog detail = latestDialog();
        detail.findViewById(R.id.et_setting_dialog_base_salary).performClick();
        idle();
        keypad("4350");
        detail.findViewById(R.id.tv_setting_dialog_confirm).performClick();
        idle();
        // 4350 / 21.75 days / 8 hours
        assertEquals("25", text(screen, R.id.setting_salary_text_hour));

        // Adds a type with multiple 2, so its price should come out as 2 × 25 = 50 once the rate
        // is known.
        screen.findViewById(R.id.rl_setting_add_type).performClick();
        idle();
        fillTypeDialog("夜间加班", "2");
        screen.findViewById(R.id.rl_setting_salary_check_in_period).performClick();
        idle();
        // The wheel is zero-based, so pickDay turns day 15 into item 14.
        pickDay(15);
        save(screen);

        SalaryModel salary = DataCenter.getInstance().getMonthSalaryData();
        assertEquals(4350, salary.getMonth_salary(), 0.001);
        assertEquals(25, salary.getHour_salary(), 0.001);
        // Type "1000" is checked against its own stored multiple rather than a fixed number, so
        // whatever multiple it holds, its money must follow the new hourly rate of 25.
        double multiple = DataCenter.getInstance().getPriceModel("1000").getMultiple();
        assertEquals(multiple * 25, DataCenter.getInstance().getPriceModel("1000").getMoney(), 0.001);
        assertEquals(50, storedPrice("1", "夜间加班").getMoney(), 0.001);
        // One pick of the period day is expected on both type "1" and type "5".
        assertEquals(15, DataCenter.getInstance().getHvTypeModel("1").getCheck_in_period());
        assertEquals(15, DataCenter.getInstance().getHvTypeModel("5").getCheck_in_period());
    }
}
