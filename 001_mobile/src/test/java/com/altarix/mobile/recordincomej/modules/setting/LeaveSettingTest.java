/*
 * Covers leave types. The first test switches to hour units, is asked for the month salary before
 * it can add a type, and checks that a new type's price is stored as a negative hourly deduction.
 * The second test stays in day units and checks the same for a day deduction. It then checks that
 * renaming the type leaves the money of an existing leave record unchanged.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Leave types, their deduction, and the day/hour unit.
 */
public class LeaveSettingTest extends SettingTestBase {

    @Test
    public void leaveTypeNeedsTheMonthSalaryFirstAndIsDeductedPerHour() throws Exception {
        MainActivity main = openSettingTab("1");
        LeaveSettingActivity screen = tapAndOpen(main, R.id.setting_page_leave);

        screen.findViewById(R.id.ll_report_income_dialog_item_hour).performClick();
        idle();
        // Tapping the hour option sets the leave unit to 2; the second test shows 1 as the
        // day-unit default.
        assertEquals(2, DataCenter.getInstance().getSettingModel().getLeave_unit());

        // no month salary yet: the app asks for it first
        screen.findViewById(R.id.setting_add_type).performClick();
        idle();
        confirmAlert();
        // 4350 is half of 8700, so the hourly rate is 25, half of the 50 used in
        // ReportActivityTest.
        keypad("4350");
        waitMs(1000);
        submitPicker();

        screen.findViewById(R.id.setting_add_type).performClick();
        idle();
        fillTypeDialog("半天事假", "0.5");
        PriceModel added = storedPrice("5", "半天事假");
        assertEquals("小时", added.getUnit_name());
        // 0.5 × 25 per hour, deducted
        assertEquals(-12.5, added.getMoney(), 0.001);
    }

    @Test
    public void leaveTypeAddedInDayModeKeepsItsDayPrice() throws Exception {
        MainActivity main = openSettingTab("1");
        SettingHelper.getInstance().inputNum(6960, main); // 40 an hour
        idle();
        LeaveSettingActivity screen = tapAndOpen(main, R.id.setting_page_leave);
        // A fresh setup is in day mode (leave unit 1).
        assertEquals(1, DataCenter.getInstance().getSettingModel().getLeave_unit());

        screen.findViewById(R.id.setting_add_type).performClick();
        idle();
        fillTypeDialog("婚假", "0.2");
        PriceModel added = storedPrice("5", "婚假");
        assertEquals("天", added.getUnit_name());
        // 0.2 × 40 × 8 a day, deducted
        assertEquals(-64, added.getMoney(), 0.001);

        // a day's leave, stored in hours as the add-record page stores it, keeps its deduction
        // when the type is renamed
        HourValueModel leave = new HourValueModel();
        // Type "5" with 8 hours is one day of leave, stored in hours the same way
        // ReportTestBase.leaveDays stores it.
        leave.setHv_type_uuid("5");
        leave.setPrice_uuid(added.getUuid());
        leave.setRtime(System.currentTimeMillis());
        leave.setHour(8);
        // -64 is one day's deduction at this type's price.
        leave.setMoney(-64);
        DataCenter.insert_im(leave);
        // The insert is flushed before the list is searched.
        idle();
        int position = 0;
        // Rows are matched by name because the new type's position is not fixed; if the name is
        // absent, row() fails once position runs past the list.
        while (!"婚假".equals(row(screen, position).getName())) {
            position++;
        }
        tapRow(screen, position);
        // Passing only a name renames the type without a price change.
        fillTypeDialog("长婚假");
        // The rename asks for confirmation before it is saved.
        confirmAlert();
        // The record is reloaded from the database, so the check sees what the rename actually
        // wrote.
        HourValueModel stored = (HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, leave.getUuid());
        assertEquals(-64, stored.getMoney(), 0.001);
    }
}
