/*
 * Covers leaving the main screen with the back key. The first press only warns, and the second
 * press finishes and tracks an exit event. When the online config has first-day exit buttons, the
 * second press opens a WhyExitDialog instead. Its title and choices come from that config value. A
 * choice can open a follow-up dialog that launches a QQ Intent, and the confirm button finally
 * finishes the activity.
 */
package com.altarix.mobile.recordincomej.shell;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.modules.whyexit.WhyExitDialog;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the app with two back presses, and the why-exit survey on the first day.
 */
public class ExitTest extends ShellTestBase {

    @Test
    public void secondBackPressExits() throws Exception {
        MainActivity activity = startApp("1");

        // The first press only shows the toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The message argument prints the whole event list if the exit event is missing.
        assertTrue(ZhugeSDK.getInstance().getTrackedEvents().toString(), ZhugeSDK.getInstance().getTrackedEvents().contains("application_exit_v1"));
    }

    @Test
    public void firstDayShowsTheSurveyFromTheOnlineConfig() throws Exception {
        // The value is split on '&': the first part becomes the title and the remaining four
        // become the choices, which gives the 4 children checked below.
        serveOnlineConfig("{\"jsr_first_time_exit_buttons\":\"为什么要离开呢？&只是看看&需要改进&不好用&与我无关\"}");
        MainActivity activity = startApp("1");
        // The back presses must wait until the config is cached. Otherwise the survey would have
        // no buttons to show.
        waitFor("online config", () -> !OnlineConfigUtility.getData("jsr_first_time_exit_buttons").isEmpty());

        activity.onBackPressed();
        activity.onBackPressed();
        // On the first day the second press opens the survey instead of finishing.
        assertFalse(activity.isFinishing());
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey instanceof WhyExitDialog);
        assertEquals("为什么要离开呢？", ((TextView) survey.findViewById(R.id.wei_title_text)).getText().toString());
        LinearLayout items = (LinearLayout) survey.findViewById(R.id.wei_items_container);
        assertEquals(4, items.getChildCount());

        // "不好用" asks what is wrong; its left button offers the QQ group
        items.getChildAt(2).findViewById(R.id.wei_item_container).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("哪里不好用呢？请告诉我们 >_<", ((TextView) reason.findViewById(R.id.system_dialog_title)).getText().toString());
        // btn1 is the left button. It starts an Intent whose data is a QQ open-SDK link.
        reason.findViewById(R.id.system_dialog_btn1).performClick();
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
        // The link ends with a fixed key, which is compared exactly as written.
        assertTrue(qq.getDataString().endsWith("81bYDe4djFWuHWygLWba_EA62fNYehZ0"));

        // The confirm button ends the survey. idle lets the work it posts run, and that work
        // finishes the activity.
        survey.findViewById(R.id.wei_txt_queding).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
