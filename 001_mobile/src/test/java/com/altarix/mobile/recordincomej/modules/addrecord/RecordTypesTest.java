/*
 * Covers each record type the sheet can write. A test starts the app with a main type, opens the
 * sheet, picks the tab and enters a value through the page's own keys, popups or cells. It then
 * presses OK and reads the stored record back with only(). The monthSalary(3480) tests fix the
 * hourly base at 20, so money checks follow hours x 20 x rate. Refused saves are checked by the
 * toast or dialog shown and by nothing being stored.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One test per record type: the sheet opened from the main page, the value entered on the page's
 * own views, OK, and the record DataCenter stored.
 */
public class RecordTypesTest extends AddRecordTestBase {

    /**
     * Fails unless exactly one record of the type was stored, then returns it.
     */
    private HourValueModel only(String hvType) throws Exception {
        List<HourValueModel> saved = records(hvType);
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    @Test
    public void overtimeTakesHoursShiftAndTheWorkdayRate() throws Exception {
        main = startApp("1");
        monthSalary(3480); // 20 yuan an hour
        AddRecordActivity sheet = open(plusIntent(day(2016, 10, 12))); // a Wednesday
        tab(sheet, "记加班");
        // The shift button opens a popup, and 晚班 is stored as tag 1502.
        page(sheet, R.id.anp_wot_btn_banbie).performClick();
        idle();
        tapText(popup(), "晚班");
        // 2.5 is a cell in the hour grid, not typed on a keypad.
        tapText(page(sheet, R.id.anp_wot_units_scrollview), "2.5");
        save(sheet);
        HourValueModel r = only("1");
        assertEquals("1000", r.getPrice_uuid());
        assertEquals("1502", r.getTag_uuid());
        assertEquals(2.5, r.getHour(), 0);
        assertEquals(75.0, r.getMoney(), 0.001); // 2.5 h x 20 x 1.5
        // A successful save finishes the sheet.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void overtimeRepricedWhenTheDateMovesToASunday() throws Exception {
        main = startApp("1");
        monthSalary(3480); // 20 yuan an hour
        // Finds the first Wednesday of the current month; it falls on the 7th at the latest, so
        // the Sunday four days later is still in the month.
        Calendar wednesday = Calendar.getInstance();
        wednesday.set(Calendar.DAY_OF_MONTH, 1);
        while (wednesday.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
            wednesday.add(Calendar.DATE, 1);
        }
        AddRecordActivity sheet = open(plusIntent(wednesday));
        tab(sheet, "记加班");
        tapText(page(sheet, R.id.anp_wot_units_scrollview), "2");
        // Moving the date after the hours are chosen must reprice the entry at the Sunday rate: 80
        // rather than the weekday 60.
        pickDate(sheet, wednesday.get(Calendar.DAY_OF_MONTH) + 4);
        save(sheet);
        HourValueModel r = only("1");
        assertEquals(Calendar.SUNDAY, r.getRtimeCalendar().get(Calendar.DAY_OF_WEEK));
        assertEquals(80.0, r.getMoney(), 0.001); // 2 h x 20 x 2
    }

    @Test
    public void overtimeWithoutHoursIsRefused() throws Exception {
        main = startApp("1");
        monthSalary(3480);
        AddRecordActivity sheet = open(plusIntent(day(2016, 10, 12)));
        tab(sheet, "记加班");
        // OK with no hours chosen shows a toast and stores nothing.
        save(sheet);
        assertEquals("请选择加班时间哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, records("1").size());
    }

    @Test
    public void dayWorkOnTheKeypadAtTheChosenRate() throws Exception {
        AddRecordActivity sheet = openSheet("2");
        tab(sheet, "记工");
        page(sheet, R.id.anp_rh_btn_hs).performClick();
        idle();
        // The popup entry names its rate; 1.5 typed on the keypad times 200 gives 300.
        tapText(popup(), "特殊工 200元/工");
        type(page(sheet, R.id.anp_rh_tools_1), "1.5");
        save(sheet);
        HourValueModel r = only("2");
        assertEquals("2000", r.getPrice_uuid());
        assertEquals(300.0, r.getMoney(), 0.001); // 1.5 x 200
    }

    @Test
    public void pieceCountTimesUnitPrice() throws Exception {
        AddRecordActivity sheet = openSheet("3");
        tab(sheet, "计件");
        page(sheet, R.id.anp_rmbt_btn_tag).performClick();
        idle();
        tapText(popup(), "品种二 20元/件");
        // 12 pieces at 20 each gives 240, and the count is stored in the hour field.
        type(page(sheet, R.id.anp_rmbt_keyboard_container), "12");
        save(sheet);
        HourValueModel r = only("3");
        assertEquals("3001", r.getPrice_uuid());
        assertEquals(12, r.getHour(), 0);
        assertEquals(240.0, r.getMoney(), 0.001);
    }

    @Test
    public void moneyWithItsCategory() throws Exception {
        // Main type 8 still offers 记钱, and the money record is stored as type 4.
        AddRecordActivity sheet = openSheet("8");
        tab(sheet, "记钱");
        page(sheet, R.id.anp_rm_btn_tag).performClick();
        idle();
        tapText(popup(), "兼职");
        type(page(sheet, R.id.anp_rm_keyboard_container), "500");
        save(sheet);
        HourValueModel r = only("4");
        assertEquals("4001", r.getPrice_uuid());
        assertEquals(500.0, r.getMoney(), 0.001);
    }

    @Test
    public void leaveInDaysDeductsTheDayRate() throws Exception {
        main = startApp("1");
        monthSalary(3480);
        AddRecordActivity sheet = open(plusIntent(day(2016, 10, 12)));
        tab(sheet, "请假");
        // Leave is chosen in days: 1.5 days are stored as 12 hours with unit 天, and the money is
        // negative, 12 x 20 = 240 taken off.
        tapText(page(sheet, R.id.anp_afl_units_scrollview), "1.5");
        save(sheet);
        HourValueModel r = only("5");
        assertEquals("5002", r.getPrice_uuid());
        assertEquals("天", r.getUnit_name());
        assertEquals(12, r.getHour(), 0); // 1.5 days of 8 hours
        assertEquals(-240.0, r.getMoney(), 0.001); // 1.5 x 8 x 20 x 1
    }

    @Test
    public void noteWithItsType() throws Exception {
        AddRecordActivity sheet = openSheet("1");
        tab(sheet, "记事");
        ((EditText) page(sheet, R.id.anp_wn_text)).setText("带饭");
        page(sheet, R.id.anp_wn_btn_guilei).performClick();
        idle();
        tapText(popup(), "学习笔记");
        save(sheet);
        HourValueModel r = only("6");
        assertEquals("带饭", r.getContent());
        assertEquals("6001", r.getPrice_uuid());
    }

    @Test
    public void contractQuantityTimesItemPrice() throws Exception {
        AddRecordActivity sheet = openSheet("2");
        tab(sheet, "包工");
        // Contract work uses the default item price 7000 without a popup.
        type(page(sheet, R.id.anp_c_keyboard), "3");
        save(sheet);
        HourValueModel r = only("7");
        assertEquals("7000", r.getPrice_uuid());
        assertEquals(300.0, r.getMoney(), 0.001); // 3 平 x 100
    }

    @Test
    public void theKeypadAddsUpAndCapsTheWholePart() throws Exception {
        AddRecordActivity sheet = openSheet("2");
        tab(sheet, "包工");
        View keypad = page(sheet, R.id.anp_c_keyboard);
        // The keypad shows the expression and its running sum: 2 + 1.5 = 3.5.
        type(keypad, "2+1.5");
        assertEquals("2+1.5", ((TextView) keypad.findViewById(R.id.tv_number_keyboard_expression)).getText().toString());
        assertEquals("3.5", ((TextView) keypad.findViewById(R.id.tv_number_keyboard_result)).getText().toString());
        keypad.findViewById(R.id.tv_number_keyboard_clear).performClick();
        idle();
        // The fifth digit is refused with a toast, so the entry stays at 9999 and that value is
        // saved.
        type(keypad, "99999"); // at most 9999 平
        assertEquals("整数最大只能输入4位哦", ShadowToast.getTextOfLatestToast());
        save(sheet);
        assertEquals(9999, only("7").getHour(), 0);
    }

    @Test
    public void hourlyWorkAtTheChosenRate() throws Exception {
        AddRecordActivity sheet = openSheet("8");
        tab(sheet, "小时工");
        page(sheet, R.id.anp_th_btn_ths).performClick();
        idle();
        tapText(popup(), "外快 100元/小时");
        type(page(sheet, R.id.anp_rh_tools_1), "2.5");
        save(sheet);
        HourValueModel r = only("8");
        assertEquals("8000", r.getPrice_uuid());
        assertEquals(250.0, r.getMoney(), 0.001);
    }

    @Test
    public void dayWorkAtAnUnsetRateIsRefusedUntilTheRateIsSet() throws Exception {
        AddRecordActivity sheet = openSheet("2");
        tab(sheet, "记工");
        type(page(sheet, R.id.anp_rh_tools_1), "2"); // 普工, no rate yet
        // With no rate set, OK stores nothing and shows a prompt dialog.
        save(sheet);
        assertEquals(0, records("2").size());

        // the prompt offers to set the rate on the number pad
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置");
        View pad = ShadowDialog.getLatestDialog().findViewById(R.id.number_float_input_keyboard);
        // Keys 1, 5, 0 and OK set the rate to 150, and saving again stores 2 x 150 = 300 with
        // price 2001.
        for (int key : new int[]{R.id.tv_number_keyboard_1, R.id.tv_number_keyboard_5, R.id.tv_number_keyboard_0,
                R.id.tv_number_keyboard_ok}) {
            pad.findViewById(key).performClick();
            idle();
        }
        save(sheet);
        HourValueModel r = only("2");
        assertEquals("2001", r.getPrice_uuid());
        assertEquals(300.0, r.getMoney(), 0.001); // 2 x 150
    }
}
