package com.altarix.mobile.recordincomej.modules.setting;

import android.widget.EditText;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * G7: contract items with their unit and unit price.
 */
public class ContractSettingTest extends SettingTestBase {

    @Test
    public void contractItemIsAddedWithItsUnitAndPrice() throws Exception {
        MainActivity main = openSettingTab("2");
        ContractSettingActivity screen = tapAndOpen(main, R.id.setting_page_contract);

        screen.findViewById(R.id.setting_add_type).performClick();
        idle();
        ((EditText) latestDialog().findViewById(R.id.et_dialog_item3)).setText("米");
        fillTypeDialog("刷墙", "30");

        PriceModel added = storedPrice("7", "刷墙");
        assertEquals(30, added.getMoney(), 0.001);
        assertEquals("米", added.getUnit_name());
        assertEquals("刷墙", row(screen, rowCount(screen) - 1).getName());
    }
}
