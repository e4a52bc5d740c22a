/*
 * Shows one month of income records as a scrolling list plus summary totals, filtered by an
 * optional record type held in hVtypeModel, where null means all types and is passed on as uuid
 * "0". initCur inflates and injects the layout, wires the month picker, report button and sync
 * button, then posts the first update. Each refresh goes through updateNoScroll, which loads the
 * month's records in a MultiTask into listDataCur, hands them with calendarCur to
 * RecordDetailList, and then calls updateMoneyAll to fill the labels and totals. EventBus events
 * drive later refreshes once the fragment is initialised. calendarCur is the selected day, shared
 * by the picker, the list and the queries.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.altarix.mobile.commonlib.data.base.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.MaskMultipleRelativeLayout;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataSync;
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.AddRecordDateSelectedEvent;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.RecordDetailList_MoveActionEvent;
import com.altarix.mobile.recordincomej.common.events.SalaryReportDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.ThemeChangedEvent;
import com.altarix.mobile.recordincomej.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewNumberFontItalic;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincomej.modules.addrecord.OpenAnpDirectlyUtility;
import com.altarix.mobile.recordincomej.modules.detaillist.RecordDetailList;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.report.ReportActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.DbModel;
import org.xutils.view.annotation.ViewInject;

public class FragmentDetailList extends BaseFragmentLoading {
    /**
     * Handed to GuideUtility each time this page is selected.
     */
    public static final String PAGE_NAME = "明细";
    Activity mAty;
    @ViewInject(R.id.mainpage_btn_mon_text)
    MonthSelectText mainpage_btn_mon_text;
    @ViewInject(R.id.mainpage_tv_sync)
    View ivMainPageSync;
    @ViewInject(R.id.mainpage_rv_mask)
    MaskMultipleRelativeLayout mainpage_rv_mask;
    @ViewInject(R.id.mainpage_tv_sync_container)
    View mainpage_tv_sync_container;
    @ViewInject(R.id.mainpage_btn_leibie_icon)
    TextViewFontIcon mainpageBtnLeibieIcon;
    /**
     * Current type filter; null selects every type, which initCur and updateNoScroll turn into
     * uuid "0". A type-changed event resets it to null.
     */
    public HVtypeModel hVtypeModel;
    private Calendar lastCalendar;
    /**
     * Selected day, created in initCur, so it is null before that. The month-picker and
     * record-changed handlers overwrite its year, month and date in place rather than replacing
     * the object.
     */
    public Calendar calendarCur;
    @ViewInject(R.id.mainpage_detail_list)
    RecordDetailList mainpage_detail_list;
    @ViewInject(R.id.mainpage_btn_leibie)
    View mainpage_btn_leibie;
    @ViewInject(R.id.mainpage_mingxi_btn_tongji)
    TextView mainpage_mingxi_btn_tongji;
    @ViewInject(R.id.mainpage_rv_sum_container)
    ViewGroup mainage_rv_sum_container;
    @ViewInject(R.id.mainpage_txt_money)
    TextViewNumberFontItalic mainpage_txt_month_money;
    @ViewInject(R.id.mainpage_txt_tip_1)
    TextView mainpage_txt_tip_1;
    @ViewInject(R.id.mainpage_txt_jiaban_money)
    TextViewNumberFontItalic mainpage_txt_jiaban_money;
    @ViewInject(R.id.mainpage_txt_jiaban_money_unit)
    TextView mainpage_txt_jiaban_money_unit;
    @ViewInject(R.id.mainpage_txt_tip_2)
    TextView mainpage_txt_tip_2;
    @ViewInject(R.id.mainpage_txt_jiaban_time)
    TextViewNumberFontItalic mainpage_txt_jiaban_time;
    @ViewInject(R.id.mainpage_txt_tip_3)
    TextView mainpage_txt_tip_3;
    @ViewInject(R.id.mainpage_txt_unit_time)
    TextView mainpage_txt_unit_time;
    /**
     * Records of the selected month for the current filter. Each updateNoScroll load replaces it,
     * and a null result is turned into an empty list.
     */
    public List<HourValueModel> listDataCur = new ArrayList<>();

    /**
     * Returns calendarCur in epoch milliseconds, so initCur must have run first.
     */
    public long getSelectDate() {
        return calendarCur.getTimeInMillis();
    }

    public Calendar getCalendarCur() {
        return calendarCur;
    }

    public void setCalendarCur(Calendar calendarCur) {
        this.calendarCur = calendarCur;
    }

    /**
     * Registers for events before building the view; onDestroy undoes the registration.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventCenter.register(this);
        initCur();
    }

    public void initCur() {
        Logger.loggerAppTimeCost("明细 init");
        init();
        calendarCur = Calendar.getInstance();

        mContainer.addView(View.inflate(getBaseActivity(), R.layout.mainpage_detaillist, null));
        Logger.loggerAppTimeCost("明细 inflate");
        ViewUtility.inject(this, getActivity());
        mainpage_detail_list.init(getBaseActivity(), 1);

        mainpage_btn_mon_text.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
            @Override
            public void onSelected(Calendar calendarStart, Calendar calendarToday) {
                // isUpdate is decided before calendarCur is overwritten, so only a change of year
                // or month reloads data. Moving from the 3rd to the 20th of the same month only
                // moves the list's calendar, while moving to the next month also reloads.
                boolean isUpdate = false;
                if (calendarCur.get(Calendar.YEAR) != calendarToday.get(Calendar.YEAR) ||
                        calendarCur.get(Calendar.MONTH) != calendarToday.get(Calendar.MONTH))
                    isUpdate = true;

                calendarCur.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
                calendarCur.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
                calendarCur.set(Calendar.DATE, calendarToday.get(Calendar.DATE));

                mainpage_detail_list.setCalendarCur(calendarCur);

                if (isUpdate)
                    updateNoScroll();
            }
        });

        // The type button opens ReportActivity rather than changing the filter here.
        mainpage_btn_leibie.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                startActivity(new Intent(getActivity(), ReportActivity.class));
            }
        });

        // Manual sync: pushData(false, ...) spins the sync icon from onStart, and SyncCompleted
        // stops it.
        mainpage_tv_sync_container.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                DataSync.create(getActivity()).pushData(false, new DataSync.ISyncCallback() {
                    @Override
                    public void onStart() {
                        // start the rotating sync animation
                        startShowDialogTime = new Date();
                        Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                        ivMainPageSync.startAnimation(rotateAnim);
                    }

                    // A failure that wants a toast stops the animation at once. Every other
                    // result, including a failure without a toast, goes through the
                    // minimum-duration wait and then SyncCompleted.
                    @Override
                    public void onCompleted(boolean isSuccess, boolean showToast) {
                        if (!isSuccess && showToast) {
                            AsdUtility.showToast("数据同步失败");
                            SyncCompleted(false);
                        }
                        else {
                            // keep the animation running for at least 3 seconds
                            // A push refused before it started (no network, not logged in) never
                            // called onStart, so there is no start time and nothing to wait for.
                            long timeInterval = startShowDialogTime == null ? 3000 : TimeUtils.getIntervalByNow(startShowDialogTime, ConstUtils.TimeUnit.MSEC);
                            // Example: if the push finished 1200 ms after onStart, the stop is
                            // delayed by 3000 - 1200 = 1800 ms; at 3000 ms or more it stops
                            // immediately.
                            if (timeInterval < 3000) {
                                new Handler().postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                boolean isSuccessTemp = isSuccess;
                                                SyncCompleted(isSuccessTemp);
                                            }
                                        }, 3000 - timeInterval);
                            }
                            else {
                                SyncCompleted(isSuccess);
                            }
                        }

                    }

                    // Shared end step for both branches: it always clears the rotation, and only a
                    // success shows a toast.
                    private void SyncCompleted(boolean isSuccess) {
                        ivMainPageSync.clearAnimation();
                        if (isSuccess)
                            AsdUtility.showToast("数据同步成功");
                    }
                });
            }
        });

        // With no filter chosen, the month picker is given uuid "0", the same all-types value used
        // by updateNoScroll.
        String hvTypeUuid = "0";
        if (hVtypeModel != null) {
            hvTypeUuid = hVtypeModel.getUuid();
        }

        mainpage_btn_mon_text.setData(hvTypeUuid, calendarCur);

        // The first load is posted to this thread's Handler, so it runs after initCur returns.
        // update also scrolls the list to the selected day.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                update();
                Logger.loggerAppTimeCost("明细 update");
            }
        });
    }

    /**
     * Pushes the current filter, possibly null, down to the list view. It does not reload data
     * itself, so callers follow it with updateNoScroll.
     */
    public void updateLeibie() {
        mainpage_detail_list.sethVtypeModel(hVtypeModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveActionEvent(RecordDetailList_MoveActionEvent evt) {
        Logger.d("rererer", "isMoveUp:" + evt.isMoveUp);
    }

    /**
     * Handles record changes. It and onPriceModelChangedEvent both subscribe to
     * GlobalDataChangedEvent, so a record change starts updateNoScroll from each. As in every
     * handler here, events that arrive before initialisation are dropped by the isInit check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARPcloseEvent(final com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent evt) {
        if (!isInit)
            return;

        if (evt.type.equals("EVENT_TYPE_RECORD_CHANGED")) {
            // 1 设置calendar
            if (evt.evt_addrecord != null) {
                // isNeedAnimate asks the list to animate the added record on the coming refresh.
                if (evt.evt_addrecord.isNeedAnimate)
                    mainpage_detail_list.setAddRecord(true);
                if (evt.evt_addrecord.calendarCur != null) {
                    // Copies only year, month and date from the added record's calendar, keeping
                    // calendarCur's own time of day. On an exception the trace is printed, and the
                    // refresh goes on with whatever fields were already copied.
                    try {
                        calendarCur.set(Calendar.YEAR, evt.evt_addrecord.calendarCur.get(Calendar.YEAR));
                        calendarCur.set(Calendar.MONTH, evt.evt_addrecord.calendarCur.get(Calendar.MONTH));
                        calendarCur.set(Calendar.DATE, evt.evt_addrecord.calendarCur.get(Calendar.DATE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            mainpage_detail_list.setCalendarCur(calendarCur);

            // 2 执行更新
            updateSmooth();

            // After a record change, when OpenAnpDirectlyUtility reports enough uses, a dialog
            // offers to open direct record entry at launch. Confirming stores the setting;
            // cancelling shows a follow-up hint dialog.
            if(OpenAnpDirectlyUtility.isTimesEnough(getActivity())) {
                AlertBuilderQn.showAlertDialog(getActivity(), "每次打开应用，快速启动记一笔？", "功能开启", "不需要", "开启", new AlertBuilderQn.AlertBuilderOperateHandler() {
                    @Override
                    public void onCancelClick() {
                        AlertBuilderQn.showAlertDialog(getActivity(), "下次想开启，可以到设置里打开哟", "提示", "", "确定", null);
                    }

                    @Override
                    public void onConfirmClick() {
                        OpenAnpDirectlyUtility.setOpenDirectly(getActivity());
                    }
                });
            }
        }
    }

    /**
     * A month-salary change reloads data without moving the scroll position and redraws the month
     * picker text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthSalary(final MonthSalaryChangedEvent event) {
        if (!isInit)
            return;

        updateNoScroll();
        updateMonthText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateSelected(final AddRecordDateSelectedEvent event) {
        if (!isInit)
            return;
    }

    /**
     * Called when this page becomes the selected page. It records the page name for the guide,
     * caches the activity in mAty, and builds the page only while isInit is false, so a repeated
     * selection does not inflate the layout twice.
     */
    @Override
    public void onFragmentSelect() {
        GuideUtility.setCurPageName(PAGE_NAME);
        mAty = getActivity();
        if (!isInit) {
            initCur();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentSelectCancel() {
    }

    /**
     * Full refresh used on first show: it starts the reload, then scrolls the list to calendarCur
     * at once. The scroll is issued right after the load starts, not after it finishes.
     */
    public void update() {
        updateNoScroll();
        listScrollTo(calendarCur);
    }

    /**
     * Refresh after a record change: it reloads, then smooth-scrolls 800 ms later, reading
     * calendarCur as it stands when the delay expires.
     */
    public void updateSmooth() {
        updateNoScroll();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listSmoothScrollTo(calendarCur);
            }
        }, 800);

    }

    /**
     * Core reload. The filter uuid is captured before the task starts, so the query and the later
     * totals use the same value even if hVtypeModel changes meanwhile.
     */
    public void updateNoScroll() {
        String hvTypeUuid = hVtypeModel == null ? "0" : hVtypeModel.getUuid();

        ThreadUtility.startMultiTask(new MultiTask() {
            @Override
            public void doInThread() throws Exception {
                // Runs inside doInThread. The result goes into the shared listDataCur field, which
                // onThreadEndCall then reads.
                listDataCur = DCCommonMethod.getMonthHvmByType(calendarCur, hvTypeUuid);
            }

            @Override
            public void onThreadEndCall(Exception e) {
                Logger.loggerAppTimeCost("明细获得list 数据");
                // A null query result becomes an empty list, so updateData and the scan in
                // updateMoneyAll never see null.
                if (listDataCur == null)
                    listDataCur = new ArrayList<>();

                mainpage_detail_list.updateData(listDataCur, calendarCur);
                Logger.loggerAppTimeCost("明细 list update");

                // The totals depend on listDataCur through the type "4" scan, so they are computed
                // only after the load has filled it.
                updateMoneyAll(hvTypeUuid);
                Logger.loggerAppTimeCost("明细 list updateMoneyAll");
            }
        });

    }

    public void listScrollTo(Calendar aCalendar) {
        mainpage_detail_list.listScrollTo(aCalendar);
    }

    public void listSmoothScrollTo(Calendar aCalendar) {
        mainpage_detail_list.listSmoothScrollTo(aCalendar);
    }

    /**
     * Only the exact string "0" means all types. aUuid must not be null, because equals is called
     * on it.
     */
    public boolean isSelectAll(String aUuid) {
        return aUuid.equals("0");
    }

    /**
     * Fills the summary area through three separate asynchronous queries: a money total over a set
     * of type ids, an hour or count total for one type, and the month income. Visibility is reset
     * first because a previous call may have hidden the money field.
     */
    public void updateMoneyAll(String aUuid) {
        String hvTypeUuid = aUuid;
        boolean isSelectAll = isSelectAll(hvTypeUuid);
        TextViewNumberFontItalic textMoney, textHour;

        mainpage_txt_jiaban_money.setVisibility(View.VISIBLE);
        mainpage_txt_jiaban_money_unit.setVisibility(View.VISIBLE);
        textMoney = mainpage_txt_jiaban_money;
        textHour = mainpage_txt_jiaban_time;

        // hasOtherData records whether any loaded record has type "4"; those amounts are later
        // added to another type's money total.
        boolean hasOtherData = false;
        if (listDataCur == null)
            listDataCur = new ArrayList<>();
        for (int i = 0; i < listDataCur.size(); i++) {
            if (listDataCur.get(i).getHv_type_uuid().equals("4")) {
                hasOtherData = true;
            }
        }

        // With all types selected, the labels and queries follow the type that DataCenter reports
        // as opened, not "0".
        if (isSelectAll) {
            hvTypeUuid = DataCenter.getCommonHvTypeOpened();
        }

        // Each case sets labels and units. Cases "4", "7" and the default hide the separate money
        // field, write the money total into the time field, and set textHour to null so no hour
        // result is shown. Case "6" hides the money field but keeps textMoney pointing at it, so
        // its total goes into a hidden view.
        switch (hvTypeUuid) {
            case "1":
                mainpage_txt_tip_2.setText("加班收入");
                mainpage_txt_tip_3.setText("加班时间");
                mainpage_txt_unit_time.setText("小时");
                break;
            case "8":
                mainpage_txt_tip_2.setText("工钱");
                mainpage_txt_tip_3.setText("工时");
                mainpage_txt_unit_time.setText("小时");
                break;
            case "5":
                mainpage_txt_tip_2.setText("请假扣款");
                mainpage_txt_tip_3.setText("请假天数");
                mainpage_txt_unit_time.setText("天");
                break;
            case "6":
                mainpage_txt_tip_2.setText("");
                mainpage_txt_tip_3.setText("记事数");
                mainpage_txt_unit_time.setText("条");

                mainpage_txt_jiaban_money.setVisibility(View.GONE);
                mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
                break;
            case "4":
                mainpage_txt_tip_2.setText("");
                mainpage_txt_tip_3.setText("金额");

                mainpage_txt_unit_time.setText("元");

                mainpage_txt_jiaban_money.setVisibility(View.GONE);
                mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
                textMoney = mainpage_txt_jiaban_time;
                textHour = null;
                break;
            case "2":
                mainpage_txt_tip_2.setText("总工钱");
                mainpage_txt_tip_3.setText("记工");

                mainpage_txt_unit_time.setText("工");
                break;
            case "7":
                mainpage_txt_tip_3.setText("工钱");
                mainpage_txt_tip_2.setText("");
                mainpage_txt_jiaban_money.setVisibility(View.GONE);
                mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
                textMoney = mainpage_txt_jiaban_time;
                textHour = null;
                mainpage_txt_unit_time.setText("元");
                break;
            case "3":
                mainpage_txt_tip_2.setText("金额");
                mainpage_txt_tip_3.setText("件数");
                mainpage_txt_unit_time.setText("件");
                break;
            default:
                mainpage_txt_tip_3.setText("薪水");
                mainpage_txt_tip_2.setText("");
                mainpage_txt_jiaban_money.setVisibility(View.GONE);
                mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
                textMoney = mainpage_txt_jiaban_time;
                textHour = null;
                mainpage_txt_unit_time.setText("元");
                break;
        }

        // The money query starts with the single resolved type id.
        String[] hvTypeuuids = {hvTypeUuid};

        // Worked example: all types selected, opened type "2", and the month holds a type "4"
        // record. This step gives {"2","4"} and appends a suffix to tip 2; the next step adds "7",
        // giving {"2","4","7"}. The hour query still uses "2" alone.
        if (hasOtherData && !hvTypeUuid.equals("4")) {
            mainpage_txt_tip_2.setText(mainpage_txt_tip_2.getText().toString() + "和记钱");
            hvTypeuuids = new String[]{hvTypeUuid, "4"};
        }

        if (isSelectAll && hvTypeUuid.equals("2")) {
            String[] tmpUuid = new String[hvTypeuuids.length + 1];
            for (int i = 0; i < hvTypeuuids.length; i++) {
                tmpUuid[i] = hvTypeuuids[i];
            }
            tmpUuid[hvTypeuuids.length] = "7";
            hvTypeuuids = tmpUuid;
        }

        // Final copies are needed because the anonymous handlers below capture them.
        final TextViewNumberFontItalic finalTextmoney = textMoney;
        final TextViewNumberFontItalic finalTextHour = textHour;

        DCCommonMethod.findWOTMoney(calendarCur, hvTypeuuids, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                double moneySum = 0.0;
                if (aModel != null) {
                    try {
                        // Sums are stored as longs scaled by MoneyModel.fakeLen, so dividing
                        // restores the value: a stored sum of 3 × fakeLen displays as 3. A null
                        // model or a read error leaves the total at 0.
                        long longMon = aModel.getLong("sum(money)");
                        moneySum = (double) longMon / MoneyModel.fakeLen;
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

                finalTextmoney.setText(DataUtility.formatNumber(moneySum));
                Logger.loggerAppTimeCost("明细 加班工资");
            }

            @Override
            public void onFailure(Exception e) {
                Logger.e(e);
            }
        });



        DCCommonMethod.findWOTHours(calendarCur, hvTypeUuid, new DataCenter.OnFindFirstDbModelHandler() {
            @Override
            public void onSuccess(DbModel aModel) {
                // textHour is null for the cases that reuse the time field for money, so the hour
                // result is ignored there instead of overwriting the money total.
                if (finalTextHour != null) {

                    if (aModel == null) {
                        finalTextHour.setText("0");
                    }
                    else {
                        try {
                            // Same fixed-point scaling as the money sum; a null model or a read
                            // error shows 0.
                            long longTime = aModel.getLong("sum(fake_hour)");
                            double moneySum = (double) longTime / MoneyModel.fakeLen;
                            finalTextHour.setText(DataUtility.formatNumber(moneySum));

                        } catch (Exception e) {
                            finalTextHour.setText("0");
                        }
                    }
                    Logger.loggerAppTimeCost("明细 单项时间");
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });


        // 月工资 --------------------------------------------------------------------------
        DCCommonMethod.getMonthIncome(calendarCur, new DCCommonMethod.OnMonthIncomeGotHandler() {
            @Override
            public void onDataGot(double moneySum) {
                // The month income is requested for calendarCur alone, independent of the type
                // filter.
                mainpage_txt_month_money.setText(AsdUtility.formatNumber(moneySum));
                Logger.loggerAppTimeCost("明细 总工资");
            }
        }, true);


    }

    /**
     * List-update, salary-report and theme events all do a plain reload without scrolling, and
     * only after initialisation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateEvent(final UpdateDetailListEvent evt) {
        if (!isInit)
            return;

        updateNoScroll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthIncomeChage(final com.altarix.mobile.recordincomej.common.events.SalaryReportDataChangedEvent evt) {
        if (!isInit)
            return;

        updateNoScroll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeChange(final com.altarix.mobile.recordincomej.common.events.ThemeChangedEvent event) {
        if (!isInit)
            return;

        updateNoScroll();
    }

    /**
     * Runs for every GlobalDataChangedEvent, alongside onARPcloseEvent. When the event asks for
     * sync, data is pushed with empty callbacks, so nothing on screen reports that push's
     * progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPriceModelChangedEvent(final com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent evt) {
        if (!isInit)
            return;

        // 0 同步
        if (evt.shouldSync()) {
            DataSync.create(getActivity()).pushData(true, new DataSync.ISyncCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompleted(boolean isSuccess, boolean showToast) {
                }
            });
        }

        // 1 更新数据
        if (evt.type.equals("EVENT_TYPE_RECORD_CHANGED"))
            updateNoScroll();
        else if (evt.type.equals("EVENT_TYPE_HV_TYPE_CHANGED")) {
            // A type-definition change drops the filter back to null, meaning all types, and
            // pushes that to the list before the reload.
            hVtypeModel = null;
            mainpage_detail_list.sethVtypeModel(hVtypeModel);
            updateMonthText();
            updateLeibie();
            updateNoScroll();
        } else {
            // Any other event type redraws the month text, re-applies the current filter to the
            // list, and reloads.
            updateMonthText();
            updateLeibie();
            updateNoScroll();
        }
    }

    public void updateMonthText() {
        String hvTypeUuid = "0";
        if (hVtypeModel != null) {
            hvTypeUuid = hVtypeModel.getUuid();
        }

        mainpage_btn_mon_text.updateText();
    }

    /**
     * Unregisters from the event bus, matching the registration in onActivityCreated, so no
     * handler here runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.unRegister(this);
    }

}
