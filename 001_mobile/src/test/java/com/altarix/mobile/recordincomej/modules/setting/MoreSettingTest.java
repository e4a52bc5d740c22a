/*
 * Goes from the more page into the note-type and money-category screens. Adds a note type by name
 * only, then renames a money category and checks that the rename keeps its uuid.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The more page leads to the note types and the money categories.
 */
public class MoreSettingTest extends SettingTestBase {

    @Test
    public void noteTypeIsAddedAndMoneyCategoryRenamed() throws Exception {
        MainActivity main = openSettingTab("1");
        MoreActivity more = tapAndOpen(main, R.id.setting_page_more);

        NoteTypeSettingActivity notes = tapAndOpen(more, R.id.item_setting_note);
        notes.findViewById(R.id.setting_add_type).performClick();
        fillTypeDialog("学习");
        // Note types are stored under type "6" and need only a name.
        assertNotNull(storedPrice("6", "学习"));

        MoneySettingActivity money = tapAndOpen(more, R.id.item_setting_money);
        String uuid = row(money, 0).getUuid();
        tapRow(money, 0);
        fillTypeDialog("年终奖");
        // The rename is stored only after save.
        save(money);
        // The same uuid under the new name shows the row was renamed in place, not replaced by a
        // new row.
        assertEquals(uuid, storedPrice("4", "年终奖").getUuid());
    }
}
