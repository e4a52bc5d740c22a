/*
 * Edits the piece-rate price types for hour-value type "3" and writes them back with their
 * adjustment history. The type list is loaded into the adapter, and additions or edits are made
 * through a SettingDialog. Each dialog's result arrives in onTypeAdded, which either appends a new
 * PriceModel or applies an edit after confirmation. saveDataToDb then runs a background task for
 * every PriceModel. It stores the model, upserts its AdjustTimeModel at adjustDate, deletes later
 * adjustments, recomputes money on hour-value entries dated from adjustDate onward, and refreshes
 * the cache before posting a global change event.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePeriodPopupWindow;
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

public class CountSettingActivity extends BaseSettingActivity {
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
    @BindView(R.id.setting_salary_check_in_period_icon)
    TextViewFontIcon settingSalaryCheckInPeriodIcon;
    @BindView(R.id.tv_setting_salary_check_in_period)
    TextView tvSettingSalaryCheckInPeriod;
    @BindView(R.id.rl_setting_salary_check_in_period)
    RelativeLayout settingSalaryCheckInPeriod;
    @BindView(R.id.tv_adjust_time)
    TextView tvAdjustTime;
    @BindView(R.id.setting_adjust_time)
    RelativeLayout settingAdjustTime;    private SettingItemAdapter adapter;
    private TimePopupWindow pwATime;//调整时间选择器
    /**
     * Replaced wholesale by initVariable, both at startup and when a deletion is revoked.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts as TimeUtility's today and is both the exact key for AdjustTimeModel rows and the
     * lower bound for recomputed hour-value entries.
     */
    Calendar adjustDate = TimeUtility.getToday();
    /**
     * Holds 1 only until initVariable reads the stored check-in period; it is shown with a "日"
     * suffix.
     */
    private int checkInDay = 1;
    /**
     * Set only by the check-in picker; it decides whether saveDataToDb writes the HVtypeModel.
     * curType "3" keys every query in this class.
     */
    private boolean isCheckInDayChanged = false;private String curType = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_count);
        // Binding must precede initView, which dereferences the bound views.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

        // initView creates the adapter that initVariable immediately fills, so these two calls
        // cannot swap.
        initView();
        initVariable();
        initEvent();
    }

    private void initView() {
        topbarTitle.setText("计件设置");
        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    private void initVariable() {
        typeList = SettingHelper.getPriceModelList(curType, 0);
        adapter.setPriceModelList(typeList);
        // The check-in period is read from the HV type model of curType, not from the price
        // models.
        checkInDay = DataCenter.getInstance().getHvTypeModel(curType).getCheck_in_period();
        tvSettingSalaryCheckInPeriod.setText(checkInDay + "日");
    }

    private void initEvent() {
        super.initBaseEvent();
        // The adjust-time row stays hidden until a date is picked in setAdjustTime.
        settingAdjustTime.setVisibility(View.GONE);
        settingAddType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                SettingDialog settingDialog = new SettingDialog(CountSettingActivity.this, "增加计件类型");
                // A position equal to the list size marks a new item: with 3 types, position 3 is
                // not below adapter count 3, so onTypeAdded takes its add branch.
                settingDialog.setPosition(typeList.size());
                settingDialog.setItem1("名字", "", "", 1);
                settingDialog.setItem2("每件工资", "", "元/件", 2);
                settingDialog.show();
            }
        });
        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                final PriceModel priceModel = typeList.get(position);
                SettingDialog settingDialog = new SettingDialog(CountSettingActivity.this, "修改计件类型");
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        // Removing at the same index from list and adapter keeps them aligned for
                        // later position lookups.
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        // Revoking reloads the list and the check-in day from stored data instead
                        // of reinserting the single row.
                        initVariable();
                    }
                });
                settingDialog.setItem1("名字", priceModel.getName(), "", 1);
                settingDialog.setItem2("每件工资", DataUtility.formatNumber(priceModel.getMoney()), "元/" + priceModel.getUnit_name(), 2);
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
                // Passing null makes setAdjustTime build its own handler, which saves on confirm.
                setAdjustTime(null);
            }
        });
    }

    @Override
    protected void saveDataToDb() {
        super.saveDataToDb();
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // The dirty flag is cleared when the task starts, before any writes.
                isDataChanged = false;
                for (PriceModel priceModel : typeList) {
                    // This looks for an existing adjustment for this type, at exactly adjustDate's
                    // millis and for this price, so each such triple gets at most one record.
                    AdjustTimeModel adjustTimeModel = DataCenter.getInstance().selector(AdjustTimeModel.class)
                            .where("hv_type_uuid", "=", curType)
                            .and("adjust_time", "=", adjustDate.getTimeInMillis())
                            .and("belong_uuid", "=", priceModel.getUuid())
                            .findFirst();
                    // The price model is saved before its adjustment record, whether that record
                    // is created or updated.
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                    if (adjustTimeModel == null) {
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
                    //如果有大于当前调整时间的调整时间记录，删除它们
                    List<AdjustTimeModel> adjustTimeModels = DataCenter.getInstance().selector(AdjustTimeModel.class)
                            .where("adjust_time", ">", adjustDate.getTimeInMillis())
                            .and("hv_type_uuid", "=", curType)
                            .and("belong_uuid", "=", priceModel.getUuid())
                            .findAll();
                    // Deleting later adjustments leaves the one at adjustDate as the newest for
                    // this price.
                    if (adjustTimeModels != null) {
                        for (AdjustTimeModel tmpModel : adjustTimeModels) {
                            DataCenterDelete.delete_db_real(tmpModel);
                        }
                    }
                    // These are the hour-value entries for this price whose rtime is on or after
                    // adjustDate; earlier entries keep their money.
                    List<HourValueModel> hourValueModelList = DataCenter.getInstance().selector(HourValueModel.class)
                            .where("price_uuid", "=", priceModel.getUuid())
                            .and("rtime", ">=", adjustDate.getTimeInMillis())
                            .findAll();
                    // A price with no such entries goes straight to the next price model.
                    if (hourValueModelList == null || hourValueModelList.size() <= 0) {
                        continue;
                    }
                    for (HourValueModel hourValueModel : hourValueModelList) {
                        // Money is hour times unit price, for example 12 × 1.5 = 18.0.
                        double money = hourValueModel.getHour() * priceModel.getMoney();
                        hourValueModel.setMoney(money);
                        DataCenter.update_im(hourValueModel);
                    }
                }
                // The check-in period is written only when the picker changed it.
                if (isCheckInDayChanged) {
                    HVtypeModel hvTypeModel = (HVtypeModel) DataCenter.getInstance().getHvTypeModel(curType).clone();
                    hvTypeModel.setCheck_in_period(checkInDay);
                    DataCenter.getInstance().update_mem(hvTypeModel);
                }

                // The cached price data is refreshed after all writes in this task.
                DataCenter.getInstance().getmCache().updatePriceModelData();
            }

            @Override
            public void onOperatedEnd(Exception ex) {
                // Other listeners are told price models changed, then the dialog is closed.
                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                closeDialog(null);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        final String name = event.getItem1Content();
        String moneyStr = event.getItem2Content();
        // An unparsable amount is logged and left at 0.
        double money = 0;
        try {
            money = DataUtility.castToDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final int position = event.getPosition();
        // A position inside the current list means an edit of the existing model.
        if (adapter.getCount() > position) {
            final PriceModel model = typeList.get(position);
            // The history check runs only when the name changed, so keeping the same name never
            // trips it.
            if (!model.getName().equals(name)) {
                String priceUuid = SettingHelper.checkNameIsExisted(curType, 0, name);
                if (!TextUtils.isEmpty(priceUuid)) {
                    AlertBuilderQn.showAlertDialog(this, "此类别名\"" + name + "\"类别名之前存在过，不能重复", "提示", "", "知道了", null);
                    return;
                }
            }
            final double finalMoney = money;
            AlertBuilderQn.AlertBuilderOperateHandler aHandler = new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {

                }

                // The model, list and adapter are changed only here, after confirmation;
                // cancelling leaves them untouched.
                @Override
                public void onConfirmClick() {
                    model.setMoney(finalMoney);
                    model.setName(name);
                    typeList.set(position, model);
                    adapter.updateLeaveType(position, model);
                    saveDataToDb();
                }
            };
            saveChangedData(curType, aHandler);
        } else {
            // New names are first checked against the current list.
            String priceUuid = SettingHelper.checkNameIsExisted(typeList, name);
            if (!TextUtils.isEmpty(priceUuid)) {
                AlertBuilderQn.showAlertDialog(this, "类别名\"" + name + "\"已存在，不能重复", "提示", "", "知道了", null);
                return;
            }

            // When this returns true, nothing new is created here.
            boolean shouldRestore = SettingHelper.checkNameShouldRestore(this, curType, 0, name, typeList, adapter, position);
            if (shouldRestore) {
                return;
            }

            PriceModel model = SettingHelper.createPriceModel(curType, name);
            model.setMoney(money);
            model.setUnit_name("件");
            // Colours cycle by list size: with 5 types and 4 colours the new type gets index 5 % 4
            // = 1.
            model.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
            model.setImg("\ue61c");
            // A new type is inserted in memory at once and does not wait for saveDataToDb.
            DataCenter.getInstance().insert_mem(model);
            // Here position equals typeList.size(), so the model is appended and the list stays
            // aligned with the adapter's append.
            typeList.add(position, model);
            adapter.addLeaveType(model);
        }
    }

    @Override
    protected void setAdjustTime(final AlertBuilderQn.AlertBuilderOperateHandler aHandler) {
        // The picker opens on the current adjustDate.
        SettingHelper.selectAdjustTime(this, tvAdjustTime, adjustDate.getTime(), new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                settingAdjustTime.setVisibility(View.VISIBLE);
                adjustDate.setTimeInMillis(date.getTime());
                // adjustDate is reset after copying the picked time, so saved adjust_time values
                // come from the reset calendar rather than the raw date.
                TimeUtility.resetCalendarHour(adjustDate);
                tvAdjustTime.setText(format.format(date));
                // A caller's handler is used as given; otherwise a default one saves on confirm.
                AlertBuilderQn.AlertBuilderOperateHandler aHandler1 = aHandler;
                if (aHandler == null) {
                    aHandler1 = new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            saveDataToDb();
                        }
                    };
                }
                // Nothing is saved until this warning, which says past amounts will change, is
                // confirmed.
                AlertBuilderQn.showAlertDialog(CountSettingActivity.this, "以往记录的账目金额都会变更，确定修改？", "提示", "取消", "确定", aHandler1);
            }
        }, null);
    }

    private void setCheckInPeriod() {
        SettingHelper.selectCheckInPeriod(this, tvSettingSalaryCheckInPeriod, checkInDay, new TimePeriodPopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int date) {
                // Only a different day marks data dirty and shows the save button; reselecting the
                // same day does nothing.
                if (date != checkInDay) {
                    isCheckInDayChanged = true;
                    isDataChanged = true;
                    showSaveButton();
                    checkInDay = date;
                    tvSettingSalaryCheckInPeriod.setText(checkInDay + "日");
                }
            }
        }, null);
    }
}
