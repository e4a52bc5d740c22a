/*
 * Lets the user edit a list of contract price types, each with a name, unit price and unit, and
 * save them together with an adjustment date. The models are loaded as clones into typeList, and
 * add/edit dialogs report back through a SettingDialogCompleteEvent that onTypeAdded applies to
 * both typeList and the adapter by index. Saving runs on a background task. It writes each price,
 * records an AdjustTimeModel for the chosen date and recalculates HourValueModel amounts from that
 * date on. isDataChanged tracks unsaved edits so that leaving the screen can offer to save first.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

public class ContractSettingActivity extends BaseActivity {
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.item_bar_left_text)
    TextView itemBarLeftText;
    @BindView(R.id.textViewFontIcon)
    TextViewFontIcon textViewFontIcon;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.setting_add_type)
    RelativeLayout settingAddType;
    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;
    @BindView(R.id.tv_adjust_time)
    TextView tvAdjustTime;
    @BindView(R.id.setting_salary_adjust_time_icon)
    TextViewFontIcon settingSalaryAdjustTimeIcon;
    @BindView(R.id.setting_adjust_time)
    RelativeLayout settingAdjustTime;
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;

    /**
     * Built in initView; must exist before initVariable calls setPriceModelList on it.
     */
    private SettingItemAdapter adapter;
    /**
     * Set by any edit or date selection and cleared when a save starts. A failed save sets it
     * again so that back navigation prompts once more.
     */
    private boolean isDataChanged = false;
    protected Dialog loadingDialog;
    /**
     * Rows are kept at the same indexes as the adapter's rows. onTypeAdded and the delete callback
     * rely on that alignment when they address both by position.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Replaced in onCreate with today's midnight, so by default only records from the start of
     * today onward are repriced.
     */
    Date adjustDate = new Date(System.currentTimeMillis());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_contract);
        ButterKnife.bind(this);
        // initView runs before initVariable because initVariable hands the list to the adapter;
        // initEvent then registers this activity on EventCenter, which onDestroy undoes.
        adjustDate = TimeUtility.getToday0Midnight().getTime();
        initView();
        initVariable();
        initEvent();
    }

    private void initVariable() {
        // The list is cleared first so a revoked delete can reload it without duplicating rows.
        typeList.clear();
        List<PriceModel> dbList = DataCenter.getInstance().getPriceModels("7", 0);
        for(PriceModel priceModel : dbList){
            try {
                // Setters in this screen then act on the copies, not on the instances
                // getPriceModels returned, until a save writes them back. Any model whose clone
                // throws is left out of the list.
                typeList.add((PriceModel) priceModel.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(typeList);
        adapter.setPriceModelList(typeList);
    }

    private void initView() {
        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    private void initEvent() {
        settingAdjustTime.setVisibility(View.GONE);
        EventCenter.register(this);
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                onBackPressed();
            }
        });

        settingAddType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                SettingDialog settingDialog = new SettingDialog(ContractSettingActivity.this, "增加包工种类");
                // Passing the current size as the position makes onTypeAdded treat the result as a
                // new item. For example, with 3 rows the position is 3, and adapter.getCount() > 3
                // is false.
                settingDialog.setPosition(typeList.size());
                settingDialog.setItem1("名字", "", "", 1);
                settingDialog.setItem2("单价", "", "元", 2);
                settingDialog.setItem3("单位", "平", "", 1);
                settingDialog.show();
            }
        });
        
        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                PriceModel priceModel = typeList.get(position);
                SettingDialog settingDialog = new SettingDialog(ContractSettingActivity.this, "修改包工种类");
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        // Both the list and the adapter lose the same index, which keeps them
                        // aligned for later position lookups.
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        // Rebuilds typeList from DataCenter, which also throws away any other
                        // unsaved edits in the list.
                        initVariable();
                    }
                });
                settingDialog.setItem1("名字", priceModel.getName(), "", 1);
                settingDialog.setItem2("单价", AsdUtility.getFormatNumber(priceModel.getMoney()), "元", 2);
                settingDialog.setItem3("单位", priceModel.getUnit_name(), "", 1);
                settingDialog.show();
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
                // Only when adjustDate holds epoch zero does saving open the date picker instead
                // of writing.
                if(adjustDate.getTime() == 0){
                    setAdjustTime();
                }else {
                    showLoadingDialog("正在保存");
                    saveDataToDb();
                }
            }
        });
    }

    private void saveDataToDb() {
        ThreadUtility.startSingleTask(new SingleTask() {

            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                // The flag is cleared at the start of the save; onOperatedEnd sets it again if the
                // save fails.
                isDataChanged = false;
                startSavingTime = new Date();
                for(PriceModel priceModel : typeList){
                    // The lookup runs before saveOrUpdate_im so it can tell whether this price
                    // already has an adjustment row for the chosen date. That row is updated if
                    // found; otherwise a new row is inserted.
                    AdjustTimeModel adjustTimeModel = DataCenter.getInstance().selector(AdjustTimeModel.class).where("hv_type_uuid", "=", "7").and("adjust_time", "=", adjustDate.getTime()).and("belong_uuid", "=", priceModel.getUuid()).findFirst();
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                    if(adjustTimeModel == null) {
                        adjustTimeModel = new AdjustTimeModel();
                        adjustTimeModel.setHv_type_uuid("7");
                        adjustTimeModel.setAdjust_time(adjustDate.getTime());
                        adjustTimeModel.setUuid(AsdUtility.getUuidNew());
                        adjustTimeModel.setBelong_uuid(priceModel.getUuid());
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.insert_im(adjustTimeModel);
                    }else {
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.update_im(adjustTimeModel);
                    }

                    // This query filters only on adjust_time, so every AdjustTimeModel dated after
                    // adjustDate that it returns is deleted on each pass of the loop.
                    List<AdjustTimeModel> adjustTimeModels = DataCenter.getInstance().selector(AdjustTimeModel.class).where("adjust_time", ">", adjustDate.getTime()).findAll();
                    if(adjustTimeModels!=null){
                        for(AdjustTimeModel tmpModel : adjustTimeModels) {
                            DataCenterDelete.delete_db_real(tmpModel);
                        }
                    }

                    // Each hour record for this price dated on or after the adjust date is
                    // repriced as hours times the new unit price. For example, 8 hours at 12.5
                    // gives 100.
                    List<HourValueModel> hourValueModelList = DataCenter.getInstance().selector(HourValueModel.class).where("price_uuid", "=", priceModel.getUuid()).and("rtime", ">=", adjustDate.getTime()).findAll();
                    if(hourValueModelList != null && hourValueModelList.size() > 0){
                        for(HourValueModel hourValueModel : hourValueModelList){
                            double money = hourValueModel.getHour()*priceModel.getMoney();
                            hourValueModel.setMoney(money);
                            DataCenter.update_im(hourValueModel);
                        }
                    }
                }
                // Runs after the loop so the cache reflects every saved price at once.
                DataCenter.getInstance().getmCache().updatePriceModelData();
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // Posted in both the success and failure cases.
                EventCenter.post(new PriceModelChangedEvent());
                if(e != null){
                    e.printStackTrace();
                    isDataChanged = true;
                    closeLoadingDialog();
                    return;
                }
                // startSavingTime was set at the start of runOperate, so this is the total time
                // the background work took.
                long intervalByNow = TimeUtils.getIntervalByNow(startSavingTime, ConstUtils.TimeUnit.MSEC);
                // keep the loading dialog visible for at least one second
                if(intervalByNow < 1000){
                    // The timer waits 1000 minus the elapsed time. For example, after 300 ms it
                    // fires once 700 ms later, and run cancels both the task and the timer so the
                    // 1000 ms period never repeats.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            closeLoadingDialog();
                            finish();
                            cancel();
                            timer.cancel();
                        }
                    }, 1000-intervalByNow, 1000);
                }else {
                    // The dialog is not dismissed on this path; the activity finishes directly.
                    finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event){
        isDataChanged = true;
        showSaveButton();
        String name       = event.getItem1Content();
        String moneyStr   = event.getItem2Content();
        String unit       = event.getItem3Content();
        double money      = 0;
        try {
            // Unparsable text leaves the price at 0. For example, "12.5" gives 12.5, but "abc"
            // gives 0.
            money = Double.parseDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int    position    = event.getPosition();

        // A position inside the adapter's range means an existing row is being edited. The add
        // dialog's position, equal to the list size, falls outside that range.
        if(adapter.getCount() > position){
            PriceModel model = typeList.get(position);
            model.setMoney(money);
            model.setName(name);
            model.setUnit_name(unit);
            typeList.set(position, model);
            adapter.updateLeaveType(position, model);
            // Editing an existing price prompts for the date from which the new price applies.
            setAdjustTime();
        }else {
            PriceModel model = new PriceModel();
            model.setHv_type_uuid("7");
            model.setUuid(AsdUtility.getUuidNew());
            model.setMoney(money);
            model.setName(name);
            model.setUnit_name(unit);
            // Colours cycle through ConstGlobal.COLOR by list size. For example, with 3 existing
            // rows the new one takes COLOR[3 % COLOR.length].
            model.setColor(ConstGlobal.COLOR[typeList.size()%ConstGlobal.COLOR.length]);
            model.setImg("\ue630");
            // The new model goes only into DataCenter's memory here; the database write happens
            // when the list is saved.
            DataCenter.getInstance().insert_mem(model);
            typeList.add(position, model);
            adapter.addLeaveType(model);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.unRegister(this);
    }

    protected void showLoadingDialog(String msg){
        // The dialog is created once with the first message. Later calls reuse it, and their msg
        // argument is ignored.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this, msg);
            loadingDialog.show();
        }else {
            loadingDialog.show();
        }
    }

    protected void closeLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    private TimePopupWindow pwATime;


    private void setAdjustTime(){
        // A new popup is built on every call, opening at the current adjustDate.
        pwATime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwATime.setCancelText("跳过");
        pwATime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Only a confirmed selection changes adjustDate. It also reveals the adjust-time
                // row that initEvent hid, marks the screen dirty and shows the save button.
                settingAdjustTime.setVisibility(View.VISIBLE);
                isDataChanged = true;
                showSaveButton();
                adjustDate = date;

                // Shown in yyyy-MM-dd form using the shared format field.
                tvAdjustTime.setText(format.format(date));
            }
        });
        pwATime.setTitle("选择调整日期");
        pwATime.showAtLocation(tvAdjustTime, Gravity.BOTTOM, 0, 0, adjustDate);
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the user chooses between leaving without saving and saving. Saving
        // finishes the activity from onOperatedEnd once it succeeds.
        if(isDataChanged){
            AlertBuilderQn.showAlertDialog(this, "数据已变更,是否保存？", "提示", "取消", "保存", new AlertBuilderQn.AlertBuilderOperateHandler() {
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
        }else {
            finish();
        }
    }

    private void showSaveButton(){
        // The save button is revealed only after an edit or a date selection.
        settingSave.setVisibility(View.VISIBLE);
    }
}
