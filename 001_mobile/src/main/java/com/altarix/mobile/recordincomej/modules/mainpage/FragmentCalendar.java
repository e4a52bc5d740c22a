/*
 * Shows a calendar page of hour/value records with a month grid, a week grid, a list of one day's
 * records, and day totals, all filtered by the selected type uuid. The first onFragmentSelect
 * registers on the event bus and inflates the layout. A posted runnable then builds both grid
 * controllers and the list adapter, and attaches the click listeners. Navigation clicks and bus
 * events move the static curCalendar, reset the static dateSelected list, and call updateData.
 * updateData redraws whichever grid is visible, then reloads the list. updateListView queries the
 * single selected day through a SingleTask, and initCurDayView sums the result into the totals and
 * fills the adapter.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.dialogs.MonthSelectDialog;
import com.altarix.mobile.recordincomej.common.events.CalendarInitCompletedEvent;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.HourValueTypeSelect_PopupView;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.calendar.data.DataController;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateSelectMode;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarFlipEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarRefreshEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarSelectEvent;
import com.altarix.mobile.recordincomej.modules.calendar.event.CalendarSelectedRenderedEvent;
import com.altarix.mobile.recordincomej.modules.calendar.ui.CalendarMonthController;
import com.altarix.mobile.recordincomej.modules.calendar.ui.CalendarWeekController;
import com.altarix.mobile.recordincomej.modules.calendar.ui.adapter.CalendarDayItemAdapter;
import com.altarix.mobile.recordincomej.modules.calendar.ui.adapter.CalendarGridAdapter;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.CalendarContentLayout;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.CalendarRecycleView;
import com.altarix.mobile.recordincomej.modules.calendar.ui.widget.WaveView;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCalendar extends BaseFragmentLoading {


    public static final String TAG = "FragmentCalendar";

    /**
     * Becomes true on the first CalendarInitCompletedEvent after init. From then on the
     * placeholder view is hidden and onResume refreshes the wave views.
     */
    private boolean isCalendarInit = false;//日历是否初始化完成
    /**
     * Passed to both controllers, the record query and the check-in cycle lookups. It also picks
     * the titles in initSumSalaryAndHour and the hour-summing branch in initCurDayView. Type
     * changes reset it to "0".
     */
    private String hvTypeUuid = "0";//代表全部类型

    /**
     * 该日历时间是基于日历周期的某月份，周期下的某一天
     */
    public static Calendar curCalendar = TimeUtility.getToday();

    /**
     * SINGLE is the only mode in which updateListView loads a day's records. MULTIPLE is entered
     * through the multi-select button and left through setToSingleSelectMode.
     */
    private DateSelectMode selectMode = DateSelectMode.SINGLE;


    /**
     * Static and shared: millisecond timestamps of the selected days. Most refresh paths clear it
     * and put back curCalendar's time, so in SINGLE mode it normally holds exactly one entry. It
     * is copied into the Intent for AddRecordActivity and handed to the controllers'
     * updateAdapterVariable.
     */
    public static List<Long> dateSelected = new ArrayList<>();

    private boolean shouldPartlyUpdate = false;
    private List<Long> updatePositionList = new ArrayList<>();


    /**
     * 描述：为 true 时仅更新波浪视图
     */
    private boolean onlyUpdateWaveView = false;
    private boolean showAnimation = false;


    /**
     * Created only inside the runnable posted by initView. updateListView dereferences it, so the
     * list cannot be refreshed before that runnable has run.
     */
    private CalendarDayItemAdapter calendarDayItemAdapter;


    /**
     * 描述：今天的日期
     */
    protected Calendar mToday = TimeUtility.getToday();

    private int currentRow = 0;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;


    /**
     * Both controllers are built in initView's runnable. Each refresh updates only one of them,
     * chosen by whether rlCalendarMonth is visible.
     */
    private CalendarMonthController monthController;
    private CalendarWeekController weekController;
    /**
     * Last model chosen in the type popup; null stands for all types. Its uuid is handed back to
     * the popup when it is reopened.
     */
    private HVtypeModel hVtypeModel;
    @BindView(R.id.mainpage_btn_leibie_icon)
    TextViewFontIcon mainpageBtnLeibieIcon;
    @BindView(R.id.mainpage_btn_leibie_text)
    TextView mainpageBtnLeibieText;
    @BindView(R.id.mainpage_btn_leibie)
    LinearLayout mainpageBtnLeibie;
    @BindView(R.id.tv_overwork_report_current_month)
    TextViewCustomTF tvOverworkReportCurrentMonth;
    @BindView(R.id.rl_calendar_no_content)
    RelativeLayout rlCalendarNoContent;
    @BindView(R.id.ll_calendar_supplement)
    LinearLayout llCalendarSupplement;
    @BindView(R.id.tv_calendar_supplement)
    TextViewCustomTF tvCalendarSupplement;
    @BindView(R.id.ll_calendar_multi_select)
    LinearLayout llCalendarMultiSelect;
    @BindView(R.id.tv_calendar_multi_select)
    TextViewFontIcon tvCalendarMultiSelect;
    @BindView(R.id.rl_calendar_all_content)
    RelativeLayout rlCalendarAllContent;
    @BindView(R.id.ll_calendar_content)
    CalendarContentLayout llCalendarContent;
    @BindView(R.id.rl_calendar_week)
    RelativeLayout rlCalendarWeek;
    @BindView(R.id.wv_calendar_week)
    WaveView wvCalendarWeek;
    @BindView(R.id.rv_calendar_week)
    CalendarRecycleView rvCalendarWeek;
    @BindView(R.id.rl_calendar_month)
    RelativeLayout rlCalendarMonth;
    @BindView(R.id.wv_calendar_month)
    WaveView wvCalendarMonth;
    @BindView(R.id.rv_calendar_month)
    CalendarRecycleView rvCalendarMonth;
    @BindView(R.id.rv_calendar_detail)
    RecyclerView rvCalendarDetail;
    @BindView(R.id.ll_calendar_content_child)
    LinearLayout llCalendarContentChild;
    @BindView(R.id.rl_main_page_top_item)
    RelativeLayout rlMainPageTopItem;
    @BindView(R.id.tv_calendar_month_sum_hour_unit)
    TextViewCustomTF tvCalendarMonthSumHourUnit;
    @BindView(R.id.tv_calendar_month_sum_hour_des)
    TextViewCustomTF tvCalendarMonthSumHourDes;
    @BindView(R.id.tv_calendar_month_sum_hour)
    TextViewCustomTF tvCalendarMonthSumHour;
    @BindView(R.id.rl_calendar_sum_hour)
    RelativeLayout rlCalendarSumHour;
    @BindView(R.id.tv_calendar_month_sum_money_unit)
    TextViewCustomTF tvCalendarMonthSumMoneyUnit;
    @BindView(R.id.tv_calendar_month_sum_money_des)
    TextViewCustomTF tvCalendarMonthSumMoneyDes;
    @BindView(R.id.tv_calendar_month_sum_money)
    TextViewCustomTF tvCalendarMonthSumMoney;
    @BindView(R.id.rl_calendar_sum_money)
    RelativeLayout rlCalendarSumMoney;
    @BindView(R.id.ll_calendar_week_top)
    LinearLayout llCalendarWeekTop;
    private String hourUnit;
    private String hourStr;
    private String moneyStr;
    private String hourTitle;
    private String moneyTile;
    /**
     * Filled by the query in updateListView's runOperate, then read, sorted and reversed in place
     * by initCurDayView. The same list object is given to the adapter.
     */
    private List<HourValueModel> hourValueModelList;

    /**
     * 描述：应该隐藏时长统计
     */
    private boolean hideHour ;
    /**
     * 描述：应该隐藏日总工钱
     */
    private boolean hideSalary;


    /**
     * Handed to GuideUtility.setCurPageName each time this page becomes selected.
     */
    public static final String PAGE_NAME = "日历";

    /**
     * Copies the static list into a new long array in list order. An empty list gives a
     * zero-length array, and a list holding two timestamps gives a length-2 array with the same
     * two values.
     */
    public long[] getDateSelected() {
        long[] dateArr;
        if (dateSelected.size() > 0) {
            dateArr = new long[dateSelected.size()];
            for (int i = 0; i < dateSelected.size(); i++) {
                dateArr[i] = dateSelected.get(i);
            }
        } else {
            dateArr = new long[0];
        }
        return dateArr;
    }

    /**
     * The first call registers for events and builds the page. Later calls only redraw the wave
     * views, so curCalendar, dateSelected and the list stay as they were.
     */
    @Override
    public void onFragmentSelect() {

        GuideUtility.setCurPageName(PAGE_NAME);

        if (isInit) {
            // The flag is raised only for the duration of this synchronous call.
            // updateCalendarView therefore skips resetting the selection and the month label, and
            // the controller gets a wave-only update.
            onlyUpdateWaveView = true;
            updateCalendarView();
            onlyUpdateWaveView = false;
            return;
        }else{
            // Registration happens before the views exist. Each handler checks isInit before it
            // touches views.
            EventCenter.register(this);
            init();
            initView();
        }

    }

    @DebugLog
    private void initView() {
        // The page layout is inflated without a parent, bound to the @BindView fields, and then
        // added to the base class's container.
        View view = View.inflate(getContext(), R.layout.mainpage_calendarpage, null);
        ButterKnife.bind(this, view);
        this.mContainer.addView(view);

        // With a zero delay, the runnable still runs on a later turn of this thread's message
        // loop, after initView has returned. Until then the controllers and the list adapter are
        // null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //在页面一开始就初始化日期选择按钮的初始状态
                tvOverworkReportCurrentMonth.setText(getCurMonthStr());
                dateSelected.clear();
                // The first selection is today (mToday), not curCalendar, even though both start
                // from TimeUtility.getToday().
                dateSelected.add(mToday.getTimeInMillis());

                monthController = new CalendarMonthController(getActivity(), rvCalendarMonth, wvCalendarMonth);
                // Passing false asks for a full data update rather than a wave-only one, so both
                // grids are filled once at startup.
                monthController.updateData(curCalendar, selectMode, hvTypeUuid, false);
                weekController = new CalendarWeekController(getActivity(), rvCalendarWeek, wvCalendarWeek);
                weekController.updateData(curCalendar, selectMode, hvTypeUuid, false);
                calendarDayItemAdapter = new CalendarDayItemAdapter(getActivity());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvCalendarDetail.setLayoutManager(linearLayoutManager);
                rvCalendarDetail.setHasFixedSize(true);
                rvCalendarDetail.setAdapter(calendarDayItemAdapter);
                // The list is loaded before initEvent attaches the listeners, so the first day's
                // records show without any user action.
                updateListView();
                initEvent();
            }
        }, 0);
    }


    @DebugLog
    private void initEvent() {

        // Records the start of listener setup through the app's time-cost logger.
        Logger.loggerAppTimeCost("initEvent start");
        /*
        描述：初始化类别选择，及其选择之后的相关事件
         */
        mainpageBtnLeibie.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Every navigation action first drops back to single-select mode, so the refresh
                // that follows always ends with exactly one selected day.
                setToSingleSelectMode();

                // Marks the type-selection guide tip as used so the guide does not offer it again.
                GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_leibie));

                // Stays empty when no type model is held, which is the all-types state.
                String selectedUuid = "";
                if (hVtypeModel != null) {
                    selectedUuid = hVtypeModel.getUuid();
                }

                HourValueTypeSelect_PopupView toolTip = new HourValueTypeSelect_PopupView(getActivity(), selectedUuid);
                toolTip.showOnAnchor(view, 3, 0, 0, -AsdUtility.dip2px(10.0F));

                toolTip.setOnItemClickListener(new HourValueTypeSelect_PopupView.onItemClick() {
                    @Override
                    public void onSelected(HVtypeModel aModel) {
                        // A null model means the user picked all types: the label is reset and the
                        // uuid goes back to "0". Otherwise the model's name and uuid are used. The
                        // text and icon colours are then set from the skin's color_1.
                        hVtypeModel = aModel;
                        if (hVtypeModel == null) {
                            mainpageBtnLeibieText.setText("全部");
                            hvTypeUuid = "0";
                        } else {
                            mainpageBtnLeibieText.setText(hVtypeModel.getName());
                            hvTypeUuid = aModel.getUuid();
                        }
                        mainpageBtnLeibieText.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
                        mainpageBtnLeibieIcon.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
                        // Redraws the grid and reloads the list under the new type filter.
                        updateData();
                    }
                });
            }
        });

        tvOverworkRepostLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                setToSingleSelectMode();
                Log.d(TAG, "lastMonthClick");
                // In month view the step back has no lower bound (null range). In week view the
                // step is bounded by the end of the check-in cycle containing today. The page
                // refreshes only when the change call returns true.
                if (rlCalendarMonth.getVisibility() == View.VISIBLE) {
                    TimeUtility.copyCalendar(curCalendar);
                    if (TimeUtility.changeTimeByMonth(curCalendar, false, null)) {
                        updateData();
                    }
                } else {
                    // getCheckingDate returns a two-element range: index 0 is the cycle start and
                    // index 1 the cycle end. getCurMonthStr formats it the same way.
                    Calendar[] checkingDate = DCCommonMethod.getCheckingDate(mToday, hvTypeUuid);
                    if (TimeUtility.changeTimeByWeek(FragmentCalendar.curCalendar, checkingDate[1], false)) {
                        updateData();
                    }
                }

            }
        });
        // Opens a month picker positioned on the start of the cycle that contains curCalendar.
        tvOverworkReportCurrentMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                setToSingleSelectMode();
                MonthSelectDialog dialog = new MonthSelectDialog(getContext(), R.style.dialog);
                dialog.setCalendarCur(DCCommonMethod.getCheckingDate(curCalendar, hvTypeUuid)[0]);
                dialog.setOnMonthSelectedListener(new MonthSelectDialog.onMonthSelected() {
                    @Override
                    public void onSelected(Calendar aCalendar) {
                        // Only year, month and day are copied, so curCalendar keeps its time of
                        // day. The label is rewritten before updateData runs.
                        curCalendar.set(aCalendar.get(Calendar.YEAR), aCalendar.get(Calendar.MONTH), aCalendar.get(Calendar.DAY_OF_MONTH));
                        tvOverworkReportCurrentMonth.setText(getCurMonthStr());
                        updateData();
                    }
                });
                dialog.show();
            }

        });

        tvOverworkReportNextMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                setToSingleSelectMode();
                Log.d(TAG, "nextMonthClick");
                // Both views use today's cycle range as the upper bound, so moving forward is
                // limited by the cycle containing today.
                Calendar[] monthOfTodayRange = DCCommonMethod.getCheckingDate(mToday, hvTypeUuid);
                if (rlCalendarMonth.getVisibility() == View.VISIBLE) {
                    if (TimeUtility.changeTimeByMonth(curCalendar, true, monthOfTodayRange)) {
                        updateData();
                    }
                } else {
                    if (TimeUtility.changeTimeByWeek(FragmentCalendar.curCalendar, monthOfTodayRange[1], true)) {
                        updateData();
                    }
                }

            }
        });
        // Copies the selected days into a long array under "time", and the current type uuid under
        // "type", for AddRecordActivity. The copy is built the same way as in getDateSelected.
        llCalendarSupplement.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {

                Intent intent = new Intent(getActivity(), AddRecordActivity.class);
                long[] dateArr = new long[dateSelected.size()];
                for (int i = 0; i < dateSelected.size(); i++) {
                    dateArr[i] = dateSelected.get(i);
                }
                intent.putExtra("time", dateArr);
                intent.putExtra("type", hvTypeUuid);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
            }
        });
        llCalendarMultiSelect.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                Log.d(TAG, "multiSelectClick");

                // Switching to MULTIPLE changes the button label and highlights the icon.
                // Switching back resets the selection to curCalendar and restores single mode.
                if (selectMode == DateSelectMode.SINGLE) {
                    tvCalendarSupplement.setText("批量补记");
                    selectMode = DateSelectMode.MULTIPLE;
                    tvCalendarMultiSelect.setTextColor(getContext().getResources().getColor(R.color.highlight_color));
                } else {
                    dateSelected.clear();
                    dateSelected.add(FragmentCalendar.curCalendar.getTimeInMillis());
                    setToSingleSelectMode();

                }
                // In both directions updateData resets dateSelected to curCalendar. Entering
                // MULTIPLE then leaves the list cleared, because updateListView stops early in
                // that mode.
                updateData();

            }
        });

    }


    /**
     * The grid is refreshed first because updateCalendarView rewrites dateSelected, and
     * updateListView reads that list.
     */
    private void updateData() {
        updateCalendarView();
        updateListView();
    }

    /**
     * Re-enables list reloads from CalendarSelectedRenderedEvent. Unless the call is wave-only, it
     * resets the selection to curCalendar and the month label before updating the visible
     * controller.
     */
    private void updateCalendarView() {

        enableListViewUpdate = true;

        if (!onlyUpdateWaveView) {
            dateSelected.clear();
            dateSelected.add(FragmentCalendar.curCalendar.getTimeInMillis());
            tvOverworkReportCurrentMonth.setText(getCurMonthStr());
            Calendar[] checkingDate = DCCommonMethod.getCheckingDate(curCalendar, hvTypeUuid);
            if (TimeUtility.isDayBetweenTwoDate(curCalendar, checkingDate)) {
            }
        }

        // Only the visible controller is updated, and onlyUpdateWaveView is passed through to it.
        // The hidden one is not refreshed here.
        if (rlCalendarMonth.getVisibility() == View.VISIBLE) {
            monthController.updateData(curCalendar, selectMode, hvTypeUuid, onlyUpdateWaveView);
        } else {
            weekController.updateData(curCalendar, selectMode, hvTypeUuid, onlyUpdateWaveView);
        }
        Log.d(TAG, "updateCalendarView,curCalendar:" + curCalendar.getTime());
    }

    /**
     * 取消选中本页时
     */
    @Override
    public void onFragmentSelectCancel() {
        // Leaving the page while in multi-select restores single mode and redraws the grid.
        // updateCalendarView also resets the selection to curCalendar, but the list is not
        // reloaded here.
        if (selectMode == DateSelectMode.MULTIPLE) {
            setToSingleSelectMode();
            updateCalendarView();
        }
    }

    /**
     * Turns off list reloads until the next updateCalendarView, so a CalendarSelectedRenderedEvent
     * arriving in between leaves the list as it is. The visible grid gets a full update, and
     * dateSelected is not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpRefresh(CalendarRefreshEvent refreshEvent) {
        Log.d(TAG, "onVpRefresh");
        enableListViewUpdate = false;
        if (rlCalendarMonth.getVisibility() == View.VISIBLE) {
            monthController.updateData(curCalendar, selectMode, hvTypeUuid, false);
        } else {
            weekController.updateData(curCalendar, selectMode, hvTypeUuid, false);
        }
    }

    /**
     * 描述：翻页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChange(CalendarFlipEvent event) {
        System.out.println("CalendarFlipEvent,当前月份：" + curCalendar.get(Calendar.MONTH));
        updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatePicked(CalendarSelectEvent event) {
        System.out.println("CalendarSelectEvent,当前月份：" + curCalendar.get(Calendar.MONTH));
        if (event.getRowNumber() != -1) {
            llCalendarContent.setRowNum(event.getRowNumber());
        }
        updateListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedRendered(CalendarSelectedRenderedEvent event) {
        System.out.println("CalendarSelectEvent,当前月份：" + curCalendar.get(Calendar.MONTH));
        if (event.getRowNumber() != -1) {
            llCalendarContent.setRowNum(event.getRowNumber());
        }
        if (enableListViewUpdate) {
            updateListView();
        }
    }

    /**
     * Set to true by updateCalendarView and to false by onVpRefresh. Only onSelectedRendered reads
     * it.
     */
    private boolean enableListViewUpdate = true;

    /**
     * 描述：添加记录，日期补记
     */

    public void onAddRecord(GlobalDataChangedEvent event) {
        // Called from onDataChanged for record-change events. The visible controller first gets
        // the current selection through updateAdapterVariable.
        if (isInit) {
            Log.d(TAG, "onAddRecord");
            if (rlCalendarMonth.getVisibility() == View.VISIBLE) {
                monthController.updateAdapterVariable(true, dateSelected);
            } else {
                weekController.updateAdapterVariable(true, dateSelected);
            }

            // In multi-select the page goes back to a single selection on curCalendar. In single
            // mode curCalendar jumps to the event's date, when one is given, keeping its own time
            // of day. Because onDataChanged then calls updateData, the day of the added record
            // becomes the selected day.
            if (selectMode == DateSelectMode.MULTIPLE) {
                dateSelected.clear();
                dateSelected.add(FragmentCalendar.curCalendar.getTimeInMillis());
                setToSingleSelectMode();
            } else {
                if (event.evt_addrecord != null && event.evt_addrecord.calendarCur != null) {
                    curCalendar.set(event.evt_addrecord.calendarCur.get(Calendar.YEAR),
                            event.evt_addrecord.calendarCur.get(Calendar.MONTH),
                            event.evt_addrecord.calendarCur.get(Calendar.DAY_OF_MONTH));
                    dateSelected.clear();
                    dateSelected.add(curCalendar.getTimeInMillis());
                }

            }
        }
    }

    /**
     * 描述：薪酬设置
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalarySetted(MonthSalaryChangedEvent event) {
        // The DataController cache is cleared before the refresh so the grid and list are rebuilt
        // from fresh data.
        if (isInit) {
            Log.d(TAG, "onSalarySetted");
            DataController.clearDataMap();
            updateData();
        }

    }

    /**
     * 描述：工时类型变更时重置为全部类型
     */
    public void onHvTypeChange(GlobalDataChangedEvent event) {
        // Resets the type label and colours to all types and sets the uuid to "0". The data
        // refresh is left to onDataChanged, which calls this method.
        if (isInit) {
            Log.d(TAG, "onHvTypeChange");
            mainpageBtnLeibieText.setText("全部");
            mainpageBtnLeibieText.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            mainpageBtnLeibieIcon.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            hvTypeUuid = "0";
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(GlobalDataChangedEvent event) {
        if (isInit) {
            // Only record changes and type changes get extra handling. Every event type, including
            // ones not listed here, falls through to the cache clearing and full refresh below.
            switch (event.type) {
                case "EVENT_TYPE_RECORD_CHANGED":
                    if (event.evt_addrecord != null) {
                        onAddRecord(event);
                    }
                    break;
                case "EVENT_TYPE_PRICE_MODEL":
                    break;
                case "EVENT_TYPE_HV_TYPE_CHANGED":
                    onHvTypeChange(event);
                    break;
            }
            // Both caches are cleared before updateData, so the queries it triggers do not read
            // stale entries.
            DataController.clearDataMap();
            DateController.getInstance().clearDateCache();
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewInited(CalendarInitCompletedEvent event) {
        // Acts only on the first completion after init: it hides the placeholder and lets onResume
        // refresh the wave views.
        if (isInit && !isCalendarInit) {
            isCalendarInit = true;
            rlCalendarNoContent.setVisibility(View.GONE);
            System.out.println("CalendarInitCompletedEvent");
        }
    }

    /**
     * Resets only the mode, the supplement label and the icon colour. Callers, or the updateData
     * that follows, take care of dateSelected.
     */
    private void setToSingleSelectMode() {
        tvCalendarSupplement.setText("补记");
        selectMode = DateSelectMode.SINGLE;
        tvCalendarMultiSelect.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
    }

    /**
     * 更新列表视图的数据
     */

    private void updateListView() {
        // Totals are first reset to "0" and the adapter is emptied. Loading then goes ahead only
        // in SINGLE mode with exactly one selected day.
        Logger.loggerAppTimeCost("updateListView");

        initSumSalaryAndHour();

        calendarDayItemAdapter.clearData();
        // For example, two selected days, an empty list or multi-select mode all return here,
        // leaving an empty list with zero totals.
        if (selectMode == DateSelectMode.MULTIPLE || dateSelected.size() == 0 || dateSelected.size() > 1) {
            return;
        }
        // The query is done in runOperate, and the view work in onOperatedEnd.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // Reads the first selected day at the moment the task runs. tmpCalendar is then
                // moved from today to that timestamp.
                long selectTime = dateSelected.get(0);
                Calendar tmpCalendar = TimeUtility.getToday();
                tmpCalendar.setTimeInMillis(selectTime);
                hourValueModelList = DCCommonMethod.getDailyHvmByType(tmpCalendar, hvTypeUuid);

            }

            @Override
            public void onOperatedEnd(Exception e) {
                Logger.loggerAppTimeCost("updateListView onOperatedEnd");
                // A null or empty result leaves the cleared list and the zero totals in place. The
                // exception argument is not examined.
                if (hourValueModelList != null && hourValueModelList.size() != 0) {
                    initCurDayView();
                }
            }
        });
        Logger.loggerAppTimeCost("updateListView end");


    }

    /**
     * 初始化当日明细视图及合计
     */
    private void initCurDayView() {
        // Sums one day's records into the hour and money totals, then sorts them and gives them to
        // the list adapter.
        Logger.loggerAppTimeCost("initCurDayView");


        double sumHour = 0, sumSalary = 0;


        for (HourValueModel hourValueModel : hourValueModelList) {

            // How hours are summed depends on the filter. For "5" with leave_unit 1, each hour
            // value is divided by 8, so 4 becomes 0.5. For "0", only records whose type uuid
            // equals the opened common type are counted. Any other uuid sums every record's hours.
            switch (hvTypeUuid) {

                case "5":
                    if (DataCenter.getInstance().getSettingModel().getLeave_unit() == 1) {
                        sumHour += DataUtility.divide(hourValueModel.getHour(), 8d);
                    } else {
                        sumHour += hourValueModel.getHour();
                    }
                    break;
                case "0":
                    String commonHvTypeOpened = DataCenter.getInstance().getCommonHvTypeOpened();

                    // A common-type value not listed here adds no hours. Those records' money is
                    // still added below.
                    switch (commonHvTypeOpened) {
                        case "1":
                            if (hourValueModel.getHv_type_uuid().equals("1")) {
                                sumHour += hourValueModel.getHour();
                            }
                            break;
                        case "2":
                            if (hourValueModel.getHv_type_uuid().equals("2")) {
                                sumHour += hourValueModel.getHour();
                            }
                            break;
                        case "8":
                            if (hourValueModel.getHv_type_uuid().equals("8")) {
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
                    }
                    break;


                default:
                    sumHour += hourValueModel.getHour();
                    break;
            }
            // Money is added for every record whatever branch was taken above. For example, with
            // the filter at "0" and common type "2", a type "1" record adds money but no hours.
            sumSalary += hourValueModel.getMoney();
        }
        updateSumSalaryAndHour(sumHour, sumSalary);
        // Sorting and then reversing leaves the list in descending order by HourValueModel's
        // natural ordering.
        Collections.sort(hourValueModelList);
        Collections.reverse(hourValueModelList);

        calendarDayItemAdapter.setHourValueModelList(hourValueModelList);
        Logger.loggerAppTimeCost("initCurDayView end");


    }

    /**
     * 描述：在初始化日历或则切换类型的时候，根据情况先初始化需要设置的数据（文本与是否显示）
     */
    private void initSumSalaryAndHour() {

        // Called at the start of every updateListView. It clears the titles and flags, then picks
        // the hour title, unit and money title from hvTypeUuid; for "0" it uses the opened common
        // type instead. A uuid not listed keeps empty texts and shows both boxes.
        DataCenter instance = DataCenter.getInstance();

        String commonHvTypeOpened = instance.getCommonHvTypeOpened();

        hourTitle = "";
        hourUnit = "";
        moneyTile = "";
        hideHour = false;
        hideSalary = false;
        switch (hvTypeUuid) {
            case "4":
                hideHour = true;
                moneyTile = "日总收入";

                break;
            case "3":
                hourTitle = "日总件数";
                hourUnit = "件";
                moneyTile = "日总收入";
                break;
            case "6":
                hideSalary = true;
                hourTitle = "记事数";
                hourUnit = "条";
                moneyTile = "日总收入";

                break;
            case "5":
                hourTitle = "请假天数";
                int leave_unit = instance.getSettingModel().getLeave_unit();

                // leave_unit 1 is the same setting that makes initCurDayView divide hours by 8.
                if(leave_unit == 1){
                    hourUnit = "天";
                }else{
                    hourUnit = "小时";
                }
                moneyTile = "日总收入";
                break;
            case "1":
                hourTitle = "加班总时间";
                hourUnit = "小时";
                moneyTile = "日总收入";
                break;
            case "2":
                hourTitle = "记工";
                hourUnit = "工";
                moneyTile = "日总工钱";
                break;
            case "8":
                hourTitle = "工时";
                hourUnit = "小时";
                moneyTile = "工钱";
                break;
            case "0":

                switch (commonHvTypeOpened){
                    case "1":
                        hourTitle = "加班总时间";
                        hourUnit = "小时";
                        moneyTile = "日总收入";
                        break;
                    case "2":
                        hourTitle = "记工";
                        hourUnit = "工";
                        moneyTile = "日总收入";
                        break;
                    case "7":
                        hideHour = true;
                        moneyTile = "日总收入";
                        break;
                    case "8":
                        hourTitle = "工时";
                        hourUnit = "小时";
                        moneyTile = "日总收入";
                        break;
                    case "3":
                        hourTitle = "日总件数";
                        hourUnit = "件";
                        moneyTile = "日总收入";
                        break;
                }
                break;
            case "7":
                hideHour = true;
                moneyTile = "日总收入";
                break;
        }


        // When the hour box is shown, its value is reset to "0" until initCurDayView fills it.
        // When it is hidden, the money box's layout params get a left margin of 20 in raw pixels,
        // as setMargins takes.
        if(!hideHour){
            tvCalendarMonthSumHourDes.setText(hourTitle);
            tvCalendarMonthSumHourUnit.setText(hourUnit);
            rlCalendarSumHour.setVisibility(View.VISIBLE);
            tvCalendarMonthSumHour.setText("0");
        }else{
            rlCalendarSumHour.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCalendarSumMoney.getLayoutParams();
            layoutParams.setMargins(20, 0, 0, 0);
        }
        if(!hideSalary){
            // An empty money title leaves the description text that was shown before.
            if (!TextUtils.isEmpty(moneyTile)) {
                tvCalendarMonthSumMoneyDes.setText(moneyTile);
            }
            rlCalendarSumMoney.setVisibility(View.VISIBLE);
            tvCalendarMonthSumMoney.setText("0");
        }else{
            rlCalendarSumMoney.setVisibility(View.GONE);
        }

    }
    /**
     * Each sum is formatted with DataUtility.formatNumber. The display falls back to "0" when the
     * formatted text is "0", and only the boxes that are not hidden get written.
     */
    private void updateSumSalaryAndHour(double sumHour, double sumSalary) {

        hourStr = "0";
        moneyStr = "0";

        if (!DataUtility.formatNumber(sumHour).equals("0")) {
            hourStr = DataUtility.formatNumber(sumHour);
        }
        if (!DataUtility.formatNumber(sumSalary).equals("0")) {
            moneyStr = DataUtility.formatNumber(sumSalary);
        }

        if(!hideHour){
            tvCalendarMonthSumHour.setText(hourStr);
        }
        if(!hideSalary){
            tvCalendarMonthSumMoney.setText(moneyStr);
        }


    }

    /**
     * When the check-in day for the type is not 1, the label is the cycle range from
     * getCheckingDate, for example "M月D日-M月D日", with a year prefix when the cycle starts in a year
     * other than today's. Otherwise it is the year and month of curCalendar. Calendar.MONTH is
     * zero-based, so index 2 is shown as 3.
     */
    @NonNull
    private String getCurMonthStr() {
        String dateStr;
        DataCenter instance = DataCenter.getInstance();
        int checkInDay = instance.getCheckInDay(hvTypeUuid);

        if (checkInDay != 1) {
            Calendar[] cals = DCCommonMethod.getCheckingDate(curCalendar, hvTypeUuid);

            dateStr = String.valueOf(cals[0].get(Calendar.MONTH) + 1) + "月" + cals[0].get(Calendar.DAY_OF_MONTH) + "日-" + String.valueOf(cals[1].get(Calendar.MONTH) + 1) + "月" + cals[1].get(Calendar.DAY_OF_MONTH) + "日";

            if (cals[0].get(Calendar.YEAR) != mToday.get(Calendar.YEAR)) {
                dateStr = cals[0].get(Calendar.YEAR) + "年 " + dateStr;
            }
        } else {
            dateStr = curCalendar.get(Calendar.YEAR) + "年" + String.valueOf(curCalendar.get(Calendar.MONTH) + 1) + "月";
        }
        return dateStr;
    }

    /**
     * Unregisters from the bus before clearing CalendarGridAdapter's static view lists. The static
     * curCalendar and dateSelected are not reset and keep their values after this fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        EventCenter.unRegister(this);
        CalendarGridAdapter.clearViewLists();
        super.onDestroy();
    }

    /**
     * After the calendar has reported it is ready, each resume only redraws the wave views. The
     * selection and curCalendar are kept, because onlyUpdateWaveView is raised around the call.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume1");
        if (isCalendarInit){
            onlyUpdateWaveView = true;
            updateCalendarView();
            onlyUpdateWaveView = false;
        }

    }
}
