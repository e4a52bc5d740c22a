/*
 * Walks from the main screen through settings to the about page. It checks the version label and
 * the group label, then the Intents that the two contact rows start.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.content.Intent;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About us: the version, the QQ group and the service phone.
 */
public class AboutUsTest extends SettingTestBase {

    @Test
    public void showsTheVersionAndLeadsToTheGroupAndThePhone() throws Exception {
        MainActivity main = openSettingTab("1");
        SettingActivity settings = tapAndOpen(main, R.id.setting_page_settingmain);
        AboutUsActivity about = tapAndOpen(settings, R.id.setting_page_about_us);

        // Only the leading "v" is checked, so the version number itself may change.
        assertTrue(text(about, R.id.guanyuwomen_txt_version).startsWith("v"));
        assertEquals("点击加群100000001", text(about, R.id.setting_page_about_qqun));

        // The row with the email id starts the group link, not a mail Intent.
        about.findViewById(R.id.rl_setting_about_us_email).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr"));

        about.findViewById(R.id.rl_setting_about_us_phone).performClick();
        // The phone row shows an alert first: idle lets it appear, and confirmAlert accepts it
        // before any dial Intent is started.
        idle();
        confirmAlert();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
