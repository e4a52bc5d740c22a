/*
 * Edits the hour-wage price models of type "2" and saves them, re-pricing stored hour records from
 * a chosen adjustment date onward. On start it copies the cached models into typeList, which the
 * list adapter, the item dialogs, the event handler and the save task all share. Add and edit
 * dialogs report back through a SettingDialogCompleteEvent, which changes typeList in memory and
 * sets isDataChanged. Saving runs on a background task and writes each model and its
 * adjustment-date record. It then removes later adjustment records and recomputes the money of
 * matching hour records before the screen closes.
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

/**
 * The ButterKnife fields are filled by ButterKnife.bind in onCreate, so they are null before that
 * call.
 */
public class HourSettingActivity extends BaseActivity {


    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.setting_add_type)
    RelativeLayout settingAddType;
    @BindView(R.id.textViewFontIcon)
    TextViewFontIcon textViewFontIcon;
    @BindView(R.id.setting_adjust_time)
    RelativeLayout settingAdjustTime;
    @BindView(R.id.tv_adjust_time)
    TextView tvAdjustTime;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.setting_salary_adjust_time_icon)
    TextViewFontIcon settingSalaryAdjustTimeIcon;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.item_bar_left_text)
    TextView itemBarLeftText;
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;

    /**
     * Marks unsaved edits; onBackPressed asks before leaving while it is true, and saveDataToDb
     * resets it.
     */
    private boolean isDataChanged = false;
    /**
     * Holds working copies, so edits stay out of the shared cache until saved. The index of each
     * entry matches the adapter row with the same index.
     */
    private List<PriceModel> typeList = new ArrayList<>();

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date from which saved prices apply. onCreate replaces this value with today at midnight, and
     * a pick in setAdjustTime replaces it again.
     */
    Date adjustDate = new Date(System.currentTimeMillis());

    private TimePopupWindow pwATime;//调整日期选择

    private SettingItemAdapter adapter;
    /**
     * Created on first use and then reused, so later messages are ignored.
     */
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_hour);
        ButterKnife.bind(this);
        // 初始化调整时间
        adjustDate = TimeUtility.getToday0Midnight().getTime();
        // initVariable must run before initEvent, because the listeners read typeList and adapter.
        initVariable();
        initEvent();
    }

    private void initVariable() {
        // Clearing first lets onItemRevoked call this again to reload without duplicate entries.
        typeList.clear();

        // 不直接引用，需拷贝
        List<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("2", 0);

        // Each model is cloned so edits do not change the cached object. A model whose clone fails
        // is skipped and does not appear in the list.
        for (PriceModel priceModel : priceModels) {
            try {
                typeList.add((PriceModel) priceModel.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        // A new adapter is built on every call, so a reload replaces the list view's adapter.
        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
        // Sorting happens after copying and before the list is handed over, so row positions match
        // typeList indexes.
        Collections.sort(typeList);
        adapter.setPriceModelList(typeList);

    }

    private void initEvent() {
        // The adjustment-date row stays hidden until a date is picked in setAdjustTime.
        settingAdjustTime.setVisibility(View.GONE);
        // Registration lets onTypeAdded receive dialog results; onDestroy undoes it.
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
                SettingDialog settingDialog = new SettingDialog(HourSettingActivity.this, "增加工时类型");
                // The position equals the list size, which makes onTypeAdded take its "new item"
                // branch. For example, with 3 types the position is 3, and 3 is not less than the
                // count of 3.
                settingDialog.setPosition(typeList.size());
                settingDialog.setItem1("名字", "", "", 1);
                settingDialog.setItem2("工资", "", "元/工", 2);
                settingDialog.show();
            }
        });

        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is handed the live list entry at this row, not a copy.
                PriceModel priceModel = typeList.get(position);
                SettingDialog settingDialog = new SettingDialog(HourSettingActivity.this, "修改工时类型");
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        // The same index is removed from both typeList and adapter to keep them
                        // aligned.
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        // Undoing a delete rebuilds the list from the cache, which throws away any
                        // other unsaved in-memory edits.
                        initVariable();
                    }

                });
                settingDialog.setItem1("名字", priceModel.getName(), "", 1);
                settingDialog.setItem2("工资", AsdUtility.getFormatNumber(priceModel.getMoney()), "元/" +
                        priceModel.getUnit_name(), 2);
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
                // A time of 0 asks for a date first instead of saving.
                if (adjustDate.getTime() == 0) {
                    setAdjustTime();
                } else {
                    showLoadingDialog("正在保存");
                    saveDataToDb();
                }
            }
        });
    }

    private void saveDataToDb() {
        // The database work runs off the UI thread, and onOperatedEnd runs after it finishes.
        ThreadUtility.startSingleTask(new SingleTask() {
            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                // The flag is cleared as saving starts, so leaving afterwards does not ask again.
                isDataChanged = false;
                startSavingTime = new Date();
                // For each model this finds the adjustment record of type "2" for this model at
                // exactly adjustDate. It then saves the model and inserts or updates that record.
                for (PriceModel priceModel : typeList) {
                    // 查询是否存在相同的调整模型
                    AdjustTimeModel adjustTimeModel = (AdjustTimeModel) DataCenter.getInstance().selector(AdjustTimeModel.class)
                            .where("hv_type_uuid", "=", "2")
                            .and("adjust_time", "=", adjustDate.getTime())
                            .and("belong_uuid", "=", priceModel.getUuid()).findFirst();

                    // 保存原修改薪资
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                    // 保存调整时间记录
                    if (adjustTimeModel == null) {
                        // No record exists for this date yet, so a new one is created with a fresh
                        // uuid and the current price.
                        adjustTimeModel = new AdjustTimeModel();
                        adjustTimeModel.setHv_type_uuid("2");
                        adjustTimeModel.setAdjust_time(adjustDate.getTime());
                        adjustTimeModel.setUuid(AsdUtility.getUuidNew());
                        adjustTimeModel.setBelong_uuid(priceModel.getUuid());
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.insert_im(adjustTimeModel);

                    } else {
                        // A record for the same date already exists, so only its money is
                        // overwritten and no duplicate is created.
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.update_im(adjustTimeModel);
                    }

                    // 删除调整日期之后的调整时间模型
                    List<AdjustTimeModel> adjustTimeModels = DataCenter.getInstance().selector(AdjustTimeModel.class)
                            .where("hv_type_uuid", "=", "2")
                            .and("belong_uuid", "=", priceModel.getUuid())
                            .and("adjust_time", ">", adjustDate.getTime()).findAll();
                    if (adjustTimeModels != null) {
                        // Adjustment records dated strictly after adjustDate are deleted, which
                        // leaves adjustDate as the latest change for this model.
                        for (AdjustTimeModel tmpModel : adjustTimeModels) {
                            DataCenterDelete.delete_db_real(tmpModel);
                        }
                    }

                    // 获取修改日期后的数据。
                    List<HourValueModel> hourValueModelList = DataCenter.getInstance().selector(HourValueModel.class)
                            .where("price_uuid", "=", priceModel.getUuid())
                            .and("rtime", ">=", adjustDate.getTime()).findAll();

                    // 修改数据
                    if (hourValueModelList != null && hourValueModelList.size() > 0) {
                        // Hour records of this model with rtime on or after adjustDate are
                        // re-priced as hours times the new price. For example, 1.5 hours at 200
                        // gives 300.
                        for (HourValueModel hourValueModel : hourValueModelList) {
                            double money = hourValueModel.getHour() * priceModel.getMoney();
                            hourValueModel.setMoney(money);
                            DataCenter.update_im(hourValueModel);
                        }
                    }
                }
                // 保存后更新缓存
                DataCenter.getInstance().getmCache().updatePriceModelData();
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // The change event is posted after the background work ends, whether or not it
                // threw.
                EventCenter.post(new PriceModelChangedEvent());
                // Saving is held on screen for at least one second. If it took 300 ms, the timer
                // fires after 700 ms to close the dialog and finish.
                long intervalByNow = TimeUtils.getIntervalByNow(startSavingTime, ConstUtils.TimeUnit.MSEC);
                if (intervalByNow < 1000) {
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            closeLoadingDialog();
                            finish();
                            // Cancelling the task and the timer stops the 1000 ms repeat, so the
                            // close runs once.
                            cancel();
                            timer.cancel();
                        }
                    }, 1000 - intervalByNow, 1000);
                } else {
                    // If saving took a second or more, the screen closes at once.
                    finish();
                }
            }
        });
    }

    /**
     * This is called on the main thread when an add or edit dialog completes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        isDataChanged = true;
        showSaveButton();
        String name = event.getItem1Content();
        String moneyStr = event.getItem2Content();
        // A blank or invalid amount leaves money at 0. For example, "abc" throws
        // NumberFormatException and 0 is kept.
        double money = 0;
        try {
            money = Double.parseDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int position = event.getPosition();
        // A position below the row count edits an existing row, and any other position adds a new
        // one. This relies on the adapter count matching the size of typeList.
        if (adapter.getCount() > position) {
            PriceModel priceModel = typeList.get(position);
            priceModel.setMoney(money);
            priceModel.setName(name);
            typeList.set(position, priceModel);
            adapter.updateLeaveType(position, priceModel);
            // After an edit the date picker opens, so the user chooses when the new price takes
            // effect.
            setAdjustTime();
        } else {
            PriceModel priceModel = new PriceModel();
            priceModel.setHv_type_uuid("2");
            priceModel.setUuid(AsdUtility.getUuidNew());
            priceModel.setMoney(money);
            priceModel.setName(name);
            priceModel.setUnit_name("工");
            // Colors cycle by list size. For example, with 5 types and 4 colors the new type gets
            // index 1.
            priceModel.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
            priceModel.setImg("\ue622");
            DataCenter.insert_mem(priceModel);
            // The new type is inserted at the dialog's position, which equals the list size, so it
            // goes at the end of the list.
            typeList.add(position, priceModel);
            adapter.addLeaveType(priceModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventCenter.unRegister(this);
    }

    protected void showLoadingDialog(String msg) {
        // The dialog is built once with the first message, and later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    // 关闭加载动画
    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @Description: 设置调整时间
     */
    private void setAdjustTime() {
        // A new popup is built on each call, and it opens on the current adjustDate.
        pwATime = new TimePopupWindow(HourSettingActivity.this,
                TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwATime.setCancelText("跳过");
        // Only a confirmed pick changes state. It shows the date row and the save button, stores
        // the date, and prints it as yyyy-MM-dd.
        pwATime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                settingAdjustTime.setVisibility(View.VISIBLE);
                isDataChanged = true;
                showSaveButton();
                adjustDate = date;
                tvAdjustTime.setText(format.format(date));
            }
        });
        pwATime.setTitle("选择调整日期");
        pwATime.showAtLocation(tvAdjustTime, Gravity.BOTTOM, 0, 0, adjustDate);
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the user can discard and leave, or save. Saving closes the screen
        // from onOperatedEnd.
        if (isDataChanged) {
            AlertBuilderQn.showAlertDialog(HourSettingActivity.this, "数据已变更,是否保存？", "提示",
                    "取消", "保存",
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
     * The save button becomes visible once something has been edited or a date has been picked.
     */
    private void showSaveButton() {
        settingSave.setVisibility(View.VISIBLE);
    }
}
