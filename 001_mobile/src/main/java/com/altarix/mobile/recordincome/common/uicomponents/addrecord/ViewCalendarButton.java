/*
 * Compound button that shows a month-and-day date and opens a calendar dialog when tapped. A
 * picked date gets the current time of day filled in and is stored through setDate. It is then
 * posted as a ViewCalendarButtonResultEvent tagged with SpinnerPopupView_More.curHvTypeUuid and
 * passed to the listener set with setOnDateSelectedListener. setDate greys the button and clears
 * hasData when the date is today. With more than one repeat time, it shows fixed multi-date text
 * and stops reacting to taps.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.dialogs.CalendarDateSelectDialog;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;

import java.util.Calendar;

public class ViewCalendarButton extends BaseViewButton {

    private TextView anp_wot_text_date;
    /**
     * Handed to the dialog as the preselected date each time it opens.
     */
    public Calendar curCal;

    /**
     * Created on the first tap and reused afterwards.
     */
    public CalendarDateSelectDialog dateSelectDialog;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ViewCalendarButton(Context context) {
        super(context);
        init();
    }

    public ViewCalendarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewCalendarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs , defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view itself; in the layout editor no click listener is
     * attached.
     */
    public void init() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        final View view = inflate.inflate(R.layout.addrecordpage_button_calendar, this);

        anp_wot_text_date = (TextView)view.findViewById(R.id.anp_calendar_txt);

        if(!isInEditMode()){
            setOnClickListener(new OnAClickListener() {
                @Override
                public void onClickQ(View v) {

                    //标记选日期的引导提示已使用
                    GuideUtility.saveTipUsed(new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_XUANRIQI));

                    //打开日期选择弹窗
                    if(dateSelectDialog == null){
                        dateSelectDialog = new CalendarDateSelectDialog(ViewCalendarButton.this.getContext(),R.style.dialog);
                    }
                    // The callback is set again on every tap, replacing the previous one on the
                    // reused dialog.
                    dateSelectDialog.setDateSelected(curCal);
                    dateSelectDialog.show();
                    dateSelectDialog.setOnDateSelectedListener(new CalendarDateSelectDialog.onDateSelected() {
                        @Override
                        public void onClick(Calendar calendar) {
                            //获取当前时分秒，补充到日期里
                            Calendar now = Calendar.getInstance();
                            // The dialog supplies only a day, so copying the current hour, minute,
                            // second and millisecond stamps the chosen day with the moment of
                            // selection.
                            calendar.set(Calendar.HOUR_OF_DAY,now.get(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE,now.get(Calendar.MINUTE));
                            calendar.set(Calendar.SECOND,now.get(Calendar.SECOND));
                            calendar.set(Calendar.MILLISECOND,now.get(Calendar.MILLISECOND));
                            anp_wot_text_date.setText(String.valueOf(calendar.get(Calendar.MONTH)+1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                            // Passing null clears any earlier repeat times, so the label and
                            // colours are recomputed for a single date.
                            ViewCalendarButton.this.setDate(calendar,null);

                            ViewCalendarButtonResultEvent event = new ViewCalendarButtonResultEvent();
                            event.hvTypeUuid = SpinnerPopupView_More.curHvTypeUuid;
                            event.calendar = calendar;
                            EventCenter.post(event);

                            if(mDateSelected != null){
                                mDateSelected.onSelected(calendar);
                            }

                            dateSelectDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    public interface onDateSelected{
        void onSelected(Calendar aDate);
    }
    /**
     * Optional; when it is null, only the event is posted.
     */
    private onDateSelected mDateSelected;
    public void setOnDateSelectedListener(onDateSelected aLsner){
        mDateSelected = aLsner;
    }

    public void setDate(Calendar calendar) {
        setDate(calendar,null);
    }

    private long[] mRtimes;
    /**
     * rtimes may be null; null or a single entry shows the date itself.
     */
    public void setDate(Calendar calendar,long[] rtimes) {
        mRtimes = rtimes;
        curCal = calendar;
        anp_wot_text_date.setText(getCalendarStr(curCal));
        // With two or more times, the label becomes fixed text and the click listener is removed,
        // so this button cannot open the dialog again unless a listener is set.
        if(mRtimes != null && mRtimes.length > 1){
            anp_wot_text_date.setText("多个日期");
            setOnClickListener(null);
        }
        TextView textViewIcon = (TextView)findViewById(R.id.anp_calendar_text_icon);
        TextView textView = (TextView)findViewById(R.id.anp_calendar_txt);
        // Today's date gives grey colours and hasData false; any other date gives the selected
        // colour and hasData true.
        if(!isSelected(curCal)){
            textViewIcon.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
            textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
            hasData = false;
        }else{
            textViewIcon.setTextColor(getContext().getResources().getColor(R.color.button_select_color));
            textView.setTextColor(getContext().getResources().getColor(R.color.button_select_color));
            hasData = true;
        }
    }

    /**
     * Compares only the month-and-day text from getCalendarStr: a date reading 3月5日 when today is
     * 3月5日 gives false, and any other gives true.
     */
    public static boolean isSelected(Calendar curCal){
        if(getCalendarStr(curCal).equals(getCalendarStr(Calendar.getInstance()))){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Calendar months start at zero, hence the +1, so March 5 gives "3月5日".
     */
    public static String getCalendarStr(Calendar calendar) {
        return String.valueOf(calendar.get(Calendar.MONTH)+1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }
}
