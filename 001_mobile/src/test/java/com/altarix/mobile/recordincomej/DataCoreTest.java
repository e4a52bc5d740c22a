/*
 * Exercises the data layer on a Robolectric app: initData seeds the defaults, record() from
 * AppTestBase writes an entry, and DataCenter and DCCommonMethod read it back. The second test
 * chains insert, update and delete on one record and checks the current month's total for type "4"
 * after each step, so each step relies on the one before it. The third test reshapes a fresh
 * database into what the test calls version 2 and closes it. It then resets process state and
 * starts MainActivity, so the upgrade runs when the database is reopened.
 */
package com.altarix.mobile.recordincomej;

import android.support.v7.widget.RecyclerView;

import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.WaterLog;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.modules.detaillist.HVAdapterNew;
import com.altarix.mobile.recordincomej.modules.detaillist.HVViewHolderNew;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.db.sqlite.WhereBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The data core: the first-run defaults, a record written, changed and deleted through
 * DataCenter as the screens do it, and the upgrade of an older database at the start.
 */
public class DataCoreTest extends AppTestBase {

    @Test
    public void databaseHoldsTheDefaultTypesAndPrices() throws Exception {
        initData();
        List<String> uuids = new ArrayList<>();
        // Sorted ascending by the uuid text so the list can be compared with a fixed string; with
        // one-character uuids, text order matches numeric order.
        for (Object type : DataCenter.getDb().selector(HVtypeModel.class).orderBy("uuid", false).findAll()) {
            uuids.add(((HVtypeModel) type).getUuid());
        }
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8]", uuids.toString());
        for (String uuid : uuids) {
            // A type passes if it has price models under either second argument, 0 or 1; the
            // assertion fails only when both lists are empty.
            assertFalse("prices of type " + uuid, DataCenter.getInstance().getAllPriceModels(uuid, 0).isEmpty()
                    && DataCenter.getInstance().getAllPriceModels(uuid, 1).isEmpty());
        }
        // Price "1000" is the one the overtime tests in RecordTypesTest expect on a weekday, so
        // its presence is checked directly.
        assertNotNull(DataCenter.getInstance().getPriceModel("1000"));
    }

    @Test
    public void recordIsFoundWithItsMonthTotalThenChangedAndDeleted() throws Exception {
        initData();
        HourValueModel record = record(120.5);
        Calendar now = Calendar.getInstance();

        HourValueModel stored = (HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, record.getUuid());
        assertEquals(120.5, stored.getMoney(), 0.001);
        // The month total for type "4" equals this one record's money, so the test relies on
        // record() writing a type-4 entry dated now and on no other type-4 record existing after
        // initData.
        assertEquals(120.5, DCCommonMethod.getSumMoney(now, "4"), 0.001);

        stored.setMoney(80);
        // The column name is passed with the model, and the month total follows the change from
        // 120.5 to 80.
        DataCenter.update_im(stored, "money");
        assertEquals(80, DCCommonMethod.getSumMoney(now, "4"), 0.001);

        DataCenter.delete_im(stored, false);
        assertEquals(0, DCCommonMethod.getSumMoney(now, "4"), 0.001);
    }

    @Test
    public void startOnAVersion2DatabaseRunsItsUpgrade() throws Exception {
        // a version-2 database: no 小时工 type yet, a water_log table, a record at the old scale
        initData();
        // Removing type 8 and its records matches the older database, so the upgrade has to add
        // the type back.
        DataCenter.getDb().delete(HVtypeModel.class, WhereBuilder.b("uuid", "=", "8"));
        DataCenter.getDb().delete(HourValueModel.class, WhereBuilder.b("hv_type_uuid", "=", "8"));
        // Saving a WaterLog row makes the water_log table exist, and the upgrade is expected to
        // drop it.
        DataCenter.getDb().save(new WaterLog());
        HourValueModel record = record(12.5);
        // the record's water-log row is written in the background: closing under that write would leave its lock held
        idle();
        // a price column that version 3 added
        DataCenter.getDb().execNonQuery("ALTER TABLE price DROP COLUMN can_delete");
        // With version 2 set and the connection closed, the next open sees an older database and
        // takes the upgrade path.
        DataCenter.getDb().getDatabase().setVersion(2);
        DataCenter.getDb().close();
        // a new process of the new version starts on it
        ((MainApllication) RuntimeEnvironment.getApplication()).setFirstTime();
        resetProcessState();

        MainActivity activity = startApp(null);
        // After start the version is 3, water_log is gone, type 8 is back and price has can_delete
        // again; the SELECT throws if that column is missing, and its cursor is closed at once.
        assertEquals(3, DataCenter.getDb().getDatabase().getVersion());
        assertFalse(DataCenter.getDb().getTable(WaterLog.class).tableIsExist());
        assertNotNull(DataCenter.findFirstByUuid_db(HVtypeModel.class, "8"));
        DataCenter.getDb().execQuery("SELECT can_delete FROM price").close();
        // The record written as 12.5 reads 125 after the upgrade, which is the old-scale
        // conversion named above.
        assertEquals(125, ((HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, record.getUuid())).getMoney(), 0.001);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mainpage_rv);
        // Finds today's row in the main list through the adapter's date index, showing that the
        // main page loaded the upgraded data.
        HVViewHolderNew row = (HVViewHolderNew) list.findViewHolderForAdapterPosition(
                ((HVAdapterNew) list.getAdapter()).getDateIndex(Calendar.getInstance()));
        assertEquals(record.getUuid(), row.dataModel.getUuid());
    }
}
