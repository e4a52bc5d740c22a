/*
 * Holds the user steps that the settings tests share, each followed by running the main looper so
 * that the app's posted work happens before the next step. Screens are reached by tapping a view
 * and then launching the intent that the tap produced. Dialogs, the number pad and pickers are
 * found as the latest dialog or popup, so the helpers must be called in the order the app shows
 * them. save and waitMs advance the looper clock so that delayed app steps such as loading dialogs
 * finish.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.WheelView;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps a user takes on the settings screens: open the tab, tap through to a screen, fill the
 * type/price dialog with the number pad, answer the app's alerts and pickers.
 */
public abstract class SettingTestBase extends AppTestBase {

    /**
     * The array is indexed by digit value, so keypad maps a character c to DIGIT_KEYS[c - '0'];
     * for example '7' gives index 7.
     */
    private static final int[] DIGIT_KEYS = {R.id.tv_number_keyboard_0, R.id.tv_number_keyboard_1,
            R.id.tv_number_keyboard_2, R.id.tv_number_keyboard_3, R.id.tv_number_keyboard_4,
            R.id.tv_number_keyboard_5, R.id.tv_number_keyboard_6, R.id.tv_number_keyboard_7,
            R.id.tv_number_keyboard_8, R.id.tv_number_keyboard_9};

    /**
     * First start with the given main type, then the settings tab (tab 3).
     */
    protected MainActivity openSettingTab(String mainType) {
        // startApp sets up the app with this main type; the later tab click needs idle() so the
        // tab's content is built before callers look for its rows.
        MainActivity main = startApp(mainType);
        main.findViewById(R.id.mainpage_btn_shezhi).performClick();
        idle();
        return main;
    }

    /**
     * Taps the view and starts the screen it asked for, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T tapAndOpen(Activity from, int viewId) throws Exception {
        // Robolectric records a started activity instead of running it, so the intent is taken
        // from the shadow and built by hand with setup(), which runs create, start and resume.
        from.findViewById(viewId).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so two taps in a row each launch
        // their own screen; a tap that starts nothing fails the assertion below.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started by the tap", intent);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps a row of the screen's type list.
     */
    protected static void tapRow(Activity activity, int position) {
        // The row view is made fresh from the adapter and the position is passed as the item id,
        // so the click listener sees the same values as a real tap on that row.
        ListView list = (ListView) activity.findViewById(R.id.lv_setting_type);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * Types the number on the number pad that is showing and presses OK.
     */
    protected static void keypad(String number) {
        // The pad is taken once before typing, so every key goes to the same dialog even though
        // each click runs the looper.
        Dialog pad = latestDialog();
        for (char c : number.toCharArray()) {
            // Only digits and '.' are valid here: any other character gives an index outside 0..9
            // and throws ArrayIndexOutOfBoundsException.
            pad.findViewById(c == '.' ? R.id.tv_number_keyboard_dot : DIGIT_KEYS[c - '0']).performClick();
            // the keys ignore a second click until the main looper has run (ButterKnife debounce)
            idle();
        }
        pad.findViewById(R.id.tv_number_keyboard_ok).performClick();
        idle();
    }

    /**
     * Fills the type dialog that is showing: the name is typed, each number box is tapped and
     * filled on the number pad (null leaves a box as it is); then OK.
     */
    protected static void fillTypeDialog(String name, String... numbers) {
        // The type dialog is held before the number boxes are tapped, because each tap makes the
        // number pad the latest dialog and keypad closes it again.
        Dialog dialog = latestDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.et_dialog_item1)).setText(name);
        }
        // Numbers fill the boxes in order, first et_dialog_item2 and then et_dialog_item3, so at
        // most two numbers can be given; a third runs past the array.
        int[] boxes = {R.id.et_dialog_item2, R.id.et_dialog_item3};
        for (int i = 0; i < numbers.length; i++) {
            // A null entry skips its box, so fillTypeDialog(null, "20") edits only the first
            // number and leaves the name untouched.
            if (numbers[i] != null) {
                dialog.findViewById(boxes[i]).performClick();
                idle();
                keypad(numbers[i]);
            }
        }
        dialog.findViewById(R.id.setting_dialog_confirm).performClick();
        idle();
    }

    /**
     * Presses the confirming button of the app's alert that is showing.
     */
    protected static void confirmAlert() {
        // In the app's alert, system_dialog_btn2 is the confirming button.
        latestDialog().findViewById(R.id.system_dialog_btn2).performClick();
        idle();
    }

    /**
     * Presses OK on the date or day picker that is showing.
     */
    protected static void submitPicker() {
        // Pickers are popup windows rather than dialogs, so they are found through the application
        // shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        idle();
    }

    /**
     * Lets the main looper run the app's delayed steps (loading dialogs, delayed dialogs).
     */
    protected static void waitMs(long ms) {
        // idleFor moves the looper clock forward by ms and runs the tasks that come due; the
        // idle() after it runs whatever those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        idle();
    }

    protected static void save(Activity screen) {
        screen.findViewById(R.id.setting_save).performClick();
        idle();
        // Saving is followed by 1.5 s of looper time so the delayed steps after save have run
        // before the test reads stored data.
        waitMs(1500);
    }

    /**
     * Picks a day on the day-of-month picker that is showing and presses OK.
     */
    protected static void pickDay(int day) {
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) picker.getContentView().findViewById(R.id.timepicker)).setCurrentItem(day - 1);
        submitPicker();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static PriceModel row(Activity screen, int position) {
        // The adapter's items are read as PriceModel, so this works only on screens whose type
        // list holds price items.
        return (PriceModel) ((ListView) screen.findViewById(R.id.lv_setting_type)).getAdapter().getItem(position);
    }

    protected static int rowCount(Activity screen) {
        return ((ListView) screen.findViewById(R.id.lv_setting_type)).getAdapter().getCount();
    }

    /**
     * The stored price item of the type with that name, deleted or not.
     */
    protected static PriceModel storedPrice(String hvType, String name) throws Exception {
        // The query goes straight to the database for the first price row that matches the type
        // uuid and name. It does not filter out deleted rows.
        return (PriceModel) DataCenter.getDb().selector(PriceModel.class)
                .where("hv_type_uuid", "=", hvType).and("name", "=", name).findFirst();
    }
}
