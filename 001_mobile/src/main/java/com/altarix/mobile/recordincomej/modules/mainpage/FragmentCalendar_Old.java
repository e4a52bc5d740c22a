/*
 * Calendar main page fragment showing a month view, a week view, monthly sums of hours and money,
 * and a list area for the month held in curCalendar. All of these are filtered by an hour-value
 * type uuid, where "0" means all types. The first selection builds the page (init, initView,
 * initEvent, updateListView); later selections reset to today. update is the common refresh path:
 * it stores the type, then reloads the calendar views, the list and the sums. Month changes, date
 * picks and AddRecordClosedEvent each refresh part of the page from curCalendar.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.data.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.temp.ChartData;
import com.altarix.mobile.recordincomej.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.HourValueTypeSelect_PopupView;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.calendar.cons.DateSelectMode;
import com.altarix.mobile.recordincomej.modules.calendar.views.MonthView;
import com.altarix.mobile.recordincomej.modules.calendar.views.WeekView;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.DbModel;

/**
 * 日历主页
 *
 */

public class FragmentCalendar_Old extends BaseFragmentLoading implements MonthView.OnDateChangeListener, MonthView.OnDatePickedListener {
    public static final String PAGE_NAME = "日历";
    private int belong_type=0;
    /**
     * Replaced wholesale by the background query in updateListView, not filled in place.
     */
    private ArrayList<ChartData> chartDataList = new ArrayList<>();//加班记录列表
    /**
     * Month and day currently shown; the calendar data, list query and monthly sums all read it.
     */
    private Calendar curCalendar = Calendar.getInstance();
    /**
     * Captured once when the fragment is created; reset jumps curCalendar back to this day.
     */
    private Calendar today = Calendar.getInstance();
    /**
     * "0" selects all types, the value update receives when the popup returns no model.
     */
    private String hvTypeUuid = "0";

    @BindView(R.id.mainpage_btn_leibie)
    LinearLayout mainpageBtnLeibie;


    @BindView(R.id.mainpage_btn_leibie_text)
    TextView mainpageBtnLeibieText;



    @Override
    public void onFragmentSelect() {
        GuideUtility.setCurPageName(FragmentCalendar_Old.PAGE_NAME);
        // Later selections only jump back to today and keep the current type. The first selection
        // builds everything, and initView must run before initEvent because the listeners attach
        // to views that ButterKnife binds in initView.
        if (isInit) {
            reset(hvTypeUuid);
        } else {
            init();
            initView();
            initEvent();
            updateListView();
        }
    }

    /**
     * Type chosen in the popup; null stands for all types.
     */
    private HVtypeModel hVtypeModel;


    private void initEvent() {
        // Registers for bus events so onDataUpdate receives AddRecordClosedEvent; onDestroy undoes
        // this.
        EventCenter.register(this);

        mainpageBtnLeibie.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                //引导显示
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_leibie));

                // An empty string is passed when no type has been chosen yet.
                String uuid = hVtypeModel != null ? hVtypeModel.getUuid() : "";
                HourValueTypeSelect_PopupView toolTip = new HourValueTypeSelect_PopupView(getActivity(), uuid);
                // Shows the popup anchored to the button, shifted up by 10 dp converted to pixels.
                toolTip.showOnAnchor(v, 3, 0, 0, -AsdUtility.dip2px(10.0f));

                toolTip.setOnItemClickListener(new HourValueTypeSelect_PopupView.onItemClick() {
                    @Override
                    public void onSelected(HVtypeModel aModel) {
                        hVtypeModel = aModel;
                        // Old highlights and selections are cleared before the reload so they do
                        // not carry over to the new type's data.
                        clearCalendarViewData();
                        // A null pick means all types: the label shows "全部" and the uuid sent is
                        // "0".
                        if (hVtypeModel == null) {
                            mainpageBtnLeibieText.setText("全部");
                            update("0");
                        } else {
                            mainpageBtnLeibieText.setText(hVtypeModel.getName());
                            update(aModel.getUuid());
                        }
                    }
                });
            }
        });

        ll_calendar_supplement.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                Intent intent = new Intent(getActivity(), AddRecordActivity.class);
                // The extra is a long[] of millisecond times from getDateSelected, which never
                // returns an empty array.
                intent.putExtra("time", getDateSelected());//当前全局时间选择
                intent.putExtra("type", hvTypeUuid);//加班类型记录
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
            }
        });


        // 在单选和多选之间切换
        ll_calendar_multi_select.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Entering MULTIPLE only highlights the toggle. Any other current mode, NONE
                // included, goes back to SINGLE and first clears both views' rectangles and
                // selections so multiple picks do not linger.
                if (selectMode == DateSelectMode.SINGLE) {
                    tvCalendarMultiSelect.setTextColor(getContext().getResources().getColor(R.color.highlight_color));
                    selectMode = DateSelectMode.MULTIPLE;
                } else {
                    monthView.clearRectData();
                    monthView.clearSelectData();
                    weekView.clearRectData();
                    weekView.clearSelectData();

                    tvCalendarMultiSelect.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
                    selectMode = DateSelectMode.SINGLE;
                }


                // Both views get the new mode, and then their data is set again so they redraw
                // with it.
                monthView.setDPMode(selectMode);
                weekView.setDPMode(selectMode);
                updateCalendarView();
            }
        });
    }

    private DateSelectMode selectMode = DateSelectMode.SINGLE;
    /**
     * Millisecond time of the last picked day; it starts at the moment the fragment is created.
     */
    private long selectDate = System.currentTimeMillis();

    public long getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(long selectDate) {
        this.selectDate = selectDate;
    }

    /**
     * SINGLE yields just selectDate. Otherwise the month view's selection is used if it has any
     * dates, then the week view's, then selectDate, so three dates picked in the month view give
     * an array of three.
     */
    public long[] getDateSelected() {
        ArrayList<Long> dateList = new ArrayList<Long>();

        if (selectMode == DateSelectMode.SINGLE) {
            dateList.add(selectDate);
        } else {
            // The month view wins when both views hold selections; the week view's dates are then
            // ignored.
            if (monthView.getDateSelected() != null && monthView.getDateSelected().size() > 0) {
                dateList.addAll(monthView.getDateSelected());
            } else if (weekView.getDateSelected() != null && weekView.getDateSelected().size() > 0) {
                dateList.addAll(weekView.getDateSelected());
            } else {
                dateList.add(selectDate);
            }
        }

        // Copied into a primitive array so it can go into the Intent as a long[] extra.
        long[] dateArr = new long[dateList.size()];
        for (int i = 0; i < dateList.size(); i++) {
            dateArr[i] = dateList.get(i);
        }

        return dateArr;
    }


    @NonNull
    private String getCurMonthStr() {
        // Calendar.MONTH counts from 0, so a MONTH of 2 is shown as "3月" after the year and "年".
        int month = curCalendar.get(Calendar.MONTH);
        return curCalendar.get(Calendar.YEAR) + "年" + String.valueOf(month + 1) + "月";
    }

    private void reset(String hTypeId) {
        // Moves to today at 00:00:00 before clearing the views and reloading with the given type.
        curCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        clearCalendarViewData();
        update(hTypeId);
    }

    private void clearCalendarViewData() {
        monthView.clearRectData();
        monthView.clearSelectData();
        weekView.clearRectData();
        weekView.clearSelectData();
    }

    private void update(String hTypeId) {
        // Stored first because all three refreshes below read hvTypeUuid rather than the argument.
        hvTypeUuid = hTypeId;

        updateCalendarView();
        updateListView();
        updateSumSalaryAndHour();
    }

    private void updateSumSalaryAndHour() {
        // Asynchronous sum of fake_hour for curCalendar's month and type, divided by
        // MoneyModel.fakeLen for display. A null row or a failed column read shows "0"; onFailure
        // leaves the previous text.
        DCCommonMethod.findWOTHours(curCalendar, hvTypeUuid, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                if (aModel != null) {
                    try {
                        double sumMi = aModel.getLong("sum(fake_hour)");
                        tvCalendarMonthSumHour.setText(AsdUtility.getFormatNumber(sumMi / MoneyModel.fakeLen));
                    } catch (Exception e) {
                        tvCalendarMonthSumHour.setText("0");
                    }
                } else {
                    tvCalendarMonthSumHour.setText("0");
                }
            }

            @Override
            public void onFailure(Exception ex) {

            }
        });

        // Money total works like the hour total: sum(money) divided by MoneyModel.fakeLen. sumMi
        // stays 0 when the row is null or the read throws, so the label then shows 0.
        DCCommonMethod.findWOTMoney(curCalendar, hvTypeUuid, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                float sumMi = 0;
                if (aModel != null) {
                    try {
                        sumMi = aModel.getLong("sum(money)");
                        sumMi /= MoneyModel.fakeLen;
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
                tvCalendarMonthSumMoney.setText(AsdUtility.getFormatNumber(sumMi));
            }

            @Override
            public void onFailure(Exception ex) {
                Logger.e(ex);
            }
        });
    }

    private void updateCalendarView() {
        // setData takes a 1-based month, hence the +1 on the 0-based Calendar.MONTH.
        monthView.setData(curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH) + 1, hvTypeUuid);
        weekView.setData(curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH) + 1, hvTypeUuid);
    }

    private void updateListView() {
        // The query runs in runOperate. onOperatedEnd always empties contentLayout and rebuilds it
        // only when the result is non-null and non-empty, so an empty month leaves the area blank.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                //查询加班记录
                chartDataList = DCCommonMethod.getDailyChartData(curCalendar, hvTypeUuid);
            }

            @Override
            public void onOperatedEnd(Exception ex) {
                contentLayout.removeAllViews();

                if (chartDataList != null && chartDataList.size() != 0) {
                    initDataView();
                }
            }
        });
    }

    private void initDataView() {

        // Sorting and then reversing gives descending order by ChartData's natural ordering.
        Collections.sort(chartDataList);
        Collections.reverse(chartDataList);

        for (ChartData itemData : chartDataList) {
        }
    }

    /**
     * The view fields below are filled by ButterKnife.bind in initView and are null until it runs.
     */
    @BindView(R.id.month_view)
    MonthView       monthView;
    @BindView(R.id.week_view)
    WeekView        weekView;
    @BindView(R.id.ll_calendar_supplement)
    LinearLayout     ll_calendar_supplement;
    @BindView(R.id.tv_calendar_multi_select)
    TextViewFontIcon tvCalendarMultiSelect;
    @BindView(R.id.ll_calendar_multi_select)
    LinearLayout     ll_calendar_multi_select;


    @BindView(R.id.tv_overwork_report_current_month)
    TextViewCustomTF tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_calendar_month_sum_hour)
    TextViewCustomTF tvCalendarMonthSumHour;
    @BindView(R.id.tv_calendar_month_sum_hour_unit)
    TextViewCustomTF tvCalendarMonthSumHourUnit;
    @BindView(R.id.tv_calendar_month_sum_hour_des)
    TextViewCustomTF tvCalendarMonthSumHourDes;
    @BindView(R.id.rl_calendar_sum_hour)
    RelativeLayout   rlCalendarSumHour;
    @BindView(R.id.tv_calendar_month_sum_money)
    TextViewCustomTF tvCalendarMonthSumMoney;
    @BindView(R.id.tv_calendar_month_sum_money_unit)
    TextViewCustomTF tvCalendarMonthSumMoneyUnit;
    @BindView(R.id.tv_calendar_month_sum_money_des)
    TextViewCustomTF tvCalendarMonthSumMoneyDes;
    @BindView(R.id.rl_calendar_sum_money)
    RelativeLayout   rlCalendarSumMoney;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.view)
    TextViewFontIcon view;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.content_layout)
    LinearLayout     contentLayout;
    @BindView(R.id.main_layout)
    LinearLayout     mainLayout;

    private void initView() {
        // Inflated without a parent and then added to mContainer, which the base fragment
        // provides.
        View view = View.inflate(getContext(), R.layout.mainpage_calendarpage, null);
        ButterKnife.bind(this, view);
        mContainer.addView(view);

        monthView.setDPMode(selectMode);
        // Starts with type "0", the same as hvTypeUuid's initial value.
        monthView.setData(curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH) + 1, "0");
        monthView.setFestivalDisplay(false);
        monthView.setTodayDisplay(true);

        // Only the month view reports month changes; the week view reports just date picks.
        monthView.setOnDateChangeListener(this);
        monthView.setOnDatePickedListener(this);

        weekView.setDPMode(selectMode);
        weekView.setData(curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH) + 1, "0");
        weekView.setFestivalDisplay(false);
        weekView.setTodayDisplay(true);

        weekView.setOnDatePickedListener(this);

        // Title for the month curCalendar holds at build time; onDateChange rewrites it.
        tvOverworkReportCurrentMonth.setText(getCurMonthStr());
    }

    @Override
    public void onFragmentSelectCancel() {

    }

    @Override
    public void onDateChange(int year, int month) {
        // The list, the title and the monthly sums refresh here. The calendar views are not
        // reloaded on a month change.
        TimeUtility.setDate(curCalendar, year, month);
        tvOverworkReportCurrentMonth.setText(getCurMonthStr());
        updateListView();
        updateSumSalaryAndHour();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(AddRecordClosedEvent aEvent) {
        // Moves to the closed record's day at 00:00:00 and reloads everything with the current
        // type; selections are not cleared.
        curCalendar.set(aEvent.calendarCur.get(Calendar.YEAR), aEvent.calendarCur.get(Calendar.MONTH), aEvent.calendarCur.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        updateCalendarView();
        updateListView();
        updateSumSalaryAndHour();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus before the base teardown so no further events reach this
        // fragment.
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onDatePicked(long date) {
        // Moves curCalendar to the picked day, but only the list reloads; the monthly sums and
        // title are left as they were.
        selectDate = date;
        curCalendar.setTimeInMillis(selectDate);

        updateListView();
    }
}
