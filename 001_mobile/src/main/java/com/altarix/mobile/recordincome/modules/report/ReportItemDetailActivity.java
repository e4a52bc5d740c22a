/*
 * Shows one pay item's records and totals for a chosen month. It reads the item's uuid, preset
 * sums, time, title and unit from the launching Intent, then loads the PriceModel and its
 * HVtypeModel from DataCenter. The header is coloured with the item's colour. update() reloads the
 * record list, the day or hour total and the money total on background tasks. update() runs on
 * start, when the month selector lands on a different year or month, and on UpdateDetailListEvent
 * or AddRecordClosedEvent once initEvent has finished. The activity subscribes to EventCenter in
 * onCreate and unsubscribes in onDestroy.
 */
package com.altarix.mobile.recordincome.modules.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.MaskMultipleRelativeLayout;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincome.modules.detaillist.RecordDetailList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.DbModel;

public class ReportItemDetailActivity extends BaseActivity {

    private final static String TAG = "ReportItemDetail";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_aty_report_detail_top_item)
    LinearLayout llAtyReportDetailTopItem;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.tv_aty_report_detail_title)
    TextViewCustomTF tvAtyReportDetailTitle;
    @BindView(R.id.tv_overwork_repost_last_month)
    TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_current_month)
    MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_next_month)
    TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.tv_overwork_report_sum_day)
    TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.tv_overwork_report_sum_day_des)
    TextViewCustomTF tvOverworkReportSumDayDes;
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumMoney;
    @BindView(R.id.mainpage_rv_mask)
    MaskMultipleRelativeLayout mainpageRvMask;
    @BindView(R.id.mainpage_detail_list)
    RecordDetailList mainpageDetailList;
    @BindView(R.id.rl_overwork_report_no_data_layout)
    RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.tv_overwork_report_empty_text)
    TextViewCustomTF tvOverworkReportEmptyText;
    /**
     * The month being viewed. Month changes overwrite only its year and month, so the day and time
     * taken from the Intent's time are kept.
     */
    private Calendar curCalendar;
    private String hourUnit;

    /**
     * Written by the background task in update and read in its end callback. It is replaced with
     * an empty list when the query returns null.
     */
    public List<HourValueModel> listDataCur;

    /**
     * Set at the end of initEvent so the event handlers ignore events that arrive before the
     * listeners are wired. initData already calls update once on its own.
     */
    private boolean isInit = false;

    private String price_uuid;
    private PriceModel priceModel;
    private HVtypeModel hVtypeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_item_detail);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Subscribes before initData so data-change events are delivered for the whole lifetime.
        // onDestroy removes the subscription.
        EventCenter.register(this);
        initData();
        initEvent();
    }

    private void initData() {
        mainpageDetailList.init(this, 2);
        Intent intent = getIntent();
        price_uuid = intent.getStringExtra("price_uuid");
        double sumMoney = intent.getDoubleExtra("sumMoney", 0);
        double sum_hour = intent.getDoubleExtra("sum_hour", 0);
        // A missing "time" extra defaults to 0, which places curCalendar at the epoch month.
        long time = intent.getLongExtra("time", 0);
        String hourTitle = intent.getStringExtra("title");
        hourUnit = intent.getStringExtra("unit");
        curCalendar = new GregorianCalendar();
        curCalendar.setTimeInMillis(time);

        mainpageDetailList.setCalendarCur(curCalendar);

        priceModel = DataCenter.getInstance().getPriceModel(price_uuid);
        // Uses the HVtypeModel linked to this price item. Its uuid drives the month selector, the
        // list and which total update computes.
        hVtypeModel = DataCenter.getInstance().getHvTypeModel(priceModel.getHv_type_uuid());

        tvOverworkReportCurrentMonth.setData(hVtypeModel.getUuid(), curCalendar);

        mainpageDetailList.sethVtypeModel(hVtypeModel);

        toolbar.setBackgroundColor(priceModel.getColor());

        tvOverworkReportSumDayDes.setText(hourTitle);

        llAtyReportDetailTopItem.setBackgroundColor(priceModel.getColor());
        String title = priceModel.getName();
        // A multiple string of "0" means the title is the bare name. Otherwise the multiple is
        // appended, for example a multiple "1.5" yields name + "(x1.5)".
        if (!priceModel.getMultipleStr().equals("0")) {
            title = priceModel.getName() + "(x" + priceModel.getMultipleStr() + ")";
        }
        tvAtyReportDetailTitle.setText(title);
        // The Intent's preset totals are shown only when they do not format to "0". update then
        // recalculates both labels and overwrites them.
        if (!AsdUtility.getFormatNumber(sumMoney).equals("0")) tvOverworkReportSumMoney.setText(AsdUtility.getFormatNumber(sumMoney) + "元");
        if (!AsdUtility.getFormatNumber(sum_hour).equals("0")) tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sum_hour) + hourUnit);

        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only logs the touch and keeps the default handling.
        Log.d(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }

    private void initEvent() {
        //关闭本页面按钮
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                ReportItemDetailActivity.this.finish();
            }
        });
        //月份向前
        tvOverworkRepostLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The arrows only move the selector. The reload happens in the onMonthSelected
                // listener below.
                tvOverworkReportCurrentMonth.switchToLastMonth();
            }
        });
        //月份向后
        tvOverworkReportNextMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                tvOverworkReportCurrentMonth.switchToNextMonth();
            }
        });

        tvOverworkReportCurrentMonth.setTextColor(Color.BLACK);
        tvOverworkReportCurrentMonth.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
            @Override
            public void onSelected(Calendar calendarStart, Calendar calendarToday) {
                boolean isUpdate = false;
                // Reload only when the year or month actually differs. Re-selecting the same month
                // still pushes the calendar to the list but skips the queries.
                if (curCalendar.get(Calendar.YEAR) != calendarStart.get(Calendar.YEAR)
                        || curCalendar.get(Calendar.MONTH) != calendarStart.get(Calendar.MONTH)) {
                    isUpdate = true;
                }
                curCalendar.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
                curCalendar.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR));

                mainpageDetailList.setCalendarCur(curCalendar);

                if (isUpdate) {
                    update();
                }
            }
        });
        // From here on, the event handlers may call update.
        isInit = true;
    }

    private void update() {
        // Passes hVtypeModel's uuid, keeping the month selector's type as initData set it.
        tvOverworkReportCurrentMonth.setData(hVtypeModel.getUuid(), curCalendar);

        // Starts in the empty state. The list is revealed only when the query returns at least one
        // record, so a null or empty result leaves the no-data layout visible.
        rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
        mainpageDetailList.setVisibility(View.GONE);

        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                // Runs off the main thread. Its result reaches the UI only in onThreadEndCall, and
                // the exception passed there is not inspected.
                listDataCur = DCCommonMethod.getHvmByPriceUuid(curCalendar, price_uuid);
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // A null result becomes an empty list, so updateData always receives a non-null
                // list.
                if (listDataCur == null) {
                    listDataCur = new ArrayList<>();
                } else {
                    if (listDataCur.size() > 0) {
                        rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                        mainpageDetailList.setVisibility(View.VISIBLE);
                    }
                }
                mainpageDetailList.updateData(listDataCur);
            }
        });

        // Holds only this one item and is not passed to the calls below.
        final List<PriceModel> priceModels = new ArrayList<>();
        priceModels.add(priceModel);

        // For type uuids "7" and "4", the top figure is a day count from findWOTDays with no unit.
        // Other types show an hour sum over the checking dates followed by hourUnit.
        if (hVtypeModel.getUuid().equals("7") || hVtypeModel.getUuid().equals("4")) {
            DCCommonMethod.findWOTDays(curCalendar, priceModel, new DataCenter.OnFindFirstDbModelHandler() {
                @Override
                public void onSuccess(DbModel dbModel) {
                    int dayCount = 0;
                    if (dbModel != null) {
                        try {
                            // Reads the count(*) column. A null row or a failed read leaves the
                            // count at 0, so the label shows the formatted zero.
                            dayCount = dbModel.getInt("count(*)");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(dayCount));
                }

                @Override
                public void onFailure(Exception e) {

                }
            });
        } else {
            // Runs independently of the list and money tasks. The three results can arrive in any
            // order and each updates its own views.
            ThreadUtility.startMultiTask(new MultiTask() {
                private double sumHour = 0;

                @Override
                public void doInThread() throws Exception {
                    Calendar[] checkDates = DCCommonMethod.getCheckingDate(curCalendar, hVtypeModel.getUuid());
                    sumHour = DCCommonMethod.getSumHour(checkDates, priceModel);
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    // A sum that formats to "0" is shown as a plain "0" without the unit.
                    if (!AsdUtility.getFormatNumber(sumHour).equals("0")) {
                        tvOverworkReportSumDay.setText(AsdUtility.getFormatNumber(sumHour) + hourUnit);
                    } else {
                        tvOverworkReportSumDay.setText("0");
                    }
                }
            });
        }


        // The money total is recalculated over the same checking dates as the hours. A zero total
        // is shown as "0" without the 元 suffix.
        ThreadUtility.startMultiTask(new MultiTask() {
            private double sumMoney = 0;

            @Override
            public void doInThread() throws Exception {
                Calendar[] checkDates = DCCommonMethod.getCheckingDate(curCalendar, hVtypeModel.getUuid());
                sumMoney = DCCommonMethod.getSumSalary(checkDates, priceModel);
            }

            @Override
            public void onThreadEndCall(Exception e) {
                if (!AsdUtility.getFormatNumber(sumMoney).equals("0")) {
                    tvOverworkReportSumMoney.setText(AsdUtility.getFormatNumber(sumMoney) + "元");
                } else {
                    tvOverworkReportSumMoney.setText("0");
                }
            }
        });
    }

    @NonNull
    private String getCurMonthStr() {
        // Calendar.MONTH is zero-based, so adding 1 turns MONTH 0 into "1月".
        int mon = curCalendar.get(Calendar.MONTH);
        return curCalendar.get(Calendar.YEAR) + "年" + String.valueOf(mon + 1) + "月";
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(UpdateDetailListEvent evt) throws Exception {
        Log.d(TAG, "onDataUpdate");
        // Events that arrive before initEvent has finished are dropped.
        if (isInit)
            update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(AddRecordClosedEvent evt) throws Exception {
        // Same guard as the other overload, for the event raised when the add-record screen
        // closes.
        if (isInit) {
            Log.d(TAG, "onDataUpdate");
            update();
        }
    }


    @Override
    protected void onDestroy() {
        // Unsubscribes before the base teardown so no event reaches the views after the activity
        // is destroyed.
        EventCenter.unRegister(this);
        super.onDestroy();
    }
}
