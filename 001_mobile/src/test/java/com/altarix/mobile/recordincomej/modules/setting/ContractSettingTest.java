/*
 * Covers the contract settings screen. One test adds a contract item with a typed unit and price.
 * The other changes a contract price from an earlier date and then checks that the day-work type's
 * own adjust row is untouched. Saves that run asynchronously are given time with waitMs before the
 * store is read.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contract items with their unit and unit price.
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

        // Contract items are stored under type "7".
        PriceModel added = storedPrice("7", "刷墙");
        assertEquals(30, added.getMoney(), 0.001);
        assertEquals("米", added.getUnit_name());
        // The new item is appended as the last row.
        assertEquals("刷墙", row(screen, rowCount(screen) - 1).getName());
    }

    /**
     * A new price from an earlier date replaces this item's later prices only, not another type's.
     */
    @Test
    public void priceChangedFromAnEarlierDateKeepsTheDayWorkPrice() throws Exception {
        MainActivity main = openSettingTab("2");
        HourSettingActivity hours = tapAndOpen(main, R.id.setting_page_hour);
        // The uuid is read before the tap, so the adjust row can be looked up afterwards.
        String dayWork = row(hours, 0).getUuid();
        tapRow(hours, 0);
        // no adjust rows yet: saved at once, starting today
        fillTypeDialog(null, "250");
        waitMs(1000);

        ContractSettingActivity screen = tapAndOpen(main, R.id.setting_page_contract);
        screen.findViewById(R.id.setting_add_type).performClick();
        idle();
        fillTypeDialog("刷墙", "30");
        // The just-added item is the last row; both later edits target it.
        int last = rowCount(screen) - 1;
        tapRow(screen, last);
        // This first price change gives the contract type its adjust rows.
        fillTypeDialog(null, "35");
        waitMs(1000);
        // the type has adjust rows now: the next change asks for its date, here a year back
        tapRow(screen, last);
        fillTypeDialog(null, "40");
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = (WheelView) picker.getContentView().findViewById(R.id.year);
        // Moving the year wheel back one step dates the change a year earlier.
        year.setCurrentItem(year.getCurrentItem() - 1);
        submitPicker();
        // The picker is submitted and then the alert is confirmed; the change is saved only after
        // both.
        confirmAlert();
        waitMs(1000);

        // The day-work type's row for today must still hold 250; a change dated in the past on
        // another type must not overwrite it.
        AdjustTimeModel kept = (AdjustTimeModel) DataCenter.getDb().selector(AdjustTimeModel.class)
                .where("belong_uuid", "=", dayWork)
                .and("adjust_time", "=", TimeUtility.getToday().getTimeInMillis()).findFirst();
        assertEquals(250, kept.getMoney(), 0.001);
    }
}
