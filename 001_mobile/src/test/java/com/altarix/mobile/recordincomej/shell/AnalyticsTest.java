/*
 * Checks the analytics wiring. One test waits until the Zhuge SDK reports itself initialised and
 * Umeng's preferences hold a session start time. The other clicks a main-page button and finds its
 * event id among Zhuge's tracked events. It then serves an online config with a collection share
 * of 0, restarts, and checks that the flag cached in GlobalLocalConfig and
 * UserOperationTrack.isCollectEvent both turn collection off, so the same click is no longer
 * tracked.
 */
package com.altarix.mobile.recordincomej.shell;

import android.content.SharedPreferences;

import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every screen's resume and button clicks go to the analytics units; the online config's
 * collection share can turn collection off for good.
 */
public class AnalyticsTest extends ShellTestBase {

    @Test
    public void aResumedScreenReachesTheAnalyticsUnits() throws Exception {
        startApp("1");
        // Zhuge's unit initialises its SDK on resume; Umeng's starts its session
        waitFor("Zhuge initialised", () -> ZhugeSDK.getInstance().isInitialized());
        // Umeng keeps its session data in this preferences file. Mode 0 is MODE_PRIVATE.
        SharedPreferences umeng = RuntimeEnvironment.getApplication().getSharedPreferences("umeng_general_config", 0);
        waitFor("Umeng session", () -> umeng.contains("session_start_time"));
    }

    @Test
    public void clicksAreTrackedUntilTheConfigTurnsCollectionOff() throws Exception {
        MainActivity activity = startApp("1");
        activity.findViewById(R.id.mainpage_btn_rili).performClick();
        // Runs the main looper so the work posted by the click, including the tracking call,
        // completes before the assertion.
        idle();
        assertTrue(ZhugeSDK.getInstance().getTrackedEvents().contains("click_mainpage_btn_rili_v1"));

        // a share of 0 in 10 users collects nothing
        serveOnlineConfig("{\"useroperation_collection_params\":\"0\"}");
        activity = startAgain();
        CacheUtility config = new CacheUtility(RuntimeEnvironment.getApplication(), "GlobalLocalConfig");
        // readIntCache gives 0 until the config has been handled, so any non-zero value means it
        // has arrived.
        waitFor("online config", () -> config.readIntCache("NOT_COLLECT_EVENT") != 0);
        // A share of 0 is stored as 2 under NOT_COLLECT_EVENT.
        assertEquals(2, (int) config.readIntCache("NOT_COLLECT_EVENT"));
        assertFalse(UserOperationTrack.isCollectEvent);

        activity.findViewById(R.id.mainpage_btn_rili).performClick();
        // The assertion relies on the tracked events no longer holding the click from before the
        // restart.
        assertFalse(ZhugeSDK.getInstance().getTrackedEvents().contains("click_mainpage_btn_rili_v1"));
    }
}
