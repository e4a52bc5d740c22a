/*
 * Edits the list of leave types, which are PriceModel records fetched from DataCenter under type
 * "5". The activity works on clones held in typeList, and the adapter mirrors that list.
 * SettingDialog collects add or edit input and returns it as a SettingDialogCompleteEvent;
 * onTypeAdded applies it to both typeList and the adapter and sets isDataChanged. Saving writes
 * every entry of typeList to DataCenter on a background task, refreshes the cache, posts
 * PriceModelChangedEvent and closes the screen, keeping the loading dialog up for about one second
 * at least. Leaving with unsaved changes asks whether to save first.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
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
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.data.ConstGlobal;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincome.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincome.common.dialogs.SettingDialog;
import com.altarix.mobile.recordincome.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincome.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincome.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.modules.setting.adapter.SettingItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 请假类型设置界面
 */
public class LeaveSettingActivity extends BaseActivity {

    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;
    @BindView(R.id.setting_add_type)
    RelativeLayout settingAddType;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.item_bar_left_text)
    TextView itemBarLeftText;

    /**
     * Kept index-aligned with typeList: every add, edit and delete is applied to both at the same
     * position, so a row position can index typeList directly.
     */
    private SettingItemAdapter adapter;
    /**
     * Set by every dialog result, cleared when a save starts, and set again if that save throws;
     * onBackPressed reads it to decide whether to prompt.
     */
    private boolean isDataChanged = false;
    /**
     * Working copies of the stored models; nothing in it reaches storage until saveDataToDb runs.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_leave);
        ButterKnife.bind(this);
        // initView has to run before initVariable, which hands the loaded list to the adapter
        // created there; event bus registration in initEvent comes last, once the list is filled.
        initView();
        initVariable();
        initEvent();
    }

    /**
     * 加载请假类型数据的副本
     */
    private void initVariable() {
        // Cleared first because this method also reloads the list after a revoked delete and after
        // a month salary change; without the clear, entries would be duplicated.
        typeList.clear();
        List<PriceModel> priceModels = DataCenter.getInstance().getPriceModels("5", 0);
        for (PriceModel priceModel : priceModels) {
            try {
                // Clones are stored so edits on this screen go to the copies rather than to the
                // objects DataCenter returned; a model whose clone fails is logged and left out of
                // the list.
                typeList.add((PriceModel) priceModel.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Order follows PriceModel's own compareTo, and the positions the dialogs use refer to
        // this sorted order.
        Collections.sort(typeList);
        adapter.setPriceModelList(typeList);
    }

    private void initView() {
        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    /**
     * 注册各种事件
     */
    private void initEvent() {
        EventCenter.register(this);
        //返回
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                onBackPressed();
            }
        });
        //添加类型
        settingAddType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                DCCommonMethod dcCommonMethod = new DCCommonMethod(LeaveSettingActivity.this);

                // The dialog opens only when isMonthSalarySetted() returns false; otherwise no
                // dialog is opened from this handler.
                if (!dcCommonMethod.isMonthSalarySetted()) {
                    SettingDialog settingDialog = new SettingDialog(LeaveSettingActivity.this, "增加请假类型");

                    //默认位置为最后
                    settingDialog.setPosition(typeList.size());
                    //设置名字控件
                    settingDialog.setItem1("名字", "", "", 1);
                    //设置工资倍数和扣除工资的控件
                    settingDialog.setItem2("工资倍数", "", "倍", 2);
                    settingDialog.setItem3("扣的工资", "", "元/天", 2);
                    //月薪除以21.75折算为日工资
                    settingDialog.setLinkageItem(1, 2,
                            DataCenter.getInstance().getMonthSalaryData().getMonth_salary() / 21.75);
                    // With a monthly salary of 4350, the linkage value above is 4350 / 21.75 =
                    // 200.0 per day. The position typeList.size() is what later makes onTypeAdded
                    // insert rather than edit, because it is not below the adapter's count while
                    // the two lists stay aligned.
                    settingDialog.show();
                }
            }
        });

        //类型点击
        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DCCommonMethod dcCommonMethod = new DCCommonMethod(LeaveSettingActivity.this);

                if (!dcCommonMethod.isMonthSalarySetted()) {
                    // The list position indexes typeList directly because the adapter shows it in
                    // the same order.
                    final PriceModel priceModel = typeList.get(position);
                    SettingDialog settingDialog = new SettingDialog(LeaveSettingActivity.this, "修改请假类型");

                    settingDialog.setPosition(position);
                    settingDialog.setPriceModel(priceModel);
                    settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                        @Override
                        public void onItemDeleted() {
                            // Removes the same index from both lists to keep them aligned; the
                            // removal stays in memory until a save.
                            typeList.remove(position);
                            adapter.remove(position);
                        }

                        @Override
                        public void onItemRevoked() {
                            // Undoing a delete rebuilds typeList from DataCenter, which also
                            // replaces any other unsaved edits in the working list.
                            initVariable();
                        }
                    });
                    //设置名字控件
                    settingDialog.setItem1("名字", priceModel.getName(), "", 1);
                    //设置工资倍数和扣除工资的控件
                    settingDialog.setItem2("工资倍数", priceModel.getMultipleStr(), "倍", 2);
                    // Money is stored as a negative number, so its absolute value is shown; a
                    // stored -150 appears as the formatted 150, followed by "元/" and the model's
                    // unit name.
                    settingDialog.setItem3("扣的工资", AsdUtility.getFormatNumber(Math.abs(priceModel.getMoney())), "元/" + priceModel.getUnit_name(), 2);
                    //月薪除以21.75折算为日工资
                    settingDialog.setLinkageItem(1, 2,
                            DataCenter.getInstance().getMonthSalaryData().getMonth_salary() / 21.75);
                    settingDialog.show();
                }
            }
        });

        //保存事件
        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The loading dialog is shown before the background save starts; saveDataToDb
                // closes it when the save ends or fails.
                showLoadingDialog("正在保存");
                saveDataToDb();
            }
        });
    }

    /**
     * 保存请假类型
     */
    private void saveDataToDb() {
        //开启线程保存数据到数据库，同时获取时间差，为避免对话框闪现时间过快，给1秒以下的设置defer
        ThreadUtility.startSingleTask(new SingleTask() {
            // Recorded when the background work begins, so the measured interval covers both the
            // database writes and the cache update.
            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                //重置数据变更标记
                isDataChanged = false;
                // The change flag is cleared before writing, and onOperatedEnd sets it back if the
                // writes throw, so back navigation will prompt again.
                startSavingTime = new Date();
                // Every entry is written with saveOrUpdate_im, edited or not; deleted entries are
                // simply absent from the loop.
                for (PriceModel priceModel : typeList) {
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                }
                //同时更新缓存
                DataCenter.getInstance().getmCache().updatePriceModelData();
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // On failure the loading dialog closes but the screen stays open, and no change
                // event is posted.
                if (e != null) {
                    e.printStackTrace();
                    isDataChanged = true;
                    closeLoadingDialog();
                    return;
                }
                // 事件通知该类型对应的类型改变
                EventCenter.post(new PriceModelChangedEvent());

                //判断是否需要defer
                long interval = TimeUtils.getIntervalByNow(startSavingTime, ConstUtils.TimeUnit.MSEC);
                // A save taking 300 ms gives a delay of 1000 - 300 = 700 ms, so the loading dialog
                // stays visible for about one second in total; a save of 1000 ms or more finishes
                // the screen at once.
                if (interval < 1000) {
                    //延时关闭
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            closeLoadingDialog();
                            finish();
                            // Although scheduled with a 1000 ms period, the task cancels itself
                            // and its Timer on the first run, so it runs only once.
                            cancel();
                            timer.cancel();
                        }
                    }, 1000 - interval, 1000);
                } else {
                    //直接关闭
                    finish();
                }
            }
        });
    }

    /**
     * 增加与修改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        //数据变更返回则提示
        isDataChanged = true;
        showSaveButton();
        String name = event.getItem1Content();
        String hours = event.getItem2Content();
        String money = event.getItem3Content();
        double realMoney = 0.00, realHours = 0.00;
        // Parsing stops at the first bad number: if money fails, both values stay 0.0; if only
        // hours fails, the negated money is kept and the multiple is 0.0. Money "80" with hours
        // "1.5" gives -80.0 and 1.5.
        try {
            //扣款以负数保存
            realMoney = -Double.parseDouble(money);
            realHours = Double.parseDouble(hours);
        } catch (NumberFormatException e) {
            //数据转变为double异常
            e.printStackTrace();
        }

        int position = event.getPosition();
        Log.d("LeaveSettingActivity", "position:" + position + ",name:" + name);

        // A position at or beyond the adapter's count means the dialog came from the add button,
        // so a new item is created; any lower position edits the existing entry in place.
        if (adapter.getCount() > position) {
            //修改
            PriceModel priceModel = typeList.get(position);
            priceModel.setMoney(realMoney);
            priceModel.setName(name);
            priceModel.setMultiple(realHours);
            // The model is changed in place and set back at the same index, and the adapter is
            // then told to refresh that row.
            typeList.set(position, priceModel);
            adapter.updateLeaveType(position, priceModel);
        } else {
            //插入一条数据
            PriceModel newItem = new PriceModel();
            newItem.setHv_type_uuid("5");
            newItem.setUuid(AsdUtility.getUuidNew());
            newItem.setMoney(realMoney);
            newItem.setName(name);
            newItem.setUnit_name("天");
            newItem.setMultiple(realHours);
            // Colours cycle through ConstGlobal.COLOR by list size; with 7 entries and a 5-entry
            // array, the new item gets index 7 % 5 = 2.
            newItem.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
            newItem.setImg("\ue60f");

            DataCenter.getInstance();
            // The new model is registered in DataCenter's memory right away, but it is written to
            // storage only by a later save.
            DataCenter.insert_mem(newItem);
            // The position is the list size recorded when the add dialog opened, so this normally
            // appends.
            typeList.add(position, newItem);
            adapter.addLeaveType(newItem);
        }
    }

    /**
     * 月薪变更后重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdated(MonthSalaryChangedEvent event) {
        // Reloading replaces the working list with fresh clones, so unsaved edits are dropped.
        initVariable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops dialog results and salary events from reaching a destroyed activity.
        EventCenter.unRegister(this);
    }

    /**
     * 展示dialog
     */
    protected void showLoadingDialog(String text) {
        // The dialog is built once and reused, so text passed on later calls is not applied to it.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this, text);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    protected void closeLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        //判断是否有数据更改
        //可选择放弃更改，或保存
        if (isDataChanged) {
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
        } else {
            finish();
        }
    }

    private void showSaveButton() {
        // The save button becomes visible after the first edit, and no code here hides it again.
        settingSave.setVisibility(View.VISIBLE);
    }
}
