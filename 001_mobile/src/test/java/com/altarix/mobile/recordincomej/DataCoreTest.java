package com.altarix.mobile.recordincomej;

import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The data core: the first-run defaults, and a record written, changed and deleted through
 * DataCenter as the screens do it.
 */
public class DataCoreTest extends AppTestBase {

    @Test
    public void databaseHoldsTheDefaultTypesAndPrices() throws Exception {
        initData();
        List<String> uuids = new ArrayList<>();
        for (Object type : DataCenter.getDb().selector(HVtypeModel.class).orderBy("uuid", false).findAll()) {
            uuids.add(((HVtypeModel) type).getUuid());
        }
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8]", uuids.toString());
        for (String uuid : uuids) {
            assertFalse("prices of type " + uuid, DataCenter.getInstance().getAllPriceModels(uuid, 0).isEmpty()
                    && DataCenter.getInstance().getAllPriceModels(uuid, 1).isEmpty());
        }
        assertNotNull(DataCenter.getInstance().getPriceModel("1000"));
    }

    @Test
    public void recordIsFoundWithItsMonthTotalThenChangedAndDeleted() throws Exception {
        initData();
        HourValueModel record = new HourValueModel();
        record.setHv_type_uuid("4");
        record.setPrice_uuid("4000");
        record.setRtime(System.currentTimeMillis());
        record.setMoney(120.5);
        DataCenter.insert_im(record);
        Calendar now = Calendar.getInstance();

        HourValueModel stored = (HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, record.getUuid());
        assertEquals(120.5, stored.getMoney(), 0.001);
        assertEquals(120.5, DCCommonMethod.getSumMoney(now, "4"), 0.001);

        stored.setMoney(80);
        DataCenter.update_im(stored, "money");
        assertEquals(80, DCCommonMethod.getSumMoney(now, "4"), 0.001);

        DataCenter.delete_im(stored, false);
        assertEquals(0, DCCommonMethod.getSumMoney(now, "4"), 0.001);
    }
}
