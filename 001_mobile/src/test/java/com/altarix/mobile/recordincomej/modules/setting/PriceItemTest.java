/*
 * Uses the piece-count screen to cover delete and restore, which all price-item screens share. A
 * deleted item is only flagged and hidden from the list. Adding its name again restores the old
 * row, with its old price, instead of creating a new one.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The mechanics all price-item screens share, here on the piece-count screen.
 */
public class PriceItemTest extends SettingTestBase {

    @Test
    public void deletedItemIsHiddenAndComesBackWhenItsNameIsAddedAgain() throws Exception {
        MainActivity main = openSettingTab("3");
        CountSettingActivity screen = tapAndOpen(main, R.id.setting_page_count);
        screen.findViewById(R.id.setting_add_type).performClick();
        fillTypeDialog("小件", "1.5");
        int rows = rowCount(screen);

        tapRow(screen, rows - 1);
        // Deletion is the dialog's right title-bar text on an existing row.
        latestDialog().findViewById(R.id.dialog_titlebar_right_text).performClick();
        idle();
        assertEquals(rows - 1, rowCount(screen));
        // The row is kept with is_deleted set to 1, so it can come back.
        assertEquals(1, storedPrice("3", "小件").getIs_deleted());

        screen.findViewById(R.id.setting_add_type).performClick();
        fillTypeDialog("小件", "2");
        // Re-adding a deleted name asks for confirmation before the old row is restored.
        confirmAlert();
        PriceModel restored = storedPrice("3", "小件");
        assertEquals(0, restored.getIs_deleted());
        // The restored row keeps its old price of 1.5; the 2 typed in the dialog is not applied.
        assertEquals(1.5, restored.getMoney(), 0.001);
        // The list is back to its size before the delete, with no duplicate row.
        assertEquals(rows, rowCount(screen));
    }
}
