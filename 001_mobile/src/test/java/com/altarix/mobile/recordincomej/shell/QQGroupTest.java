/*
 * Checks the QQ-group offer shown after a record is saved. Each helper opens the add-record sheet
 * from the main page, saves 500 under the 兼职 tag, then lets 4 simulated seconds pass. After the
 * first launch's save the offer stays null. After a simulated new process start it shows on two
 * saves, once answered with its button and once with its text, and on the third save it no longer
 * appears. The offer is read through the static BottomTipDialog.bottomTipDialog.
 */
package com.altarix.mobile.recordincomej.shell;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.MainApllication;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 4 s after a record is saved the QQ-group offer shows, never on the first launch and at
 * most twice; its button hands an Intent to the QQ app.
 */
public class QQGroupTest extends AddRecordTestBase {

    @Test
    public void afterSavingTheOfferShowsAtMostTwice() throws Exception {
        saveMoney(openSheet("1"));
        waitSeconds(4);
        // A save on the first launch leaves the static offer null.
        assertNull(BottomTipDialog.bottomTipDialog);

        ((MainApllication) RuntimeEnvironment.getApplication()).setFirstTime();
        resetProcessState();
        main = startApp(null);

        saveMoney(plus());
        waitSeconds(4);
        assertEquals("加QQ群 反馈有惊喜", tipText());
        BottomTipDialog.bottomTipDialog.getContentView().findViewById(R.id.tip_dialog_btn).performClick();
        // The button's Intent starts through the application context, so it is read from the
        // application shadow, not from main.
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));

        saveMoney(plus());
        waitSeconds(4);
        assertEquals("加QQ群 反馈有惊喜", tipText());
        // The second offer is dismissed by tapping its text. It still counts as one of the two
        // showings.
        BottomTipDialog.bottomTipDialog.getContentView().findViewById(R.id.tip_dialog_text).performClick();

        saveMoney(plus());
        waitSeconds(4);
        // A third save brings no offer, because two offers have already been shown.
        assertNull(BottomTipDialog.bottomTipDialog);
    }

    /**
     * Opens the sheet with the main page's plus button. open builds the started activity, since
     * Robolectric does not launch it on its own.
     */
    private AddRecordActivity plus() {
        main.findViewById(R.id.mainpage_rv_btn_plus).performClick();
        idle();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private void saveMoney(AddRecordActivity sheet) {
        // The steps must run in order: the 记钱 tab, then the tag popup, where idle lets the popup
        // show before 兼职 is tapped, then the amount, then save.
        tab(sheet, "记钱");
        page(sheet, R.id.anp_rm_btn_tag).performClick();
        idle();
        tapText(popup(), "兼职");
        type(page(sheet, R.id.anp_rm_keyboard_container), "500");
        save(sheet);
    }

    private static String tipText() {
        return ((TextView) BottomTipDialog.bottomTipDialog.getContentView().findViewById(R.id.tip_dialog_text)).getText().toString();
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
