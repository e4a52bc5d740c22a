/*
 * Manages the list of leave types (price models of type "5", sub-key 0) and whether their
 * deductions are priced per day or per hour. onCreate binds the views. initView then creates the
 * adapter before initVariable fills it and colors the day/hour toggle, and initEvent wires the
 * add, edit and toggle handlers. The add and edit dialogs report back through
 * SettingDialogCompleteEvent to onTypeAdded. That method either appends a new model in memory or,
 * after confirmation, replaces an edited one and calls saveDataToDb. typeList and the adapter are
 * changed together so positions match, and database writes run as background tasks after the list
 * on screen has already changed.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SettingModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.setting.adapter.SettingItemAdapter;
import com.altarix.mobile.recordincomej.modules.setting.dialogs.SettingDialog;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveSettingActivity extends BaseSettingActivity {
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_title)
    TextViewCustomTF topbarTitle;

    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.item_bar_left_text)
    TextViewCustomTF itemBarLeftText;
    @BindView(R.id.setting_add_type)
    RelativeLayout settingAddType;

    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;

    @BindView(R.id.ic_report_income_dialog_item_day)
    TextViewFontIcon icReportIncomeDialogItemDay;
    @BindView(R.id.tv_report_income_dialog_item_day)
    TextViewCustomTF tvReportIncomeDialogItemDay;
    @BindView(R.id.ll_report_income_dialog_item_day)
    LinearLayout llReportIncomeDialogItemDay;
    @BindView(R.id.ic_report_income_dialog_item_hour)
    TextViewFontIcon icReportIncomeDialogItemHour;
    @BindView(R.id.tv_report_income_dialog_item_hour)
    TextViewCustomTF tvReportIncomeDialogItemHour;
    @BindView(R.id.ll_report_income_dialog_item_hour)
    LinearLayout llReportIncomeDialogItemHour;

    /**
     * Shown models, without those flagged deleted; its indices match adapter positions, which the
     * edit, delete and onTypeAdded paths rely on when they index by position.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    private SettingItemAdapter adapter;
    /**
     * Type key passed, with sub-key 0, to every price model lookup, name check and model creation
     * on this screen.
     */
    private String curType = "5";
    /**
     * Pricing unit: 2 means hourly, and every other value takes the daily branches below; the
     * default 1 is replaced from the settings in initVariable.
     */
    private int leave_unit = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_leave);
        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

        // initView must run before initVariable, because initVariable calls setPriceModelList on
        // the adapter that initView creates; in the other order the adapter would still be null.
        initView();
        initVariable();
        initEvent();
    }

    /**
     * Loads the stored unit and the list, then highlights the active unit; unlike switchToHour and
     * swithToDay it converts no amounts and writes nothing back.
     */
    private void initVariable() {
        leave_unit = DataCenter.getInstance().getSettingModel().getLeave_unit();

        // typeList is replaced by a new list here, so the empty list handed to the adapter in
        // initView is dropped; setPriceModelList below passes the new one on.
        typeList = SettingHelper.getPriceModelList(curType, 0);
        if (leave_unit == 2) {
            icReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            tvReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            icReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tvReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        } else {
            icReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tvReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            icReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            tvReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        }
        adapter.setPriceModelList(typeList);
    }

    private void initView() {
        adapter = new SettingItemAdapter(LeaveSettingActivity.this);
        lvSettingType.setAdapter(adapter);
        adapter.setPriceModelList(typeList);
    }

    /**
     * Re-reads the stored unit and reapplies it through a switch method, which reloads every model
     * from DataCenter, converts those in the other unit and saves them all again, even when the
     * unit has not changed.
     */
    private void updateVariable() {
        leave_unit = DataCenter.getInstance().getSettingModel().getLeave_unit();
        if (leave_unit == 2) {
            // 按小时计算
            switchToHour();
        } else {
            // 按日计算
            swithToDay();
        }
    }

    private void initEvent() {
        // The shared handlers from BaseSettingActivity are wired before the ones for this screen.
        super.initBaseEvent();

        settingAddType.setOnClickListener(new OnAClickListener() {
            public void onClickQ(View v) {
                // The dialog opens only when isMonthSalarySetted returns false for this activity;
                // otherwise the click does nothing here.
                if (!SettingHelper.getInstance().isMonthSalarySetted(LeaveSettingActivity.this)) {
                    SettingDialog settingDialog = new SettingDialog(LeaveSettingActivity.this, "增加请假类型");
                    // Passing typeList.size() as the position sends the result to the add branch
                    // of onTypeAdded, because adapter.getCount() is not greater than it.
                    settingDialog.setPosition(typeList.size());
                    settingDialog.setItem1("名字","","",1);
                    settingDialog.setItem2("工资倍数","","倍",2);
                    if(leave_unit == 1){
                        settingDialog.setItem3("扣的工资","","元/天",2);
                        // In day mode setLinkageItem gets the hourly salary times 8, e.g. 25 × 8 =
                        // 200; in hour mode it gets the hourly salary passed through
                        // DataUtility.multiply alone.
                        settingDialog.setLinkageItem(1,2, DataUtility.multiply(
                                DataCenter.getInstance().getMonthSalaryData().getHour_salary(),8));
                    }else {
                        settingDialog.setItem3("扣的工资","","元/小时",2);
                        settingDialog.setLinkageItem(1,2,DataUtility.multiply(
                                DataCenter.getInstance().getMonthSalaryData().getHour_salary()));
                    }
                    settingDialog.show();
                }
            }
        });
        // 设置请假类型的点击事件
        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (!SettingHelper.getInstance().isMonthSalarySetted(LeaveSettingActivity.this)) {
                    final int curIndex = position;
                    // position indexes typeList directly, which holds only while typeList and the
                    // adapter keep the same order.
                    PriceModel priceModel = typeList.get(curIndex);
                    SettingDialog settingDialog = new SettingDialog(LeaveSettingActivity.this,"修改请假类型");
                    settingDialog.setPosition(position);
                    settingDialog.setPriceModel(priceModel);
                    // A delete removes the clicked row from both typeList and the adapter so they
                    // stay aligned; a revoke reloads everything through updateVariable.
                    settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                        @Override
                        public void onItemDeleted() {
                            typeList.remove(position);
                            adapter.remove(position);
                        }

                        @Override
                        public void onItemRevoked() {
                            updateVariable();
                        }
                    });
                    settingDialog.setItem1("名字",priceModel.getName(),"",1);
                    settingDialog.setItem2("工资倍数", priceModel.getMultipleStr(),"倍",2);
                    if(leave_unit == 1){
                        // Stored amounts are negative, so the absolute value is shown for editing
                        // and onTypeAdded negates the entered text again; a stored -200 shows as
                        // 200.
                        settingDialog.setItem3("扣的工资", DataUtility.formatNumber(DataUtility.abs(priceModel.getMoney())),
                                "元/"+priceModel.getUnit_name(),2);
                        settingDialog.setLinkageItem(1,2,DataUtility.multiply(
                                DataCenter.getInstance().getMonthSalaryData().getHour_salary(),8));
                    }else {
                        settingDialog.setItem3("扣的工资",DataUtility.formatNumber(Math.abs(priceModel.getMoney())),
                                "元/"+priceModel.getUnit_name(),2);
                        settingDialog.setLinkageItem(1,2,DataUtility.multiply(
                                DataCenter.getInstance().getMonthSalaryData().getHour_salary()));
                    }
                    settingDialog.show();
                }
            }
        });

        // The toggles convert and save all models at once, with no confirmation step.
        llReportIncomeDialogItemHour.setOnClickListener(new OnAClickListener() {
            public void onClickQ(View v) {
                // 按小时计算
                switchToHour();
            }
        });
        llReportIncomeDialogItemDay.setOnClickListener(new OnAClickListener() {
            public void onClickQ(View v) {
                // 按日计算
                swithToDay();
            }
        });
    }

    /**
     * Sets hourly pricing, recolors the toggle and rebuilds typeList from every model of this
     * type, deleted ones included. Models in the day unit "天" get the unit "小时" and money divided
     * by 8, so -200 per day becomes -25 per hour; hourly models pass through unchanged. Only
     * non-deleted models go into typeList, but every model is converted and saved, so deleted ones
     * stay in the same unit as the shown ones.
     */
    private void switchToHour() {
        leave_unit = 2;

        icReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        tvReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        icReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        tvReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        typeList.clear();

        final List<PriceModel> allList = new ArrayList<>();
        for (PriceModel priceModel : DataCenter.getInstance().getAllPriceModels(
                curType, 0)) {
            if (priceModel.getUnit_name().equals("天")) {
                priceModel.setUnit_name("小时");
                priceModel.setMoney(DataUtility.divide(priceModel.getMoney(),8));
            }
            if (priceModel.getIs_deleted() == 0)
                typeList.add(priceModel);
            allList.add(priceModel);
        }
        // The saves run in the background while the adapter below is refreshed at once, so the
        // list shows converted values before they are stored; the models are saved first, then the
        // setting with leave_unit, then both caches are reloaded.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                for (PriceModel priceModel : allList) {
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                }
                //设置单位存储到数据库
                SettingModel settingModel = DataCenter.getInstance().getSettingModel();
                settingModel.setLeave_unit(leave_unit);
                DataCenter.getInstance().saveOrUpdate_im(settingModel);
                //数据更新到内存
                DataCenter.getInstance().getmCache().updatePriceModelData();
                DataCenter.getInstance().getmCache().updateSettingModelData();
            }
            @Override
            public void onOperatedEnd(Exception e) {

            }
        });

        adapter.setPriceModelList(typeList);
    }

    /**
     * Mirror of switchToHour for daily pricing: hour-unit models get "天" and money multiplied by
     * 8, so -25 per hour becomes -200 per day, followed by the same background save and cache
     * reload.
     */
    private void swithToDay() {
        leave_unit = 1;

        icReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        tvReportIncomeDialogItemDay.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        icReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        tvReportIncomeDialogItemHour.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        typeList.clear();

        final List<PriceModel> allList = new ArrayList<>();
        for (PriceModel priceModel : DataCenter.getInstance().getAllPriceModels(
                curType, 0)) {
            if (priceModel.getUnit_name().equals("小时")) {
                priceModel.setUnit_name("天");
                priceModel.setMoney(DataUtility.multiply(priceModel.getMoney(),8));
            }
            if (priceModel.getIs_deleted() == 0)
                typeList.add(priceModel);
            allList.add(priceModel);
        }
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                for (PriceModel priceModel : allList) {
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);
                }
                //设置单位存储到数据库
                SettingModel settingModel = DataCenter.getInstance().getSettingModel();
                settingModel.setLeave_unit(leave_unit);
                DataCenter.getInstance().saveOrUpdate_im(settingModel);
                //数据更新到内存
                DataCenter.getInstance().getmCache().updatePriceModelData();
                DataCenter.getInstance().getmCache().updateSettingModelData();
            }

            @Override
            public void onOperatedEnd(Exception e) {

            }
        });

        adapter.setPriceModelList(typeList);
    }

    /**
     * Saves typeList and reprices every recorded entry of each leave type in the background, then
     * posts GlobalDataChangedEvent and closes the dialog when the task ends.
     */
    @Override
    protected void saveDataToDb() {
        // The base save runs before the background task below is started.
        super.saveDataToDb();

        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                for (PriceModel itemModel : typeList) {
                    DataCenter.getInstance().saveOrUpdate_im(itemModel);
                }

                // The cache is reloaded here, before getPriceModels, and again after the record
                // updates, so it follows both rounds of writes.
                DataCenter.getInstance().getmCache().updatePriceModelData();
                // 更新所有与此项记账类型有关的账目
                ArrayList<PriceModel> leaveModels = DataCenter.getInstance()
                        .getPriceModels(curType, 0);
                // The hourly salary is read once and applied to the records of every leave type.
                double hourSalary = DataCenter.getInstance().getMonthSalaryData().getHour_salary();
                //更新请假数据的值
                for (PriceModel leaveType : leaveModels) {
                    DataCenter.update_im(leaveType);
                    //更新相关记录
                    List<HourValueModel> list = DataCenter.getInstance().selector(HourValueModel.class).where("price_uuid", "=", leaveType.getUuid()).findAll();
                    if (list != null) {
                        for (HourValueModel model : list) {
                            // Records store hours in both units, so money is hours × multiple × hourly
                            // salary, negated, e.g. 8 × 1.5 × 25 = 300, stored as -300.
                            double money = -DataUtility.multiply(model.getHour(),leaveType.getMultiple(),hourSalary);
                            model.setMoney(money);
                            DataCenter.update_im(model);
                        }
                    }
                }
                DataCenter.getInstance().getmCache().updatePriceModelData();
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // Other screens learn of the price model change from this event, and the dialog is
                // closed with a null argument.
                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                closeDialog(null);
            }
        });
    }

    //编辑请假类型信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        // Reads the three dialog fields; the amount is negated so deductions are stored as
        // negative values.
        String name = event.getItem1Content();
        String multipleStr = event.getItem2Content();
        String moneyStr = event.getItem3Content();
        double money = 0;
        double multiple = 0;
        // If the amount fails to parse, the multiple is never parsed and both stay 0; if only the
        // multiple fails, the negated amount is kept and the multiple stays 0.
        try {
            money = -DataUtility.castToDouble(moneyStr);
            multiple = DataUtility.castToDouble(multipleStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int position = event.getPosition();
        Log.d("LeaveSettingActivity", "position:" + position + ",name:" + name);
        // A position below the adapter's count means an existing row was edited; the add dialog
        // passes typeList.size(), which falls through to the add branch.
        if (adapter.getCount() > position) {
            //修改
            PriceModel model = null;
            try {
                // Changes go to a clone, so the shown row stays untouched until the user confirms,
                // and cancelling leaves both the list and the adapter as they were.
                model = typeList.get(position).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Only a changed name is checked, and the check is made by type key and sub-key rather
            // than against typeList, so a name the message says existed before also blocks the
            // edit.
            if (!model.getName().equals(name)) {
                String id = SettingHelper.checkNameIsExisted(curType, 0, name);
                if (!TextUtils.isEmpty(id)) {
                    AlertBuilderQn.showAlertDialog(LeaveSettingActivity.this,
                            "此类别名\"" + name + "\"类别名之前存在过，不能重复","提示",
                                    "", "知道了",null);
                    return;
                }
            }
            // The unit name is left as it is, so the entered amount is taken in the model's
            // current unit.
            model.setMoney(money);
            model.setName(name);
            model.setMultiple(multiple);
            final PriceModel finalModel = model;
            // Confirmation is asked because saveDataToDb reprices the recorded entries of every
            // leave type.
            AlertBuilderQn.showAlertDialog(LeaveSettingActivity.this,
                    "以往记录的账目金额都会变更，确定修改？", "提示",
                    "取消", "确定", new AlertBuilderQn.AlertBuilderOperateHandler() {

                        @Override
                        public void onConfirmClick() {
                            // Save and update data.
                            typeList.set(position, finalModel);
                            // The list and the adapter are updated at the same position before
                            // saveDataToDb reads typeList.
                            adapter.updateLeaveType(
                                    position, finalModel);
                            saveDataToDb();
                        }

                        @Override
                        public void onCancelClick() {
                            // DO NOTHING
                        }

                    });
        } else {
            //增加
            String id = SettingHelper.checkNameIsExisted(
                    typeList, name);
            // For additions the duplicate check looks only at the shown list.
            if (!TextUtils.isEmpty(id)) {
                AlertBuilderQn.showAlertDialog(LeaveSettingActivity.this,
                        "类别名\"" + name + "\"已存在，不能重复","提示",
                                "", "知道了",null);
                return;
            } else {
                // When checkNameShouldRestore returns true nothing more is done here; otherwise a
                // new model is created.
                boolean shouldReturn = SettingHelper.checkNameShouldRestore(this, curType, 0, name, typeList, adapter, position);
                if (!shouldReturn) {
                    PriceModel model = SettingHelper.createPriceModel(
                            curType, name);
                    if(leave_unit == 1){
                        // In day mode the entered amount is a per-day price and is stored as given,
                        // as an edit and the day/hour switch keep it.
                        model.setMoney(money);
                        model.setUnit_name("天");
                    }else {
                        model.setUnit_name("小时");
                        model.setMoney(money);
                    }
                    model.setMultiple(multiple);
                    // Colors cycle with the list size; with 4 colors and 5 shown types the new
                    // model takes index 5 % 4 = 1.
                    model.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
                    model.setImg("\ue60f");
                    // No database write is made here; a later saveDataToDb saves every entry of
                    // typeList, this one included.
                    DataCenter.getInstance().insert_mem(model);
                    // For the add dialog position equals typeList.size(), so the model is appended
                    // at the end of the list.
                    typeList.add(position, model);
                    adapter.addLeaveType(model);
                }
            }
        }
    }

    /**
     * A monthly salary change reapplies the unit through updateVariable, which reloads and saves
     * all models again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdated(MonthSalaryChangedEvent event) {
        updateVariable();
    }
}
