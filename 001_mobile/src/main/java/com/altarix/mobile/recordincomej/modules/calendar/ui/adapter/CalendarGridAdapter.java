/*
 * Fills a RecyclerView grid of calendar days, in week or month form, from a list of per-day
 * summaries, one cell per entry. setDaySumValueList replaces the data, select mode and type filter
 * and triggers a full rebind; updateVariable can then limit binds to days whose millisecond
 * timestamps are listed, until resetVariable. Each bind draws the day number and colors, sets
 * click handling by the day's kind, and shows either a value with a unit or a money amount.
 * Selection lives in FragmentCalendar's static dateSelected and curCalendar, shared with the page;
 * clicks change them and post events through EventCenter. The static checkMarkList and
 * backLayoutList hold views currently drawn as selected, so a click can reset them.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.calendar.data.CalendarDaySumValue;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateSelectMode;
import com.altarix.mobile.recordincomej.modules.calendar.data.DayInfo;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarFlipEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarSelectEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarSelectedRenderedEvent;
import com.altarix.mobile.recordincomej.modules.mainpage.FragmentCalendar;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarGridAdapter extends RecyclerView.Adapter<CalendarGridAdapter.ViewHolder> {
    private static final String TAG = "CalendarGridAdapter";

    // 日历的类型
    public static final int CALENDAR_WEEK = 1;
    public static final int CALENDAR_MONTH = 2;

    // 日历的数据适配器
    private List<CalendarDaySumValue> daySumValueList = new ArrayList<>();

    // 多选模式下的选中框集合
    protected static List<TextView> checkMarkList = new ArrayList<>();
    // 选中的矩形背景集合
    protected static List<RelativeLayout> backLayoutList = new ArrayList<>();

    // Cleared when the calendar page is destroyed, so the static lists drop its views.
    public static void clearViewLists() {
        // The lists are static, so views from every adapter instance collect here until this runs.
        checkMarkList.clear();
        backLayoutList.clear();
    }

    // 当前的日历类型
    private int calendarType = 0;
    private int nextPosition = 0;

    /**
     * While true and updatePositionList is non-empty, onBindViewHolder skips each day whose
     * timestamp is not listed, and that cell keeps what it last showed.
     */
    private boolean shouldPartlyUpdate = false;
    private List<Long> updatePositionList = new ArrayList<>();

    // 日历选择模式
    private DateSelectMode selectMode = DateSelectMode.SINGLE;

    // 今天的时间
    private Calendar mToday = TimeUtility.getToday();
    // 选择的工时统计类型，"0"代表全部
    private String hvTypeUuid = "0";

    private Activity mActivity;

    /**
     * type should be CALENDAR_WEEK or CALENDAR_MONTH; with any other value onBindViewHolder draws
     * nothing into the cell.
     */
    public CalendarGridAdapter(Activity activity, int type) {
        mActivity = activity;
        calendarType = type;
    }

    /**
     * 设置适配器的数据信息
     *
     * @param list          日历要显示的汇总数据
     * @param selectMode    选择日历的模式，单选或者多选
     * @param hvTypeUuid    工时汇总显示模式值，"0"代表全部
     */
    public void setDaySumValueList(List<CalendarDaySumValue> list, DateSelectMode selectMode, String hvTypeUuid) {
        // Mode and filter are stored before notifyDataSetChanged, so the rebind uses them.
        this.selectMode = selectMode;
        this.hvTypeUuid = hvTypeUuid;
        daySumValueList.clear();
        // The caller's list is copied element by element, so later adds or removes on it do not
        // change the grid.
        daySumValueList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // No notify is issued here, so cells on screen stay as drawn until the next notify, while
        // getItemCount already reports zero.
        daySumValueList.clear();
    }

    /**
     * Views of one day cell, filled by the generated binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_calendar_hour) TextViewCustomTF tvCalendarHour;               // 工时的内容
        @BindView(R.id.ll_calendar_day_hour) LinearLayout llCalendarDayHour;            // 工时的控件
        @BindView(R.id.tv_calendar_money) TextViewCustomTF tvCalendarMoney;             // 金额的内容
        @BindView(R.id.ll_calendar_day_money) LinearLayout llCalendarDayMoney;          // 金额的控件
        @BindView(R.id.ic_calendar_hour) TextViewFontIcon icCalendarHour;               // 工时的icon
        @BindView(R.id.tv_calendar_gregorian) TextView tvCalendarGregorian;             // 公历的日期
        @BindView(R.id.tv_calendar_checkmark) TextViewFontIcon tvCalendarCheckmark;     // 选择框
        @BindView(R.id.rl_calendar_day) RelativeLayout rlCalendarDay;                   // 控件的背景样式

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置局部更新的变量
     *
     * @param shouldPartlyUpdate        是否只更新部分位置
     * @param updatePositionList        需要更新的日期
     */
    public void updateVariable(boolean shouldPartlyUpdate, List<Long> updatePositionList) {
        this.shouldPartlyUpdate = shouldPartlyUpdate;
        // A null or empty list clears the stored positions, which turns partial updates off in
        // onBindViewHolder even when shouldPartlyUpdate is true.
        if (updatePositionList != null && updatePositionList.size() > 0) {
            this.updatePositionList.clear();
            this.updatePositionList.addAll(updatePositionList);
        } else {
            this.updatePositionList.clear();
        }
    }

    public void resetVariable() {
        this.shouldPartlyUpdate = false;
        updatePositionList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the grid does not apply the cell root's layout params.
        return new ViewHolder(View.inflate(mActivity, R.layout.calendar_day_of_week, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes daySumValueList directly, one summary per cell.
        CalendarDaySumValue daySumValue = daySumValueList.get(position);
        DayInfo dayInfo = daySumValue.getDayInfo();

        //判断是否需要局部更新
        if (shouldPartlyUpdate && updatePositionList.size() > 0) {
            //判断是否在更新列表
            if (!updatePositionList.contains(dayInfo.getCalendar().getTimeInMillis())) {
                // Example: with only t1 listed, the cell for day t2 returns here unchanged.
                Log.d(TAG, "onBind" + position + "部分更新");
                return;
            }
        }

        if (calendarType == CALENDAR_MONTH) {
            handleMonthDate(holder, daySumValue, position);
        } else if (calendarType == CALENDAR_WEEK) {
            handleWeekDate(holder, daySumValue, position);
        }
    }

    /**
     * 处理月模式的日历数据
     *
     * @param holder            每一天控件的显示
     * @param daySumValue       每天的工时或者收入的数据汇总
     * @param position          相对应的位置
     */
    private void handleMonthDate(ViewHolder holder, CalendarDaySumValue daySumValue, int position) {
        DayInfo dayInfo = daySumValue.getDayInfo();
        initCommonDayView(holder, dayInfo);

        // Cases below handle 0 via lastMonthClick, 1 via nextMonthClick, and 2 as a day of the
        // shown month. Any other value leaves only the common layout, plus whatever listener a
        // recycled cell already had.
        int type = DateController.getDayType(dayInfo, FragmentCalendar.curCalendar, hvTypeUuid);
        switch (type) {
            case 0:
                // Days outside the shown month are greyed and lose any selection frame.
                holder.tvCalendarGregorian.setTextColor(mActivity.getResources().getColor(R.color.normal_grey_color));
                holder.rlCalendarDay.setBackgroundResource(0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastMonthClick(dayInfo);
                    }
                });
                break;
            case 1:
                holder.tvCalendarGregorian.setTextColor(mActivity.getResources().getColor(R.color.normal_grey_color));
                holder.rlCalendarDay.setBackgroundResource(0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //只有不晚于今天的日期才可以选中
                        if (dayInfo.getCalendar().getTimeInMillis() <= mToday.getTimeInMillis()) {
                            // Later days ignore the click. mToday is taken once when the adapter
                            // is built, so the cut-off does not move while the adapter lives.
                            nextMonthClick(dayInfo);
                        }
                    }
                });
                break;
            case 2:
                initCurMonthDayVIew(holder, dayInfo, position);
                // A getDay of 0 means no summary; the value and money rows stay hidden as set by
                // initCommonDayView.
                if (daySumValue.getDay() != 0) {
                    updateDataView(holder, daySumValue);
                }
                break;
        }
    }

    /**
     * 处理周模式的日历数据
     *
     * @param holder            每一天控件的显示
     * @param daySumValue       每天的工时或者收入的数据汇总
     * @param position          相对应的位置
     */
    private void handleWeekDate(ViewHolder holder, CalendarDaySumValue daySumValue, int position) {
        // Week cells have no outside-month case; only the checkDate bound decides whether a day is
        // selectable.
        initWeekDayView(holder, daySumValue.getDayInfo(), position);
        if (daySumValue.getDay() != 0) {
            updateDataView(holder, daySumValue);
        }
    }

    /**
     * 处理周模式日历的显示
     *
     * @param holder            每一天控件的显示
     * @param dayInfo           返回来的每日信息
     */
    private void initWeekDayView(ViewHolder holder, DayInfo dayInfo, int position) {
        initCommonDayView(holder, dayInfo);

        // checkDate comes from DCCommonMethod for the current time and type filter. Only its
        // second element is used, as an exclusive upper bound.
        Calendar[] checkDate = DCCommonMethod.getCheckingDate(Calendar.getInstance(), hvTypeUuid);
        // 早于checkDate[1]的日期按本月日期处理，其余置灰
        if (dayInfo.getCalendar().getTimeInMillis() < checkDate[1].getTimeInMillis()) {
            // Example: if checkDate[1] is day D, days before D become selectable, while D itself
            // and later days are greyed.
            initCurMonthDayVIew(holder, dayInfo, position);
        } else {
            // Greyed days drop any click listener and selection frame left from an earlier bind.
            holder.tvCalendarGregorian.setTextColor(mActivity.getResources().getColor(R.color.normal_grey_color));
            holder.rlCalendarDay.setBackgroundResource(0);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * 处理每一天的筛选数据和点击事件
     *
     * @param holder            每一天控件的显示
     * @param dayInfo           返回来的每日信息
     */
    private void initCurMonthDayVIew(ViewHolder holder, DayInfo dayInfo, int position) {
        // 多选模式显示选择框
        if (selectMode == DateSelectMode.MULTIPLE) {
            // In multiple mode the checkmark replaces the single-select frame.
            holder.rlCalendarDay.setBackgroundResource(0);
            holder.tvCalendarCheckmark.setVisibility(View.VISIBLE);

            // dateSelected holds millisecond timestamps, so a day counts as selected only if its
            // calendar time matches to the millisecond.
            if (FragmentCalendar.dateSelected.contains(dayInfo.getCalendar().getTimeInMillis())) {
                if (!checkMarkList.contains(holder.tvCalendarCheckmark)) {
                    checkMarkList.add(holder.tvCalendarCheckmark);
                }
                holder.tvCalendarCheckmark.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            } else if (checkMarkList.contains(holder.tvCalendarCheckmark)) {
                checkMarkList.remove(holder.tvCalendarCheckmark);
                holder.tvCalendarCheckmark.setTextColor(mActivity.getResources().getColor(R.color.normal_grey_color));
            }
        } else {
            // 单选模式
            if (FragmentCalendar.dateSelected.contains(dayInfo.getCalendar().getTimeInMillis())) {
                // The framed cell is recorded so a later onDayClick can clear its frame.
                holder.rlCalendarDay.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.shape_stroke_rect_color1));
                if (!backLayoutList.contains(holder.rlCalendarDay)) {
                    backLayoutList.add(holder.rlCalendarDay);
                }
                if (calendarType == CALENDAR_MONTH) {
                    // Seven cells per row, so position / 7 is the row index: position 16 gives row
                    // 2. This is posted only in month form.
                    EventCenter.post(new CalendarSelectedRenderedEvent(position / 7));
                }
            } else {
                holder.rlCalendarDay.setBackgroundResource(0);
            }
        }
        // The listener is set on every bind, so a recycled cell always reports this bind's day and
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件
                onDayClick(holder, dayInfo, position);
            }
        });
    }

    /**
     * 初始化共通日历内容显示
     *
     * @param holder            每一天控件的显示
     * @param dayInfo           返回来的每日信息
     */
    private void initCommonDayView(ViewHolder holder, DayInfo dayInfo) {
        // 初期化
        holder.llCalendarDayHour.setVisibility(View.GONE);
        holder.llCalendarDayMoney.setVisibility(View.GONE);
        // Each bind resets the optional parts first, because recycled holders keep the state of
        // their previous day.
        holder.tvCalendarCheckmark.setVisibility(View.GONE);

        // 公历日期的显示
        holder.tvCalendarGregorian.setText(dayInfo.getDay() + "");
        // Later setTextColor calls win, so today's color overrides the weekend color, which
        // overrides this default.
        holder.tvCalendarGregorian.setTextColor(mActivity.getResources().getColor(R.color.normal_grey_color555));

        // 周末的显示颜色
        if (dayInfo.isWeekend()) {
            holder.tvCalendarGregorian.setTextColor(mActivity.getResources().getColor(R.color.weekend_color));
        }

        // 今天的日期特别处理
        if (dayInfo.isToday()) {
            holder.tvCalendarGregorian.setTextColor(mActivity.getResources().getColor(R.color.highlight_color));
        }
    }

    /**
     * 更新每日的数据信息
     *
     * @param holder            每一天控件的显示
     * @param daySumValue       每天的工时或者收入的数据汇总
     */
    private void updateDataView(ViewHolder holder, CalendarDaySumValue daySumValue) {
        // 单选模式下显示工时或者收入
        holder.llCalendarDayHour.setVisibility(View.GONE);
        holder.llCalendarDayMoney.setVisibility(View.GONE);

        // Only single mode shows a value or money; in multiple mode both rows stay hidden.
        if (selectMode == DateSelectMode.SINGLE) {
            handleHour(holder, daySumValue);
        }
    }

    /**
     * 存在两种方式的画面显示：
     * 全部类型的显示 与 单个筛选类型的显示
     *
     * @param holder              每一天控件的显示
     * @param daySumHourValue     每天的工时或者收入的数据汇总
     */
    protected void handleHour(ViewHolder holder, CalendarDaySumValue daySumHourValue) {
        // 工时的显示
        double hour = 0;
        String icon = "";
        String handleHourText = "";
        // color starts as the summary's own color and is kept unless a branch below replaces it,
        // as in the plain hour branch.
        int color = daySumHourValue.getColor();

        // 对全部类型的处理
        if (hvTypeUuid.equals("0")) {
            // Under filter "0" the first non-zero field wins, in this order: leave days, work,
            // hourly, count, hour, note count. Example: leave 0 and work 1.5 shows 1.5 with the 工
            // unit.
            if (daySumHourValue.getLeaveDays() != 0) {
                // 休假的颜色
                color = daySumHourValue.getLeaveColor();
                // 休假的icon表示
                icon = "\ue60f";
                // 显示的单位
                handleHourText = "天";
                // 显示对应的数值
                hour = daySumHourValue.getLeaveDays();
            } else if (daySumHourValue.getWorkHour() != 0) {
                // 工时的单位
                handleHourText = "工";
                // 当前日历的显示颜色
                color = daySumHourValue.getWorkColor();
                // 显示的数值
                hour = daySumHourValue.getWorkHour();
            } else if (daySumHourValue.getHourlyHour() != 0) {
                handleHourText = "h";
                color = daySumHourValue.getHourlyColor();
                hour = daySumHourValue.getHourlyHour();
            } else if (daySumHourValue.getCountHour() != 0) {
                handleHourText = "件";
                color = daySumHourValue.getCountColor();
                hour = daySumHourValue.getCountHour();
            } else if (daySumHourValue.getHour() != 0) {
                handleHourText = "h";
                hour = daySumHourValue.getHour();
            } else if (daySumHourValue.getNoteCount() != 0) {
                color = daySumHourValue.getNoteColor();
                icon = "\ue60b";
                handleHourText = "条";
                hour = daySumHourValue.getNoteCount();
            }
        }
        // 对筛选类型的处理
        else {
            // Any other filter value leaves hour at 0, so the cell falls through to the money
            // display.
            switch (hvTypeUuid) {
                case "1":
                    hour = daySumHourValue.getHour();
                    handleHourText = "h";
                    break;
                case "2":
                    color = daySumHourValue.getWorkColor();
                    hour = daySumHourValue.getWorkHour();
                    handleHourText = "工";
                    break;
                case "8":
                    color = daySumHourValue.getHourlyColor();
                    hour = daySumHourValue.getHourlyHour();
                    handleHourText = "h";
                    break;
                case "5":
                    color = daySumHourValue.getLeaveColor();
                    icon = "\ue60f";
                    handleHourText = "天";
                    hour = daySumHourValue.getLeaveDays();
                    break;
                case "6":
                    color = daySumHourValue.getNoteColor();
                    icon = "\ue60b";
                    handleHourText = "条";
                    hour = daySumHourValue.getNoteCount();
                    break;
                case "3":
                    handleHourText = "件";
                    color = daySumHourValue.getCountColor();
                    hour = daySumHourValue.getCountHour();
                    break;
            }
        }

        // A value of exactly 0 shows money instead, so a day has at most one of the two rows
        // visible.
        if (hour == 0) {
            handleMoney(holder, daySumHourValue);
        } else {
            // The unit is appended after the formatted number, and the icon row appears only when
            // a branch set an icon.
            String hourStr = DataUtility.formatNumber(hour) + handleHourText;
            holder.llCalendarDayHour.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(icon)) {
                holder.icCalendarHour.setText(icon);
                holder.icCalendarHour.setVisibility(View.VISIBLE);
            } else {
                holder.icCalendarHour.setVisibility(View.GONE);
            }
            holder.icCalendarHour.setTextColor(color);
            holder.tvCalendarHour.setText(hourStr);
            holder.tvCalendarHour.setTextColor(color);
        }
    }

    /**
     * 对收入的处理
     *
     * @param holder              每一天控件的显示
     * @param daySumValue         每天的工时或者收入的数据汇总
     */
    public void handleMoney(ViewHolder holder, CalendarDaySumValue daySumValue) {
        // The absolute value is formatted and compared with "0", so amounts that format to zero
        // show nothing. The sign is drawn separately below.
        String moneyStr = DataUtility.formatNumber(Math.abs(daySumValue.getMoney()));
        if (!moneyStr.equals("0")) {
            holder.llCalendarDayMoney.setVisibility(View.VISIBLE);
            // Negative amounts get a minus before the currency sign and their own text color.
            if (daySumValue.getMoney() < 0) {
                holder.tvCalendarMoney.setTextColor(0xffff5a5a);
                holder.tvCalendarMoney.setText("-¥" + moneyStr);
            } else {
                holder.tvCalendarMoney.setTextColor(0xff6a8d25);
                holder.tvCalendarMoney.setText("¥" + moneyStr);
            }
        }
    }

    /**
     * 点击下个月的逻辑处理
     *
     * @param dayInfo           返回来的每日信息
     */
    private void nextMonthClick(DayInfo dayInfo) {
        // In multiple mode, clicks on days outside the month do nothing.
        if (selectMode == DateSelectMode.SINGLE) {
            FragmentCalendar.dateSelected.clear();
            FragmentCalendar.dateSelected.add(dayInfo.getCalendar().getTimeInMillis());
            FragmentCalendar.curCalendar.setTimeInMillis(dayInfo.getCalendar().getTimeInMillis());
            // The selection and curCalendar are updated before posting, so listeners see the new
            // day. lastMonthClick posts 0 where this posts 1.
            EventCenter.post(new CalendarFlipEvent(1));
        }
    }

    /**
     * 点击上个月的逻辑处理
     *
     * @param dayInfo           返回来的每日信息
     */
    private void lastMonthClick(DayInfo dayInfo) {
        if (selectMode == DateSelectMode.SINGLE) {
            FragmentCalendar.dateSelected.clear();
            FragmentCalendar.dateSelected.add(dayInfo.getCalendar().getTimeInMillis());
            FragmentCalendar.curCalendar.setTimeInMillis(dayInfo.getCalendar().getTimeInMillis());
            EventCenter.post(new CalendarFlipEvent(0));
        }
    }

    /**
     * 点击日历某天的点击事件
     *
     * @param holder                点击的日历信息
     * @param dayInfo               返回来的每日信息
     * @param position              该日所在的索引
     */
    private void onDayClick(ViewHolder holder, DayInfo dayInfo, int position) {
        // 清除之前选中日期的背景
        if (backLayoutList.size() > 0) {
            for (RelativeLayout relativeLayout : backLayoutList) {
                relativeLayout.setBackgroundResource(0);
            }
            backLayoutList.clear();
        }

        // 单选模式
        if (selectMode == DateSelectMode.SINGLE) {
            // 选中的是新的日期时才发送选择事件
            boolean isCacheDate = !FragmentCalendar.dateSelected.contains(dayInfo.getCalendar().getTimeInMillis());
            FragmentCalendar.dateSelected.clear();
            FragmentCalendar.dateSelected.add(dayInfo.getCalendar().getTimeInMillis());
            FragmentCalendar.curCalendar.setTimeInMillis(dayInfo.getCalendar().getTimeInMillis());
            // 显示选中的矩形背景
            holder.rlCalendarDay.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.shape_stroke_rect_color1));
            backLayoutList.add(holder.rlCalendarDay);
            if (isCacheDate) {
                // Row index as in initCurMonthDayVIew: position / 7 with seven cells per row.
                EventCenter.post(new CalendarSelectEvent(position / 7));
            }
        } else {
            // Multiple mode toggles the day. A selected day is removed and its checkmark greyed;
            // any other day is added and its checkmark colored.
            if (FragmentCalendar.dateSelected.contains(dayInfo.getCalendar().getTimeInMillis())) {
                FragmentCalendar.dateSelected.remove(dayInfo.getCalendar().getTimeInMillis());
                checkMarkList.remove(holder.tvCalendarCheckmark);
                holder.tvCalendarCheckmark.setTextColor(mActivity.getResources().getColor(R.color.normal_grey_color));
            } else {
                FragmentCalendar.dateSelected.add(dayInfo.getCalendar().getTimeInMillis());
                checkMarkList.add(holder.tvCalendarCheckmark);
                holder.tvCalendarCheckmark.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the slot, not the day, when the data changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return daySumValueList.size();
    }
}
