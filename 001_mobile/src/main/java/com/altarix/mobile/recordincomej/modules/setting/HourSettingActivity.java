/*
 * Shows the hourly work types for the fixed type key curType as a list and lets the user add,
 * edit, delete or re-date them. Dialog results come back as a SettingDialogCompleteEvent to
 * onTypeAdded, which edits an existing row or adds a new one. Confirmed edits reach saveDataToDb.
 * On a background task it saves each price model, keeps one adjustment record at adjustDate and
 * deletes later ones, then recomputes stored amounts from that date on. typeList and the adapter
 * are kept in step by index, so every change is applied to both.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataCenterDelete;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePopupWindow;
import com.altarix.mobile.recordincomej.modules.setting.adapter.SettingItemAdapter;
import com.altarix.mobile.recordincomej.modules.setting.dialogs.SettingDialog;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HourSettingActivity extends BaseSettingActivity {

    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.item_bar_left_text)
    TextView itemBarLeftText;
    @BindView(R.id.setting_add_type)
    RelativeLayout settingAddType;
    @BindView(R.id.setting_salary_adjust_time_icon)
    TextViewFontIcon settingSalaryAdjustTimeIcon;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.tv_adjust_time)
    TextView tvAdjustTime;
    @BindView(R.id.textViewFontIcon)
    TextViewFontIcon textViewFontIcon;
    @BindView(R.id.setting_adjust_time)
    RelativeLayout settingAdjustTime;

    /**
     * Created in initView, so initVariable and every list change must run after it.
     */
    private SettingItemAdapter adapter;


    /**
     * Backs the list view row for row. Positions from clicks and dialogs index straight into it,
     * so each add, remove or replace here is mirrored on the adapter at the same position.
     */
    private List<PriceModel> typeList = new ArrayList<>();

    /**
     * Formats the chosen adjustment date for tvAdjustTime, for example 2 March 2020 as
     * "2020-03-02".
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at today. setAdjustTime moves it and resets its hour, and saveDataToDb uses its
     * millis both as an exact match and as a lower bound in its queries.
     */
    Calendar adjustDate = TimeUtility.getToday();
    /**
     * Type key passed to every SettingHelper lookup and stored as hv_type_uuid on adjustment
     * records.
     */
    private String curType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_hour);
        StatusBarCompat.setStatusBarColor(
                this,
                SkinResourcesUtils.getColor(R.color.color_2)
        );
        // Must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);

        // initView creates the adapter that initVariable then fills, so the order matters.
        initView();
        initVariable();
        initEvent();
    }

    private void initView() {
        topbarTitle.setText("记工设置");
        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    private void initVariable() {
        typeList = SettingHelper.getPriceModelList(curType, 0);
        // Replaces the whole list, which is why a revoked delete can reload through this method.
        adapter.setPriceModelList(typeList);
    }

    private void initEvent() {
        super.initBaseEvent();
        // The adjustment-date row stays hidden until a date is picked in setAdjustTime.
        settingAdjustTime.setVisibility(View.GONE);
        settingAddType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                SettingDialog settingDialog = new SettingDialog(HourSettingActivity.this, "增加工时类型");
                // A position equal to the current count makes onTypeAdded fail its
                // adapter.getCount() > position test and take the add branch.
                settingDialog.setPosition(typeList.size());
                settingDialog.setItem1("名字", "", "", 1);
                settingDialog.setItem2("工资", "", "元/工", 2);
                settingDialog.show();
            }
        });
        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The clicked position indexes typeList directly and is reused by the delete
                // callback and by onTypeAdded.
                final PriceModel priceModel = typeList.get(position);
                SettingDialog settingDialog = new SettingDialog(HourSettingActivity.this, "修改工时类型");
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        // Removing from both list and adapter keeps their indices aligned for
                        // later clicks.
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        // Undoing a delete rebuilds the list from the helper rather than
                        // reinserting the single row.
                        initVariable();
                    }
                });
                settingDialog.setItem1("名字", priceModel.getName(), "", 1);
                settingDialog.setItem2("工资", DataUtility.formatNumber(priceModel.getMoney()), "元/" + priceModel.getUnit_name(), 2);
                settingDialog.show();
            }
        });
        settingAdjustTime.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // A null handler makes setAdjustTime build its own confirm handler that calls
                // saveDataToDb.
                setAdjustTime(null);
            }
        });
    }

    @Override
    protected void saveDataToDb() {
        super.saveDataToDb();
        // runOperate runs off the main thread, and onOperatedEnd then posts the change event and
        // closes the dialog.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                for (PriceModel priceModel : typeList) {
                    // Looks for this model's adjustment record at exactly adjustDate, so
                    // adjustDate must carry the same reset-hour millis used when records were
                    // written.
                    AdjustTimeModel adjustTimeModel = DataCenter.getInstance().selector(AdjustTimeModel.class)
                            .where("hv_type_uuid", "=", curType)
                            .and("adjust_time", "=", adjustDate.getTimeInMillis())
                            .and("belong_uuid", "=", priceModel.getUuid())
                            .findFirst();

                    // The price model itself is saved before its adjustment record is written or
                    // updated.
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);

                    // 更新数据
                    if (adjustTimeModel == null) {
                        // With no record at this date, a new one with a fresh uuid stores the
                        // current rate.
                        adjustTimeModel = new AdjustTimeModel();
                        adjustTimeModel.setHv_type_uuid(curType);
                        adjustTimeModel.setAdjust_time(adjustDate.getTimeInMillis());
                        adjustTimeModel.setUuid(AsdUtility.getUuidNew());
                        adjustTimeModel.setBelong_uuid(priceModel.getUuid());
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.insert_mem(adjustTimeModel);
                    } else {
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.update_mem(adjustTimeModel);
                    }

                    // 删除微调后的数据
                    List<AdjustTimeModel> adjustTimeModels = DataCenter.getInstance().selector(AdjustTimeModel.class)
                            .where("hv_type_uuid", "=", curType)
                            .and("belong_uuid", "=", priceModel.getUuid())
                            .and("adjust_time", ">", adjustDate.getTimeInMillis())
                            .findAll();
                    // Adjustment records dated after adjustDate are deleted for real, so the
                    // record at adjustDate is the newest rate for this model.
                    if (adjustTimeModels != null) {
                        for (AdjustTimeModel tmpModel : adjustTimeModels) {
                            DataCenterDelete.delete_db_real(tmpModel);
                        }
                    }

                    // 更新微调后的HourValueModel
                    List<HourValueModel> hourValueModelList = DataCenter.getInstance().selector(HourValueModel.class)
                            .where("price_uuid", "=", priceModel.getUuid())
                            .and("rtime", ">=", adjustDate.getTimeInMillis())
                            .findAll();
                    // Every hour entry on or after adjustDate is recomputed as hours times the new
                    // rate. For example, 8 hours at 150 gives 1200.
                    if (hourValueModelList != null && hourValueModelList.size() > 0) {
                        for (HourValueModel hourValueModel : hourValueModelList) {
                            double money = hourValueModel.getHour()
                                    * priceModel.getMoney();
                            hourValueModel.setMoney(money);
                            DataCenter.update_im(hourValueModel);
                        }
                    }
                }
                // 更新缓存
                DataCenter.getInstance().getmCache().updatePriceModelData();
            }

            @Override
            public void onOperatedEnd(Exception ex) {
                // Listeners learn that price models changed, and the settings dialog is closed.
                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                closeDialog(null);
            }
        });
    }

    /**
     * Runs on the main thread because it touches the adapter and shows dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        final String name = event.getItem1Content();
        final String moneyStr = event.getItem2Content();
        double money = 0d;
        // If parsing throws NumberFormatException, money stays 0.
        try {
            money = DataUtility.castToDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final int position = event.getPosition();
        // A position below the row count means an existing row was edited. The add dialog passes
        // the count itself, which falls to the add branch.
        if (adapter.getCount() > position) {
            final PriceModel model = typeList.get(position);
            // 判断是否更改名字
            if (!model.getName().equals(name)) {
                // 判断名字是否已存在
                String priceUuid = SettingHelper.checkNameIsExisted(curType, 0, name);
                // A non-empty uuid means another stored type already uses the new name. The method
                // then returns without changing anything.
                if (!TextUtils.isEmpty(priceUuid)) {
                    AlertBuilderQn.showAlertDialog(this, "此类别名\"" + name + "\"类别名之前存在过，不能重复", "提示", "", "知道了", null);
                    return;
                }
            }
            final double finalMoney = money;
            // The model, list and adapter change only inside onConfirmClick, which then saves
            // through saveDataToDb.
            AlertBuilderQn.AlertBuilderOperateHandler aHandler = new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    model.setMoney(finalMoney);
                    model.setName(name);
                    typeList.set(position, model);
                    adapter.updateLeaveType(position, model);
                    saveDataToDb();
                }
            };
            // The confirm handler is passed to saveChangedData, and nothing is saved unless its
            // confirm callback runs.
            saveChangedData(curType, aHandler);
        } else {
            // 判断名字是否已存在
            String priceUuid = SettingHelper.checkNameIsExisted(typeList, name);
            // A new name is checked against the in-memory list first.
            if (!TextUtils.isEmpty(priceUuid)) {
                AlertBuilderQn.showAlertDialog(this, "类别名\"" + name + "\"已存在，不能重复", "提示", "", "知道了", null);
            } else {
                // 判断添加的类别名原来是否存在过，存在则恢复
                if (!SettingHelper.checkNameShouldRestore(this, curType, 0, name, typeList, adapter, position)) {
                    // A new model is built only when checkNameShouldRestore did not bring back an
                    // earlier record with this name.
                    PriceModel model = SettingHelper.createPriceModel(curType, name);
                    model.setMoney(money);
                    model.setUnit_name("工");
                    // Colors cycle by the current row count. For example, 7 rows with 5 colors
                    // pick index 2.
                    model.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
                    model.setImg("\ue622");
                    DataCenter.getInstance().insert_mem(model);
                    // Inserted at position, which equals the current size from the add dialog,
                    // matching the adapter's append.
                    typeList.add(position, model);
                    adapter.addLeaveType(model);
                }
            }
        }
    }

    /**
     * Lets the user pick a new adjustment date. A caller's handler runs on confirm, or a default
     * handler that saves when the handler is null.
     */
    @Override
    protected void setAdjustTime(final AlertBuilderQn.AlertBuilderOperateHandler handler) {
        SettingHelper.selectAdjustTime(this, tvAdjustTime, adjustDate.getTime(), new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The hidden date row becomes visible once a date is chosen.
                settingAdjustTime.setVisibility(View.VISIBLE);
                adjustDate.setTimeInMillis(date.getTime());
                // The hour is reset so the stored millis match the exact-equality lookup in
                // saveDataToDb.
                TimeUtility.resetCalendarHour(adjustDate);
                tvAdjustTime.setText(format.format(date));
                AlertBuilderQn.AlertBuilderOperateHandler handler1 = handler;
                if (handler1 == null) {
                    handler1 = new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            saveDataToDb();
                        }
                    };
                }
                // The confirm dialog leads to saveDataToDb, which recomputes amounts recorded
                // since the chosen date.
                AlertBuilderQn.showAlertDialog(HourSettingActivity.this, "以往记录的账目金额都会变更，确定修改？", "提示", "取消", "确定", handler1);
            }
        }, null);
    }
}
