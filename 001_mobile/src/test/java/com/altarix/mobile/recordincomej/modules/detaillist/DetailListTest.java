/*
 * Drives the main page's detail-list tab through AppTestBase.startApp and checks rows, totals,
 * dialogs and started intents. Records are inserted straight into DataCenter by storeOvertime and
 * storeMoney. refresh then posts the record-changed event and idles, and it must follow every
 * insert before rows are read. row finds a record's holder from the adapter's first index for its
 * day, scanning a few positions and scrolling each into view, because RecyclerView holds holders
 * only for laid-out rows. Deletion and undo, kind changes and edit intents are checked both on
 * screen and in the stored record, which is read back by uuid.
 */
package com.altarix.mobile.recordincomej.modules.detaillist;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.AppTestBase;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarItemDetailDialog;
import com.altarix.mobile.recordincomej.common.dialogs.MonthSelectDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.WheelView;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.report.ReportActivity;
import com.altarix.mobile.recordincomej.modules.setting.SettingHelper;
import com.altarix.mobile.recordincomej.modules.usercenter.login.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail-list tab (明细, tab 0 of the main page): a month's records by day with the month's
 * totals, the month selector, a record's detail with edit and delete/undo, sync and statistics.
 */
public class DetailListTest extends AppTestBase {

    @Test
    public void monthShowsRecordsByDayWithTotals() throws Exception {
        MainActivity activity = startApp("1");
        Calendar today = Calendar.getInstance();
        HourValueModel overtime = storeOvertime(today, 2);
        HourValueModel money = storeMoney(today, 50);
        refresh();

        HVViewHolderNew moneyRow = row(activity, money.getUuid());
        HVViewHolderNew overtimeRow = row(activity, overtime.getUuid());
        // one day, two rows next to each other: the date only on the day's first row
        HVViewHolderNew first = moneyRow.getAdapterPosition() < overtimeRow.getAdapterPosition() ? moneyRow : overtimeRow;
        HVViewHolderNew second = first == moneyRow ? overtimeRow : moneyRow;
        // The rows must be adjacent, and only the first shows the date; the second keeps the space
        // with INVISIBLE rather than GONE.
        assertEquals(first.getAdapterPosition() + 1, second.getAdapterPosition());
        assertEquals(View.VISIBLE, first.mainpageRvUnitTxtDate.getVisibility());
        assertEquals(View.INVISIBLE, second.mainpageRvUnitTxtDate.getVisibility());
        assertEquals("50元", moneyRow.mainpageRvUnitHvUnitTxtMoney.getText().toString());
        assertEquals("2", overtimeRow.mainpageRvUnitHvUnitTxtHour.getText().toString());
        assertEquals(money(overtime.getMoney()) + "元", overtimeRow.mainpageRvUnitHvUnitTxtMoney.getText().toString());

        assertEquals("加班收入和记钱", text(activity, R.id.mainpage_txt_tip_2));
        // The month total adds the overtime money to the money record's 50, as the 加班收入和记钱 caption
        // says.
        assertEquals(money(overtime.getMoney() + 50), text(activity, R.id.mainpage_txt_jiaban_money));
        assertEquals("2", text(activity, R.id.mainpage_txt_jiaban_time));
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(activity, R.id.mon_select_button));
    }

    @Test
    public void listOpensAtToday() {
        MainActivity activity = startApp("1");
        RecyclerView list = list(activity);
        // The list opens scrolled so that today's row is the first visible one.
        int top = ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        HVViewHolderNew row = (HVViewHolderNew) list.findViewHolderForAdapterPosition(top);
        assertEquals("今天", row.mainpageRvUnitTxtDate.getText().toString().trim());
    }

    @Test
    public void monthSelectorShowsAnotherMonth() throws Exception {
        MainActivity activity = startApp("1");
        Calendar lastMonth = Calendar.getInstance();
        // Day 10 is set before stepping back a month, so the record lies well inside the previous
        // month whatever today's date is.
        lastMonth.set(Calendar.DAY_OF_MONTH, 10);
        lastMonth.add(Calendar.MONTH, -1);
        HourValueModel old = storeMoney(lastMonth, 30);
        storeMoney(Calendar.getInstance(), 70);
        refresh();
        // Only this month's 70 is counted; the 30 from last month is not.
        assertEquals(money(70), text(activity, R.id.mainpage_txt_jiaban_money));

        activity.findViewById(R.id.mainpage_btn_mon_text).performClick();
        MonthSelectDialog dialog = (MonthSelectDialog) ShadowDialog.getLatestDialog();
        // In January the previous month belongs to last year, so the dialog is first stepped back
        // one year.
        if (lastMonth.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            dialog.findViewById(R.id.month_select_btn_left).performClick();
        }
        int m = lastMonth.get(Calendar.MONTH);
        // Months sit in two rows of six, 0-5 in the top container and 6-11 in the lower one. For
        // example, index 7 is child 1 of the lower row.
        ViewGroup rowOfMonths = (ViewGroup) dialog.findViewById(m < 6 ? R.id.month_select_container_top : R.id.month_select_container_down);
        rowOfMonths.getChildAt(m % 6).performClick();
        idle();

        assertEquals(lastMonth.get(Calendar.YEAR) + "年" + (m + 1) + "月", text(activity, R.id.mon_select_button));
        // The list has one row per day of the chosen month.
        assertEquals(lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH), list(activity).getAdapter().getItemCount());
        assertEquals("30元", row(activity, old.getUuid()).mainpageRvUnitHvUnitTxtMoney.getText().toString());
        assertEquals(money(30), text(activity, R.id.mainpage_txt_jiaban_money));
    }

    @Test
    public void emptyMonthShowsEmptyDays() throws Exception {
        MainActivity activity = startApp("1");
        RecyclerView list = list(activity);

        // Even with no records, the list has one row per day of this month.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            HVViewHolderNew holder = (HVViewHolderNew) list.getChildViewHolder(list.getChildAt(i));
            // An empty day has no dataModel, its content is GONE, and only the mask that takes the
            // click is visible.
            assertNull(holder.dataModel);
            assertEquals(View.GONE, holder.mainpageRvUnitContent.getVisibility());
            assertEquals(View.VISIBLE, holder.mainpage_rv_unit_content_mask_click_area.getVisibility());
        }
        assertEquals("加班收入", text(activity, R.id.mainpage_txt_tip_2));
        assertEquals("0", text(activity, R.id.mainpage_txt_jiaban_money));
        assertEquals("0", text(activity, R.id.mainpage_txt_jiaban_time));
        assertEquals(AsdUtility.formatNumber(0), text(activity, R.id.mainpage_txt_money));

        // an empty day opens the add-record sheet on that day
        HVViewHolderNew day = (HVViewHolderNew) list.getChildViewHolder(list.getChildAt(0));
        day.mainpage_rv_unit_content_mask_click_area.performClick();
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(shadowOf(activity).getNextStartedActivity().getLongArrayExtra("time")[0]);
        // Only the day of the year is compared, so the time of day inside the extra does not
        // matter.
        assertEquals(day.calendarCur.get(Calendar.DAY_OF_YEAR), picked.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void checkInPeriodChosenInTheMonthSelectorSetsTheListsDays() throws Exception {
        MainActivity activity = startApp("1");
        // the period that holds today when it begins on the 26th
        Calendar start = Calendar.getInstance();
        // The same rule as the calendar test: the period holding today starts on the 26th of this
        // month or of the previous one.
        if (start.get(Calendar.DAY_OF_MONTH) < 26) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DAY_OF_MONTH, 26);
        start.set(Calendar.HOUR_OF_DAY, 9);
        HourValueModel first = storeMoney(start, 12);
        Calendar before = (Calendar) start.clone();
        before.add(Calendar.DATE, -1);
        HourValueModel earlier = storeMoney(before, 7);

        activity.findViewById(R.id.mainpage_btn_mon_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.month_select_btn_kaoqing).performClick();
        View picker = latestPopup().getContentView();
        ((WheelView) picker.findViewById(R.id.timepicker)).setCurrentItem(25);
        picker.findViewById(R.id.btnSubmit).performClick();
        idle();

        // one row a day, from the 26th up to the 25th of the next month
        int days = 0;
        // Counts the days from the 26th up to, but not including, the next 25th, and the +1 below
        // adds the 25th. For example, after a 31-day month that is 6 days plus 24, so 30 and 31
        // rows.
        for (Calendar day = (Calendar) start.clone(); day.get(Calendar.DAY_OF_MONTH) != 25; day.add(Calendar.DATE, 1)) {
            days++;
        }
        assertEquals(days + 1, list(activity).getAdapter().getItemCount());
        assertNotNull(row(activity, first.getUuid()));
        // The record one day before the 26th falls in the earlier period and has no row.
        assertNull(row(activity, earlier.getUuid()));
        assertEquals(money(12), text(activity, R.id.mainpage_txt_jiaban_money));
    }

    @Test
    public void syncOffersLoginToAUserNotLoggedIn() {
        MainActivity activity = startApp("1");
        // startApp leaves no user logged in, so sync shows the login prompt instead.
        activity.findViewById(R.id.mainpage_tv_sync_container).performClick();
        idle();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("亲，你还没有登录哦", ((TextView) alert.findViewById(R.id.system_dialog_content)).getText().toString());
        TextView login = (TextView) alert.findViewById(R.id.system_dialog_btn2);
        assertEquals("登录", login.getText().toString());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statisticsButtonOpensTheReport() {
        MainActivity activity = startApp("1");
        activity.findViewById(R.id.mainpage_btn_leibie).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordDetailShowsTheRecordAndOpensItForEditing() throws Exception {
        MainActivity activity = startApp("1");
        HourValueModel overtime = storeOvertime(Calendar.getInstance(), 3);
        refresh();

        row(activity, overtime.getUuid()).mainpageRvUnitContent.performClick();
        CalendarItemDetailDialog dialog = (CalendarItemDetailDialog) ShadowDialog.getLatestDialog();
        // The dialog title is the type's name and the description is the name of the record's
        // price.
        assertEquals(DataCenter.getInstance().getHvTypeModel("1").getName(), text(dialog, R.id.dialog_titlebar_title));
        assertEquals(DataCenter.getInstance().getPriceModel(overtime.getPrice_uuid()).getName(), text(dialog, R.id.tv_dialog_calendar_des));
        assertEquals("3", text(dialog, R.id.tv_dialog_calendar_hour));
        assertEquals(money(overtime.getMoney()) + "元", text(dialog, R.id.tv_dialog_calendar_money));

        dialog.findViewById(R.id.setting_dialog_confirm).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the record's uuid and an int "type" of 1, the same as the
        // long-press edit below.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals(overtime.getUuid(), edit.getStringExtra("uuid"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void kindChangedInTheDetailRepricesTheRecord() throws Exception {
        MainActivity activity = startApp("2");
        // 1.5 days of day-work at the default kind 普工 (2001, no wage yet)
        HourValueModel work = new HourValueModel();
        // Only the time, type, kind and hours are set; the money is left for the detail's kind
        // change to work out.
        work.setRtime(System.currentTimeMillis());
        work.setHv_type_uuid("2");
        work.setPrice_uuid("2001");
        work.setHour(1.5);
        DataCenter.insert_im(work);
        refresh();

        row(activity, work.getUuid()).mainpageRvUnitContent.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickKind(dialog, "2000");

        // 特殊工 pays 200 a day
        assertEquals("300元", text(dialog, R.id.tv_dialog_calendar_money));
        // The new kind is written to storage at once, with money 1.5 x 200 = 300, and the row
        // shows the same amount.
        assertEquals("2000", stored(work).getPrice_uuid());
        assertEquals(300, stored(work).getMoney(), 0.001);
        assertEquals("300元", row(activity, work.getUuid()).mainpageRvUnitHvUnitTxtMoney.getText().toString());
    }

    @Test
    public void leaveKindChangedInTheDetailKeepsItsDayPrice() throws Exception {
        MainActivity activity = startApp("1");
        SettingHelper.getInstance().inputNum(3480, activity); // 20 an hour
        idle();
        // one day (8 hours) of 事假 (5002), leave counted in days
        HourValueModel leave = new HourValueModel();
        leave.setRtime(System.currentTimeMillis());
        leave.setHv_type_uuid("5");
        leave.setPrice_uuid("5002");
        leave.setUnit_name("天");
        leave.setHour(8);
        // The money is set as a full day's deduction: 8 hours x 20 = 160, stored as negative.
        leave.setMoney(-160);
        DataCenter.insert_im(leave);
        refresh();

        row(activity, leave.getUuid()).mainpageRvUnitContent.performClick();
        pickKind(ShadowDialog.getLatestDialog(), "5003");
        // 病假 deducts half a day's pay: 0.5 x 20 x 8
        assertEquals("5003", stored(leave).getPrice_uuid());
        assertEquals(-80, stored(leave).getMoney(), 0.001);
    }

    @Test
    public void recordDeletedFromItsDetailComesBackOnUndo() throws Exception {
        MainActivity activity = startApp("1");
        HourValueModel money = storeMoney(Calendar.getInstance(), 25);
        refresh();

        row(activity, money.getUuid()).mainpageRvUnitContent.performClick();
        // The right button of the title bar deletes. The record is flagged is_deleted=1 rather
        // than removed, and its row and money leave the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_titlebar_right).performClick();
        idle();
        assertEquals(1, stored(money).getIs_deleted());
        assertNull(row(activity, money.getUuid()));
        assertEquals("0", text(activity, R.id.mainpage_txt_jiaban_money));

        // The undo tip is reached through the static bottomTipDialog field.
        BottomTipDialog tip = BottomTipDialog.bottomTipDialog;
        assertEquals("已经删除", ((TextView) tip.findViewById(R.id.tip_dialog_text)).getText().toString());
        // Undo sets is_deleted back to 0, and the row and the 25 return.
        tip.findViewById(R.id.tip_dialog_btn).performClick();
        idle();
        assertEquals(0, stored(money).getIs_deleted());
        assertNotNull(row(activity, money.getUuid()));
        assertEquals(money(25), text(activity, R.id.mainpage_txt_jiaban_money));
    }

    @Test
    public void longPressOffersEditAndDeleteWithUndo() throws Exception {
        MainActivity activity = startApp("1");
        HourValueModel money = storeMoney(Calendar.getInstance(), 40);
        refresh();

        row(activity, money.getUuid()).mainpageRvUnitContent.performLongClick();
        PopupWindow popup = latestPopup();
        popup.getContentView().findViewById(R.id.mainpage_edit_btn_bianji).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals(money.getUuid(), edit.getStringExtra("uuid"));

        // The row is looked up again and long-pressed once more to get a fresh popup for delete.
        row(activity, money.getUuid()).mainpageRvUnitContent.performLongClick();
        latestPopup().getContentView()
                .findViewById(R.id.mainpage_edit_btn_shanchu).performClick();
        idle();
        assertEquals(1, stored(money).getIs_deleted());
        assertNull(row(activity, money.getUuid()));

        BottomTipDialog.bottomTipDialog.findViewById(R.id.tip_dialog_btn).performClick();
        idle();
        assertEquals(0, stored(money).getIs_deleted());
        assertNotNull(row(activity, money.getUuid()));
    }

    @Test
    public void recordOfADeletedPriceCannotBeEdited() throws Exception {
        MainActivity activity = startApp("1");
        HourValueModel money = storeMoney(Calendar.getInstance(), 10);
        PriceModel price = DataCenter.getInstance().getPriceModel(money.getPrice_uuid());
        // Only the price is marked deleted; the record still points at it.
        price.setIs_deleted(1);
        DataCenter.update_im(price, "is_deleted");
        refresh();

        row(activity, money.getUuid()).mainpageRvUnitContent.performClick();
        CalendarItemDetailDialog detail = (CalendarItemDetailDialog) ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.setting_dialog_confirm).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(R.id.system_dialog_content)).getText().toString().contains("这个类别已经删除"));
        // No activity is started, and the detail dialog stays open behind the alert.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(detail.isShowing());
    }


    @Test
    public void typePopupFiltersTheCalendarByAnOpenedType() {
        // the detail list of this version has no type filter: its 类别 button opens the statistics;
        // the type popup (HourValueTypeSelect_PopupView) serves the calendar tab's 类别 button
        MainActivity activity = startApp("1");
        activity.findViewById(R.id.mainpage_btn_rili).performClick();
        idle();
        View calendarPage = null;
        // The calendar fragment is found among the support fragments, and its button is looked up
        // inside its own view, since the tabs share ids.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.altarix.mobile.recordincomej.modules.mainpage.FragmentCalendar) {
                calendarPage = f.getView();
            }
        }
        calendarPage.findViewById(R.id.mainpage_btn_leibie).performClick();

        ViewGroup rows = (ViewGroup) latestPopup().getContentView().findViewById(R.id.anp_spinner_container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.anp_spinner_item_txt)).getText().toString());
        }
        // Expected rows: 全部, then each opened type in the order DataCenter returns them, then 切换.
        List<String> expected = new ArrayList<>();
        expected.add("全部");
        for (HVtypeModel type : DataCenter.getHvTypeModelsOpened()) {
            expected.add(type.getName());
        }
        expected.add("切换");
        assertEquals(expected, names);

        String picked = DataCenter.getInstance().getHvTypeModel("4").getName();
        // The row for type "4" is clicked by the index of its name in the list read above.
        rows.getChildAt(names.indexOf(picked)).performClick();
        idle();
        assertEquals(picked, ((TextView) calendarPage.findViewById(R.id.mainpage_btn_leibie_text)).getText().toString());
        assertTrue(!latestPopup().isShowing());
    }

    /**
     * An overtime record as the overtime page builds it: the price of the day's kind (workday,
     * weekend, holiday), the shift of the time of day, money = rate x hours.
     */
    private static HourValueModel storeOvertime(Calendar day, double hours) throws Exception {
        HourValueModel m = new HourValueModel();
        m.setRtime(day.getTimeInMillis());
        m.setHv_type_uuid("1");
        m.setTag_uuid("1500");
        // The price is the one DataCenter picks for the day, the same lookup CalendarTest.rate
        // uses.
        m.setPrice_uuid(DataCenter.getDayWorkType_priceModelUuid(day).getUuid());
        m.setHour(hours);
        PriceModel rate = DataCenter.getInstance().getPriceModel(m.getPrice_uuid());
        // the rate the salary screen gives it: multiple x an hourly wage of 20
        rate.setMoney(DataUtility.multiply(rate.getMultiple(), 20));
        // The new rate is saved, so the detail dialog and the list read the same money as this
        // record.
        DataCenter.update_im(rate, "money");
        // The money is worked out on the fake values: fake hours times fake rate, divided by
        // MoneyModel.fakeLenDouble. For example, a multiple of 1.5 over 2 hours gives 30 x 2 = 60.
        m.setMoney(DataUtility.divide(new double[]{DataUtility.multiply(new double[]{m.getFake_hour(), rate.getFakeMon()}), MoneyModel.fakeLenDouble}));
        DataCenter.insert_im(m);
        return m;
    }

    /** A money record (记钱) in the default category, as the money page stores it. */
    private static HourValueModel storeMoney(Calendar day, double yuan) throws Exception {
        HourValueModel m = new HourValueModel();
        m.setRtime(day.getTimeInMillis());
        m.setHv_type_uuid("4");
        // "4000" is the price these money records use as their default category.
        m.setPrice_uuid("4000");
        m.setMoney(yuan);
        DataCenter.insert_im(m);
        return m;
    }

    /** In the record's detail, opens its kind button and picks the kind with that uuid. */
    private static void pickKind(Dialog dialog, String uuid) {
        ((ViewGroup) dialog.findViewById(R.id.tv_dailog_calendar_type_container)).getChildAt(0).performClick();
        // The kind popup's rows carry their PriceModel as a tag. Rows without one are skipped, and
        // every row whose uuid matches is clicked.
        ViewGroup kinds = (ViewGroup) latestPopup().getContentView().findViewById(R.id.anp_spinner_container);
        for (int i = 0; i < kinds.getChildCount(); i++) {
            Object kind = kinds.getChildAt(i).getTag();
            if (kind instanceof PriceModel && ((PriceModel) kind).getUuid().equals(uuid)) {
                kinds.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** What the add-record sheet posts when it closes. */
    private static void refresh() {
        // The event string must match what the list listens for, or the inserted records are not
        // shown.
        EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
        idle();
    }

    private static HourValueModel stored(HourValueModel m) throws Exception {
        return (HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, m.getUuid());
    }

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.mainpage_rv);
    }

    /** Scrolls the list to the record's day and returns the row showing the record, or null. */
    private static HVViewHolderNew row(MainActivity activity, String uuid) throws Exception {
        RecyclerView list = list(activity);
        HourValueModel record = (HourValueModel) DataCenter.findFirstByUuid_db(HourValueModel.class, uuid);
        // getDateIndex gives the first row of the record's day. That row and the next four are
        // tried, up to the end of the list.
        int first = ((HVAdapterNew) list.getAdapter()).getDateIndex(record.getRtimeCalendar());
        for (int i = first; i < Math.min(first + 5, list.getAdapter().getItemCount()); i++) {
            list.scrollToPosition(i);
            idle();
            HVViewHolderNew holder = (HVViewHolderNew) list.findViewHolderForAdapterPosition(i);
            // A holder counts only if its uuid matches and its content is visible, so a deleted
            // record gives null.
            if (holder != null && holder.dataModel != null && uuid.equals(holder.dataModel.getUuid())
                    && holder.mainpageRvUnitContent.getVisibility() == View.VISIBLE) {
                return holder;
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String money(double yuan) {
        return DataUtility.formatNumber(yuan);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
