/*
 * Drives the add-record sheet under Robolectric through helpers inherited from AddRecordTestBase,
 * with the main activity kept in main. The tests check the tab labels and the bottom window, and
 * that the last chosen tab is reopened from the main page's plus button. They edit a saved money
 * record by uuid and check that it is updated in place. They also save one overtime entry across
 * four dates and check each stored record's price, money and date.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sheet itself: its tabs, the page it opens on, editing a record, and several dates at once.
 */
public class AddRecordSheetTest extends AddRecordTestBase {

    /**
     * Labels are read from the first child of the tab view, in strip order; each tab view there
     * must be a TextView.
     */
    private static List<String> tabs(AddRecordActivity sheet) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.viewpagertab)).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            labels.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void oneTabPerOpenedTypeAndTheLastTabIsRemembered() throws Exception {
        AddRecordActivity sheet = openSheet("2");
        // The sheet opens as a window anchored to the bottom of the screen.
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        assertEquals("[记工, 包工, 记钱, 记事]", tabs(sheet).toString());
        tab(sheet, "记事");
        sheet.findViewById(R.id.anp_btn_cancel).performClick();
        idle();

        // The sheet is reopened from the main page's plus button, and the page it opens on must be
        // index 3, the fourth label 记事.
        main.findViewById(R.id.mainpage_rv_btn_plus).performClick();
        idle();
        AddRecordActivity again = open(shadowOf(main).getNextStartedActivity());
        assertEquals(3, again.viewPager.getCurrentItem());
        assertEquals("6", SpinnerPopupView_More.curHvTypeUuid);
    }

    @Test
    public void editingARecordOpensItsOwnTabAndUpdatesIt() throws Exception {
        AddRecordActivity sheet = openSheet("1");
        tab(sheet, "记钱");
        // a minus taken back again leaves the entry empty
        type(page(sheet, R.id.anp_rm_keyboard_container), "-");
        page(sheet, R.id.tv_number_keyboard_back).performClick();
        idle();
        // After the minus is removed, the entry holds just 500, which is saved as the first
        // type-"4" record.
        type(page(sheet, R.id.anp_rm_keyboard_container), "500");
        save(sheet);
        HourValueModel saved = records("4").get(0);

        // as the record's detail dialog sends it
        Intent edit = new Intent(main, AddRecordActivity.class).putExtra("uuid", saved.getUuid()).putExtra("type", 1);
        AddRecordActivity editor = open(edit);
        // Editing shows a single tab, the record's own type with the edit suffix, instead of the
        // full set of tabs.
        assertEquals("[记钱 (编辑)]", tabs(editor).toString());
        page(editor, R.id.tv_number_keyboard_clear).performClick();
        idle();
        type(page(editor, R.id.anp_rm_keyboard_container), "800");
        save(editor);

        List<HourValueModel> after = records("4");
        assertEquals(1, after.size());
        // The record keeps its uuid and time, and the count stays at 1, so the edit replaced the
        // money rather than inserting a second record.
        assertEquals(saved.getUuid(), after.get(0).getUuid());
        assertEquals(800.0, after.get(0).getMoney(), 0.001);
        assertEquals(saved.getRtime(), after.get(0).getRtime());

        // a day-work record kept from before the main type changed: its type is closed now
        HourValueModel dayWork = new HourValueModel();
        dayWork.setHv_type_uuid("2");
        dayWork.setPrice_uuid("2000");
        dayWork.setRtime(System.currentTimeMillis());
        dayWork.setHour(1);
        // Written straight through DataCenter rather than the sheet, so no open tab exists for its
        // type.
        DataCenter.insert_im(dayWork);
        idle();
        edit = new Intent(main, AddRecordActivity.class).putExtra("uuid", dayWork.getUuid()).putExtra("type", 1);
        assertEquals("[记工 (编辑)]", tabs(open(edit)).toString());

        // a record that is gone has nothing to edit: the sheet closes
        edit = new Intent(main, AddRecordActivity.class).putExtra("uuid", "gone").putExtra("type", 1);
        // An unknown uuid finishes the activity as soon as it is opened.
        assertTrue(open(edit).isFinishing());
    }

    @Test
    public void severalDatesSaveOneRecordEachPricedForItsOwnDay() throws Exception {
        main = startApp("1");
        monthSalary(3480); // 20 yuan an hour
        // 2016-10-03 National Day holiday, 10-08 a Saturday made a workday, 10-15 Saturday, 10-16 Sunday
        AddRecordActivity sheet = open(plusIntent(day(2016, 10, 3), day(2016, 10, 8), day(2016, 10, 15), day(2016, 10, 16)));
        tab(sheet, "记加班");
        tapText(page(sheet, R.id.anp_wot_units_scrollview), "2");
        save(sheet);

        List<HourValueModel> saved = records("1");
        assertEquals(4, saved.size());
        String[] prices = {"1002", "1000", "1001", "1003"};
        // Two hours at 20 each gives 40; the expected sums are 40 × 3 = 120, 40 × 1.5 = 60, and 40
        // × 2 = 80 for both weekend days.
        double[] money = {120, 60, 80, 80};
        int[] days = {3, 8, 15, 16};
        // Records are checked in date order, days 3, 8, 15 and 16, the same order as the arrays.
        for (int i = 0; i < 4; i++) {
            assertEquals(prices[i], saved.get(i).getPrice_uuid());
            assertEquals(money[i], saved.get(i).getMoney(), 0.001);
            assertEquals(days[i], saved.get(i).getRtimeCalendar().get(Calendar.DAY_OF_MONTH));
            // the_date holds the day as yyyymmdd, so day 3 gives 20161000 + 3 = 20161003.
            assertEquals(20161000 + days[i], saved.get(i).getThe_date());
            assertEquals(2.0, saved.get(i).getHour(), 0);
        }
    }
}
