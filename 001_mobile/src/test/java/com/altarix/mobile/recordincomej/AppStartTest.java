package com.altarix.mobile.recordincomej;

import android.support.v4.view.ViewPager;

import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartShowsWelcomeAndKeepsTheChosenType() throws Exception {
        MainActivity activity = startApp("2");
        assertNull(activity.findViewById(R.id.welcome_viewpager));
        ViewPager pages = (ViewPager) activity.findViewById(R.id.mainpage_viewpage);
        assertEquals(4, pages.getAdapter().getCount());
        HVtypeModel dayWork = DataCenter.getInstance().getHvTypeModel("2");
        assertEquals(1, dayWork.getIs_opened());
        assertEquals(0, DataCenter.getInstance().getHvTypeModel("1").getIs_opened());
    }
}
