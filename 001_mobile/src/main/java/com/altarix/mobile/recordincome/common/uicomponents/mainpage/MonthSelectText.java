/*
 * Shows the month or settlement period being viewed for an hour-value type, and lets the user
 * change it by tapping (which opens a month dialog) or by stepping back and forward. setData
 * supplies the type uuid and the calendar. calendarCur is the shared state: every move reads it,
 * calendarMonthChange replaces it, and updateText renders it. Period bounds come from
 * DCCommonMethod.getCheckingDate. Its first element seeds the dialog and is the base for stepping.
 * A type's check_in_period works as the settlement start day: when the current day falls before
 * it, the selected month is shifted, and the listener gets both the selected and the adjusted
 * calendars.
 */
package com.altarix.mobile.recordincome.common.uicomponents.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.dialogs.MonthSelectDialog;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.Calendar;

public class MonthSelectText extends FrameLayout {

    private TextView textviewMon;
    private Calendar calendarCur;
    /**
     * The value "0" selects the type returned by DataCenter.getCommonHvTypeOpened. The field stays
     * null until setData or setHvTypeUuid runs, and getFirstDay dereferences it, so one of those
     * must be called before any month change.
     */
    private String mHvTypeUuid;
    private onMonthSelected mMonthSelected;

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

    public void init()
    {
        View.inflate(getContext(), R.layout.month_select_text, this);
        textviewMon = (TextView) findViewById(R.id.mon_select_button);
        calendarCur = Calendar.getInstance();

        // Shows a guide tip on this view. The click handler below marks the same tip id as used.
        GuideUtility.showGuideTip(this,new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_shijian),"想看前几个月?", 2,3,
                "relative", GuideUtility.tipTimeGap_long, 0);

        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_shijian));

                // 月份选择对话框
                MonthSelectDialog dialog = new MonthSelectDialog(getContext(), R.style.dialog);
                // The dialog starts at element 0 of getCheckingDate, the first calendar of the
                // range that updateText shows.
                dialog.setCalendarCur(DCCommonMethod.getCheckingDate(calendarCur,mHvTypeUuid)[0]);//dialog使用校正后的时间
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

    public void calendarMonthChange(Calendar aCalendar)
    {
        // With no listener nothing happens, not even an update to calendarCur, so month changes
        // only take effect after setOnMonthSelectedListener.
        if (mMonthSelected!=null)
        {
            int firstDay = getFirstDay();
            Calendar calendarToady = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();

            // Compares the day of calendarCur, not today's day, with the settlement start day.
            if (calendarCur.get(Calendar.DAY_OF_MONTH)<firstDay)//当前日期早于结算起始日
            {
                if (aCalendar.get(Calendar.YEAR) == calendarToady.get(Calendar.YEAR)//如果是今年
                        && aCalendar.get(Calendar.MONTH) == calendarToady.get(Calendar.MONTH))//如果是当前月
                {//结算周期从上月开始
                    // Changes the caller's calendar in place, so the listener receives the shifted
                    // value. Example: with start day 15 and calendarCur on the 10th, picking the
                    // current month moves aCalendar back one month, and calendar1 ends up on the
                    // current month.
                    aCalendar.add(Calendar.MONTH, -1);
                }
                calendar1.setTimeInMillis(aCalendar.getTimeInMillis());
                // Example: with the same start day, picking a past month M leaves aCalendar at M
                // and sets calendar1 to M+1.
                calendar1.add(Calendar.MONTH,1);
            }
            else
            {
                calendar1.setTimeInMillis(aCalendar.getTimeInMillis());
            }

            // calendar1 is a new instance, so calendarCur does not share an object with the
            // caller's calendar.
            calendarCur = calendar1;
            mMonthSelected.onSelected(aCalendar, calendar1);
            updateText();
        }
    }

    public int getFirstDay()
    {
        int firstDay;
        // "0" stands for the common opened type. A null uuid throws here.
        if (mHvTypeUuid.equals("0"))
            firstDay = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened()).getCheck_in_period();
        else
            firstDay = DataCenter.getInstance().getHvTypeModel(mHvTypeUuid).getCheck_in_period();
        return firstDay;
    }

    public void setData(String aHvTypeUuid, Calendar calendarCur)
    {
        this.mHvTypeUuid = aHvTypeUuid;
        this.calendarCur = calendarCur;
        updateText();
    }

    public void switchToLastMonth()
    {
        Calendar calandarTmp = DCCommonMethod.getCheckingDate(calendarCur,mHvTypeUuid)[0];//校正后
        calandarTmp.add(Calendar.MONTH,-1);
        // Caps the day at the target month's length. For example, day 31 stepping into a 28-day
        // February becomes day 28.
        calandarTmp.set(Calendar.DATE,Math.min(calendarCur.get(Calendar.DATE),calandarTmp.getActualMaximum(Calendar.DATE)));//恢复校正前的日，防止当月换上月有问题
        calendarMonthChange(calandarTmp);
        // Redraws the label again. When no listener is set, calendarCur has not changed, so the
        // label stays as it was.
        updateText();
    }

    public void switchToNextMonth()
    {
        Calendar calandarTmp = DCCommonMethod.getCheckingDate(calendarCur,mHvTypeUuid)[0];//校正后
        calandarTmp.set(Calendar.DATE,calendarCur.get(Calendar.DATE));//恢复校正前的日
        calandarTmp.add(Calendar.MONTH,1);
        //下月封顶当前月
        Calendar calendar = Calendar.getInstance();
        // Caps forward moves at the current month, across year boundaries as well.
        if (calandarTmp.get(Calendar.YEAR)*12 + calandarTmp.get(Calendar.MONTH)
                > calendar.get(Calendar.YEAR)*12 + calendar.get(Calendar.MONTH) ) {
            calandarTmp.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            calandarTmp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        }
        calendarMonthChange(calandarTmp);
        updateText();
    }

    public void setTextSize(int size)
    {
        // The size is taken in dp, not sp, so it does not follow the system font scale.
        textviewMon.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
    }

    public void setTextColor(int aColor)
    {
        textviewMon.setTextColor(aColor);
    }

    public void setHvTypeUuid(String aHvTypeUuid)
    {
        mHvTypeUuid = aHvTypeUuid;
        updateText();
    }

    public void setCalendarCur(Calendar calendarCur)
    {
        this.calendarCur = calendarCur;
        updateText();
    }

    private void updateText()
    {
        // The format depends on the check_in_period of the common opened type, not of mHvTypeUuid.
        HVtypeModel modelTmp = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened());
        String text;
        // Any value other than 1 shows a day range from getCheckingDate, and 1 shows just the year
        // and month. Calendar.MONTH is zero-based, hence the +1.
        if (modelTmp.getCheck_in_period()!= 1)
        {
            Calendar[] cals = DCCommonMethod.getCheckingDate(calendarCur,mHvTypeUuid);
            text = String.valueOf(cals[0].get(Calendar.MONTH)+1) + "月" + cals[0].get(Calendar.DATE) + "日"
                    + "-"
                    + String.valueOf(cals[1].get(Calendar.MONTH)+1) + "月" + cals[1].get(Calendar.DATE) + "日";
            // Adds the start's year in front only when it differs from
            // TimeUtility.get(Calendar.YEAR).
            if (cals[0].get(Calendar.YEAR)!= TimeUtility.get(Calendar.YEAR))
            {
                text = cals[0].get(Calendar.YEAR) + "年 " + text;
            }
        }
        else
        {
            text = calendarCur.get(Calendar.YEAR)
                            + "年" + String.valueOf(calendarCur.get(Calendar.MONTH)+1) + "月";
        }
        textviewMon.setText(text);
    }

    /*=================================================================================
    *
    *  自定义监听器
    *
     ===============================================================================*/
    public interface onMonthSelected {
        /**
         * calendarSelected is the picked month, moved back one month when the current month was
         * picked before the start day. calendarAdjusted is the value stored as calendarCur.
         */
        void onSelected(Calendar calendarSelected, Calendar calendarAdjusted);
    }

    public void setOnMonthSelectedListener(onMonthSelected aLsner)
    {
        mMonthSelected = aLsner;
    }
}
