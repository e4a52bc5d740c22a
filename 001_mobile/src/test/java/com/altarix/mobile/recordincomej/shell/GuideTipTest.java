/*
 * Checks that guide tips wait for 16 simulated seconds without touches, and only show on a page
 * that has one. The settings page shows none, while the detail page shows its first tip. Tapping
 * the tip hides it and records a GuideTip flag named after the page and the tip. After a restart
 * that tip stays hidden and the page's next tip appears. The helpers move the main looper's clock
 * forward and read the latest popup and its text.
 */
package com.altarix.mobile.recordincomej.shell;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.GuideTipView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guide tips show on their own page after a while without touching, one at a time; a tip
 * tapped away is remembered and the next one follows.
 */
public class GuideTipTest extends ShellTestBase {

    @Test
    public void aTipShowsOnItsPageOnceAndIsRemembered() throws Exception {
        MainActivity activity = startApp("1");
        activity.findViewById(R.id.mainpage_btn_shezhi).performClick();
        // Sixteen seconds is enough for a tip to appear, yet on this page no GuideTipView shows
        // up.
        waitSeconds(16);
        assertFalse(latestPopup() instanceof GuideTipView);

        activity.findViewById(R.id.mainpage_btn_mingxi).performClick();
        waitSeconds(16);
        PopupWindow tip = latestPopup();
        assertTrue(tip instanceof GuideTipView);
        assertEquals("想看前几个月?", tipText(tip));

        // Tapping the tip's view hides it and stores true under 明细List_shijian in the GuideTip
        // cache.
        tip.getContentView().performClick();
        assertFalse(tip.isShowing());
        assertTrue(new CacheUtility(RuntimeEnvironment.getApplication(), "GuideTip").readBooleanCache("明细List_shijian"));

        // a new start: that tip stays away and the next one of the page comes
        startAgain();
        waitSeconds(16);
        assertTrue(latestPopup().isShowing());
        assertEquals("点击开始记录", tipText(latestPopup()));
    }

    private static void waitSeconds(int seconds) {
        // Moves the main looper's clock forward and runs whatever falls due, without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static PopupWindow latestPopup() {
        // The latest popup the application has shown. It may be another kind of popup, or one that
        // is already hidden.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String tipText(PopupWindow tip) {
        return ((TextView) tip.getContentView().findViewById(R.id.tipview_text)).getText().toString();
    }
}
