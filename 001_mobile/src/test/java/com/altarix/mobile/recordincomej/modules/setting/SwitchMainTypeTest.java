/*
 * Switches the main work type from the More page, going from type "1" to type "2". The test picks
 * a row in the switch dialog, confirms, and lets the delayed steps run. It then checks the opened
 * flags in DataCenter, that More has closed, and that the settings tab of the still-running
 * MainActivity shows the rows for the new type.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Switching the main work type from the more page.
 */
public class SwitchMainTypeTest extends SettingTestBase {

    @Test
    public void switchingToDayWorkOpensItsTypeAndRebuildsTheTab() throws Exception {
        MainActivity main = openSettingTab("1");
        MoreActivity more = tapAndOpen(main, R.id.setting_page_more);

        more.findViewById(R.id.item_setting_switch_type).performClick();
        idle();
        Dialog dialog = latestDialog();
        // rows in the order 1, 8, 2, 3
        LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.dialog_edit_common_container);
        // The dialog lists the types in the order 1, 8, 2, 3, so child index 2 is type "2";
        // changing that order would make this tap select a different type.
        rows.getChildAt(2).findViewById(R.id.anp_plus_hvtype_item_container).performClick();
        dialog.findViewById(R.id.dialog_edit_common_txt_queding).performClick();
        // The switch runs as delayed steps, so 1.6 s of looper time is needed before the flags and
        // the tab are checked.
        waitMs(1600);

        // Only one type stays opened: the new type is set to 1 and the old one to 0.
        assertEquals(1, DataCenter.getInstance().getHvTypeModel("2").getIs_opened());
        assertEquals(0, DataCenter.getInstance().getHvTypeModel("1").getIs_opened());
        assertTrue(more.isFinishing());
        // The tab rows are read from the existing MainActivity, so the switch must rebuild the tab
        // in place for these checks to pass.
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_page_hour).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_page_salary).getVisibility());
    }
}
