/*
 * Shows a year label and a grid of twelve month buttons so the user can pick a month no later than
 * the current one, and reports the choice through onMonthSelected when the dialog closes. One
 * Calendar, calendarCur, holds the shown year and the picked month. The arrow buttons change its
 * year and a month tap changes its month, while updateTime and setSelectItem redraw the label and
 * button colours from it. curYear and curMonth are read from the clock once, in init, and decide
 * which months are greyed. Every constructor calls init, which must run before any setter because
 * it creates calendarCur and injects the views.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePeriodPopupWindow;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;

public class MonthSelectDialog extends BaseDialog {
    /**
     * The dialog's own working Calendar; the listener receives this same object, not a copy, so
     * the receiver sees later changes this dialog makes to it.
     */
    private Calendar calendarCur;
    /**
     * Today's year and 0-based month, captured once in init and never refreshed; they decide which
     * months are greyed as lying after the current one.
     */
    private int      curYear, curMonth;
    /**
     * One holder per month button, in order, so index j matches the 0-based Calendar.MONTH value
     * j.
     */
    ArrayList<ItemHolder> items = new ArrayList<>();
    @ViewInject(R.id.month_select_container_top)
    LinearLayout month_select_container_top;

    @ViewInject(R.id.month_select_container_down)
    LinearLayout month_select_container_down;
    @ViewInject(R.id.month_select_text_year)
    TextView     month_select_text_year;
    @ViewInject(R.id.month_select_btn_left)
    View         month_select_btn_left;
    @ViewInject(R.id.month_select_btn_right)
    View         month_select_btn_right;
    @ViewInject(R.id.month_select_btn_kaoqing)
    View         month_select_btn_kaoqing;
    @ViewInject(R.id.month_select_container_middle)
    LinearLayout month_select_container_middle;

    /**
     * Holds 1-based labels and values, so index 0 holds 1 for January.
     */
    int[] month = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    public MonthSelectDialog(Context context) {
        super(context);
        init();
    }

    public MonthSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected MonthSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Copies only year and month from the argument, so calendarCur keeps its own time and day (kept
     * within the new month's length) and the caller's Calendar is never modified.
     */
    public void setCalendarCur(Calendar aCalendar) {
        TimeUtility.setDate(calendarCur, aCalendar.get(Calendar.YEAR), aCalendar.get(Calendar.MONTH));
        updateTime();
    }

    public void init() {
        calendarCur = Calendar.getInstance();
        curYear = calendarCur.get(Calendar.YEAR);
        curMonth = calendarCur.get(Calendar.MONTH);
        // The layout must be set before injection, since inject looks up the annotated views under
        // month_select_container.
        setContentView(R.layout.month_select_layout);
        ViewUtility.inject(this, findViewById(R.id.month_select_container));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The dialog is the screen width less 20dp wide, and its height wraps the content.
        getWindow().setLayout(AsdUtility.getDisplayWidth() - AsdUtility.dip2px(20), WindowManager.LayoutParams.WRAP_CONTENT);
        month_select_btn_left.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Steps back one year and jumps to January; the day is kept, and since January has
                // 31 days it never overflows.
                calendarCur.add(Calendar.YEAR, -1);
                calendarCur.set(Calendar.MONTH, 0);
                updateTime();
            }
        });

        month_select_btn_kaoqing.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                setCheckInPeriod();
            }
        });

        month_select_btn_right.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                calendarCur.add(Calendar.YEAR, 1);
                // never move past the current year/month
                Calendar toCalendar = Calendar.getInstance();
                // Example: if today's year is Y and the dialog already shows Y, adding one gives
                // Y+1, which is undone here so the year stays Y.
                if (calendarCur.get(Calendar.YEAR) > toCalendar.get(Calendar.YEAR)) {
                    calendarCur.add(Calendar.YEAR, -1);
                }
                if (calendarCur.get(Calendar.MONTH) > toCalendar.get(Calendar.MONTH)) {
                    calendarCur.set(Calendar.MONTH, toCalendar.get(Calendar.MONTH));
                }
                updateTime();
            }
        });


        // Builds twelve buttons: indexes 0 to 5 go to the top row and 6 to 11 to the bottom row,
        // each with weight 1 so six buttons share a row's width evenly.
        for (int i = 0; i < month.length; i++) {
            RelativeLayout item = (RelativeLayout) View.inflate(getContext(), R.layout.month_select_button, null);
            TextView textView = (TextView) item.findViewById(R.id.month_select_item_text);
            textView.setText(month[i] + "月");
            ItemHolder holder = new ItemHolder();
            holder.textView = textView;
            holder.itemView = item;
            holder.bg = item.findViewById(R.id.month_select_item_bg);
            holder.data = month[i];
            // The tag carries the holder so the shared click code can tell which month was tapped.
            item.setTag(holder);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;

            if (i < 6) {
                month_select_container_top.addView(item, params);
            } else {
                month_select_container_down.addView(item, params);
            }
            // calendarCur was only just created, so its year equals curYear and this greys every
            // month whose index is after curMonth; with curMonth 4, indexes 5 to 11 turn grey.
            if (i > curMonth && curYear == calendarCur.get(Calendar.YEAR)) {
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
            }
            items.add(holder);

            item.setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View view) {
                    ItemHolder holder = (ItemHolder) view.getTag();
                    int oldMon = calendarCur.get(Calendar.MONTH);
                    int oldDay = calendarCur.get(Calendar.DAY_OF_MONTH);
                    // holder.data is 1-based, Calendar.MONTH is 0-based, hence the minus one. The
                    // day is kept within the picked month, so the 31st never rolls into the next.
                    calendarCur.set(Calendar.DAY_OF_MONTH, 1);
                    calendarCur.set(Calendar.MONTH, holder.data - 1);
                    calendarCur.set(Calendar.DAY_OF_MONTH, Math.min(oldDay, calendarCur.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    // future months can't be selected
                    Calendar toCalendar = Calendar.getInstance();
                    // A pick whose resulting date lies after now is refused by restoring the
                    // previous month; the dialog still closes, so the listener gets the old month.
                    if (calendarCur.getTimeInMillis() > toCalendar.getTimeInMillis()) {
                        calendarCur.set(Calendar.MONTH, oldMon);
                    }
                    setSelectItem();
                    // Closing triggers the dismiss listener set below, which is how the pick
                    // reaches the caller.
                    dismiss();
                }
            });
        }

        updateTime();
        // The listener runs on every dismissal, whether from a month tap, the check-in button or a
        // cancel, so onSelected receives calendarCur in each case.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mMonthSelected != null) {
                    mMonthSelected.onSelected(calendarCur);
                }
            }
        });
    }

    /**
     * Opens a day-picker popup over the running activity to set the check-in period, then closes
     * this dialog at once, which also fires onSelected.
     */
    private void setCheckInPeriod() {
        TimePeriodPopupWindow periodPopupWindow = new TimePeriodPopupWindow(ContextGlobal.getInstance().getCurrentRunningActivity(), TimePeriodPopupWindow.Type.DAY_PERIOD);
        periodPopupWindow.setCancelText("跳过");
        periodPopupWindow.setOnTimeSelectListener(new TimePeriodPopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int day) {
                // The chosen day is stored in memory on the currently opened HVtypeModel. When
                // that model's uuid is "1", the model with uuid "5" gets the same day, and a
                // GlobalDataChangedEvent then tells listeners elsewhere.
                HVtypeModel hVtypeModel = DataCenter.getCommonHvTypeModelOpened();
                hVtypeModel.setCheck_in_period(day);
                DataCenter.update_mem(hVtypeModel);
                if (hVtypeModel.getUuid().equals("1")) {
                    HVtypeModel leaveTypeModel = DataCenter.getInstance().getHvTypeModel("5");
                    leaveTypeModel.setCheck_in_period(day);
                    DataCenter.getInstance().update_mem(leaveTypeModel);
                }
                AsdUtility.showToast("设置成功");
                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
            }
        });
        periodPopupWindow.setTitle("选择考勤周期");
        HVtypeModel hVtypeModel = DataCenter.getCommonHvTypeModelOpened();
        int firstDay = hVtypeModel.getCheck_in_period();
        // The stored period is 1-based and the wheel index 0-based, so a stored period of 1
        // selects item 0.
        periodPopupWindow.setCurrentItem(firstDay - 1);
        periodPopupWindow.showAtLocation(AsdUtility.getContentView(ContextGlobal.getInstance().getCurrentRunningActivity()), Gravity.BOTTOM, 0, 0);
        dismiss();
    }

    /**
     * Recolours every button from calendarCur: first the base colour, then grey for months after
     * curMonth when the shown year is curYear, then the theme colour for the picked month. The
     * highlight is applied last so a picked month is never left grey.
     */
    public void setSelectItem() {

        for (int j = 0; j < items.size(); j++) {
            items.get(j).textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
            if (j > curMonth && curYear == calendarCur.get(Calendar.YEAR)) {
                items.get(j).textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
            }
            if (calendarCur.get(Calendar.MONTH) == j) {
                items.get(j).textView.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            }
        }

    }

    /**
     * Must run after any change to calendarCur's year so the label and the greying match it.
     */
    public void updateTime() {
        month_select_text_year.setText(String.valueOf(calendarCur.get(Calendar.YEAR)) + "年");
        setSelectItem();
    }

    /**
     * Optional; while it is null, closing the dialog reports nothing.
     */
    private onMonthSelected mMonthSelected;

    public void setOnMonthSelectedListener(onMonthSelected aLsner) {
        mMonthSelected = aLsner;
    }

    public interface onMonthSelected {
        void onSelected(Calendar aCal);
    }

    /**
     * Links a month button's views to its 1-based month number, held in data.
     */
    class ItemHolder {
        public TextView       textView;
        public RelativeLayout itemView;
        public View           bg;
        public int            data;
    }
}
