/*
 * Opens the settings tab with main type "2" and checks which rows the tab shows and where they
 * lead. The rows for the open type are visible and those of the other types are gone. Three rows
 * each start the activity class expected for them.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.view.View;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The settings tab shows the items of the open types and leads to their screens.
 */
public class SettingTabTest extends SettingTestBase {

    @Test
    public void tabShowsTheOpenTypesAndOpensTheirScreens() throws Exception {
        MainActivity main = openSettingTab("2");

        // With main type "2", the hour and contract rows show, while the salary, count and temp
        // rows are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_page_hour).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_page_contract).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_page_salary).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_page_count).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_page_temp).getVisibility());

        // Each tapAndOpen consumes the intent it launches, so the three taps check three separate
        // starts from the same MainActivity.
        assertTrue(tapAndOpen(main, R.id.setting_page_contract) instanceof ContractSettingActivity);
        assertTrue(tapAndOpen(main, R.id.setting_page_more) instanceof MoreActivity);
        assertTrue(tapAndOpen(main, R.id.setting_page_settingmain) instanceof SettingActivity);
    }
}
