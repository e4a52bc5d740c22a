/*
 * Lets the user edit the piece-rate price entries of hv type "3", choose an adjustment date and a
 * check-in day, and then store them. The entries are cloned from DataCenter into typeList. Edits
 * made in SettingDialog come back as a SettingDialogCompleteEvent, which onTypeAdded handles on
 * the main thread. Every change sets isDataChanged and shows the save button. Saving, or
 * confirming the prompt on back, runs saveDataToDb in a background task that writes prices,
 * adjustment records and recomputed HourValueModel amounts, then posts PriceModelChangedEvent and
 * finishes. initEvent registers the activity with EventCenter and onDestroy unregisters it.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.data.ConstGlobal;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.DataCenterDelete;
import com.altarix.mobile.recordincome.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincome.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincome.common.dialogs.SettingDialog;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincome.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincome.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.pickview.TimePeriodPopupWindow;
import com.altarix.mobile.recordincome.common.uicomponents.pickview.TimePopupWindow;
import com.altarix.mobile.recordincome.modules.setting.adapter.SettingItemAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountSettingActivity extends BaseActivity {

    /**
     * Set by any entry edit, date pick or changed check-in day, and read by onBackPressed to
     * decide whether to ask about saving; saveDataToDb clears it when the write starts.
     */
    private boolean isDataChanged = false;
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.item_bar_left_text)
    TextView itemBarLeftText;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;
    private SettingItemAdapter adapter;
    /**
     * Holds clones, so edits reach the cache only through saveDataToDb; the adapter receives this
     * same list, and dialog positions index both it and the adapter rows.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The date from which new prices apply; onCreate replaces it with today's midnight and
     * setAdjustTime replaces it with the picked date.
     */
    Date adjustDate = new Date(System.currentTimeMillis());
    @BindView(R.id.tv_adjust_time)
    TextView tvAdjustTime;
    /**
     * One-based day of the month; setCheckInPeriod passes checkInDay-1 as the picker index, so day
     * 1 selects item 0.
     */
    private int checkInDay=1;
    @BindView(R.id.tv_setting_salary_check_in_period)
    TextView tvSettingSalaryCheckInPeriod;
    @BindView(R.id.setting_salary_check_in_period_icon)
    TextViewFontIcon settingSalaryCheckInPeriodIcon;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;

    /**
     * Only when true does saveDataToDb write checkInDay into a clone of the HVtypeModel.
     */
    private boolean isCheckInDayChanged=false;
    private TimePopupWindow pwATime;
    @BindView(R.id.setting_adjust_time)
    RelativeLayout settingAdjustTime;
    @BindView(R.id.setting_add_type)
    RelativeLayout settingAddType;
    @BindView(R.id.setting_salary_check_in_period)
    RelativeLayout settingSalaryCheckInPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_count);
        ButterKnife.bind(this);

        // Midnight gives a fixed millisecond value per day, so a later save on the same day that
        // keeps this default matches the same adjust_time in the equality query of saveDataToDb.
        adjustDate =  TimeUtility.getToday0Midnight().getTime();
        // initView must run before initVariable, because initVariable hands the list to the
        // adapter that initView creates.
        initView();
        initVariable();
        initEvent();
    }


    //********************变量设置*****************************************************************
    private void initVariable() {
        // Clearing first lets onItemRevoked call this method again to reload from the cache
        // without duplicating rows.
        typeList.clear();

        //复制PriceModel，编辑时不直接修改缓存中的对象
        for (PriceModel priceModel : DataCenter.getInstance().getPriceModels("3", 0)) {
            try {
                typeList.add((PriceModel) priceModel.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Sorted by PriceModel's natural order; list positions used by dialogs and by onTypeAdded
        // refer to this sorted order.
        Collections.sort(typeList);
        adapter.setPriceModelList(typeList);

        checkInDay=DataCenter.getInstance().getHvTypeModel("3").getCheck_in_period();
        tvSettingSalaryCheckInPeriod.setText(checkInDay+"日");
    }

    private void initView() {
        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    private void initEvent() {
        // The adjustment-date row stays hidden until a date is picked in setAdjustTime.
        settingAdjustTime.setVisibility(View.GONE);
        // Registration is what delivers SettingDialogCompleteEvent to onTypeAdded.
        EventCenter.register(this);//为了增加类型用

        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                onBackPressed();
            }
        });
        settingAddType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                SettingDialog settingDialog = new SettingDialog(CountSettingActivity.this, "增加记件类型");
                // A position equal to the list size marks an add: with 3 entries the dialog gets
                // position 3, and onTypeAdded sees 3 >= adapter.getCount() and appends.
                settingDialog.setPosition(typeList.size());
                settingDialog.setItem1("名字","","",1);
                settingDialog.setItem2("每件工资","","元/件",2);
                settingDialog.show();
            }
        });
        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final PriceModel priceModel = typeList.get(position);

                SettingDialog settingDialog = new SettingDialog(CountSettingActivity.this, "修改记件类型");
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        // Removes the same index from typeList and the adapter so they stay
                        // aligned; saveDataToDb iterates typeList only, so the removed entry gets
                        // no new adjustment record or recalculation there.
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        // Reloads all clones from the cache, so unsaved field edits on existing
                        // entries are discarded along with the revoked delete.
                        initVariable();
                    }
                });
                settingDialog.setItem1("名字",priceModel.getName(),"",1);
                settingDialog.setItem2("每件工资", AsdUtility.getFormatNumber(priceModel.getMoney()),"元/"+priceModel.getUnit_name(),2);
                settingDialog.show();
            }
        });
        settingSalaryCheckInPeriod.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                setCheckInPeriod();

            }
        });
        settingAdjustTime.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                setAdjustTime();
            }
        });
        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // A zero adjustment time opens the date picker instead of saving; otherwise the
                // loading dialog stays up until onOperatedEnd closes the screen.
                if (adjustDate.getTime()==0)
                    setAdjustTime();
                else {
                    showLoadingDialog("正在保存");
                    saveDataToDb();

                }
            }
        });
    }

    private void saveDataToDb() {
        ThreadUtility.startSingleTask(new SingleTask() {
            // Captured when runOperate starts and read in onOperatedEnd to keep the loading dialog
            // visible for at least one second.
            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                isDataChanged = false;
                startSavingTime = new Date();


                // For each entry, in order: upsert its adjustment record for adjustDate, save the
                // price, drop its later adjustment records, then recompute its hour values from
                // adjustDate on.
                for (PriceModel priceModel :typeList){
                    //查找该调整日期已有的调价记录
                    DataCenter.getInstance();
                    AdjustTimeModel adjustTimeModel=DataCenter.selector(AdjustTimeModel.class).where("hv_type_uuid", "=", "3")
                            .and("adjust_time","=",adjustDate.getTime()).and("belong_uuid","=",priceModel.getUuid()).findFirst();

                    DataCenter.getInstance().saveOrUpdate_im(priceModel);

                    // Either creates the record or updates the existing one, so saving twice with
                    // the same date changes the money of one record instead of adding a second.
                    if (adjustTimeModel==null) {
                        adjustTimeModel=new AdjustTimeModel();
                        adjustTimeModel.setHv_type_uuid("3");
                        adjustTimeModel.setAdjust_time(adjustDate.getTime());
                        adjustTimeModel.setUuid(AsdUtility.getUuidNew());
                        adjustTimeModel.setBelong_uuid(priceModel.getUuid());
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.insert_im(adjustTimeModel);

                    }else {
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.update_im(adjustTimeModel);

                    }

                    // 删除调整日期之后的调价记录
                    {

                        DataCenter.getInstance();
                        // This query filters on adjust_time, hv_type_uuid and belong_uuid. It runs
                        // once for every PriceModel in the list, so each pass deletes only the
                        // later adjustment records of that PriceModel.
                        List<AdjustTimeModel> adjustTimeModels= DataCenter.selector(AdjustTimeModel.class).where("adjust_time",">",adjustDate.getTime())
                                .and("hv_type_uuid", "=", "3").and("belong_uuid","=",priceModel.getUuid()).findAll();
                        if (adjustTimeModels != null) {
                            for (AdjustTimeModel tmpModel:adjustTimeModels) {
                                DataCenterDelete.delete_db_real(tmpModel);
                            }
                        }
                    }
                    DataCenter.getInstance();
                    // The >= comparison includes values recorded on the adjustment day itself;
                    // earlier values keep their old money.
                    List<HourValueModel> hourValueModelList = DataCenter.selector(HourValueModel.class).where("price_uuid","=",priceModel.getUuid())
                            .and("rtime",">=",adjustDate.getTime()).findAll();

                    if (hourValueModelList != null && hourValueModelList.size() > 0) {
                        for (HourValueModel hourValueModel : hourValueModelList) {

                            // Amount is quantity times unit price, for example 12 × 2.5 = 30.0.
                            double money = hourValueModel.getHour() * priceModel.getMoney();
                            hourValueModel.setMoney(money);

                            DataCenter.update_im(hourValueModel);
                        }
                    }
                }

                if (isCheckInDayChanged){
                    // The cached HVtypeModel is cloned first, so the cache changes only through
                    // update_mem.
                    HVtypeModel hvTypeModel= (HVtypeModel) DataCenter.getInstance().getHvTypeModel("3").clone();
                    hvTypeModel.setCheck_in_period(checkInDay);

                    DataCenter.getInstance();
                    DataCenter.update_mem(hvTypeModel);
                }

                // Refreshes the cached price data after the database writes so other screens read
                // the new values.
                DataCenter.getInstance().getmCache().updatePriceModelData();

            }

            @Override
            public void onOperatedEnd(Exception ex) {
                // Listeners learn about the new prices before the screen closes.
                EventCenter.post(new PriceModelChangedEvent());

                // Enforces a minimum dialog time of one second: a 300 ms save schedules the task
                // after 700 ms; the task cancels itself and the timer on its first run, so the
                // 1000 ms period never repeats.
                final long intervalByNow = TimeUtils.getIntervalByNow(startSavingTime, ConstUtils.TimeUnit.MSEC);
                if (intervalByNow < 1000) {


                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            closeLoadingDialog();
                            finish();
                            cancel();
                            timer.cancel();
                        }
                    }, 1000 - intervalByNow, 1000);
                } else {
                    // Past one second the activity finishes at once without an explicit dialog
                    // dismiss.
                    finish();
                }


            }
        });


    }

    /**
     * 修改或者添加了记件单位后，保存修改，并刷新列表
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent messageEvent) {
        isDataChanged = true;
        String  name = messageEvent.getItem1Content();
        String moneyStr = messageEvent.getItem2Content();
        // Stays 0 when the entered text is not a number.
        double money=0;

        try {
            money = Double.parseDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int position = messageEvent.getPosition();
        // A position below the row count edits an existing entry; otherwise the entry is new.
        if (adapter.getCount() > position) {
            PriceModel model = typeList.get(position);
            model.setMoney(money);

            model.setName(name);
            typeList.set(position, model);
            adapter.updateLeaveType(position, model);
            // Opens the date picker because an edited price applies from the adjustment date
            // onward.
            setAdjustTime(); //        因为工资变化了，所以所有大于调整日期的数据都要调整工资数
        } else {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid("3");
            model.setUuid(AsdUtility.getUuidNew());
            model.setMoney(money);
            model.setName(name);
            model.setUnit_name("件");
            // Colours cycle through ConstGlobal.COLOR by the current count: with 5 colours and 7
            // entries the new entry takes index 2.
            model.setColor(ConstGlobal.COLOR[typeList.size()%ConstGlobal.COLOR.length]);
            model.setImg("\ue61c");

            // The new model enters the memory cache right away, before the user saves.
            DataCenter.getInstance().insert_mem(model);

            // Here position equals the list size, so the model is appended and matches the
            // adapter's added row.
            typeList.add(position, model);
            adapter.addLeaveType(model);
        }

        showSaveButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.unRegister(this);
    }

    //*****************************dialog******************************************************
    protected Dialog loadingDialog;


    protected void showLoadingDialog(String msg) {

        // The dialog is built once with the first message; later calls reuse it and their message
        // is not applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
            loadingDialog.show();
        } else {
            loadingDialog.show();

        }


    }

    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    //*****************************************************************************************
    //*********************************时间相关***************************************************
    private void setAdjustTime() {
        // A new popup is built on every call and opens on the current adjustDate; only a selection
        // changes state, and cancelling leaves the date as it was.
        pwATime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwATime.setCancelText("跳过");
        pwATime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                settingAdjustTime.setVisibility(View.VISIBLE);
                isDataChanged = true;
                showSaveButton();
                // Stored before the save runs; saveDataToDb uses this value for every entry.
                adjustDate=date;

                tvAdjustTime.setText(format.format(date));
            }


        });
        pwATime.setTitle("选择调整日期");
        pwATime.showAtLocation(tvAdjustTime, Gravity.BOTTOM, 0, 0, adjustDate);

    }

    private void setCheckInPeriod() {
        TimePeriodPopupWindow periodPopupWindow=new TimePeriodPopupWindow(this, TimePeriodPopupWindow.Type.DAY_PERIOD);
        periodPopupWindow.setCancelText("跳过");
        periodPopupWindow.setOnTimeSelectListener(new TimePeriodPopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int day) {

                // Picking the current day changes nothing, so no save prompt or save button
                // results from it.
                if (day!=checkInDay){
                    isCheckInDayChanged=true;
                    isDataChanged = true;
                    showSaveButton();

                    checkInDay=day;
                    tvSettingSalaryCheckInPeriod.setText(checkInDay+"日");
                }
            }


        });
        periodPopupWindow.setTitle("选择考勤日");
        // The picker is zero-based, hence the offset from the one-based checkInDay.
        periodPopupWindow.setCurrentItem(checkInDay-1);
        periodPopupWindow.showAtLocation(tvSettingSalaryCheckInPeriod, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // With changes the user is asked: cancel finishes without saving, confirm saves and the
        // screen closes from onOperatedEnd.
        if (isDataChanged) {
            AlertBuilderQn.showAlertDialog(this, "数据已变更,是否保存？", "提示", "取消", "保存",
                    new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onCancelClick() {
                            finish();
                        }

                        @Override
                        public void onConfirmClick() {
                            showLoadingDialog("正在保存");

                            saveDataToDb();
                        }
                    });
        } else
            finish();
    }

    /**
     * The save button only appears once something has changed; nothing here hides it again.
     */
    private void showSaveButton() {
        settingSave.setVisibility(View.VISIBLE);
    }
}
