/*
 * Shows a calendar page: a horizontal pager of month grids above a vertical list of the records
 * for one selected day, with hour and money totals for that day. Building is lazy. The first time
 * the page is selected it inflates and binds the views, creates both adapters, wires the listeners
 * and registers for bus events. Later selections only refresh. The date state (current year, month
 * and day, current date, selected dates, select mode and highlighted cells) lives in
 * MonthCalendarAdapter and is shared by every handler here. hvTypeUuid picks whose check-in period
 * sets the day each month's period starts. Most refreshes clear DataController's map, then
 * reposition and rebuild the pager in updateCalendarView, then reload the day's records and totals
 * in updateListView.
 */
package com.altarix.mobile.recordincome.modules.mainpage;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.temp.ChartData;
import com.altarix.mobile.recordincome.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincome.common.events.HvTypeOpenedEvent;
import com.altarix.mobile.recordincome.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincome.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.mainpage.HourValueTypeSelect_PopupView;
import com.altarix.mobile.recordincome.modules.CalendarNew.controller.DataController;
import com.altarix.mobile.recordincome.modules.CalendarNew.controller.DateController;
import com.altarix.mobile.recordincome.modules.CalendarNew.event.CalendarFlipEvent;
import com.altarix.mobile.recordincome.modules.CalendarNew.event.CalendarRefreshEvent;
import com.altarix.mobile.recordincome.modules.CalendarNew.event.CalendarSelectEvent;
import com.altarix.mobile.recordincome.modules.CalendarNew.ui.adapter.CalendarBaseAdpter;
import com.altarix.mobile.recordincome.modules.CalendarNew.ui.adapter.CalendarDayItemAdapter;
import com.altarix.mobile.recordincome.modules.CalendarNew.ui.adapter.MonthCalendarAdapter;
import com.altarix.mobile.recordincome.modules.CalendarNew.ui.widget.CalendarViewPager;
import com.altarix.mobile.recordincome.modules.CalendarNew.ui.widget.NoScrollRecycleView;
import com.altarix.mobile.recordincome.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincome.modules.calendar.cons.DateSelectMode;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnItemDeletedListener so the day list adapter can ask for a full refresh after a
 * record is deleted or revoked.
 */
public class FragmentCalendar extends BaseFragmentLoading implements OnItemDeletedListener {


    /**
     * Log tag used when onPageSelected reports the position and the kept day of month.
     */
    public static final String TAG="CalendarFragment";
    /**
     * Pager position last computed by getMonthCurrentItem in updateCalendarView.
     */
    private int currentItem = 0;

    //实现水平轮动
    private MonthCalendarAdapter monthCalendarAdapter;

    //垂直滚动的适配器
    private CalendarDayItemAdapter calendarDayItemAdapter;

    //垂直滚动的条目
    private List<HourValueModel> hourValueModelList;
    /**
     * Passed to GuideUtility on every selection so guide tips know which page is showing.
     */
    public static final String PAGE_NAME = "日历";


    @BindView(R.id.ll_calendar_multi_select)
    LinearLayout llCalendarMultiSelect;

    @BindView(R.id.tv_calendar_supplement)
    TextViewCustomTF tvCalendarSupplement;

    @BindView(R.id.tv_calendar_multi_select)
    TextViewFontIcon tvCalendarMultiSelect;

    //月份
    @BindView(R.id.vp_calendar_month)
    CalendarViewPager vpCalendarMonth;

    @BindView(R.id.view)
    TextViewFontIcon view;

    //上个月
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon lastMonth;

    //这个月
    @BindView(R.id.tv_overwork_report_current_month)
    TextViewCustomTF currentMonth;

    //下个月
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon nextMonth;

    @BindView(R.id.ll_calendar_viewpager)
    LinearLayout llCalendarViewpager;

    @BindView(R.id.ll_calendar_supplement)
    LinearLayout llCalendarSupplement;

    @BindView(R.id.rl_main_page_top_item)
    RelativeLayout rlMainPageTopItem;


    @BindView(R.id.sv_calendar_content)
    ScrollView llCalendarContent;

    @BindView(R.id.ll_calendar_content_child)
    LinearLayout llCalendarContentChild;

    @BindView(R.id.tv_calendar_month_sum_hour)
    TextViewCustomTF tvCalendarMonthSumHour;

    @BindView(R.id.tv_calendar_month_sum_hour_unit)
    TextViewCustomTF tvCalendarMonthSumHourUnit;

    @BindView(R.id.tv_calendar_month_sum_hour_des)
    TextViewCustomTF tvCalendarMonthSumHourDes;

    @BindView(R.id.rv_calendar_content)
    NoScrollRecycleView rvCalendarContent;

    //金额
    @BindView(R.id.tv_calendar_month_sum_money)
    TextViewCustomTF tvCalendarMonthSumMoney;

    @BindView(R.id.tv_calendar_month_sum_money_unit)
    TextViewCustomTF tvCalendarMonthSumMoneyUnit;

    @BindView(R.id.tv_calendar_month_sum_money_des)
    TextViewCustomTF tvCalendarMonthSumMoneyDes;

    @BindView(R.id.rl_calendar_sum_hour)
    RelativeLayout rlCalendarSumHour;

    @BindView(R.id.rl_calendar_sum_money)
    RelativeLayout rlCalendarSumMoney;


    /**
     * The four inflated month page layouts handed to MonthCalendarAdapter in initView.
     */
    private List<View> views;

    /**
     * Formatted day totals; each stays "0" when AsdUtility formats the sum as "0".
     */
    private String hourStr;
    private String moneyStr;


    /**
     * Labels and hide flags chosen by initSumSalaryAndHour from the record type; a hidden block
     * gets neither labels nor totals.
     */
    private String hourTitle;
    private String hourUnit;
    private String moneyTile;
    private boolean hideHour;
    private boolean hideSalary;

    //选择区域
    @BindView(R.id.mainpage_btn_leibie)
    LinearLayout mainpageBtnLeibie;
    @BindView(R.id.mainpage_btn_leibie_text)
    TextView mainpageBtnLeibieText;
    /**
     * Type last picked in the popup; null stands for all types. Its uuid is passed as the old type
     * the next time the popup opens.
     */
    private HVtypeModel hVtypeModel;

    private int belong_type = 0;

    private ArrayList<ChartData> chartDataList = new ArrayList<ChartData>();

    /**
     * Any value other than "0" is a type uuid, handed to DataCenter, DCCommonMethod, the month
     * adapter and AddRecordActivity.
     */
    private String hvTypeUuid = "0";//当前选择的记录类型，"0"为全部



    private int currentRow = 0;

    /**
     * Uses the inherited isInit flag: once set, only a refresh is done. Otherwise initView must
     * run before initEvent, because initEvent uses the bound views and both adapters that initView
     * creates.
     */
    @Override
    public void onFragmentSelect() {
        GuideUtility.setCurPageName(PAGE_NAME);
        if (isInit) {
            updateCurFrag();
        } else {
            init();
            initView();
            initEvent();
        }
    }


    @Override
    public void onFragmentSelectCancel() {

    }
    /**
     * Copies the adapter's selected dates (epoch millis) into a new array; with nothing selected
     * the result has length 0.
     */
    public long[] getDateSelected() {
        long[] ls;

        if(monthCalendarAdapter.getDateSelected().size()>0){
            ls=new long[monthCalendarAdapter.getDateSelected().size()];

            for(int i=0;i<monthCalendarAdapter.getDateSelected().size();i++) {
                ls[i]=monthCalendarAdapter.getDateSelected().get(i);
            }
        }else
            ls = new long[0];
        return ls;
    }


    @DebugLog
    private void initView() {
        Logger.loggerAppTimeCost("calendar initview");


        // The page is inflated with no parent and then bound, so every @BindView field is null
        // until ButterKnife.bind has run.
        View view = View.inflate(this.getContext(), R.layout.mainpage_calendarpage_new, null);
        ButterKnife.bind(this, view);

        Logger.loggerAppTimeCost("calendar bind");

        // mContainer comes from BaseFragmentLoading; the calendar layout becomes its child.
        mContainer.addView(view);

        //添加月份View
        int monthNum = 4;//前后显示的总个数


        Logger.loggerAppTimeCost("calendar forloop start");
        views = new ArrayList<View>();
        // Inflates the four month page layouts up front; MonthCalendarAdapter receives the whole
        // list.
        for (int i = 0; i < monthNum; i++) {
            LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.calendar_month, null);
            views.add(linearLayout);
        }
        Logger.loggerAppTimeCost("calendar forloop");
        //水平轮动的适配器
        monthCalendarAdapter = new MonthCalendarAdapter(views, getActivity());
        //设置每个月的第一天
        if (hvTypeUuid.equals("0")) {
            // With "all" selected, the period start comes from the globally opened type; otherwise
            // from the chosen type. getFirstDay uses the same rule.
            monthCalendarAdapter.setFirstDay(DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened()).getCheck_in_period());
        } else {
            monthCalendarAdapter.setFirstDay(DataCenter.getInstance().getHvTypeModel(hvTypeUuid).getCheck_in_period());
        }


        Logger.loggerAppTimeCost("calendar initview addview");


        //设置适配器
        vpCalendarMonth.setAdapter(monthCalendarAdapter);


        Logger.loggerAppTimeCost("calendar initview setAdapter");
        //滚动的位置
        initCalendarPosition();
        // initCalendarPosition has just moved to the newest allowed page, so swiping right starts
        // disabled. setRightMoveEnabled recomputes this on each page change.
        vpCalendarMonth.setEnable(false);//禁止最右滑动

        //设置当前时间
        Calendar t_year_month_day = TimeUtility.getToday();
        // The middle page (count / 2) is the month of today, and each page to the left is one
        // month earlier. For example, with a count of 10 and the pager at 4, diff is 1, so the
        // date moves back one month.
        int diff = monthCalendarAdapter.getCount() / 2 - vpCalendarMonth.getCurrentItem();
        t_year_month_day.add(Calendar.MONTH, -diff);
        // Moves the date to the period's first day, so the adapter's current year, month and day
        // name the start of the period shown.
        t_year_month_day.set(Calendar.DAY_OF_MONTH, monthCalendarAdapter.getFirstDay());
        monthCalendarAdapter.setCurYear(t_year_month_day.get(Calendar.YEAR));
        monthCalendarAdapter.setCurMonth(t_year_month_day.get(Calendar.MONTH));
        monthCalendarAdapter.setCurDay(t_year_month_day.get(Calendar.DATE));

        // Label text depends on the check-in period; see getCurMonthStr.
        currentMonth.setText(getCurMonthStr());
        Logger.loggerAppTimeCost("calendar initview setText");
        //垂直滚动的适配器
        calendarDayItemAdapter = new CalendarDayItemAdapter(getActivity());
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The day records are listed top to bottom inside the page's ScrollView.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCalendarContent.setLayoutManager(linearLayoutManager);


        // Tells RecyclerView that adapter changes do not alter its own size, so it skips relayout
        // of itself.
        rvCalendarContent.setHasFixedSize(true);
        Logger.loggerAppTimeCost("calendar initview setHasFixedSize");

        rvCalendarContent.setAdapter(calendarDayItemAdapter);

        Logger.loggerAppTimeCost("calendar initview setAdapter");
    }

    @DebugLog
    private void initEvent() {


        Logger.loggerAppTimeCost("initEvent start");

        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventCenter.register(this);

        //选择哪一项
        mainpageBtnLeibie.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_leibie));
                String oldtype = "";
                if (hVtypeModel != null) {
                    oldtype = hVtypeModel.getUuid();
                }
                // An empty old type tells the popup that "all" is the current choice.
                HourValueTypeSelect_PopupView toolTip = new HourValueTypeSelect_PopupView(getActivity(), oldtype);


                // Shows the popup anchored to the button, shifted up by 10 dp converted to pixels.
                toolTip.showOnAnchor(view, 3, 0, 0, -AsdUtility.dip2px(10.0F));
                toolTip.setOnItemClickListener(new HourValueTypeSelect_PopupView.onItemClick() {

                    @Override
                    public void onSelected(HVtypeModel aModel) {
                        hVtypeModel = aModel;
                        // A null pick means all types, stored as uuid "0".
                        if (hVtypeModel == null) {
                            mainpageBtnLeibieText.setText("全部");
                            hvTypeUuid = "0";
                            updateCurFrag();
                        } else {
                            mainpageBtnLeibieText.setText(hVtypeModel.getName());
                            hvTypeUuid = aModel.getUuid();
                            updateCurFrag();
                        }
                    }
                });

            }
        });

        //上个月的
        lastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Passes the adapter's current date to changeTimeByMonth for one period back. Only
                // a true result refreshes the calendar and the list; the month label is rewritten
                // either way.
                boolean res = TimeUtility.changeTimeByMonth(monthCalendarAdapter.getCurDate(), false, monthCalendarAdapter.getFirstDay());
                if (res) {
                    updateCalendarView();
                    updateListView();
                }
                currentMonth.setText(getCurMonthStr());
            }
        });

        //下个月
        nextMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Same as the previous-month button but one period forward.
                boolean res = TimeUtility.changeTimeByMonth(monthCalendarAdapter.getCurDate(), true, monthCalendarAdapter.getFirstDay());
                if (res) {
                    updateCalendarView();
                    updateListView();
                }
                currentMonth.setText(getCurMonthStr());
            }
        });

        //补记
        llCalendarSupplement.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Opens the add-record screen with the selected dates as a long[] "time" extra,
                // which may be empty, and the type uuid as "type". The close is handled by
                // onAddRecord.
                Intent intent = new Intent(getActivity(), AddRecordActivity.class);
                long[] date = new long[monthCalendarAdapter.getDateSelected().size()];
                for (int i = 0; i < monthCalendarAdapter.getDateSelected().size(); i++) {
                    date[i] = monthCalendarAdapter.getDateSelected().get(i);
                }
                intent.putExtra("time", date);
                intent.putExtra("type", hvTypeUuid);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
            }
        });

        //切换多选/单选
        llCalendarMultiSelect.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Resets the current date to midnight on the adapter's current day (the period
                // start), so a day picked earlier does not carry into the new mode.
                monthCalendarAdapter.getCurDate().set(monthCalendarAdapter.getCurYear(), monthCalendarAdapter.getCurMonth(),
                        monthCalendarAdapter.getCurDay(), 0, 0, 0);
                monthCalendarAdapter.getCurDate().set(Calendar.MILLISECOND, 0);

                // The selection, the highlighted cells and the check marks are all cleared before
                // switching, so nothing chosen in one mode survives into the other.
                monthCalendarAdapter.getDateSelected().clear();//清空选择日期
                //清空所有选中背景
                clearGridBackLayout();

                //清空所有的选择状态，全部恢复成灰色
                clearCheckMark();
                //修改文案
                if (monthCalendarAdapter.getSelectMode() == DateSelectMode.SINGLE) {

                    for (RelativeLayout rl : monthCalendarAdapter.getBackLayoutList()) {
                        rl.setBackgroundResource(0);
                    }
                    // Switching single to multiple: the button text becomes the batch label and
                    // the toggle turns to the highlight colour.
                    tvCalendarSupplement.setText("批量补记");
                    monthCalendarAdapter.setSelectMode(DateSelectMode.MULTIPLE);
                    tvCalendarMultiSelect.setTextColor(getContext().getResources().getColor(R.color.highlight_color));
                } else {
                    //切换为单选

                    tvCalendarSupplement.setText("补记");
                    monthCalendarAdapter.setSelectMode(DateSelectMode.SINGLE);
                    tvCalendarMultiSelect.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
                }
                // The calendar is rebuilt first so the list reads the selection state of the new
                // mode.
                updateCalendarView();
                updateListView();
            }
        });

        // On each touch the header lets its parent intercept again and returns false, so the touch
        // still reaches the default handling.
        rlMainPageTopItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // The pager was positioned in initView before this listener existed, so onPageSelected is
        // called by hand to set up the date, selection and highlight of the first page.
        vpCalendarMonth.addOnPageChangeListener(monthPagerChangeListener);
        monthPagerChangeListener.onPageSelected(vpCalendarMonth.getCurrentItem());

        // Deleting or revoking a day record calls back into onItemDeleted or onItemRevoked, which
        // refresh the page.
        calendarDayItemAdapter.setDeletedListener(this);

        updateListView();
    }

    /**
     * Builds the month label. When the globally opened type's check-in period is not 1, it shows a
     * range "M月D日-M月D日" from DCCommonMethod.getCheckingDate, prefixed with the start year when
     * that differs from today's year. Otherwise it shows "YYYY年M月". Calendar.MONTH is zero-based,
     * hence the +1, so month 0 prints as 1.
     */
    @NonNull
    private String getCurMonthStr() {
        Calendar t_year_month_day = monthCalendarAdapter.getCurDate();
        String str = null;
        HVtypeModel modelTmp = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened());
        if ((modelTmp.getCheck_in_period()) != 1) {
            Calendar[] calendars = DCCommonMethod.getCheckingDate(t_year_month_day, hvTypeUuid);
            str = String.valueOf(calendars[0].get(Calendar.MONTH) + 1) + "月"
                    + calendars[0].get(Calendar.DATE) + "日" + "-"
                    + String.valueOf(calendars[1].get(Calendar.MONTH) + 1) + "月" + calendars[1].get(Calendar.DATE) + "日";

            if (calendars[0].get(Calendar.YEAR) != monthCalendarAdapter.getToday().get(Calendar.YEAR)) {
                str = calendars[0].get(Calendar.YEAR) + "年 " + str;
            }
        } else {
            String month = String.valueOf(t_year_month_day.get(Calendar.MONTH) + 1);
            str = t_year_month_day.get(Calendar.YEAR) + "年" + month + "月";
        }
        return str;
    }

    /**
     * 清空上次的选中背景
     */
    private void clearGridBackLayout() {
        List<RelativeLayout> list = monthCalendarAdapter.getBackLayoutList();

        if (list.size() > 0) {
            for (RelativeLayout rl : list) {
                rl.setBackgroundResource(0);
            }
        }
        list.clear();
    }

    /**
     * 清空所有的勾选标记
     */
    private void clearCheckMark() {
        List<TextView> list = monthCalendarAdapter.getCheckMarkList();

        for (TextView tv : list) {
            tv.setTextColor(getResources().getColor(R.color.calendar_multiselect_grey));
        }
        list.clear();
    }

    /**
     * 刷新页面
     */
    private void updateCurFrag() {
        DataController.clearDataMap();
        updateCalendarView();
        updateListView();

    }

    /**
     * Writes the day totals into the visible blocks only; a hidden block keeps its text.
     */
    private void updateSumSalaryAndHour(double sumHour, double sumSalary) {

        hourStr = "0";
        moneyStr = "0";
        if (!AsdUtility.getFormatNumber(sumHour).equals("0")) {
            hourStr = AsdUtility.getFormatNumber(sumHour);
        }
        if (!AsdUtility.getFormatNumber(sumSalary).equals("0")) {
            moneyStr = AsdUtility.getFormatNumber(sumSalary);
        }

        if (!hideHour) {

            tvCalendarMonthSumHour.setText(hourStr);//加班总时间
        }

        if (!hideSalary) {

            tvCalendarMonthSumMoney.setText(moneyStr);

        }
    }


    /**
     * 初始化上方显示我的时间及收入
     */
    private void initSumSalaryAndHour() {
        hideHour = false;
        hideSalary = false;
        //判断当前类型全部所显示的样式
        DataCenter dtTmp = DataCenter.getInstance();
        String commonCategory = dtTmp.getCommonHvTypeOpened();  // 当前数据中心中的全局类型

        hourTitle = "";
        hourUnit = "";
        moneyTile = "";
        switch (hvTypeUuid) {
            case "0":
                switch (commonCategory) {
                    case "1":
                        hourTitle = "加班总时间";
                        hourUnit = "小时";
                        moneyTile = "日总收入";
                        break;
                    case "3":
                        hourTitle = "日总件数";
                        hourUnit = "件";
                        moneyTile = "日总收入";
                        break;
                    case "7":
                        hideHour = true;
                        moneyTile = "日总收入";
                        break;
                    case "2":
                        hourTitle = "记工";
                        hourUnit = "工";
                        moneyTile = "日总收入";
                        break;
                }
                break;
            case "1":

                hourTitle = "加班总时间";
                hourUnit = "小时";
                moneyTile = "日总收入";
                break;
            case "3":
                hourTitle = "日总件数";
                hourUnit = "件";
                moneyTile = "日总收入";
                break;
            case "7":
                hideHour = true;
                moneyTile = "日总收入";
                break;
            case "4":
                hideHour = true;
                moneyTile = "日总收入";
                break;
            case "2":
                hourTitle = "记工";
                hourUnit = "工";
                moneyTile = "日总工钱";
                break;
            case "5":
                hourTitle = "请假天数";
                hourUnit = "天";
                moneyTile = "日总收入";
                break;
            case "6":
                hideSalary = true;
                hourTitle = "记事数";
                hourUnit = "条";
                moneyTile = "日总收入";
                break;

        }
        if (!hideHour) {
            tvCalendarMonthSumHourDes.setText(hourTitle);
            tvCalendarMonthSumHourUnit.setText(hourUnit);
            rlCalendarSumHour.setVisibility(View.VISIBLE);
            tvCalendarMonthSumHour.setText("0");
        } else {
            rlCalendarSumHour.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlCalendarSumMoney.getLayoutParams();
            // With the hour block gone, the money block gets a 20 px left margin, in raw pixels
            // rather than dp.
            lp.setMargins(20, 0, 0, 0);
        }

        if (!hideSalary) {

            // An empty money title leaves the previous description text in place.
            if (!TextUtils.isEmpty(moneyTile)) {

                tvCalendarMonthSumMoneyDes.setText(moneyTile);
            }
            rlCalendarSumMoney.setVisibility(View.VISIBLE);
            tvCalendarMonthSumMoney.setText("0");
        } else {
            rlCalendarSumMoney.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新日历相关的信息
     */
    private void updateCalendarView() {

        Logger.loggerAppTimeCost("updateCalendarView");
        DataController.clearDataMap();
        if (monthCalendarAdapter.getSelectMode() == DateSelectMode.MULTIPLE)
            monthCalendarAdapter.getDateSelected().clear();

        monthCalendarAdapter.setHvTypeUuid(hvTypeUuid);
        monthCalendarAdapter.setFirstDay(getFirstDay());


        DateController.getInstance().clearDateCache();

        //寻找当前位置后刷新视图
        currentItem = 0;


        // The pager position is derived from the adapter's current date, so it must be set
        // correctly before this call.
        currentItem = getMonthCurrentItem();

        vpCalendarMonth.setCurrentItem(currentItem, false);
        // Builds the pages beside the current one too, so a swipe shows fresh content straight
        // away.
        monthCalendarAdapter.instantiateItem(vpCalendarMonth, vpCalendarMonth.getCurrentItem() - 1);
        monthCalendarAdapter.instantiateItem(vpCalendarMonth, vpCalendarMonth.getCurrentItem());
        monthCalendarAdapter.instantiateItem(vpCalendarMonth, vpCalendarMonth.getCurrentItem() + 1);

        monthCalendarAdapter.updateData(vpCalendarMonth.getCurrentItem());
        monthCalendarAdapter.notifyDataSetChanged();
        Logger.loggerAppTimeCost("updateCalendarView adapter");
    }

    /**
     * 刷新listview
     */
    private void updateListView() {
        Logger.loggerAppTimeCost("updateListView");
        initSumSalaryAndHour();

        calendarDayItemAdapter.clearData();

        //仅在单选模式且只选中一个日期时加载当天的记录
        if (monthCalendarAdapter.getSelectMode() != DateSelectMode.MULTIPLE && monthCalendarAdapter.getDateSelected().size() != 0
                && monthCalendarAdapter.getDateSelected().size() <= 1) {
            ThreadUtility.startSingleTask(new SingleTask() {


                @Override
                public void runOperate() throws Exception {
                    long timeLong = monthCalendarAdapter.getDateSelected().get(0);
                    Calendar tmpCalendar = TimeUtility.getToday();
                    tmpCalendar.setTimeInMillis(timeLong);
                    hourValueModelList = DCCommonMethod.getDailyHvmByType(tmpCalendar, hvTypeUuid);

                }

                @Override
                public void onOperatedEnd(Exception e) {
                    Logger.loggerAppTimeCost("updateListView onOperatedEnd");
                    if (hourValueModelList != null && hourValueModelList.size() != 0) {
                        initDataView();
                    }
                }
            });
            Logger.loggerAppTimeCost("updateListView end");
        }
    }


    /**
     * Sums the loaded records; money counts for every record. For a chosen type, every record's
     * hours count. For "all", hours count only from records whose type equals the globally opened
     * type, and only when that type is 1, 3, 7 or 2. For example, with global type 1 and records
     * (type 1, 2 h, 100) and (type 3, 5, 50), the totals are 2 and 150.
     */
    private void initDataView() {
        Logger.loggerAppTimeCost("initDataView");
        double sumHour = 0;
        double sumSalary = 0;
        for (HourValueModel hourValueModel : hourValueModelList) {
            switch (hvTypeUuid) {
                //全部的时候
                case "0":
                    //当前类型与hvmodel中的类型同时成立，才有hour
                    DataCenter dtTmp = DataCenter.getInstance();
                    String commonCategory = dtTmp.getCommonHvTypeOpened();

                    switch (commonCategory) {
                        case "1":
                            if (hourValueModel.getHv_type_uuid().equals("1")) {
                                sumHour += hourValueModel.getHour();
                            }
                            break;
                        case "3":
                            if (hourValueModel.getHv_type_uuid().equals("3")) {
                                sumHour += hourValueModel.getHour();
                            }
                            break;
                        case "7":
                            if (hourValueModel.getHv_type_uuid().equals("7")) {
                                sumHour += hourValueModel.getHour();
                            }
                            break;
                        case "2":
                            if (hourValueModel.getHv_type_uuid().equals("2")) {
                                sumHour += hourValueModel.getHour();
                            }
                            break;
                    }
                    break;
                default:
                    sumHour += hourValueModel.getHour();
            }

            sumSalary += hourValueModel.getMoney();
        }
        updateSumSalaryAndHour(sumHour, sumSalary);
        //反转后显示为顺序
        Collections.reverse(hourValueModelList);
        calendarDayItemAdapter.setHourValueModelList(hourValueModelList);
        Logger.loggerAppTimeCost("initDataView end");
    }

    /**
     * If the period's first day is later than today's day of month, today belongs to a period that
     * began last month, so the start page is one left of the middle. For example, first day 26 and
     * today the 10th gives count / 2 - 1.
     */
    private void initCalendarPosition() {
        if (monthCalendarAdapter.getFirstDay() > monthCalendarAdapter.getToday().get(Calendar.DAY_OF_MONTH)) {
            vpCalendarMonth.setCurrentItem(monthCalendarAdapter.getCount() / 2 - 1, true);
        } else {
            vpCalendarMonth.setCurrentItem(monthCalendarAdapter.getCount() / 2, true);
        }
    }

    /***
     * viewPager 的listener
     */
    ViewPager.OnPageChangeListener monthPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            Logger.loggerAppTimeCost("onPageSelected pos:"+position);
            Log.d("calendarview", "weekOnPageSelected:" + position);

            // Swiping right is limited on every page change.
            setRightMoveEnabled(position);

            Calendar t_year_month_day = TimeUtility.getToday();
            int diff = monthCalendarAdapter.getCount() / 2 - position;
            t_year_month_day.add(Calendar.MONTH, -diff);
            t_year_month_day.set(Calendar.DAY_OF_MONTH, monthCalendarAdapter.getFirstDay());
            monthCalendarAdapter.setCurYear(t_year_month_day.get(Calendar.YEAR));
            monthCalendarAdapter.setCurMonth(t_year_month_day.get(Calendar.MONTH));
            monthCalendarAdapter.setCurDay(t_year_month_day.get(Calendar.DATE));

            // Single mode keeps the day of month selected before the flip. A day earlier than the
            // period start lies in the next calendar month, so the date gains one month. For
            // example, with the period starting on the 26th, a kept 5 lands on the 5th of the
            // following month. A day past the start month's length is clamped, so 31 becomes 30.
            if (monthCalendarAdapter.getSelectMode() == DateSelectMode.SINGLE) {
                //当前单选模式
                int selectDate = monthCalendarAdapter.getCurDate().get(Calendar.DAY_OF_MONTH);
                // The adapter gets a copy, so moving t_year_month_day to Monday below does not
                // change the current date.
                monthCalendarAdapter.setCurDate(TimeUtility.copyCalendar(t_year_month_day));

                Log.d(TAG, "monthPager,onPageSelected,position:" + Integer.toString(position) + "，selectdate:" + selectDate);

                int maxDateIntheMonth = TimeUtility.getDaysInMonth(t_year_month_day.get(Calendar.YEAR), t_year_month_day.get(Calendar.MONTH));
                if (selectDate < t_year_month_day.get(Calendar.DATE)) {
                    monthCalendarAdapter.getCurDate().add(Calendar.MONTH, 1);
                } else if (selectDate > maxDateIntheMonth) {
                    selectDate = maxDateIntheMonth;
                }

                monthCalendarAdapter.getCurDate().set(Calendar.DAY_OF_MONTH, selectDate);

                long timeLong = monthCalendarAdapter.getCurDate().getTimeInMillis();
                monthCalendarAdapter.getDateSelected().clear();
                monthCalendarAdapter.getDateSelected().add(timeLong);//单选时候需要，添加选中值

                //计算选中日期在月视图中的行列
                TimeUtility.setToMonday(t_year_month_day);
                long timeMonday = t_year_month_day.getTimeInMillis();
                int index = Math.abs(TimeUtility.getDaysBetweenDate(timeLong, timeMonday));

                // For example, an index of 17 gives row 2, column 3.
                int rowtmp = index / 7;  //行数
                int coltmp = index % 7;  //取余数
                // Only cells with row below 6 and column below 7 get the highlight box; any other
                // index leaves the highlight unchanged.
                if (rowtmp < 6 && coltmp < 7) {
                    List<RelativeLayout> list = monthCalendarAdapter.getBackLayoutList();

                    for (RelativeLayout rl : list) {
                        rl.setBackgroundResource(0);
                    }

                    // The highlighted cell's container is recorded in the shared list, so
                    // clearGridBackLayout or the next selection can remove the box.
                    CalendarBaseAdpter.DayViewBinder viewBinder = monthCalendarAdapter.getDayViewByPosition(vpCalendarMonth.getCurrentItem(), rowtmp, coltmp);
                    viewBinder.calContainer.setBackgroundResource(R.drawable.shape_stroke_rect_gray);
                    monthCalendarAdapter.getBackLayoutList().add(viewBinder.calContainer);
                }
            } else {

                // Multiple mode starts each page at the period start with nothing selected.
                monthCalendarAdapter.setCurDate(TimeUtility.copyCalendar(t_year_month_day));

                monthCalendarAdapter.getDateSelected().clear();
            }

            // The list is reloaded before the calendar rebuild, from the selection set just above.
            currentMonth.setText(getCurMonthStr());
            updateListView();
            updateCalendarView();

            Logger.loggerAppTimeCost("onPageSelected end pos:"+position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * 根据当前页位置决定是否允许继续向右滑动
     */
    private void setRightMoveEnabled(int position) {

        if (monthCalendarAdapter.getFirstDay() > monthCalendarAdapter.getToday().get(Calendar.DAY_OF_MONTH)) {
            if (position >= monthCalendarAdapter.getCount() / 2 - 1) {
                vpCalendarMonth.setEnable(false);
            } else {
                vpCalendarMonth.setEnable(true);
            }
        } else {
            if (position >= monthCalendarAdapter.getCount() / 2) {
                vpCalendarMonth.setEnable(false);
            } else {
                vpCalendarMonth.setEnable(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpRefresh(CalendarRefreshEvent refreshEvent) {
        updateCalendarView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChange(CalendarFlipEvent event) {
        DataController.clearDataMap();
        if (monthCalendarAdapter.getSelectMode() == DateSelectMode.MULTIPLE) {
            monthCalendarAdapter.getDateSelected().clear();
        }
        switch (event.getFlipType()) {
            //上一页
            case 0: {
                if (vpCalendarMonth != null) {
                    vpCalendarMonth.setCurrentItem(vpCalendarMonth.getCurrentItem() - 1);
                    monthCalendarAdapter.instantiateItem(vpCalendarMonth, vpCalendarMonth.getCurrentItem());
                    monthCalendarAdapter.updateData(vpCalendarMonth.getCurrentItem());
                }
                break;
            }
            //下一页
            case 1: {
                if (vpCalendarMonth != null) {
                    vpCalendarMonth.setCurrentItem(vpCalendarMonth.getCurrentItem() + 1);
                    monthCalendarAdapter.instantiateItem(vpCalendarMonth, vpCalendarMonth.getCurrentItem());
                    monthCalendarAdapter.updateData(vpCalendarMonth.getCurrentItem());
                }
                break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatePicked(CalendarSelectEvent event) {

        updateListView();
    }

    /**
     * 获取当前选中日期所在月份对应的页位置
     */
    private int getMonthCurrentItem() {

        Calendar today = TimeUtility.getToday();
        today.set(Calendar.DAY_OF_MONTH, monthCalendarAdapter.getFirstDay());

        Calendar sele = monthCalendarAdapter.getCurDate();
        Calendar calForDayCount = TimeUtility.copyCalendar(sele);
        if (calForDayCount.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH)) {
            calForDayCount.add(Calendar.MONTH, -1);
        }

        int curIndex = TimeUtility.getMonthCountBetweenDate(calForDayCount, today);
        int result = monthCalendarAdapter.getCount() / 2 + curIndex;

        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRecord(AddRecordClosedEvent event) {
        if (isInit) {
            if (monthCalendarAdapter.getSelectMode() == DateSelectMode.MULTIPLE) {
                //退出批量创建方式
                Calendar calendar = TimeUtility.getToday();
                calendar.set(monthCalendarAdapter.getCurYear(), monthCalendarAdapter.getCurMonth(), monthCalendarAdapter.getFirstDay());
                monthCalendarAdapter.setCurDate(calendar);

                monthCalendarAdapter.getDateSelected().clear();
                monthCalendarAdapter.setSelectMode(DateSelectMode.SINGLE);
                tvCalendarSupplement.setText("补记");

                tvCalendarMultiSelect.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));

                clearCheckMark();
            } else if (event.calendarCur != null) {
                Calendar curRecord = monthCalendarAdapter.getCurDate();
                // Only the year, month and day are set, so the time of day already on the current
                // date is kept.
                curRecord.set(event.calendarCur.get(Calendar.YEAR), event.calendarCur.get(Calendar.MONTH), event.calendarCur.get(Calendar.DATE));
                monthCalendarAdapter.getDateSelected().clear();
                monthCalendarAdapter.getDateSelected().add(curRecord.getTimeInMillis());
            }
            DataController.clearDataMap();

            updateCalendarView();
            updateListView();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalarySetted(MonthSalaryChangedEvent event) {
        if (isInit) {
            DataController.clearDataMap();
            updateCalendarView();
            updateListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHvTypeChange(HvTypeOpenedEvent event) {
        if (isInit) {
            DataController.clearDataMap();
            mainpageBtnLeibieText.setText("全部");
            hvTypeUuid = "0";
            updateCalendarView();
            updateListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChanged(PriceModelChangedEvent event) {
        if (isInit) {
            updateCurFrag();
            currentMonth.setText(getCurMonthStr());
        }
    }

    @Override
    public void onDestroy() {
        EventCenter.unRegister(this);
        if (vpCalendarMonth != null)
            vpCalendarMonth.removeOnPageChangeListener(monthPagerChangeListener);
        super.onDestroy();
    }


    /**
     * Day of month on which a period starts, taken from the check-in period of the global type for
     * "all" or of the chosen type.
     */
    public int getFirstDay() {
        int checkPeriodDay;
        if (hvTypeUuid.equals("0")) {
            checkPeriodDay = DataCenter.getInstance().getHvTypeModel(DataCenter.getCommonHvTypeOpened()).getCheck_in_period();
        } else {
            checkPeriodDay = DataCenter.getInstance().getHvTypeModel(hvTypeUuid).getCheck_in_period();
        }
        return checkPeriodDay;
    }


    @Override
    public void onItemDeleted() {
        updateCurFrag();
    }

    @Override
    public void onItemRevoked() {
        updateCurFrag();
    }
}
