/*
 * Checks the general settings page. The quick-start toggle must write its flag to the local config
 * cache and show its toast. The rating row must start a market Intent for the app's package. The
 * feedback row must open the feedback SDK once and pass the app id in its extra info.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.content.Intent;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The general settings: quick start, rating, feedback (the market and the feedback SDK are
 * outside services: only what the app hands them is checked).
 */
public class GeneralSettingTest extends SettingTestBase {

    @Test
    public void quickStartIsSavedAndRatingAndFeedbackAreHandedOver() throws Exception {
        MainActivity main = openSettingTab("1");
        SettingActivity screen = tapAndOpen(main, R.id.setting_page_settingmain);

        screen.findViewById(R.id.setting_common_togglebtn_kuaisuqidong).performClick();
        // One tap from a fresh install sets the flag to true under the "OPEN_ANP_DIRECTLY" key in
        // the "GlobalLocalConfig" cache.
        assertTrue(new CacheUtility(screen, "GlobalLocalConfig").readBooleanCache("OPEN_ANP_DIRECTLY"));
        assertEquals("打开应用时会直接打开“记一笔”界面", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.setting_page_give_stars).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        // The market URI carries the app's own package id.
        assertEquals("market://details?id=com.altarix.mobile.recordincomej", market.getDataString());

        // The open count is compared as a difference, so opens from earlier in the run do not
        // matter.
        int opened = FeedbackAPI.getOpenCount();
        screen.findViewById(R.id.rl_setting_about_us_wechat).performClick();
        assertEquals(opened + 1, FeedbackAPI.getOpenCount());
        // The app id placed in the SDK's extra info is the package name.
        assertEquals("com.altarix.mobile.recordincomej", FeedbackAPI.getAppExtInfo().getString("appid"));
    }
}
