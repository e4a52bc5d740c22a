/*
 * Drives a date and time picker built from six wheel views found by id in a supplied layout: year,
 * month, day, hour, minute and an advance selector. setPicker must run first, because it sets each
 * wheel's adapter and starting position and installs the year and month listeners. Those listeners
 * rebuild the day range for the month length and leap year, clamp the chosen day, and notify an
 * optional onYearAndMonthChangedListener. The Type given at construction decides which wheels are
 * hidden. Wheel indices are offsets (year from START_YEAR, month and day from one, hour and minute
 * from zero), and getTime turns them back into text.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

import android.view.View;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WheelTime {
    /**
     * All six wheels stay null until setPicker looks them up, so setCyclic, getTime and getAdvance
     * need setPicker to have run first.
     */
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private WheelView wv_advance;
    //是否显示提前几天的选择滚轮
    private boolean isShowAdvanceSelector = false;
    //拖动选择的滚轮是否显示未来时间
    private boolean isShowFuture = true;

    /**
     * Labels for the advance wheel, in wheel order. setPicker matches its advance argument against
     * this array, and getAdvance indexes it by wheel position.
     */
    public String[] timeStr = new String[]{"提前0天", "提前1天", "提前2天", "提前3天", "提前一周"};

    public int screenheight;
    private onYearAndMonthChangedListener listener;

    /**
     * Defaults to Type.ALL with the advance wheel hidden.
     */
    public WheelTime(View view) {
        super();
        this.view = view;
        type = TimePopupWindow.Type.ALL;
        setView(view);
    }

    public WheelTime(View view, TimePopupWindow.Type type, boolean isShowAdvanceSelector) {
        super();
        this.view = view;
        this.type = type;
        this.isShowAdvanceSelector = isShowAdvanceSelector;
        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    private View view;
    private TimePopupWindow.Type type;
    /**
     * Year last picked on the year wheel, compared with the current calendar year to decide the
     * month range.
     */
    private int now_date;

    public int getSTART_YEAR() {
        return START_YEAR;
    }

    /**
     * Change the year bounds before setPicker, because the year adapter is built from START_YEAR
     * there. The listeners and getTime add START_YEAR to the wheel index later, so a later change
     * would shift every year reading.
     */
    public void setSTART_YEAR(int sTART_YEAR) {
        START_YEAR = sTART_YEAR;
    }

    public int getEND_YEAR() {
        return END_YEAR;
    }

    public void setEND_YEAR(int eND_YEAR) {
        END_YEAR = eND_YEAR;
    }

    private int START_YEAR = 2015, END_YEAR = 2050;

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Leaves hour and minute at index 0 and passes no advance label.
     */
    public void setPicker(int year, int month, int day) {
        this.setPicker(year, month, day, 0, 0, null);
    }

    public void setPicker(int year, int month, int day, String advance) {
        this.setPicker(year, month, day, 0, 0, advance);
    }

    public void setIsShowFuture(boolean IsShowFuture) {
        this.isShowFuture = IsShowFuture;
    }

    /**
     * year is absolute and is converted with START_YEAR, month is zero-based, day is one-based,
     * and h and m are indices on wheels that start at 0. With START_YEAR 2015, the call (2016, 1,
     * 29) selects year index 1, month index 1 and day index 28.
     */
    public void setPicker(int year, int month, int day, int h, int m, String advance) {
        // Month numbers are held as strings because the checks compare String.valueOf of the month
        // number. A month in neither list is treated as February.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        // 提前多少天
        List<String> list_advance = new ArrayList<String>();
        for (int x = 0; x < timeStr.length; x++) {
            list_advance.add(timeStr[x]);
        }
        view.getContext();
        wv_advance = (WheelView) view.findViewById(R.id.advance_selector);
        wv_advance.setAdapter(new ArrayWheelAdapter<String>(list_advance, 5));
        wv_advance.setVisibleItems(3);
        if (isShowAdvanceSelector) {
            wv_advance.setVisibility(View.VISIBLE);
        } else {
            wv_advance.setVisibility(View.GONE);
        }
        // If advance is null or matches no label, the advance wheel keeps its default position.
        // The loop has no break, so the last equal label would win.
        if (advance != null) {
            for (int i = 0; i < list_advance.size(); i++) {
                if (advance.equals(list_advance.get(i))) {
                    wv_advance.setCurrentItem(i);
                }
            }
        }

        // 年
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, null, "年"));// 设置"年"的显示数据
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
        wv_year.setVisibleItems(3);

        // 月
        wv_month = (WheelView) view.findViewById(R.id.month);
        // With future dates off and the chosen year equal to the current year, the month range
        // stops at the current month. Calendar.MONTH is zero-based, hence the +1.
        if (isShowFuture == false) {
            if (year == Calendar.getInstance().get(Calendar.YEAR)) {
                wv_month.setAdapter(new NumericWheelAdapter(1, Calendar.getInstance().get(Calendar.MONTH) + 1, null, "月"));
            } else {
                wv_month.setAdapter(new NumericWheelAdapter(1, 12, null, "月"));
            }
        } else {
            wv_month.setAdapter(new NumericWheelAdapter(1, 12, null, "月"));
        }
        wv_month.setCurrentItem(month);
        wv_month.setVisibleItems(3);
        // 日
        wv_day = (WheelView) view.findViewById(R.id.day);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31, null, "日"));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30, null, "日"));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) wv_day.setAdapter(new NumericWheelAdapter(1, 29, null, "日"));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28, null, "日"));
        }
        wv_day.setCurrentItem(day - 1);
        wv_day.setVisibleItems(3);
        // 时
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23, null, "时     "));
        wv_hours.setCurrentItem(h);
        wv_hours.setVisibleItems(3);

        // 分
        wv_mins = (WheelView) view.findViewById(R.id.min);
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59, null, "分     "));
        wv_mins.setCurrentItem(m);
        wv_mins.setVisibleItems(3);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            // Rebuilds the day range for the new year, since February's length depends on it,
            // using the month wheel's current position.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                now_date = year_num;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int maxItem = 31;
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31, null, "日"));
                    maxItem = 31;
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30, null, "日"));
                    maxItem = 30;
                } else {
                    // 闰年
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29, null, "日"));
                        maxItem = 29;
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28, null, "日"));
                        maxItem = 28;
                    }
                }
                // 当前日超出该月天数时修正为最后一天
                if (wv_day.getCurrentItem() > maxItem - 1) {
                    wv_day.setCurrentItem(maxItem - 1);
                }
                // 月份是否需要动态选择最大选项
                if (isShowFuture == false && now_date == Calendar.getInstance().get(Calendar.YEAR)) {
                    wv_month.setAdapter(new NumericWheelAdapter(1, Calendar.getInstance().get(Calendar.MONTH) + 1, null, "月"));
                    if (wv_month.getCurrentItem() > Calendar.getInstance().get(Calendar.MONTH)) {
                        wv_month.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH), true);
                    }
                } else {
                    wv_month.setAdapter(new NumericWheelAdapter(1, 12, null, "月"));
                }
                // Fires after the day and month wheels are adjusted, so the callback sees the
                // corrected positions.
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            // Same day-range rebuild, driven by the new month number and the year wheel's current
            // value.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int maxItem = 31;
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31, null, "日"));
                    maxItem = 31;
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30, null, "日"));
                    maxItem = 30;
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
                            && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29, null, "日"));
                        maxItem = 29;
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28, null, "日"));
                        maxItem = 28;
                    }
                }
                if (wv_day.getCurrentItem() > maxItem - 1) {
                    wv_day.setCurrentItem(maxItem - 1);
                }
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };
        // The listeners are attached after the initial positions are set, so the setCurrentItem
        // calls above do not reach them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);

        int textSize = 0;
        // The switch only hides the wheels a type does not use. The TEXT_SIZE assignments after it
        // apply to all six wheels whatever the type.
        switch (type) {
            case ALL:
                textSize = (screenheight / 100) * 3;
                break;
            case YEAR_MONTH_DAY:
                textSize = (screenheight / 100) * 4;
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                textSize = (screenheight / 100) * 4;
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                textSize = (screenheight / 100) * 3;
                wv_year.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                wv_day.setVisibility(View.GONE);
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
        }
        wv_day.TEXT_SIZE = AsdUtility.dip2px(16);
        wv_month.TEXT_SIZE = AsdUtility.dip2px(16);
        wv_year.TEXT_SIZE = AsdUtility.dip2px(16);
        wv_hours.TEXT_SIZE = AsdUtility.dip2px(16);
        wv_mins.TEXT_SIZE = AsdUtility.dip2px(16);
        wv_advance.TEXT_SIZE = AsdUtility.dip2px(16);

    }

    /**
     * Applies to all six wheels, including the advance selector even when it is hidden.
     */
    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
        wv_advance.setCyclic(cyclic);
    }

    /**
     * Numbers are appended without zero padding. With START_YEAR 2015, indices year 1, month 0,
     * day 4, hour 9 and minute 5 give "2016-1-5 9:5".
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        sb.append((wv_year.getCurrentItem() + START_YEAR))
                .append("-")
                .append((wv_month.getCurrentItem() + 1))
                .append("-")
                .append((wv_day.getCurrentItem() + 1))
                .append(" ")
                .append(wv_hours.getCurrentItem())
                .append(":")
                .append(wv_mins.getCurrentItem());
        return sb.toString();
    }

    /**
     * Works because the advance adapter was built from timeStr in the same order.
     */
    public String getAdvance() {
        return timeStr[wv_advance.getCurrentItem()];
    }

    public WheelView get_nian() {
        return wv_year;
    }

    public WheelView get_yue() {
        return wv_month;
    }

    public WheelView get_ri() {
        return wv_day;
    }

    /**
     * Called after the year or month wheel changes, not after day, hour or minute changes.
     */
    public void setOnYearAndMonthChangedListener(onYearAndMonthChangedListener listener) {
        this.listener = listener;
    }

    public interface onYearAndMonthChangedListener {
        void onChanged();
    }

}
