/*
 * Adds a piece-count type through the add dialog and checks the price and default unit stored for
 * it. Then sets the pay-period day, which is shown at once but stored only after save.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Piece-count types, their unit price and the pay-period day.
 */
public class CountSettingTest extends SettingTestBase {

    @Test
    public void pieceTypeIsAddedAndThePayPeriodDayIsSaved() throws Exception {
        MainActivity main = openSettingTab("3");
        CountSettingActivity screen = tapAndOpen(main, R.id.setting_page_count);

        screen.findViewById(R.id.setting_add_type).performClick();
        fillTypeDialog("大件", "2.5");
        assertEquals(2.5, storedPrice("3", "大件").getMoney(), 0.001);
        // No unit was typed, so the piece type's default unit "件" is stored.
        assertEquals("件", storedPrice("3", "大件").getUnit_name());

        screen.findViewById(R.id.rl_setting_salary_check_in_period).performClick();
        idle();
        pickDay(10);
        // The label updates before save, while the stored value is checked only after save below.
        assertEquals("10日", text(screen, R.id.tv_setting_salary_check_in_period));
        save(screen);
        assertEquals(10, DataCenter.getInstance().getHvTypeModel("3").getCheck_in_period());
    }
}
