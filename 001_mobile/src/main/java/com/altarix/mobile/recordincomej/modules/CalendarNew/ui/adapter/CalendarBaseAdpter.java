/*
 * Abstract pager-adapter base that holds the calendar's display state and fills day cells with
 * per-day figures. Nearly all fields are static, so every instance of every subclass shares one
 * set of selected dates, current year, month and day, select mode, type code and view lists. The
 * first constructor call seeds today and the current date. setHvTypeUuid stores the type code that
 * handleHour later branches on. Subclasses supply loading and rendering, and call handleHour and
 * handleMoney to write a DaySumValue into a DayViewBinder.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DaySumValue;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.CalendarNew.model.DayInfo;
import com.altarix.mobile.recordincomej.modules.CalendarNew.ui.widget.WaveViewCanvas;
import com.altarix.mobile.recordincomej.modules.calendar.cons.DateSelectMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public abstract class CalendarBaseAdpter extends PagerAdapter {

    protected static int text_black;//可以选择
    protected static int text_white;
    /**
     * Reassigned from the grey resource by every constructor call, so the most recently built
     * adapter's resources decide the value for all adapters.
     */
    protected static int lastMonthTvColor;//不能选择

    /**
     * Read by handleHour: "0" takes a priority chain there, while other codes each pick a single
     * figure.
     */
    protected static String hvTypeUuid = "0";
    protected static boolean isMixd = true;
    protected static int mixType = 0;

    /**
     * A single list shared by all adapters; the constructor seeds it with today's time in
     * milliseconds when it is empty.
     */
    protected static List<Long> dateSelected = new ArrayList<Long>();
    protected static Calendar curDate = TimeUtility.getToday();

    protected static DateSelectMode selectMode = DateSelectMode.SINGLE;//默认单选模式
    protected Activity mActivity;

    protected static int firstDay = Calendar.SUNDAY;
    //日历当前年月日
    protected static int curYear = 2016;
    /**
     * Holds a Calendar.MONTH value once the first constructor runs, so it is zero-based, with
     * January as 0.
     */
    protected static int curMonth = 1;
    protected static int curDay = 1;

    protected static List<RelativeLayout> backLayoutList = new ArrayList<>();
    protected static List<TextView> checkMarkList = new ArrayList<>();

    //今天的信息
    protected static Calendar mToday;

    public static boolean isInterceptEvent = false;//是否拦截选择时间的事件,用于页面透视的case

    /**
     * @param mAct 上下文
     * 完成初始化
     */
    public CalendarBaseAdpter(Activity mAct) {
        mActivity = mAct;
        // mToday acts as a run-once flag: only the first adapter sets today and the current year,
        // month and day, and later adapters keep whatever values the setters left.
        if(mToday == null){
            mToday = TimeUtility.getToday();
            curYear = mToday.get(Calendar.YEAR);
            curMonth = mToday.get(Calendar.MONTH);
            curDay = mToday.get(Calendar.DAY_OF_MONTH);
        }
        // Only an empty selection is reset to today, so a selection made earlier survives the
        // creation of a new adapter.
        if (dateSelected.size() == 0) {
            //默认选中当前日期
            dateSelected.add(mToday.getTimeInMillis());
        }

        // Needs a live Activity; mActivity is held per adapter instance.
        lastMonthTvColor = mActivity.getResources().getColor(R.color.normal_grey_color);
    }

    /**
     * 设置当前类型,并计算显示模式
     * @param hvTypeUuid
     */
    public void setHvTypeUuid(String hvTypeUuid){
        // Writes the shared static through this, so the new code applies to all adapters.
        this.hvTypeUuid = hvTypeUuid;

        this.isMixd = DataCenter.getInstance().getHvtypeMixed().equals("0");
        // Example: mixed flag "0" with code "0" gives mixType 0; any other flag with code "0"
        // gives 1; code "3" gives 2 whatever the flag.
        if(isMixd && hvTypeUuid.equals("0")){
            //全部模式
            this.mixType = 0;
        }else if(hvTypeUuid.equals("0")){
            //工作模式
            mixType = 1;
        }else{
            //流水
            mixType = 2;
        }
    }

    public static boolean isInterceptEvent() {
        return isInterceptEvent;
    }

    public int getCount(){
        return 0;
    }

    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    public DateSelectMode getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(DateSelectMode selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Returns the live shared list, not a copy, so edits made by a caller reach every adapter.
     */
    public List<Long> getDateSelected(){
        return dateSelected;
    }

    /**
     * Clears first, so passing the list returned by getDateSelected itself leaves it empty.
     */
    public void setDateSelected(List<Long> list){
        getDateSelected().clear();
        getDateSelected().addAll(list);
    }

    public Calendar getCurDate(){
        return this.curDate;
    }

    public void setCurDate(Calendar cal){
        this.curDate = cal;
    }

    protected abstract void updeDate(int selectPosition);

    public abstract void updateData(int curPosition);

    protected abstract void updateDataView(int curPosition, Map<Integer,DaySumValue> map);

    public List<RelativeLayout> getBackLayoutList (){
        return backLayoutList;
    }

    public List<TextView> getCheckMarkList(){
        return checkMarkList;
    }

    public void clearCheckMarkList(){
        // Each tracked checkmark is reset to the grey resource color, and only then is the list
        // emptied.
        for(TextView tv: checkMarkList){
            tv.setTextColor(mActivity.getResources().getColor(R.color.normal_grey_color));
        }

        checkMarkList.clear();
    }

    protected abstract void renderDate(ViewGroup viewGroup, Calendar currentCalendar, Calendar today);

    /**
     * View holder for a week row; ButterKnife.bind fills its fields through
     * WeekViewBinder_ViewBinding.
     */
    public static class WeekViewBinder {

        @BindView(R.id.ll_week_days_background)
        LinearLayout llWeekDaysBackground;

        @BindView(R.id.view_week_canvas)
        WaveViewCanvas viewCanvas;

        @BindView(R.id.ll_week_days_content)
        LinearLayout llWeekDaysContent;

        WeekViewBinder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class DayViewBinder {
        @BindView(R.id.tv_calendar_gregorian)
        TextView gongli;

        @BindView(R.id.rl_calendar_day)
        public RelativeLayout calContainer;

        @BindView(R.id.tv_calendar_hour)
        TextViewCustomTF tvCalendarHour;

        @BindView(R.id.ic_calendar_hour)
        TextViewFontIcon icCalendarHour;

        @BindView(R.id.tv_calendar_money)
        TextViewCustomTF tvCalendarMoney;

        @BindView(R.id.ll_calendar_day_hour)
        LinearLayout llCalendarDayHour;

        @BindView(R.id.ll_calendar_day_money)
        LinearLayout llCalendarDayMoney;
        @BindView(R.id.tv_calendar_checkmark)
        TextViewFontIcon tvCalendarCheckmark;

        DayViewBinder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Chooses one figure, a unit text and an optional icon glyph from data according to
     * hvTypeUuid, and shows the hour row only when the formatted figure is not "0".
     */
    protected void handleHour(DayViewBinder viewBinder, DayInfo info, DaySumValue data){
        String hourStr = "";
        String unitLang = "";
        String unitIcon = "";
        double dayValue = 0.0;
        int color = data.getColor();
        // Code "0" tries leave days, work hour, count hour and note count in that order, then
        // falls back to plain hours. Example: leave days 0 and work hour 2 shows 2 with the
        // work-hour unit text, even if notes are non-zero.
        if(hvTypeUuid.equals("0")){
            if(data.getLeaveDays() != 0){
                color = data.getLeaveColor();
                unitIcon = "\ue60f";
                unitLang = "\u5929";
                dayValue = data.getLeaveDays();
            }else if(data.getWorkHour() != 0){
                color = data.getWorkColor();
                unitLang = "\u5de5";
                dayValue = data.getWorkHour();
            }else if(data.getCountHour() != 0){
                color = data.getCountColor();
                unitLang = "\u4ef6";
                dayValue = data.getCountHour();
            }else if(data.getNoteCount() != 0){
                color = data.getNoteColor();
                unitIcon = "\ue60b";
                unitLang = "\u6761";
                dayValue = data.getNoteCount();
            }else{
                unitLang = "h";
                dayValue = data.getHour();
            }
        }else{
            // A code other than "1", "2", "3", "5" or "6" leaves dayValue at 0, so the row stays
            // untouched.
            switch(hvTypeUuid){
                case "1":
                    unitLang = "h";
                    dayValue = data.getHour();
                    break;
                case "2":
                    color = data.getWorkColor();
                    dayValue = data.getWorkHour();
                    unitLang = "\u5de5";
                    break;
                case "3":
                    unitLang = "\u4ef6";
                    color = data.getCountColor();
                    dayValue = data.getCountHour();
                    break;
                case "5":
                    color = data.getLeaveColor();
                    unitIcon = "\ue60f";
                    unitLang = "\u5929";
                    dayValue = data.getLeaveDays();
                    break;
                case "6":
                    color = data.getNoteColor();
                    unitIcon = "\ue60b";
                    unitLang = "\u6761";
                    dayValue = data.getNoteCount();
                    break;
            }
        }

        // The empty test is done on the formatted text, so any value that getFormatNumber renders
        // as "0" counts as none.
        String valueStr = AsdUtility.getFormatNumber(dayValue);
        // On "0" the views are left as they were; this method never hides the row or clears its
        // text.
        if(!valueStr.equals("0")){
            hourStr = valueStr + unitLang;
            viewBinder.llCalendarDayHour.setVisibility(View.VISIBLE);
            // Only the leave and note figures set an icon glyph; every other figure hides the icon
            // view.
            if(!TextUtils.isEmpty(unitIcon)){
                viewBinder.icCalendarHour.setText(unitIcon);
                viewBinder.icCalendarHour.setVisibility(View.VISIBLE);
            }else{
                viewBinder.icCalendarHour.setVisibility(View.GONE);
            }
            viewBinder.tvCalendarHour.setText(hourStr);
        }
    }

    /**
     * Formats the absolute amount and puts the sign before the symbol. Example: money -8 formats 8
     * and shows "-", then the symbol, then the formatted 8.
     */
    public void handleMoney(DayViewBinder viewBinder,DayInfo info, DaySumValue data){
        //金额
        char symbol = '\u00a5';
        double moneyValue = Math.abs(data.getMoney());
        String valueStr = AsdUtility.getFormatNumber(moneyValue);
        // An amount whose formatted text is "0" leaves the money row untouched.
        if(!valueStr.equals("0")){
            viewBinder.llCalendarDayMoney.setVisibility(View.VISIBLE);
            if(data.getMoney() < 0){
                // Negative and non-negative amounts each get their own fixed ARGB text color.
                viewBinder.tvCalendarMoney.setTextColor(0xFFFF5A5A);
                valueStr = "-" + symbol + valueStr;
            }else{
                viewBinder.tvCalendarMoney.setTextColor(0xFF6A8D25);
                valueStr = symbol + valueStr;
            }
            viewBinder.tvCalendarMoney.setText(valueStr);
        }
    }

    public int getFirstDay() {
        return firstDay;
    }

    public void setFirstDay(int firstDay) {
        this.firstDay = firstDay;
    }

    public int getCurYear() {
        return curYear;
    }

    /**
     * The year, month and day setters write the shared statics, so each change steers every
     * adapter.
     */
    public void setCurYear(int curYear) {
        this.curYear = curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setCurMonth(int curMonth) {
        this.curMonth = curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    /**
     * Returns the shared Calendar for today itself, set once by the first constructor.
     */
    public Calendar getToday() {
        return mToday;
    }
}
