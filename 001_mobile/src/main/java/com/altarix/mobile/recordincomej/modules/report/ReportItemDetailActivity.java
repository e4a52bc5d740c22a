/*
 * Shows the records of one price item for a month, with a header in the price's colour and title
 * and a selector that steps between months. On opening, it reads the price id, month time, title
 * and unit from the launching intent. updateData then starts background tasks that load the
 * month's records into the detail list, total the days or hours, and total the money. Month
 * changes and event-bus updates both reload through updateData. Event updates are ignored until
 * initEvent has finished and set isInit.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.MaskMultipleRelativeLayout;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincomej.modules.detaillist.RecordDetailList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.DbModel;

public class ReportItemDetailActivity extends BaseActivity {
    private static final String TAG = "ReportItemDetail";
    private PriceModel priceModel;
    private HVtypeModel hVtypeModel;
    private String hourUnit;

    /**
     * Set at the end of initEvent. Both event handlers skip updateData until then.
     */
    private boolean isInit = false;
    private Calendar curCalendar;  // 当前月
    private String price_uuid;
    /**
     * Written by the worker in updateData and read in its end callback. When no records are found,
     * it is replaced with an empty list.
     */
    public List<HourValueModel> listDataCur;  // 当前月该价格的考勤记录
    @BindView(R.id.tv_overwork_report_sum_money)
    TextViewCustomTF tvOverworkReportSumMoney;
    @BindView(R.id.tv_overwork_report_sum_day_des) TextViewCustomTF tvOverworkReportSumDayDes;
    @BindView(R.id.tv_overwork_report_sum_day) TextViewCustomTF tvOverworkReportSumDay;
    @BindView(R.id.ll_aty_report_detail_top_item) LinearLayout llAtyReportDetailTopItem;
    @BindView(R.id.tv_overwork_repost_last_month) TextViewFontIcon tvOverworkRepostLastMonth;
    @BindView(R.id.tv_overwork_report_current_month) MonthSelectText tvOverworkReportCurrentMonth;
    @BindView(R.id.tv_overwork_report_next_month) TextViewFontIcon tvOverworkReportNextMonth;
    @BindView(R.id.topbar_text_back) TextViewFontIcon topbarTextBack;
    @BindView(R.id.tv_aty_report_detail_title) TextViewCustomTF tvAtyReportDetailTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_overwork_report_empty_text) TextViewCustomTF tvOverworkReportEmptyText;
    @BindView(R.id.rl_overwork_report_no_data_layout) RelativeLayout rlOverworkReportNoDataLayout;
    @BindView(R.id.mainpage_detail_list) RecordDetailList mainpageDetailList;
    @BindView(R.id.mainpage_rv_mask) MaskMultipleRelativeLayout mainpageRvMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_item_detail);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Registered before initData, but the handlers still wait for isInit before they reload.
        EventCenter.register(this);

        initData();
        initEvent();
    }

    private void initData(){
        mainpageDetailList.init(this, 2);
        Intent intent = getIntent();
        price_uuid = intent.getStringExtra("price_uuid");
        intent.getDoubleExtra("sumMoney", 0);
        intent.getDoubleExtra("sum_hour", 0);
        // A missing time extra gives 0, so the calendar starts at the epoch month.
        long time = intent.getLongExtra("time",0);
        String title = intent.getStringExtra("title");
        hourUnit = intent.getStringExtra("unit");

        curCalendar = new GregorianCalendar();
        curCalendar.setTimeInMillis(time);
        mainpageDetailList.updateData(new ArrayList());
        mainpageDetailList.setCalendarCur(curCalendar);
        priceModel = DataCenter.getInstance().getPriceModel(price_uuid);
        // The price's colour is shared by the status bar, the toolbar and the header block.
        StatusBarCompat.setStatusBarColor(this,priceModel.getColor());
        hVtypeModel = DataCenter.getInstance().getHvTypeModel(priceModel.getHv_type_uuid());
        mainpageDetailList.sethVtypeModel(hVtypeModel);
        toolbar.setBackgroundColor(priceModel.getColor());
        tvOverworkReportSumDayDes.setText(title);
        llAtyReportDetailTopItem.setBackgroundColor(priceModel.getColor());
        String priceTitle = priceModel.getName();
        // Any multiple other than "0" is appended to the title. For example, name A with multiple
        // 1.5 shows "A(x1.5)".
        if (!priceModel.getMultipleStr().equals("0")){
            priceTitle = priceModel.getName()+"(x"+priceModel.getMultipleStr()+ ")";
        }
        tvAtyReportDetailTitle.setText(priceTitle);
        // The empty layout stays visible until the first load ends and its callback picks which
        // view to show.
        rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
        mainpageDetailList.setVisibility(View.GONE);
        updateData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each touch and keeps the default handling.
        Log.d(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }

    private void initEvent(){
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override public void onClickQ(View v) {
                finish();
            }
        });
        tvOverworkRepostLastMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                tvOverworkReportCurrentMonth.switchToLastMonth();

            }
        });
        tvOverworkReportNextMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                tvOverworkReportCurrentMonth.switchToNextMonth();
            }
        });
        tvOverworkReportCurrentMonth.setTextColor(Color.BLACK);
        tvOverworkReportCurrentMonth.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
            @Override
            public void onSelected(Calendar start, Calendar now){
                boolean isUpdate = false;
                // Only a change of year or month reloads data. A pick within the same month only
                // passes the adjusted calendar to the list.
                if (curCalendar.get(Calendar.YEAR) != now.get(Calendar.YEAR) ||
                        curCalendar.get(Calendar.MONTH) != now.get(Calendar.MONTH)){
                        //月份不同 查询数据库
                    isUpdate = true;
                }
                // The day of month in curCalendar is kept, capped at the new month's length.
                TimeUtility.setDate(curCalendar, now.get(Calendar.YEAR), now.get(Calendar.MONTH));
                mainpageDetailList.setCalendarCur(curCalendar);
                if (isUpdate){
                    updateData();
                }
            }
        });
        isInit = true;
        // The selector gets the type id and current month after its listener and the click
        // handlers are in place.
        tvOverworkReportCurrentMonth.setData(hVtypeModel.getUuid(), curCalendar);
    }

    private void updateData(){
        // The three background tasks below are started one after another, but none waits for
        // another. Each one updates only its own view when it ends.
        tvOverworkReportCurrentMonth.updateText();
        ThreadUtility.startMultiTask(new MultiTask(){

            @Override
            public void doInThread() throws Exception {
                listDataCur = DCCommonMethod.getHvmByPriceUuid(curCalendar, price_uuid);
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // A null or empty result shows the empty layout, and the list still receives an
                // empty list so that old rows are cleared.
                if (listDataCur == null || listDataCur.size() == 0) {
                    rlOverworkReportNoDataLayout.setVisibility(View.VISIBLE);
                    mainpageDetailList.setVisibility(View.GONE);
                    listDataCur = new ArrayList<>();
                }else{
                    rlOverworkReportNoDataLayout.setVisibility(View.GONE);
                    mainpageDetailList.setVisibility(View.VISIBLE);
                }
                mainpageDetailList.updateData(listDataCur, curCalendar);
            }
        });
        List<PriceModel> list = new ArrayList<>();
        list.add(priceModel);
        // Types "7" and "4" show a record count instead of hours: the count(*) column of the
        // returned row. The count is 0 when the row is null or cannot be read, and a failure
        // leaves the previous text.
        if (hVtypeModel.getUuid().equals("7") || hVtypeModel.getUuid().equals("4")) {
            DCCommonMethod.getMonthSumDay(curCalendar, priceModel, new DataCenter.OnFindFirstDbModelHandler() {
                @Override public void onSuccess(DbModel dbModel) {
                    int count = 0;
                    try {
                        if (dbModel != null) {
                            count = dbModel.getInt("count(*)");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvOverworkReportSumDay.setText(DataUtility.formatNumber(count));
                }
                @Override public void onFailure(Exception e) {

                }
            });

        }else {
            ThreadUtility.startMultiTask(new MultiTask() {
                private double sumHour = 0;

                @Override
                public void doInThread() throws Exception {
                    Calendar[] calendar = DCCommonMethod
                            .getCheckingDate(curCalendar, hVtypeModel.getUuid());
                    sumHour = DCCommonMethod.getMonthSumHour(calendar, priceModel);
                }

                @Override
                public void onThreadEndCall(Exception e) {
                    // The check uses the formatted value, so any sum that formats as "0" shows a
                    // bare "0" without the unit. For type "5" with unit "天", the hours are divided
                    // by 8, so 24 hours show as 3 followed by the unit.
                    if (!DataUtility.formatNumber(sumHour).equals("0")) {
                        if (hVtypeModel.getUuid().equals("5") && priceModel.getUnit_name().equals("天")){
                            sumHour = DataUtility.divide(sumHour, 8d);
                        }
                        tvOverworkReportSumDay.setText(
                                DataUtility.formatNumber(sumHour) + hourUnit);
                    }else{
                        tvOverworkReportSumDay.setText("0");
                    }
                }
            });
        }
        ThreadUtility.startMultiTask(new MultiTask(){
            private double sumMoney = 0;
            @Override
            public void doInThread() throws Exception {
                // The money is summed over the checking date range of this type, the same range
                // used for the hours.
                Calendar[] calendar = DCCommonMethod.getCheckingDate(curCalendar, hVtypeModel.getUuid());
                sumMoney = DCCommonMethod.getMonthSumSalary(calendar, priceModel);
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // The "元" suffix is added only to a non-zero formatted total.
                if (!DataUtility.formatNumber(sumMoney).equals("0")) {
                    tvOverworkReportSumMoney.setText(DataUtility.formatNumber(sumMoney) + "元");
                }else{
                    tvOverworkReportSumMoney.setText("0");
                }
            }
        });
    }

    @Override protected void onDestroy() {

        // Unregistering before super stops event handlers from reloading into a destroyed
        // activity.
        EventCenter.unRegister(this);
        super.onDestroy();
    }

    /**
     * Both overloads run on the main thread and trigger the same reload, so either event refreshes
     * all three displays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(UpdateDetailListEvent e) throws Exception {
        Log.d(TAG, "onDataUpdate");
        if (isInit){
            updateData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(GlobalDataChangedEvent e) throws Exception {
        Log.d(TAG, "onDataUpdate");
        if (isInit){
            updateData();
        }
    }
}
