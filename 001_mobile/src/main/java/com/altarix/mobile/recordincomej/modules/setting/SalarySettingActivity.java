/*
 * Edits the salary settings (month and hourly pay, overtime rate types, adjust date and check-in
 * day) on in-memory objects, then writes them back in one background task. initVariable loads
 * values from DataCenter. Row clicks open dialogs, whose results return either through callbacks
 * (inputNum and the date and period pickers) or through EventBus events (onTypeAdded and
 * onSalarySetted). A month salary change cascades: the hourly rate is recomputed, then every
 * overtime type's money is recomputed from it. Edits set isDataChanged and show the save button,
 * and saveDataToDb persists everything, refreshes the caches, posts change events and closes the
 * screen.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.altarix.mobile.recordincomej.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.dialogs.NumberFloatInputDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.SalaryDetailDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePeriodPopupWindow;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePopupWindow;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.setting.adapter.OverWorkItemAdapter;
import com.altarix.mobile.recordincomej.modules.setting.dialogs.SalaryDetailDialog;
import com.altarix.mobile.recordincomej.modules.setting.dialogs.SettingDialog;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.Selector;

/**
 * 工资设置
 */
public class SalarySettingActivity extends BaseSettingActivity {
    public static final String TAG = "SalarySettingActivity";

    @BindView(R.id.topbar_title)
    TextViewCustomTF topbarTitle;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;

    @BindView(R.id.setting_salary_text_month)
    TextViewCustomTF settingSalaryTextMonth;
    @BindView(R.id.setting_salary_text_hour)
    TextViewCustomTF settingSalaryTextHour;
    @BindView(R.id.setting_salary_hour_text_unit)
    TextViewCustomTF settingSalaryHourTextUnit;
    @BindView(R.id.ll_setting_salary)
    LinearLayout llSettingSalary;

    @BindView(R.id.lv_setting_type)
    NoScrollListView lvSettingType;
    @BindView(R.id.tv_adjust_time)
    TextViewCustomTF tvAdjustTime;
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.item_bar_left_text)
    TextViewCustomTF itemBarLeftText;
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    @BindView(R.id.tv_setting_hour_salary_des)
    TextViewCustomTF tvSettingHourSalaryDes;
    @BindView(R.id.textViewFontIcon)
    TextViewFontIcon textViewFontIcon;
    @BindView(R.id.textViewFontIcon3)
    TextViewFontIcon textViewFontIcon3;
    @BindView(R.id.textView14)
    TextViewCustomTF textView14;
    @BindView(R.id.textView26)
    TextViewCustomTF textView26;
    @BindView(R.id.setting_salary_adjust_time_icon)
    TextViewFontIcon settingSalaryAdjustTimeIcon;
    @BindView(R.id.setting_salary_check_in_period_icon)
    TextViewFontIcon settingSalaryCheckInPeriodIcon;

    @BindView(R.id.rl_setting_salary_month)
    RelativeLayout rlSettingSalaryMonth;
    @BindView(R.id.rl_setting_salary_hour)
    RelativeLayout rlSettingSalaryHour;
    @BindView(R.id.rl_setting_salary_adjust_time)
    RelativeLayout rlSettingSalaryAdjustTime;
    @BindView(R.id.rl_setting_add_type)
    RelativeLayout rlSettingAddType;
    @BindView(R.id.tv_setting_salary_check_in_period)
    TextViewCustomTF tvSettingSalaryCheckInPeriod;
    @BindView(R.id.rl_setting_salary_check_in_period)
    RelativeLayout rlSettingSalaryCheckInPeriod;
    @BindView(R.id.rl_setting_actually_month_salary)
    RelativeLayout rlSettingActuallyMonthSalary;
    @BindView(R.id.tv_setting_aty_actually_month_salary)
    TextViewCustomTF tvSettingAtyActuallyMonthSalary;


    /**
     * Used only to display dates in tvAdjustTime, in day precision.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the adjust date being edited. On save, its millisecond value is the key compared
     * exactly against adjust_time in the database, so any drift in time of day would stop matches.
     */
    Calendar adjustDate = TimeUtility.getToday();

    /**
     * Type code passed to inputNum for the hourly rate. It is the only code showInputDialog
     * receives in this class.
     */
    private static final int SALART_HOUR = 2;
    /**
     * Type code that lets inputNum accept any value, including zero, and routes to
     * updateHourSalaryByMonth.
     */
    private static final int SALARY_MONTH = 1;

    /**
     * Working salary object that all edits change. It is replaced on save when a record with the
     * same adjust date already exists, and by onSalarySetted with the dialog's model.
     */
    private SalaryModel salaryModel;

    private OverWorkItemAdapter adapter;
    /**
     * Check-in day of the month, shown as "N日". It is written to the hv types only when
     * isCheckInDayChanged is set.
     */
    private int checkInDay = 1;
    private boolean isCheckInDayChanged = false;

    /**
     * Overtime price models shown in the list. Positions here must stay aligned with the adapter's
     * positions, because clicks, deletes and edits index both by the same position.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    /**
     * Hv type uuid used to query and create the overtime price models and the salary record.
     */
    private String curType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_salary);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

        // initView must run before initVariable, because initVariable hands the loaded list to the
        // adapter created here.
        initView();
        initVariable();
        initEvent();
    }

    private void initView() {
        adapter = new OverWorkItemAdapter(this);
        lvSettingType.setAdapter(adapter);

    }

    private void initVariable() {
        try {
            // Edits go to the object returned by clone() rather than to the one DataCenter handed
            // out. If clone throws, the checkInDay line below is skipped too, since both share
            // this try.
            this.salaryModel = (SalaryModel) DataCenter.getInstance().getMonthSalaryData().clone();
            this.checkInDay = DataCenter.getInstance().getHvTypeModel(curType).getCheck_in_period();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        settingSalaryTextMonth.setText(DataUtility.formatNumber(salaryModel.getMonth_salary()));
        settingSalaryTextHour.setText(DataUtility.formatNumber(salaryModel.getHour_salary()));

        // Salary mode 0 hides the actual-month-salary row. Any other mode shows the value
        // DataCenter computes from the model.
        if (salaryModel.getSalary_mode() == 0) {
            rlSettingActuallyMonthSalary.setVisibility(View.GONE);
        } else {
            rlSettingActuallyMonthSalary.setVisibility(View.VISIBLE);
            tvSettingAtyActuallyMonthSalary.setText(DataUtility.formatNumber(DataCenter.getInstance()
                    .getActuallyMonthSalary(salaryModel)));
        }

        // Exact double comparison: only a working-days value of exactly 21.75 gets the
        // statutory-days wording. For example, 22 produces "时薪=月工资÷22天÷8小时".
        if (salaryModel.getWorking_days() == 21.75) {
            tvSettingHourSalaryDes.setText("时薪=月工资÷法定天数(21.75天)÷8小时");
        } else {
            tvSettingHourSalaryDes.setText("时薪=月工资÷" + DataUtility.formatNumber(salaryModel.getWorking_days
                    ()) + "天÷8小时");
        }

        // An id of 0 is treated as a model never saved, so the adjust date defaults to today
        // instead of the stored adjust_time.
        if (salaryModel.getId() != 0) {
            adjustDate.setTimeInMillis(salaryModel.getAdjust_time());
        } else {
            adjustDate.setTimeInMillis(TimeUtility.getToday().getTimeInMillis());
        }

        tvAdjustTime.setText(format.format(adjustDate.getTime()));

        tvSettingSalaryCheckInPeriod.setText(checkInDay + "日");

        initPrceModelList();
    }

    private void initPrceModelList(){
        // Reloads the overtime types for curType. Because initVariable is also called on revoke,
        // this discards unsaved changes to the list.
        typeList = SettingHelper.getPriceModelList(curType, 0);
        adapter.setPriceModelList(typeList);
    }

    @OnClick({R.id.rl_setting_salary_month, R.id.rl_setting_salary_hour, R.id
            .rl_setting_add_type, R.id.rl_setting_salary_adjust_time, R.id.rl_setting_salary_check_in_period})
    public void onClick(View view) {
        UserOperationTrack.trackUserOperation(view, this.getClass().getName());

        switch (view.getId()) {

            case R.id.rl_setting_salary_check_in_period:
                setCheckInPeriod();
                break;
            case R.id.rl_setting_salary_adjust_time:
                setAdjustTime();
                break;
            case R.id.rl_setting_salary_month:
                // Uses the first overtime type's multiple, or 0 when no overtime type exists.
                double overworkMultiple = typeList.isEmpty() ? 0 : typeList.get(0).getMultiple();
                // The month row opens a detail dialog instead of a number input. Its result
                // returns through SalaryDetailDialogCompleteEvent to onSalarySetted.
                SalaryDetailDialog salaryDetailDialog = new SalaryDetailDialog(this, "月工资详情", salaryModel,
                        overworkMultiple);
                salaryDetailDialog.show();
                break;
            case R.id.rl_setting_salary_hour:
                showInputDialog(settingSalaryTextHour, SALART_HOUR, salaryModel.getHour_salary(), "每小时工资");
                break;
            case R.id.rl_setting_add_type:
                // Adding a type needs a nonzero hourly rate, because the dialog's money field is
                // linked to the multiple through that rate. The alert's confirm button opens the
                // hourly input instead.
                if (salaryModel.getHour_salary() == 0) {
                    AlertBuilderQn.showAlertDialog(this, "亲,你需要先设置时薪呢", "提示",
                            "取消", "设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                                @Override
                                public void onConfirmClick() {
                                    showInputDialog(settingSalaryTextHour, SALART_HOUR, salaryModel
                                                    .getHour_salary(),
                                            "每小时工资");
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                } else {
                    SettingDialog dialog = new SettingDialog(this, "增加加班类型");
                    // Passing size() as the position makes onTypeAdded see a position not below
                    // the adapter count, so it takes the add branch instead of the edit branch.
                    dialog.setPosition(typeList.size());
                    dialog.setItem1("名字", "", "",
                            1);
                    dialog.setItem2("工资倍数", "", "倍", 2);
                    dialog.setItem3("每小时工资", "", "元/小时", 2);
                    dialog.setLinkageItem(1, 2, salaryModel.getHour_salary());
                    dialog.show();
                }
                break;
        }
    }

    private void initEvent() {
        super.initBaseEvent();

        // The adjust-time row stays hidden until a date is picked in setAdjustTime.
        rlSettingSalaryAdjustTime.setVisibility(View.GONE);

        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Same hourly-rate precondition as adding a type: editing is blocked until the
                // rate is nonzero.
                if (salaryModel.getHour_salary() == 0) {
                    AlertBuilderQn.showAlertDialog(SalarySettingActivity.this, "亲,你需要先设置时薪呢", "提示",
                            "取消", "设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                                @Override
                                public void onConfirmClick() {
                                    showInputDialog(settingSalaryTextHour, SALART_HOUR, salaryModel
                                                    .getHour_salary(),
                                            "每小时工资");
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                } else {
                    PriceModel priceModel = typeList.get(position);
                    SettingDialog dialog = new SettingDialog(SalarySettingActivity.this, priceModel.getName
                            () +
                            "加班工资");
                    dialog.setPosition(position);
                    dialog.setPriceModel(priceModel);
                    dialog.setItemDeletedListener(new OnItemDeletedListener() {
                        @Override
                        public void onItemDeleted() {
                            // Removes from both the list and the adapter at the same index, so
                            // later positions stay consistent between the two.
                            typeList.remove(position);
                            adapter.remove(position);
                        }

                        @Override
                        public void onItemRevoked() {
                            // Revoking a delete reloads everything from DataCenter, which also
                            // drops any other unsaved edits on this screen.
                            initVariable();
                        }
                    });
                    dialog.setItem1("名字", priceModel.getName(), "", 1);
                    dialog.setItem2("工资倍数", priceModel.getMultipleStr(), "倍",
                            2);

                    // Money is shown as an absolute value, so a stored negative amount displays
                    // without its sign.
                    dialog.setItem3("每小时工资", DataUtility.formatNumber(Math.abs(priceModel
                                    .getMoney
                                            ())),
                            "元/" + priceModel.getUnit_name(), 2);

                    dialog.setLinkageItem(1, 2, salaryModel.getHour_salary());

                    dialog.show();
                }
            }
        });
    }

    public void updateHourSalaryByMonth(double monthSalary) {
        // The month salary is stored even when it is zero or negative. Only a positive value
        // recomputes the hourly rate and the overtime amounts.
        salaryModel.setMonth_salary(monthSalary);
        double hourSalary;

        if (monthSalary > 0) {
            // Hourly rate = month salary ÷ (working days × 8 hours).
            hourSalary = DataUtility.divide(monthSalary, DataUtility.multiply(salaryModel.getWorking_days(), ConstGlobal.DAY_MAX_WORK_HOUR));
            salaryModel.setHour_salary(hourSalary);

            settingSalaryTextHour.setText(DataUtility.formatNumber(hourSalary));

            // Cascades the new rate into every overtime type, so list amounts never lag behind the
            // hourly value.
            updateOverWorkSalaryByHour(hourSalary);
        }
    }

    public void updateOverWorkSalaryByHour(double hourSalary) {
        salaryModel.setHour_salary(hourSalary);

        double salary;
        for (PriceModel priceModel : typeList) {
            // Money for each type is its multiple times the hourly rate. For example, a multiple
            // of 1.5 at 50 per hour gives 75.
            salary = DataUtility.multiply(priceModel.getMultiple(), hourSalary);
            priceModel.setMoney(salary);
        }

        // The price models are changed in place, so the adapter only needs a refresh, not a new
        // list.
        adapter.notifyDataSetChanged();
    }

    private void showInputDialog(TextView textView, int type, double content, String title) {
        NumberFloatInputDialog dialog = new NumberFloatInputDialog(this, content);
        dialog.setTitleTxt(title);
        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick(double result) {
                // textView and type are captured by the anonymous handler and read only when OK is
                // pressed.
                inputNum(textView, result, type);
            }
        });
        dialog.show();

    }

    public void inputNum(TextView textView, double aNumber, int type) {

        // Month input (type 1) is accepted at any value, including zero. Other types must be
        // strictly positive, or a toast is shown and nothing changes.
        if (aNumber > 0 || type == 1) {
            isDataChanged = true;
            showSaveButton();

            if (type == SALARY_MONTH) {

                // Changing an already-set month salary asks for a new adjust date first. A
                // first-time salary of 0 skips the prompt.
                if (salaryModel.getMonth_salary() != 0) {
                    setAdjustTime();
                }
                updateHourSalaryByMonth(aNumber);
            } else if (type == SALART_HOUR) {
                updateOverWorkSalaryByHour(aNumber);
            }

            // Runs after the update methods, so the field shows the raw input while the hourly
            // field shows the derived rate.
            textView.setText(DataUtility.formatNumber(aNumber));
        } else {
            AsdUtility.showToast("请输入大于0的值哦!");
        }

    }


    @Override
    protected void saveDataToDb() {
        super.saveDataToDb();

        // The save work runs inside a SingleTask whose runOperate does the database work.
        // onOperatedEnd then posts events and closes the screen.
        ThreadUtility.startSingleTask(new SingleTask() {
            @Override
            public void runOperate() throws Exception {
                // Cleared at the start of the task, before any write has happened.
                isDataChanged = false;

                // 判断当前的调薪时间是否存在于数据库中，
                // 若存在则更新，否则添加新纪录
                Selector<SalaryModel> selector = DataCenter.selector(SalaryModel.class).where("adjust_time", "=",
                        adjustDate.getTimeInMillis());
                // If a record already exists for this exact adjust date, the edited values are
                // copied onto it and that record becomes salaryModel. Its adjust_time then equals
                // adjustDate, so the code below updates it instead of inserting.
                if (selector != null) {
                    SalaryModel model_tmp = selector.findFirst();
                    if (model_tmp != null) {
                        model_tmp.setMonth_salary(salaryModel.getMonth_salary());
                        model_tmp.setHour_salary(salaryModel.getHour_salary());
                        model_tmp.setSalary_mode(salaryModel.getSalary_mode());
                        model_tmp.setWorking_days(salaryModel.getWorking_days());

                        salaryModel = model_tmp;
                    }
                }

                try {
                    Log.d(TAG, "salaryModel.getAdjustTime()=" + salaryModel.getAdjust_time()
                            + ",adjustDate.getTimeInMillis()=" + adjustDate.getTimeInMillis());
                    // A different adjust date is saved as a new salary record with a fresh uuid.
                    // The same date updates the existing record.
                    if (salaryModel.getAdjust_time() != adjustDate.getTimeInMillis()) {
                        salaryModel.setUuid(AsdUtility.getUuidNew());
                        salaryModel.setHv_type_uuid(curType);
                        salaryModel.setAdjust_time(adjustDate.getTimeInMillis());
                        DataCenter.getInstance().insert_im(salaryModel);
                    } else {
                        DataCenter.getInstance().update_im(salaryModel);
                    }

                    // Persists the in-place edits to each overtime type, including the money
                    // recomputed from the hourly rate.
                    for (PriceModel priceModel : typeList) {
                        DataCenter.getInstance().update_im(priceModel);
                    }

                    // 删除调薪时间之后的所有月工资记录
                    List<SalaryModel> models = DataCenter.selector(SalaryModel.class).where("adjust_time",
                            ">", adjustDate.getTimeInMillis()).findAll();
                    if (models != null) {
                        // This loop variable shadows the salaryModel field, so the field itself is
                        // left as saved above.
                        for (SalaryModel salaryModel : models) {
                            DataCenterDelete.delete_db_real_im(salaryModel);
                        }
                    }

                    // 更新请假扣款
                    ArrayList<PriceModel> leaveModels = DataCenter.getInstance().getPriceModels
                            ("5", 0);
                    for (PriceModel priceModel : leaveModels) {
                        double money_tmp;
                        // 按天计的请假类型，每天按8小时折算
                        if (priceModel.getUnit_name().equals("天")) {
                            money_tmp = -DataUtility.multiply(priceModel.getMultiple(),
                                    salaryModel.getHour_salary(), 8);
                        } else {
                            money_tmp = -DataUtility.multiply(priceModel.getMultiple(),
                                    salaryModel.getHour_salary());
                        }
                        priceModel.setMoney(money_tmp);
                        DataCenter.getInstance().update_im(priceModel);

                        // Only hour records dated on or after the adjust date are repriced.
                        // Earlier records keep the amounts computed under the old salary.
                        List<HourValueModel> hourValueModelList = DataCenter.selector(HourValueModel.class)
                                .where("price_uuid", "=", priceModel.getUuid()).and("rtime", ">=", adjustDate
                                        .getTimeInMillis()).findAll();
                        if (hourValueModelList != null) {
                            for (HourValueModel hourValueModel : hourValueModelList) {
                                // Each leave record costs -(hours × multiple × hourly). For
                                // example, 2 hours at a multiple of 1 and 50 per hour gives -100.
                                money_tmp = -DataUtility.multiply(hourValueModel.getHour(),
                                        priceModel.getMultiple(), salaryModel.getHour_salary());

                                hourValueModel.setMoney(money_tmp);
                                DataCenter.getInstance().update_im(hourValueModel);
                            }
                        }
                    }

                    // 更新加班工资
                    ArrayList<PriceModel> overtimeModels = DataCenter.getInstance().getPriceModels(curType, 0);
                    for (PriceModel priceModel : overtimeModels) {
                        double money_tmp;

                        List<HourValueModel> hourValueModelList = DataCenter.selector(HourValueModel.class)
                                .where("price_uuid", "=", priceModel.getUuid()).and("rtime", ">=", adjustDate
                                        .getTimeInMillis()).findAll();
                        if (hourValueModelList != null) {
                            for (HourValueModel hourValueModel : hourValueModelList) {
                                // Overtime pay is hours × multiple × hourly, kept positive. For
                                // example, 2 hours × 1.5 × 50 gives 150.
                                money_tmp = DataUtility.multiply(hourValueModel.getHour(),
                                        priceModel.getMultiple());
                                money_tmp = DataUtility.multiply(money_tmp, salaryModel.getHour_salary());

                                hourValueModel.setMoney(money_tmp);
                                DataCenter.getInstance().update_im(hourValueModel);
                            }
                        }
                    }
                    // A changed check-in day is written to both the curType hv type and the "5" hv
                    // type, on clones of the models DataCenter returns.
                    if (isCheckInDayChanged) {
                        HVtypeModel overWorkHvTyeModel = (HVtypeModel) DataCenter.getInstance().getHvTypeModel
                                (curType).clone();
                        overWorkHvTyeModel.setCheck_in_period(checkInDay);
                        DataCenter.getInstance().update_im(overWorkHvTyeModel);

                        HVtypeModel leaveHvTyeModel = (HVtypeModel)  DataCenter.getInstance().getHvTypeModel
                                ("5").clone();
                        leaveHvTyeModel.setCheck_in_period(checkInDay);
                        DataCenter.getInstance().update_im(leaveHvTyeModel);
                    }



                    // Refreshes the cached salary, price model and hv type data, so screens
                    // reading the cache see the saved values.
                    DataCenter.getInstance().getmCache().updateMonthSalaryData();
                    DataCenter.getInstance().getmCache().updatePriceModelData();
                    DataCenter.getInstance().getmCache().updateHvType();

                } catch (Exception e) {
                    // Any failure in the block above is only printed, so onOperatedEnd still runs
                    // and the screen closes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // The events are posted and the screen finishes whether or not the save succeeded,
                // since the exception argument is not checked.
                EventCenter.post(new MonthSalaryChangedEvent());
                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
                    @Override
                    public void onDialogClosed() {
                        finish();
                    }
                });
            }
        }, false);


    }

    private void setAdjustTime() {
        SettingHelper.selectAdjustTime(SalarySettingActivity.this, tvAdjustTime, adjustDate.getTime(), new
                TimePopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        // Picking a date reveals the adjust-time row that initEvent hid.
                        rlSettingSalaryAdjustTime.setVisibility(View.VISIBLE);

                        isDataChanged = true;
                        showSaveButton();

                        adjustDate.setTimeInMillis(date.getTime());
                        // The chosen date passes through resetCalendarHour before it is used as
                        // the exact adjust_time key in saveDataToDb.
                        TimeUtility.resetCalendarHour(adjustDate);
                        tvAdjustTime.setText(format.format(date));
                    }
                }, null);
    }

    private void setCheckInPeriod() {
        SettingHelper.selectCheckInPeriod(SalarySettingActivity.this, tvSettingSalaryCheckInPeriod, checkInDay, new
                TimePeriodPopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(int day) {

                        // Picking the current day again changes nothing and leaves the save button
                        // state unchanged.
                        if (day != checkInDay) {
                            isCheckInDayChanged = true;

                            isDataChanged = true;
                            showSaveButton();

                            checkInDay = day;
                            tvSettingSalaryCheckInPeriod.setText(checkInDay + "日");
                        }


                    }
                }, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        String name = event.getItem1Content();
        String multipleStr = event.getItem2Content();
        String moneyStr = event.getItem3Content();

        // A value that fails to parse is left at 0 instead of aborting the edit or add.
        double multiple = 0;
        double money = 0;
        try {
            multiple = DataUtility.castToDouble(multipleStr);
            money = DataUtility.castToDouble(moneyStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int position = event.getPosition();

        // A position below the adapter count means an existing type is being edited. The add
        // dialog passes typeList.size(), which lands in the else branch.
        if (adapter.getCount() > position) {//加班类型修改
            PriceModel model = typeList.get(position);
            // A rename is checked against names stored for curType. An unchanged name skips the
            // check, so saving an edit without renaming is never rejected.
            if (!model.getName().equals(name)) {
                String priceUuid = SettingHelper.checkNameIsExisted(curType, 0, name);
                if (!TextUtils.isEmpty(priceUuid)) {
                    AlertBuilderQn.showAlertDialog(SalarySettingActivity.this, "此类别名\"" + name + "\"" +
                                    "类别名之前存在过，不能重复",
                            "提示", "", "知道了", null);
                    return;
                }

            }

            showSaveButton();
            isDataChanged = true;
            model.setName(name);
            model.setMultiple(multiple);
            model.setMoney(money);
            // The same model object is set back and pushed to the adapter, keeping the list and
            // the adapter aligned at this position.
            typeList.set(position, model);
            adapter.updateLeaveType(position,model);


            // 已设置月工资时，弹出调薪时间选择
            if (salaryModel.getMonth_salary() != 0) {
                setAdjustTime();
            }

        } else {//加班类型添加
            // A new name is first checked against the types currently in the list.
            String priceUuid = SettingHelper.checkNameIsExisted(typeList, name);
            if (!TextUtils.isEmpty(priceUuid)) {
                AlertBuilderQn.showAlertDialog(SalarySettingActivity.this, "类别名\"" + name + "\"" +
                                "已存在，不能重复",
                        "提示", "", "知道了", null);
                return;
            }

            // When this returns true, the name was handled by SettingHelper with the list and the
            // adapter, and no new model is created here.
            boolean shouldSkip = SettingHelper.checkNameShouldRestore(SalarySettingActivity.this, curType,
                    0, name, typeList, adapter, position);

            if(!shouldSkip) {
                PriceModel priceModel = SettingHelper.createPriceModel(curType, name);
                priceModel.setBelonghv_type(0);
                priceModel.setMoney(money);
                priceModel.setMultiple(multiple);
                priceModel.setUnit_name("小时");

                // Colours cycle through ConstGlobal.COLOR by list size. For example, with 7 types
                // and 5 colours the new type gets index 7 % 5 = 2.
                priceModel.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
                priceModel.setImg("\ue622");

                // The model is inserted with insert_mem, while typeList entries are written with
                // update_im during saveDataToDb.
                DataCenter.getInstance().insert_mem(priceModel);

                // Inserting at position, which equals the list size for adds, appends to typeList
                // in step with the adapter's add.
                typeList.add(position, priceModel);
                adapter.addLeaveType(priceModel);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalarySetted(SalaryDetailDialogCompleteEvent event) {
        // The adjust-date prompt depends on the old month salary, so it is checked before
        // salaryModel is replaced by the dialog's model.
        if (salaryModel.getMonth_salary() != 0) {
            setAdjustTime();
        }

        salaryModel = event.getSalaryModel();

        isDataChanged = true;
        showSaveButton();

        settingSalaryTextMonth.setText(DataUtility.formatNumber(salaryModel.getMonth_salary
                ()));

        // Recomputes the hourly rate and the overtime amounts from the new month salary. A value
        // of 0 or less leaves them unchanged.
        updateHourSalaryByMonth(salaryModel.getMonth_salary());

        if (salaryModel.getSalary_mode() == 0) {
            rlSettingActuallyMonthSalary.setVisibility(View.GONE);
        } else {
            // The actual salary shown comes from the event, not from DataCenter as in
            // initVariable.
            double atualLySalary = event.getActuallySalary();

            rlSettingActuallyMonthSalary.setVisibility(View.VISIBLE);
            tvSettingAtyActuallyMonthSalary.setText(DataUtility.formatNumber(atualLySalary));
        }


        if (salaryModel.getWorking_days() == 21.75) {
            tvSettingHourSalaryDes.setText("时薪=月工资÷法定天数(21.75天)÷8小时");
        } else {
            tvSettingHourSalaryDes.setText("时薪=月工资÷" + DataUtility.formatNumber(salaryModel.getWorking_days())
                    + "天÷8小时");
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the working state and hides the base class's save button before the activity is
        // torn down.
        clearField();
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private void clearField() {
        salaryModel = null;
        // Puts adjustDate back to today, then applies TimeUtility.setToToday as well.
        adjustDate.setTimeInMillis(TimeUtility.getToday().getTimeInMillis());
        TimeUtility.setToToday(adjustDate);
        typeList.clear();
        isDataChanged = false;
        settingSave.setVisibility(View.GONE);
    }
}
