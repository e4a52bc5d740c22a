package com.altarix.mobile.recordincomej;

import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DataCoreTest extends AppTestBase {

    @Test
    public void databaseHoldsTheDefaults() throws Exception {
        initData();
        List<HVtypeModel> types = DataCenter.getInstance().getDb().selector(HVtypeModel.class).findAll();
        assertEquals(8, types.size());
        List<PriceModel> prices = DataCenter.getInstance().getDb().selector(PriceModel.class).findAll();
        assertFalse(prices.isEmpty());
    }

    @Test
    public void secondTestStartsWithAFreshDatabase() throws Exception {
        initData();
        List<HVtypeModel> types = DataCenter.getInstance().getDb().selector(HVtypeModel.class).findAll();
        assertEquals(8, types.size());
    }
}
