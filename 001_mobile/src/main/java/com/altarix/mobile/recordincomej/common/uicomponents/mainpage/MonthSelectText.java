/*
 * Compound view that shows the accounting period for one hourly work type and lets the user move
 * between periods. It holds a reference Calendar and a type uuid. Each change, whether from the
 * month dialog, a previous/next step or the setters, replaces calendarCur and refreshes the label.
 * Every path except the setters also asks DCCommonMethod.getCheckingDate for the period bounds and
 * notifies onMonthSelected with the period start and calendarCur. The label stays unset until
 * setData or setHvTypeUuid supplies a non-empty uuid.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.mainpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.dialogs.MonthSelectDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.Calendar;

public class MonthSelectText extends FrameLayout {

    private TextView textviewMon;

    /**
     * Reference date inside the current period. getCheckingDate maps it to [start, end], with
     * index 0 as the period start and index 1 as the end.
     */
    private Calendar calendarCur;

    private onMonthSelected mMonthSelected;

    /**
     * The value "0" is treated specially by getFirstDay, which then resolves the opened common
     * type through DataCenter.
     */
    private String mHvTypeUuid;

    public MonthSelectText(Context context) {
        super(context);
        init();
    }

    public MonthSelectText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthSelectText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by all three constructors, so each way of creating the view inflates the label and
     * registers the click handler.
     */
    public void init() {

        View.inflate(getContext(), R.layout.month_select_text, this);
        textviewMon = (TextView)findViewById(R.id.mon_select_button);
        calendarCur = Calendar.getInstance();

        // Shows a guide tip anchored on this view. A tap marks the same tip id as used through
        // saveTipUsed.
        GuideUtility.showGuideTip(
            this,
            new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_shijian),
            "想看前几个月?",2,3,"relative", GuideUtility.tipTimeGap_long,0);

        this.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                //记住已使用
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_shijian));

                MonthSelectDialog dialog = new MonthSelectDialog(getContext(), R.style.dialog);
                // The dialog is seeded with the period start, not calendarCur itself.
                dialog.setCalendarCur(DCCommonMethod.getCheckingDate(calendarCur, mHvTypeUuid)[0]);
                dialog.setOnMonthSelectedListener(new MonthSelectDialog.onMonthSelected() {
                    @Override
                    public void onSelected(Calendar aCalendar) {
                        calendarMonthChange(aCalendar);
                    }
                });
                dialog.show();
            }
        });
    }

    //计算选择的月份和当天月数的关系
    public void calendarMonthChange(Calendar aCalendar) {

        // Maps a month picked in the dialog to a new reference date. If the current reference day
        // is before the period's first day, it belongs to a period that started the month before.
        // The picked month is then moved one month forward, except for today's month, which stays
        // as is. Example: firstDay 25, calendarCur on the 10th, pick March, gives April. Picking
        // the current month gives month −1 then +1, so it is unchanged.
        int firstDay = getFirstDay();

        Calendar calendarToady = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();

        // Tests the day of the previous calendarCur, not the day of aCalendar.
        if (calendarCur.get(Calendar.DAY_OF_MONTH) < firstDay) {

            if (aCalendar.get(Calendar.YEAR) == calendarToady.get(Calendar.YEAR)
                && aCalendar.get(Calendar.MONTH)== calendarToady.get(Calendar.MONTH)) {

                // Changes the caller's aCalendar in place.
                aCalendar.add(Calendar.MONTH, -1);
            }

            calendar1.setTimeInMillis(aCalendar.getTimeInMillis());
            calendar1.add(Calendar.MONTH, 1);
        } else {

            calendar1.setTimeInMillis(aCalendar.getTimeInMillis());
        }

        calendarCur = calendar1;

        // Period bounds are computed for the new reference date. Only the start is sent, alongside
        // calendarCur.
        Calendar[] cals = DCCommonMethod.getCheckingDate(calendarCur, mHvTypeUuid);

        if (mMonthSelected != null) mMonthSelected.onSelected(cals[0], calendarCur);

        updateText();
    }


    public int getFirstDay() {
        int firstDay;
        // Needs mHvTypeUuid to be set, because equals is called on it. The value "0" reads the
        // check-in day of the opened common type, and any other value reads that type's own
        // check-in day.
        if (mHvTypeUuid.equals("0")) {                      //获取标准折算点
            String hVtypeModelUuid = DataCenter.getCommonHvTypeOpened();
            HVtypeModel hVtypeModelCommon = DataCenter.getInstance().getHvTypeModel(hVtypeModelUuid);
            firstDay = hVtypeModelCommon.getCheck_in_period();
        } else {//获取其他折算点
            HVtypeModel hVtypeModel = DataCenter.getInstance().getHvTypeModel(mHvTypeUuid);
            firstDay = hVtypeModel.getCheck_in_period();
        }
        return firstDay;
    }

    /**
     * Sets both values before a single label refresh. It does not notify the listener.
     */
    public void setData( String aHvTypeUuid, Calendar calendarCur) {

        mHvTypeUuid = aHvTypeUuid;

        this.calendarCur = calendarCur;

        updateText();
    }

    public void switchToLastMonth() {

        Calendar calandarTmp = TimeUtility.copyCalendar(calendarCur);
        calandarTmp.add(Calendar.MONTH, -1);
        calendarCur = calandarTmp;

        Calendar[] cals = DCCommonMethod.getCheckingDate(calendarCur, mHvTypeUuid);

        if (mMonthSelected != null) mMonthSelected.onSelected(cals[0], calendarCur);

        updateText();
    }

    public void switchToNextMonth() {

        Calendar calandarTmp = TimeUtility.copyCalendar(calendarCur);
        calandarTmp.add(Calendar.MONTH, 1);

        // Refuses to step past now. Example: calendarCur on May 10 and today May 20 gives June 10,
        // which is later than now, so it returns with no callback and no label change.
        if (calandarTmp.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) return;

        Calendar calendar = Calendar.getInstance();
        if (calandarTmp.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            && calandarTmp.get(Calendar.MONTH) > calendar.get(Calendar.MONTH)) {
            calandarTmp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        }

        calendarCur = calandarTmp;

        Calendar[] cals = DCCommonMethod.getCheckingDate(calendarCur, mHvTypeUuid);

        if (mMonthSelected != null) mMonthSelected.onSelected(cals[0], calendarCur);

        updateText();
    }

    /**
     * Size is taken as dip units, not sp.
     */
    public void setTextSize(int size) {
        textviewMon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTextColor(int aColor) {
        textviewMon.setTextColor(aColor);
    }

    public void setHvTypeUuid( String aHvTypeUuid) {

        mHvTypeUuid = aHvTypeUuid;

        updateText();
    }

    public void setCalendarCur(Calendar calendarCur) {

        this.calendarCur = calendarCur;

        updateText();
    }

    public void updateText() {

        // Returns early until a uuid is given, so the label keeps its layout text.
        if (mHvTypeUuid == null || TextUtils.isEmpty(mHvTypeUuid)) return;
        String checkingDateStr = getCheckingDateStr(calendarCur, mHvTypeUuid);

        textviewMon.setText(checkingDateStr);
    }

    /**
     * When the type's check-in day is 1, returns year and month such as "…年3月". Otherwise it
     * returns the period range: "3月25日-4月24日" when the start year equals TimeUtility.get(YEAR), or
     * the start year followed by "3.25-4.24" when it does not.
     */
    public static String getCheckingDateStr(Calendar calendarCur, String mHvTypeUuid) {
        String dateStr;
        if (DataCenter.getInstance().getCheckInDay(mHvTypeUuid) != 1) {
            Calendar[] cals = DCCommonMethod.getCheckingDate(calendarCur, mHvTypeUuid);
            if (cals[0].get(Calendar.YEAR) != TimeUtility.get(Calendar.YEAR)) {
                dateStr = cals[0].get(Calendar.YEAR) + " ";
                dateStr = dateStr + (cals[0].get(Calendar.MONTH) + 1) + "." + cals[0].get(Calendar.DAY_OF_MONTH) + "-";
                dateStr = dateStr + (cals[1].get(Calendar.MONTH) + 1) + "." + cals[1].get(Calendar.DAY_OF_MONTH);
            }else{
                dateStr = (cals[0].get(Calendar.MONTH) + 1) + "月" + cals[0].get(Calendar.DAY_OF_MONTH) + "日-";
                dateStr = dateStr + (cals[1].get(Calendar.MONTH) + 1) + "月" + cals[1].get(Calendar.DAY_OF_MONTH) + "日";
            }
        } else {
            dateStr = calendarCur.get(Calendar.YEAR) + "年" + (calendarCur.get(Calendar.MONTH) + 1) + "月";
        }
        return dateStr;
    }

    public interface onMonthSelected{
        /**
         * Implementations receive the period start from getCheckingDate first, then calendarCur as
         * aTrueEndDay.
         */
        public void onSelected(Calendar aTruestartDay, Calendar aTrueEndDay);
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnMonthSelectedListener(onMonthSelected aLsner) {

        mMonthSelected = aLsner;
    }
}
