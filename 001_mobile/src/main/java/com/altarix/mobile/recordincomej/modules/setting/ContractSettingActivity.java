/*
 * Shows the list of price models for type "7" and lets the user add, edit, delete or revoke
 * entries and pick an adjust date. Add and edit go through SettingDialog, whose result comes back
 * as a SettingDialogCompleteEvent to onTypeAdded. New entries are inserted at once. Edits go
 * through the base class's saveChangedData with a confirm handler that calls saveDataToDb.
 * saveDataToDb works on a background task: it stores each model, records its price at adjustDate,
 * and recomputes hour values from that date on. typeList and the adapter are kept in step by
 * index, so each change touches both at the same position.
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

public class ContractSettingActivity extends BaseSettingActivity {

    private SettingItemAdapter adapter;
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

    private TimePopupWindow pwATime;
    /**
     * Mirrors the adapter's rows by index; every position from the list view or the dialog indexes
     * both this list and the adapter.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by setAdjustTime; its millis are the key for adjust-time rows and the lower bound for
     * recomputed hour values in saveDataToDb.
     */
    Calendar adjustDate = TimeUtility.getToday();
    /**
     * Passed as the type filter to every SettingHelper call and every query here.
     */
    private String curType = "7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_contract);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

        // initView must run before initVariable, which hands the list to the adapter it creates;
        // initEvent's listeners read typeList when clicked, so they see later reloads.
        initView();
        initVariable();
        initEvent();
    }

    private void initView() {
        topbarTitle.setText("包工种类");
        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    private void initVariable() {
        typeList = SettingHelper.getPriceModelList(curType, 0);
        adapter.setPriceModelList(typeList);
    }

    private void initEvent() {
        super.initBaseEvent();

        // Hidden until a date is chosen; the time-select callback in setAdjustTime makes it
        // visible again.
        settingAdjustTime.setVisibility(View.GONE);
        settingAddType.setOnClickListener(new OnAClickListener() {

            @Override
            public void onClickQ(View v) {
                SettingDialog settingDialog = new SettingDialog(ContractSettingActivity.this, "增加包工种类");
                // A position equal to the current size tells onTypeAdded that this is a new entry,
                // because it is not below the adapter count.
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
                // position is captured for the delete callback, which removes the same index from
                // both typeList and the adapter so they stay aligned.
                final PriceModel priceModel = typeList.get(position);
                SettingDialog settingDialog = new SettingDialog(ContractSettingActivity.this, "修改包工种类");
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        // Revoking reloads the whole list from SettingHelper and resets the
                        // adapter, which drops any unsaved local edits.
                        initVariable();
                    }
                });

                settingDialog.setItem1("名字", priceModel.getName(), "", 1);
                settingDialog.setItem2("单价", DataUtility.formatNumber(priceModel.getMoney()), "元", 2);
                settingDialog.setItem3("单位", priceModel.getUnit_name(), "", 1);
                settingDialog.show();

            }
        });

        settingAdjustTime.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // A null handler makes setAdjustTime build its own confirm handler, which saves.
                setAdjustTime(null);
            }
        });
    }

    @Override
    protected void saveDataToDb() {
        super.saveDataToDb();

        // Database work runs in a ThreadUtility single task. onOperatedEnd runs after it and posts
        // the change event whether or not an exception was passed in.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                for (PriceModel priceModel : typeList) {
                    // Finds the adjust-time row for this type and price model at exactly the
                    // chosen date. It is read before the price model is written.
                    AdjustTimeModel adjustTimeModel = DataCenter.getInstance().selector(AdjustTimeModel.class).where("hv_type_uuid", "=", curType).and("adjust_time", "=", adjustDate.getTimeInMillis()).and("belong_uuid", "=", priceModel.getUuid()).findFirst();
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                    // With no row at that date a new one is created with a fresh uuid. Otherwise
                    // only its money is overwritten, so each model keeps one row per date.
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

                    // Adjust-time rows of this type and price model later than the chosen date are
                    // deleted, so the new price applies from the adjust date onward.
                    List<AdjustTimeModel> adjustTimeModels = DataCenter.getInstance().selector(AdjustTimeModel.class).where("hv_type_uuid", "=", curType).and("belong_uuid", "=", priceModel.getUuid()).and("adjust_time", ">", adjustDate.getTimeInMillis()).findAll();
                    if (adjustTimeModels != null) {
                        for (AdjustTimeModel tmpModel : adjustTimeModels) {
                            DataCenterDelete.delete_db_real(tmpModel);
                        }
                    }

                    // Every hour value of this price with rtime at or after the adjust date is
                    // repriced as hours times the new price. For example, 2.5 hours at 40 gives
                    // 100.
                    List<HourValueModel> hourValueModelList = DataCenter.getInstance().selector(HourValueModel.class).where("price_uuid", "=", priceModel.getUuid()).and("rtime", ">=", adjustDate.getTimeInMillis()).findAll();
                    if (hourValueModelList != null && hourValueModelList.size() > 0) {
                        for (HourValueModel hourValueModel : hourValueModelList) {
                            double money = hourValueModel.getHour() * priceModel.getMoney();
                            hourValueModel.setMoney(money);
                            DataCenter.update_im(hourValueModel);
                        }
                    }
                }
                // Refreshed after the loop, so the cache is rebuilt once, after all models are
                // written.
                DataCenter.getInstance().getmCache().updatePriceModelData();

            }


            @Override
            public void onOperatedEnd(Exception e) {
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
        final String unit = event.getItem3Content();
        // If castToDouble throws NumberFormatException, money stays 0 and the entry is still saved
        // with that price.
        double money = 0;

        try {
            money = DataUtility.castToDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        final int position = event.getPosition();
        // A position below the adapter count means an existing entry was edited; any other
        // position means an add.
        if (adapter.getCount() > position) {
            final PriceModel model = typeList.get(position);
            // The duplicate check runs only when the name changed, so an entry never clashes with
            // its own unchanged name. A non-empty uuid from checkNameIsExisted means the name is
            // already in use for this type.
            if (!model.getName().equals(name)) {//修改了名字
                String priceUuid = SettingHelper.checkNameIsExisted(curType, 0, name);
                if (!TextUtils.isEmpty(priceUuid)) {//类别名存在了
                    AlertBuilderQn.showAlertDialog(this, "此类别名\"" + name + "\"类别名之前存在过，不能重复", "提示", "", "知道了", null);
                    return;
                }
            }
            // A final copy is needed so the anonymous handler can use the parsed value.
            final double finalMoney = money;
            AlertBuilderQn.AlertBuilderOperateHandler aHandler = new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    // The model is changed only on confirm. Cancelling leaves typeList, the
                    // adapter and the database as they were.
                    model.setMoney(finalMoney);
                    model.setName(name);
                    model.setUnit_name(unit);
                    typeList.set(position, model);
                    adapter.updateLeaveType(position, model);
                    saveDataToDb();
                }
            };
            // The base class decides how the change is confirmed and calls aHandler. saveDataToDb
            // then persists the whole list.
            saveChangedData(curType, aHandler);
        } else {

            // New names are checked against the in-memory list first. The helper then either
            // restores a matching older entry or returns false, and only then is a fresh model
            // made.
            String priceUuid = SettingHelper.checkNameIsExisted(typeList, name);
            if (!TextUtils.isEmpty(priceUuid)) {//类别名存在了
                AlertBuilderQn.showAlertDialog(this, "类别名\"" + name + "\"已存在，不能重复", "提示", "", "知道了", null);
                return;
            }

            boolean shouldRestore = SettingHelper.checkNameShouldRestore(this, curType, 0, name, typeList, adapter, position);
            if (!shouldRestore) {


                PriceModel model = SettingHelper.createPriceModel(curType, name);
                model.setMoney(money);
                model.setUnit_name(unit);
                // Colors cycle through ConstGlobal.COLOR by list size. With 5 colors and 7
                // existing entries, the new model gets index 7 % 5 = 2.
                model.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
                model.setImg("\ue630");
                // The new model is inserted right away, without going through saveDataToDb or the
                // confirm step.
                DataCenter.getInstance().insert_mem(model);
                // position equals typeList.size() here, so this appends. addLeaveType also
                // appends, which keeps list and adapter indexes matched.
                typeList.add(position, model);
                adapter.addLeaveType(model);

            }

        }

    }

    @Override
    protected void setAdjustTime(final AlertBuilderQn.AlertBuilderOperateHandler handler) {
        SettingHelper.selectAdjustTime(this, tvAdjustTime, adjustDate.getTime(), new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                settingAdjustTime.setVisibility(View.VISIBLE);

                // adjustDate is normalised with resetCalendarHour before its millis are used as
                // query keys in saveDataToDb. The label, however, is formatted from the raw picked
                // date.
                adjustDate.setTimeInMillis(date.getTime());
                TimeUtility.resetCalendarHour(adjustDate);
                tvAdjustTime.setText(format.format(date));
                // A caller-supplied handler takes precedence. Otherwise the default handler saves
                // on confirm and does nothing on cancel.
                AlertBuilderQn.AlertBuilderOperateHandler handler1 = handler;
                if (handler1 == null)
                    handler1 = new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            saveDataToDb();
                        }
                    };
                // The warning dialog comes before any save, and only its confirm button runs
                // handler1.
                AlertBuilderQn.showAlertDialog(ContractSettingActivity.this, "以往记录的账目金额都会变更，确定修改？", "提示", "取消", "确定", handler1);
            }
        }, null);
    }
}
