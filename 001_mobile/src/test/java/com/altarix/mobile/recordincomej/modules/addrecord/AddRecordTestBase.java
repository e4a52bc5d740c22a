/*
 * Base for the add-record tests: it opens AddRecordActivity from an Intent as the main page would,
 * then reaches into the page the view pager shows to tap keys, cells and popups. The main field is
 * set by openSheet or by a test calling startApp, and it must be set before plusIntent,
 * monthSalary or an edit Intent uses it. Every interaction is followed by idle() so posted work
 * settles before the next step or assertion. records() reads the stored result back, ordered by
 * record time.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarDateSelectDialog;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCalendarButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewMoreButton;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the add-record sheet as the main page's "+" button does and drives its pages through
 * their own views.
 */
public abstract class AddRecordTestBase extends AppTestBase {

    /**
     * The main page, used as the context for Intents and settings; a test must set it before using
     * those helpers.
     */
    protected MainActivity main;

    /** First run with the given main type, then the main page's "+" button. */
    protected AddRecordActivity openSheet(String mainType) {
        main = startApp(mainType);
        main.findViewById(R.id.mainpage_rv_btn_plus).performClick();
        idle();
        // Robolectric records the Intent the button started rather than launching it, so the
        // Intent is opened here by hand.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** The Intent the "+" button sends from the calendar page with the given days selected. */
    protected Intent plusIntent(Calendar... days) {
        // The times go as a long[] under "time", one per selected day, in the order given.
        long[] times = new long[days.length];
        for (int i = 0; i < days.length; i++) {
            times[i] = days[i].getTimeInMillis();
        }
        return new Intent(main, AddRecordActivity.class).putExtra("time", times);
    }

    protected AddRecordActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist when it is returned.
        AddRecordActivity sheet = Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
        idle();
        return sheet;
    }

    protected static Calendar day(int year, int month, int date) {
        // clear() drops the current time fields, and 10:00 keeps the moment well inside the day;
        // month is 1-based here, so month 10 becomes Calendar index 9.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, date, 10, 0);
        return c;
    }

    /** Taps the tab with the given label. */
    protected void tab(AddRecordActivity sheet, String label) {
        // The strip is the first child of the tab view, and each of its children is a TextView
        // holding a label.
        ViewGroup strip = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.viewpagertab)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (label.equals(((TextView) strip.getChildAt(i)).getText().toString())) {
                strip.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // An unknown label fails the test rather than tapping nothing.
        throw new AssertionError("no tab " + label);
    }

    /** The view with this id on the page that is shown. */
    protected <T extends View> T page(AddRecordActivity sheet, int id) {
        // Looks only in the fragment at the pager's current item, so call tab() first; the
        // unchecked cast relies on the caller asking for the right view type.
        return (T) sheet.fragments.get(sheet.viewPager.getCurrentItem()).getView().findViewById(id);
    }

    /** Types on a ViewKeyboard ("0"-"9", ".", "+" and "-"). */
    protected void type(View keyboard, String keys) {
        int[] digits = {R.id.tv_number_keyboard_0, R.id.tv_number_keyboard_1, R.id.tv_number_keyboard_2,
                R.id.tv_number_keyboard_3, R.id.tv_number_keyboard_4, R.id.tv_number_keyboard_5,
                R.id.tv_number_keyboard_6, R.id.tv_number_keyboard_7, R.id.tv_number_keyboard_8,
                R.id.tv_number_keyboard_9};
        for (char c : keys.toCharArray()) {
            // Maps each character to a key id; any character outside the listed ones gives an
            // index outside 0-9 and throws.
            int id = c == '.' ? R.id.tv_number_keyboard_dot : c == '+' ? R.id.tv_number_keyboard_add
                    : c == '-' ? R.id.tv_number_keyboard_subtract : digits[c - '0'];
            keyboard.findViewById(id).performClick();
            idle(); // ButterKnife takes one click per frame
        }
    }

    /** Taps the cell showing text inside a grid or list (NumberSelectView, hour slots, popups). */
    protected void tapText(View root, String text) {
        // A missing cell fails with every text under the root, to show what was there.
        View cell = findText(root, text);
        if (cell == null) {
            throw new AssertionError("no cell " + text + " in " + texts(root));
        }
        // The matching text view may not be clickable itself; climbing to the first clickable
        // ancestor reaches the cell that handles the tap, or the topmost view if none is
        // clickable.
        while (!cell.isClickable() && cell.getParent() instanceof View) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        idle();
    }

    private static String texts(View v) {
        // Depth-first, joining each TextView's text in brackets; used only for the failure
        // message.
        if (v instanceof TextView) {
            return "[" + ((TextView) v).getText() + "]";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the target; a text that
     * appears twice resolves to the first in child order.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup shown last (pickers, the "more" tools). */
    protected View popup() {
        // Reads the last popup the shadow application recorded, so it must follow the tap that
        // opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first: returns the root itself if it matches, otherwise the first match in child
     * order, or null.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps "更多" on the page shown and returns the tools popup. */
    protected View more(AddRecordActivity sheet) {
        ViewMoreButton button = find(sheet.fragments.get(sheet.viewPager.getCurrentItem()).getView(), ViewMoreButton.class);
        // The last child of ViewMoreButton is the tap target that opens the tools popup.
        button.getChildAt(button.getChildCount() - 1).performClick();
        idle();
        return popup();
    }

    /**
     * Opens the calendar dialog, from "更多" or beside it where a date other than today is shown,
     * and taps that date of the current month.
     */
    protected void pickDate(AddRecordActivity sheet, int date) {
        ViewCalendarButton button = find(sheet.fragments.get(sheet.viewPager.getCurrentItem()).getView(), ViewCalendarButton.class);
        (button != null ? button : find(more(sheet), ViewCalendarButton.class)).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CalendarDateSelectDialog);
        Calendar now = Calendar.getInstance();
        ViewGroup pager = (ViewGroup) dialog.findViewById(R.id.calendar_card);
        View month = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            // Each card in the dialog's pager has a title as its first child, built from year + 年
            // + month + 月. The card for the current year and month is chosen, and its day cells
            // are searched for the date.
            if (((TextView) card).getText().toString().equals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月")) {
                month = pager.getChildAt(i);
            }
        }
        // If no card matches, month stays null and tapText throws an AssertionError.
        tapText(month, String.valueOf(date));
    }

    protected void save(AddRecordActivity sheet) {
        sheet.findViewById(R.id.anp_btn_ok).performClick();
        idle();
    }

    /** Sets the month salary as the salary setting does (21.75 days of 8 hours). */
    protected void monthSalary(double money) {
        // 3480 over 21.75 days of 8 hours, that is 174 hours, gives 20 an hour, the base the
        // tests' money figures use.
        SettingHelper.getInstance().inputNum(money, main);
        idle();
    }

    protected List<HourValueModel> records(String hvType) throws Exception {
        List<HourValueModel> list = DataCenter.getInstance().selector(HourValueModel.class)
                .where("hv_type_uuid", "=", hvType).orderBy("rtime").findAll();
        // A null from findAll becomes an empty list, so callers can use size() directly.
        return list == null ? new ArrayList<HourValueModel>() : list;
    }
}
