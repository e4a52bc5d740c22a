/*
 * Adds a day-work type, then changes the price of the first existing type. Checks that the change
 * reaches both the dated adjust row and the price cache that new records are priced from.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Day-work (记工) types and their day rate.
 */
public class HourSettingTest extends SettingTestBase {

    @Test
    public void dayWorkTypeIsAddedAndANewPriceStartsOnTheAdjustDate() throws Exception {
        MainActivity main = openSettingTab("2");
        HourSettingActivity screen = tapAndOpen(main, R.id.setting_page_hour);

        screen.findViewById(R.id.setting_add_type).performClick();
        fillTypeDialog("夜班", "300");
        // Day-work types are stored under type "2".
        assertEquals(300, storedPrice("2", "夜班").getMoney(), 0.001);

        // The uuid is taken before the edit, to find the adjust row afterwards.
        String uuid = row(screen, 0).getUuid();
        tapRow(screen, 0);
        // the type has no adjust rows yet: the change is saved at once, starting today
        fillTypeDialog(null, "250");
        // The save completes asynchronously, so the test waits before reading the database.
        waitMs(1000);

        // The adjust row is keyed by the owning price uuid and today's start time, as given by
        // TimeUtility.getToday.
        AdjustTimeModel adjust = (AdjustTimeModel) DataCenter.getDb().selector(AdjustTimeModel.class)
                .where("belong_uuid", "=", uuid)
                .and("adjust_time", "=", TimeUtility.getToday().getTimeInMillis()).findFirst();
        assertEquals(250, adjust.getMoney(), 0.001);
        // new records are priced from the cache the add-record page reads
        PriceModel used = DataCenter.getInstance().getPriceModel(uuid);
        // The price must be updated in both places; a stale cache would keep pricing new records
        // at the old rate.
        assertEquals(250, used.getMoney(), 0.001);
    }
}
