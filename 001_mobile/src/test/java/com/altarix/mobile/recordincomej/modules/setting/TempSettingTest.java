/*
 * Checks that editing an hourly-work price for type "8" re-prices the hours already recorded on or
 * after the adjust date. A record of 3 hours is inserted straight into the data layer under the
 * first row's price uuid. The first row is then edited to a rate of 20 through the type dialog,
 * and the test expects both the price and the record's money to change.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Hourly-work types; a new rate also re-prices the hours recorded from the adjust date on.
 */
public class TempSettingTest extends SettingTestBase {

    @Test
    public void newRateRepricesTheHoursRecordedSinceTheAdjustDate() throws Exception {
        MainActivity main = openSettingTab("8");
        TempSettingActivity screen = tapAndOpen(main, R.id.setting_page_temp);
        // The record is tied to the first row's price uuid, so editing that row is what should
        // re-price it.
        String uuid = row(screen, 0).getUuid();
        HourValueModel record = new HourValueModel();
        record.setHv_type_uuid("8");
        record.setPrice_uuid(uuid);
        // The record is stamped with the current time, so it falls on or after any adjust date of
        // today.
        record.setRtime(System.currentTimeMillis());
        record.setHour(3);
        DataCenter.insert_im(record);

        tapRow(screen, 0);
        // With a null name, only the first number box changes, and it is set to 20.
        fillTypeDialog(null, "20");
        waitMs(1000);

        assertEquals(20, DataCenter.getInstance().getPriceModel(uuid).getMoney(), 0.001);
        HourValueModel stored = (HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, record.getUuid());
        // The stored money is expected to be 3 hours × 20 = 60, read back from the database by the
        // record's uuid.
        assertEquals(60, stored.getMoney(), 0.001);
    }
}
