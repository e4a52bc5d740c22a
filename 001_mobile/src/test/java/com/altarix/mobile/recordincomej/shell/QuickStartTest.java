/*
 * Checks the quick-start offer and switch. One slow open of the sheet sets the GlobalLocalConfig
 * counter to 0. Three restarts, each opening the sheet right away, raise it to 3, and the next
 * save brings a dialog offering quick start. Accepting it makes the following start launch
 * AddRecordActivity by itself. The switch on the settings screen shows it as on and turns it off.
 * startAgain simulates a new process over the same files, so the counter and the setting survive
 * between starts.
 */
package com.altarix.mobile.recordincomej.shell;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.MainApllication;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordTestBase;
import com.altarix.mobile.recordincomej.modules.addrecord.OpenAnpDirectlyUtility;
import com.altarix.mobile.recordincomej.modules.setting.SettingActivity;
import com.nightonke.jellytogglebutton.JellyToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the add-record sheet within 3 s of the start, three starts running, offers quick
 * start; with it on, the start opens the sheet by itself; the settings switch turns it off.
 */
public class QuickStartTest extends AddRecordTestBase {

    @Test
    public void threeQuickOpensOfferQuickStartWhichOpensTheSheetAtStart() throws Exception {
        main = startApp("1");
        // the count is in real time: an open more than 3 s after the start sets it back to 0
        Thread.sleep(3100);
        AddRecordActivity sheet = plus();
        CacheUtility config = new CacheUtility(RuntimeEnvironment.getApplication(), "GlobalLocalConfig");
        // The open came more than 3 s after the start, so the counter is 0.
        assertEquals(0, (int) config.readIntCache("OPEN_ANP_IME_TIME"));
        // Each restart is followed at once by an open, so each one adds 1, and after three the
        // counter is 3.
        for (int i = 0; i < 3; i++) {
            startAgain();
            sheet = plus();
        }
        assertEquals(3, (int) config.readIntCache("OPEN_ANP_IME_TIME"));

        // after the record is saved, the detail page offers quick start
        saveMoney(sheet);
        // The offer only comes after the record is saved, not when the third sheet opens.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("每次打开应用，快速启动记一笔？", ((TextView) offer.findViewById(R.id.system_dialog_content)).getText().toString());
        // btn2 is the 开启 button. Tapping it stores the setting that OpenAnpDirectlyUtility reads.
        TextView on = (TextView) offer.findViewById(R.id.system_dialog_btn2);
        assertEquals("开启", on.getText().toString());
        on.performClick();
        assertTrue(OpenAnpDirectlyUtility.isOpenDirectly(main));

        startAgain();
        // With quick start on, startApp has already started AddRecordActivity with no click.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), opened.getComponent().getClassName());

        // 设置 -> 设置 page: the switch shows it on and turns it off
        main.findViewById(R.id.mainpage_btn_shezhi).performClick();
        idle();
        main.findViewById(R.id.setting_page_settingmain).performClick();
        idle();
        // Robolectric only records the started Intent, so the settings activity is built from it
        // here and set up.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        JellyToggleButton toggle = (JellyToggleButton) settings.findViewById(R.id.setting_common_togglebtn_kuaisuqidong);
        assertTrue(toggle.isChecked());
        // One tap turns the checked switch off and clears the stored setting.
        toggle.performClick();
        assertFalse(OpenAnpDirectlyUtility.isOpenDirectly(main));
    }

    /** The application starts again over the same files, then MainActivity, as in a new process. */
    private void startAgain() throws Exception {
        ((MainApllication) RuntimeEnvironment.getApplication()).setFirstTime();
        resetProcessState();
        main = startApp(null);
    }

    /**
     * Returns the sheet started by the plus button, built through open because Robolectric does
     * not launch it itself.
     */
    private AddRecordActivity plus() {
        main.findViewById(R.id.mainpage_rv_btn_plus).performClick();
        idle();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private void saveMoney(AddRecordActivity sheet) {
        // Saves 500 under the 兼职 tag. idle lets the tag popup appear before the text in it is
        // tapped.
        tab(sheet, "记钱");
        page(sheet, R.id.anp_rm_btn_tag).performClick();
        idle();
        tapText(popup(), "兼职");
        type(page(sheet, R.id.anp_rm_keyboard_container), "500");
        save(sheet);
    }
}
