/*
 * Each test starts MainActivity in Robolectric through AppTestBase, with state reset between
 * tests, and checks what the user sees. The checks cover the welcome pages on a first run, their
 * absence on a later run with the chosen type kept, tab switching, and the add-record sheet's
 * start intent.
 */
package com.altarix.mobile.recordincomej;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.events.SwitchMainPageIndexEvent;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start and its main page: MainApllication, MainActivity and its start steps.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheWelcomeWhereTheMainTypeIsChosen() throws Exception {
        MainActivity activity = startApp(null);
        assertNotNull(activity.findViewById(R.id.welcome_viewpager));

        // Picking type 2 removes the welcome pages, builds the four tabs and marks only that type
        // as opened in the cache.
        chooseMainType(activity, "2");
        assertNull(activity.findViewById(R.id.welcome_viewpager));
        assertEquals(4, mainPager(activity).getAdapter().getCount());
        assertEquals(1, DataCenter.getInstance().getHvTypeModel("2").getIs_opened());
        assertEquals(0, DataCenter.getInstance().getHvTypeModel("1").getIs_opened());
    }

    @Test
    public void secondStartSkipsTheWelcomeAndKeepsTheChoice() throws Exception {
        // A first run with type 8 chosen, so the stored data holds that choice.
        startApp("8");
        // a new process: the application starts again over the same files
        ((MainApllication) RuntimeEnvironment.getApplication()).setFirstTime();
        // Resetting the singletons while keeping the files lets the next startApp run like a fresh
        // process on a later start.
        resetProcessState();

        MainActivity activity = startApp(null);
        assertNull(activity.findViewById(R.id.welcome_viewpager));
        assertEquals(4, mainPager(activity).getAdapter().getCount());
        assertEquals(1, DataCenter.getInstance().getHvTypeModel("8").getIs_opened());
        assertEquals(0, DataCenter.getInstance().getHvTypeModel("1").getIs_opened());
    }

    @Test
    public void tabsSwitchByButtonAndByEvent() {
        MainActivity activity = startApp("1");
        ViewPager pager = mainPager(activity);
        assertEquals(0, pager.getCurrentItem());

        // The calendar button selects tab 1, then a SwitchMainPageIndexEvent with index 3 selects
        // tab 3 through the event bus.
        activity.findViewById(R.id.mainpage_btn_rili).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        EventCenter.post(new SwitchMainPageIndexEvent(3));
        idle();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void plusOpensTheAddRecordSheetForTheShownMonth() {
        MainActivity activity = startApp("1");
        activity.findViewById(R.id.mainpage_rv_btn_plus).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), started.getComponent().getClassName());
        // The sheet receives its day as the first entry of the long array extra "time". Only the
        // date is compared to today, not the time of day.
        long[] times = started.getLongArrayExtra("time");
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(times[0]);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), day.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.MONTH), day.get(Calendar.MONTH));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), day.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * The main page's four-tab ViewPager.
     */
    private static ViewPager mainPager(MainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.mainpage_viewpage);
    }
}
