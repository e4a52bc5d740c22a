/*
 * Lets the user rename, add and delete the type "6" entries held by DataCenter. It edits cloned
 * copies in typeList and writes them back only on save. typeList and the adapter are kept
 * index-aligned, so one list position names the same model in both. Adds and renames go out
 * through SettingDialog and come back as a SettingDialogCompleteEvent handled by onTypeAdded,
 * which sets isDataChanged and reveals the save button. Saving runs in a SingleTask, posts
 * PriceModelChangedEvent on success and closes the page, while onBackPressed asks to save whenever
 * isDataChanged is set.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.app.Dialog;
import android.os.Bundle;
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
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincome.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincome.common.dialogs.SettingDialog;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincome.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincome.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.modules.setting.adapter.NoteTypeItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     日记类型   界面
 * </pre>
 */

public class NoteTypeSettingActivity extends BaseActivity {

    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.setting_save)
    TextView settingSave;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;
    @BindView(R.id.setting_add_type)
    RelativeLayout settingAddType;
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.item_bar_left_text)
    TextView itemBarLeftText;

    /**
     * Shows the same list as typeList; every add, rename and removal is applied to both so their
     * indices stay equal.
     */
    private NoteTypeItemAdapter adapter;
    /**
     * Set by each dialog result so onBackPressed asks before leaving; cleared when a save starts
     * and set again if the save fails.
     */
    private boolean isDataChanged = false;
    /**
     * Working copies of the models; nothing here reaches the database until saveDataToDb runs.
     */
    private List<PriceModel> typeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_note);
        ButterKnife.bind(this);

        // initView must run before initVariable, which hands the list to the adapter built in
        // initView; ButterKnife.bind must come first because initView uses the bound list view.
        initView();
        initVariable();
        initEvent();

    }


    /**
     * Replaces the local list with fresh copies from DataCenter; used on start and again when a
     * dialog revokes a delete.
     */
    private void initVariable() {
        //先将当前数据加载的本地变量里

        typeList.clear();
        // Clones each model so renames here change only the copies, not the objects DataCenter
        // returned; a model whose clone throws is logged and left out.
        for (PriceModel priceModel : DataCenter.getInstance().getPriceModels("6", 0)) {
            try {
                typeList.add(((PriceModel) priceModel.clone()));
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        // Sorts by PriceModel's own ordering before the adapter sees the list, so row positions
        // follow that order.
        Collections.sort(typeList);

        adapter.setPriceModelList(typeList);
    }

    private void initView() {
        adapter = new NoteTypeItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    private void initEvent() {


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
                // The position equals the list size, which onTypeAdded reads as an append: with 3
                // types the dialog gets 3, the adapter count 3 is not greater, so a new model is
                // added at index 3.
                SettingDialog settingDialog = new SettingDialog(NoteTypeSettingActivity.this, "增加记事类型");
                settingDialog.setPosition(typeList.size());
                settingDialog.setItem1("名字", "", "", 0x00000001);
                settingDialog.show();
            }
        });

        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row position indexes typeList directly, which holds only because the adapter
                // shows this list in the same order.
                PriceModel priceModel = typeList.get(position);
                //item1 = 名字
                SettingDialog settingDialog = new SettingDialog(NoteTypeSettingActivity.this, "修改记事类型");
                //为了对应信息
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                // Delete removes the captured position from both lists together; revoke rebuilds
                // the list from DataCenter through initVariable.
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        initVariable();
                    }
                });

                settingDialog.setItem1("名字", priceModel.getName(), "", 0x00000001);
                settingDialog.show();
            }
        });

        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                showLoadingDialog("正在保存");

                saveDataToDb();
            }
        });
    }

    private void saveDataToDb() {

        // The single task runs the writes in runOperate, then onOperatedEnd receives any exception
        // they threw.
        ThreadUtility.startSingleTask(new SingleTask() {

            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                // Start time lets onOperatedEnd keep the loading dialog up for about one second at
                // minimum.
                startSavingTime = new Date();
                //点击保存按钮 遍历集合储存
                isDataChanged = false;
                for (PriceModel priceModel : typeList) {
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                }
                // The cache is refreshed once after every model has been written, not per model.
                DataCenter.getInstance().getmCache().updatePriceModelData();

            }

            @Override
            public void onOperatedEnd(Exception ex) {
                if (ex != null) {
                    isDataChanged = true;
                    closeLoadingDialog();
                    return;
                }
                // Posted only after the save completed without an exception.
                EventCenter.post(new PriceModelChangedEvent());

                long intervalByNow = TimeUtils.getIntervalByNow(this.startSavingTime, ConstUtils.TimeUnit.MSEC);

                // Example: a save that took 300 ms closes the page after 700 more ms; one that
                // took 1200 ms finishes at once.
                if (intervalByNow < 1000L) {

                    Timer timer = new Timer();

                    // Scheduled with a 1000 ms period, but the task cancels itself and the Timer
                    // on its first run, so it fires once.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            closeLoadingDialog();
                            finish();
                            this.cancel();
                            timer.cancel();
                        }
                    }, 1000L - intervalByNow, 1000L);
                } else {
                    finish();
                }

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent dialogCompleteEvent) {
        isDataChanged = true;
        //出现保存button
        showSaveButton();

        String name = dialogCompleteEvent.getItem1Content();
        int position = dialogCompleteEvent.getPosition();
        // A position below the adapter count is a rename of that row; the add dialog passes the
        // list size, which is never below the count while both lists match.
        if (adapter.getCount() > position) {

            //修改
            PriceModel priceModel = typeList.get(position);
            priceModel.setName(name);

            typeList.set(position, priceModel);

            adapter.updateLeaveType(position, priceModel);

        } else {
            //如果是增加
            PriceModel priceModel = new PriceModel();
            priceModel.setHv_type_uuid("6");

            priceModel.setUuid(AsdUtility.getUuidNew());
            priceModel.setName(name);
            // Colors cycle by the current list size: if COLOR held 4 entries, a list of 4 types
            // would give the new one index 0.
            priceModel.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
            priceModel.setImg("\ue60b");

            // Put into DataCenter's memory at once, but written by saveOrUpdate_im only when the
            // user saves.
            DataCenter.getInstance().insert_mem(priceModel);
            typeList.add(position, priceModel);
            adapter.addLeaveType(priceModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent so dialog events stop reaching this page once
        // it is destroyed.
        EventCenter.unRegister(this);
    }


    protected Dialog loadingDialog;

    /**
     * One LoadingDialog is created and then reused; content is applied only on creation, so later
     * calls show the first message.
     */
    protected void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, content);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if no loading dialog was ever shown.
     */
    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (isDataChanged) {
            // Cancel leaves without saving; confirm runs the same save path as the save button,
            // which closes the page on success.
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
        settingSave.setVisibility(View.VISIBLE);
    }
}
