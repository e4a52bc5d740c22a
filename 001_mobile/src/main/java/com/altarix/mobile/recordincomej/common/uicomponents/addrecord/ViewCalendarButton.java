/*
 * Shows a date button that opens a calendar dialog, displays the chosen month and day, and greys
 * itself out when that day matches today's month and day. A click marks a guide tip used and
 * reuses one dialog seeded with curCal. On selection the handler keeps the current time of day,
 * routes the date through setDate, posts a ViewCalendarButtonResultEvent and calls the
 * onDateSelected listener. setDate is the shared entry for callers and the dialog: it stores the
 * date, can switch the button to a multi-date state with no click handling, and sets the colors
 * and hasData.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarDateSelectDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.Calendar;

//按钮：日期
public class ViewCalendarButton extends BaseViewButton {
    /**
     * Null until setDate runs, and the click handler passes it to the dialog, so a date should be
     * set before the button can be clicked.
     */
    public Calendar curCal;//当前日期
    private TextView anp_wot_text_date;//日期文字
    private onDateSelected mDateSelected;//日期回调
    /**
     * Built on the first click and reused afterwards, so each button holds at most one dialog
     * instance.
     */
    public CalendarDateSelectDialog dateSelectDialog;
    private long[] mRtimes;
    /**
     * Kept so setDate can reattach the picker after the multi-date state cleared it; it stays null
     * in edit mode, so nothing is restored there.
     */
    private OnClickListener mClickListener;//打开日期选择的点击

    public ViewCalendarButton(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onMeasure(int originalWidth, int originalHeight) {
        super.onMeasure(originalWidth, originalHeight);
    }

    public ViewCalendarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewCalendarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化显示
     */
    public void init() {
        View view = inflate(getContext(), R.layout.addrecordpage_button_calendar, this);
        anp_wot_text_date = (TextView) view.findViewById(R.id.anp_calendar_txt);

        // The layout editor preview gets no click handling, so guide and dialog code never run
        // there.
        if (!isInEditMode()) {
            this.setOnClickListener(mClickListener = new OnAClickListener("", "anp_button_calendar") {
                @Override
                public void onClickQ(View view) {
                    GuideUtility.saveTipUsed(new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_XUANRIQI));
                    if (dateSelectDialog == null) {
                        dateSelectDialog = new CalendarDateSelectDialog(getContext(), R.style.dialog);
                    }
                    dateSelectDialog.setDateSelected(curCal);
                    dateSelectDialog.show();
                    dateSelectDialog.setOnDateSelectedListener(new CalendarDateSelectDialog.onDateSelected() {
                        @Override
                        public void onClick(Calendar aCalendar) {
                            //时分秒按照当前来保存，只有年月日改了
                            Calendar oldCal = Calendar.getInstance();
                            // Only year, month and day come from the dialog; hour through
                            // millisecond are copied from now, so a record moved three days back
                            // keeps the time it was entered.
                            aCalendar.set(Calendar.HOUR_OF_DAY, oldCal.get(Calendar.HOUR_OF_DAY));
                            aCalendar.set(Calendar.MINUTE, oldCal.get(Calendar.MINUTE));
                            aCalendar.set(Calendar.SECOND, oldCal.get(Calendar.SECOND));
                            aCalendar.set(Calendar.MILLISECOND, oldCal.get(Calendar.MILLISECOND));

                            anp_wot_text_date.setText((aCalendar.get(Calendar.MONTH) + 1) + "月" + aCalendar.get(Calendar.DAY_OF_MONTH) + "日");
                            // Passing null for the times leaves the multi-date state, so picking a
                            // date also restores the click listener and recomputes the color and
                            // hasData.
                            setDate(aCalendar,null);

                            ViewCalendarButtonResultEvent event = new ViewCalendarButtonResultEvent();
                            // The event carries the type id held statically by
                            // SpinnerPopupView_More at the moment of selection.
                            event.hvTypeUuid = SpinnerPopupView_More.curHvTypeUuid;
                            event.calendar = aCalendar;
                            EventCenter.post(event);

                            if (mDateSelected != null) {
                                mDateSelected.onSelected(aCalendar);
                            }
                            dateSelectDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    public void setOnDateSelectedListener(onDateSelected aLsner) {
        mDateSelected = aLsner;
    }

    //图标是否变灰
    public void setDate(Calendar date) {
        setDate(date,null);
    }

    /**
     * aRtimes with more than one entry shows "多个日期" and removes the click listener; a later
     * single-date call puts the date picker's listener back.
     */
    public void setDate(Calendar date,long[] aRtimes) {
        this.mRtimes = aRtimes;
        this.curCal = date;
        // getCalendarStr reads the calendar directly, so date must not be null.
        anp_wot_text_date.setText(getCalendarStr(curCal));

        // Only more than one entry counts as multiple; a null, empty or one-element array keeps
        // the date text.
        if (this.mRtimes != null && this.mRtimes.length > 1) {
            anp_wot_text_date.setText("多个日期");
            this.setOnClickListener(null);
        } else if (mClickListener != null) {
            this.setOnClickListener(mClickListener);
        }

        TextView textViewIcon = (TextView) findViewById(R.id.anp_calendar_text_icon);
        TextView textView = (TextView) findViewById(R.id.anp_calendar_txt);
        //图标变灰
        if (!isSelected(curCal)) {
            textViewIcon.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
            textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
            this.hasData = false;
        } else {
            //出现颜色
            textViewIcon.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            this.hasData = true;
        }
    }

    public static boolean isSelected(Calendar aCal) {
        // Only month and day are compared, so the same day in another year also returns false,
        // since both sides format as, for example, "3月5日".
        if (getCalendarStr(aCal).equals(getCalendarStr(Calendar.getInstance()))) {
            return false;
        }
        return true;
    }

    public static String getCalendarStr(Calendar aCal) {
        // Calendar.MONTH is zero-based, hence the +1: MONTH 0 and day 7 give "1月7日".
        return (aCal.get(Calendar.MONTH) + 1) + "月" + aCal.get(Calendar.DAY_OF_MONTH) + "日";
    }

    //日期改变回调
    public interface onDateSelected {
        void onSelected(Calendar selectedDate);
    }
}
