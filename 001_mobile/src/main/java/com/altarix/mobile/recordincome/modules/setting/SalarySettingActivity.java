/*
 * Edits the month salary, hourly wage, three overtime rates, salary adjust date and check-in
 * period, then writes them back and reprices stored hour-value rows. onCreate binds the views,
 * registers for events and calls initVariable, which copies clones of the cached salary and price
 * records into fields, so edits change only those copies until save. Number dialogs feed inputNum,
 * and SettingDialog results come back through SettingDialogCompleteEvent to onTypeAdded. Both
 * paths update the shared models and set isDataChanged. saveDataToDb runs the database work as a
 * SingleTask, then posts change events and finishes the screen after the loading dialog has shown
 * for at least one second.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.DataCenterDelete;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.data.model.SalaryModel;
import com.altarix.mobile.recordincome.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincome.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincome.common.dialogs.NumberFloatInputDialog;
import com.altarix.mobile.recordincome.common.dialogs.SettingDialog;
import com.altarix.mobile.recordincome.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincome.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.pickview.TimePeriodPopupWindow;
import com.altarix.mobile.recordincome.common.uicomponents.pickview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.Selector;

/**
 * The salary models, price models, adjustDate and checkInDay fields hold the pending edits. The
 * Save button and the back prompt depend on isDataChanged.
 */
public class SalarySettingActivity extends BaseActivity {

    /**
     * These ids are passed to DataCenter.getPriceModel to fetch the three overtime price records,
     * for workdays, rest days and holidays.
     */
    public static final String WORK_MULTIPLE_UUID = "1000";//平时加班的价格和倍数引用
    public static final String REST_MULTIPLE_UUID = "1001";//休息日的价格和倍数引用
    public static final String HOLIDAY_MULTIPLE_UUID = "1002";//节假日的价格和倍数引用
    public static final String TAG = "SalarySettingActivity";

    @BindView(R.id.tv_adjust_time)
    TextView tvAdjustTime;

    @BindView(R.id.setting_salary_adjust_time)
    RelativeLayout settingSalaryAdjustTime;
    @BindView(R.id.setting_salary_adjust_time_icon)
    TextViewFontIcon settingSalaryAdjustTimeIcon;
    @BindView(R.id.setting_salary_month)
    RelativeLayout settingSalaryMonth;
    @BindView(R.id.setting_salary_hour)
    RelativeLayout settingSalaryHour;
    @BindView(R.id.setting_salary_multiple_work)
    RelativeLayout settingSalaryMultipleWork;
    @BindView(R.id.setting_salary_multiple_rest)
    RelativeLayout settingSalaryMultipleRest;
    @BindView(R.id.setting_salary_multiple_holiday)
    RelativeLayout settingSalaryMultipleHoliday;
    @BindView(R.id.ll_setting_salary)
    LinearLayout llSettingSalary;
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;

    @BindView(R.id.setting_salary_text_month)
    TextViewCustomTF settingSalaryTextMonth;

    @BindView(R.id.setting_salary_text_hour)
    TextViewCustomTF settingSalaryTextHour;

    @BindView(R.id.tv_setting_work_multiple)
    TextView tvSettingWorkMultiple;
    @BindView(R.id.tv_setting_work_unit)
    TextView tvSettingWorkUnit;
    @BindView(R.id.tv_setting_work)
    TextView tvSettingWork;
    @BindView(R.id.tv_setting_rest_multiple)
    TextView tvSettingRestMultiple;
    @BindView(R.id.tv_setting_rest_unit)
    TextView tvSettingRestUnit;
    @BindView(R.id.tv_setting_rest)
    TextView tvSettingRest;
    @BindView(R.id.tv_setting_holiday_multiple)
    TextView tvSettingHolidayMultiple;
    @BindView(R.id.tv_setting_holiday_unit)
    TextView tvSettingHolidayUnit;
    @BindView(R.id.tv_setting_holiday)
    TextView tvSettingHoliday;
    @BindView(R.id.tv_setting_salary_check_in_period)
    TextView tvSettingSalaryCheckInPeriod;


    /**
     * Holds a clone of the cached month salary record. During save it may be replaced by the
     * stored row whose adjust_time matches adjustDate.
     */
    private SalaryModel salaryModel;
    private PriceModel workPriceModel;
    private PriceModel restPriceModel;
    private PriceModel holidayPriceModel;
    /**
     * Codes 1 and 2 travel from showInputDialog to inputNum. Codes 3 to 5 go to
     * SettingDialog.setTypeForSpecialAty and return through SettingDialogCompleteEvent.getType to
     * pick the row in onTypeAdded.
     */
    private static final int SALARY_MONTH = 1;
    private static final int SALART_HOUR = 2;
    private static final int OVERWORK_WORK = 3;
    private static final int OVERWORK_REST = 4;
    private static final int OVERWORK_HOLIDAY = 5;


    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * onCreate replaces this with today's midnight, and initVariable then replaces it with the
     * stored row's adjust time when one exists.
     */
    Date adjustDate = new Date(System.currentTimeMillis());


    @BindView(R.id.setting_salary_check_in_period)
    RelativeLayout settingSalaryCheckInPeriod;
    @BindView(R.id.setting_salary_check_in_period_icon)
    TextViewFontIcon settingSalaryCheckInPeriodIcon;

    @BindView(R.id.textView14)
    TextView textView14;
    /**
     * Any edit sets this flag. onBackPressed uses it to choose between a save prompt and a plain
     * finish, and saveDataToDb clears it when the work starts.
     */
    private boolean isDataChanged = false;
    @BindView(R.id.setting_salary_hour_text_unit)
    TextView settingSalaryHourTextUnit;

    /**
     * Created on first use and reused afterwards. See showLoadingDialog.
     */
    protected Dialog loadingDialog;

    /**
     * The day the check-in period starts, counted from 1. It stays 1 until initVariable reads it
     * from hv type "1". isCheckInDayChanged decides whether save writes it back.
     */
    private int checkInDay = 1;
    private boolean isCheckInDayChanged = false;
    @BindView(R.id.textViewFontIcon)
    TextViewFontIcon textViewFontIcon;
    @BindView(R.id.textViewFontIcon3)
    TextViewFontIcon textViewFontIcon3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_salary);
        // Views must be bound before initVariable, because it writes text into them.
        ButterKnife.bind(this);
        // Registering makes onTypeAdded and onDataUpdated receive events. No matching unregister
        // appears in this class.
        EventCenter.register(this);
        adjustDate=TimeUtility.getToday0Midnight().getTime();
        initVariable();
        initEvent();
    }

    /**
     * @method 任务:初始化变量
     */
    private void initVariable() {
        // Clones keep edits away from the DataCenter cache until saveDataToDb. The catch only
        // prints the trace, so the assignments after a failing clone are skipped.
        try {
            salaryModel = (SalaryModel) DataCenter.getInstance().getMonthSalaryData().clone();
            workPriceModel = (PriceModel) DataCenter.getInstance().getPriceModel(WORK_MULTIPLE_UUID).clone();
            restPriceModel = (PriceModel) DataCenter.getInstance().getPriceModel(REST_MULTIPLE_UUID).clone();
            holidayPriceModel = (PriceModel) DataCenter.getInstance().getPriceModel(HOLIDAY_MULTIPLE_UUID).clone();
            // The check-in period is read from hv type "1" directly. Save writes it back through a
            // separate clone.
            checkInDay= DataCenter.getInstance().getHvTypeModel("1").getCheck_in_period();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        settingSalaryTextMonth.setText(AsdUtility.getFormatNumber(salaryModel.getMonth_salary()));
        settingSalaryTextHour.setText(AsdUtility.getFormatNumber(salaryModel.getHour_salary()));
        // A stored salary row (id not 0) shows its own adjust date. Otherwise the date is the
        // midnight of today, as set in onCreate.
        if (salaryModel.getId() != 0) {
            adjustDate = new Date(salaryModel.getAdjust_time());
        } else {
            adjustDate = TimeUtility.getToday0Midnight().getTime();
        }

        tvAdjustTime.setText(format.format(adjustDate));
        // The money labels show the stored amounts. They are recomputed from the hourly wage only
        // after an hourly wage edit.
        tvSettingWork.setText(workPriceModel.getMoneyStr());
        tvSettingRest.setText(restPriceModel.getMoneyStr());
        tvSettingHoliday.setText(holidayPriceModel.getMoneyStr());
        tvSettingWorkMultiple.setText(workPriceModel.getMultipleStr());
        tvSettingRestMultiple.setText(restPriceModel.getMultipleStr());
        tvSettingHolidayMultiple.setText(holidayPriceModel.getMultipleStr());
        tvSettingSalaryCheckInPeriod.setText(checkInDay+"日");
    }

    /**
     * @method 任务:初始化事件
     */
    private void initEvent() {
        // The adjust date row stays hidden until a month salary is entered. inputNum makes it
        // visible again.
        settingSalaryAdjustTime.setVisibility(View.GONE);
        settingSalaryMonth.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The dialog opens pre-filled with the current formatted month salary. The label
                // to update and the SALARY_MONTH code are passed along to inputNum.
                showInputDialog(settingSalaryTextMonth, SALARY_MONTH, AsdUtility.getFormatNumber(salaryModel.getMonth_salary()), "月工资");
            }
        });

        settingSalaryHour.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                showInputDialog(settingSalaryTextHour, SALART_HOUR, AsdUtility.getFormatNumber(salaryModel.getHour_salary()), "每小时工资");
            }
        });

        settingSalaryMultipleWork.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Overtime money is a multiple of the hourly wage, so editing stops while the wage
                // is 0. Confirming the alert opens the hourly wage input instead.
                if (salaryModel.getHour_salary() == 0) {
                    AlertBuilderQn.showAlertDialog(SalarySettingActivity.this, "亲,你需要先设置时薪呢", "提示", "取消", "设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onConfirmClick() {
                            showInputDialog(settingSalaryTextHour, SALART_HOUR, AsdUtility.getFormatNumber(salaryModel.getHour_salary()), "每小时工资");
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });

                } else {
                    final SettingDialog settingDialog = new SettingDialog(SalarySettingActivity.this,"工作日加班工资");
                    settingDialog.setItem1("工资倍数",workPriceModel.getMultipleStr(),"倍",2);
                    // Math.abs makes the dialog show the size of the stored money whatever its
                    // sign.
                    settingDialog.setItem2("每小时工资",AsdUtility.getFormatNumber(Math.abs(workPriceModel.getMoney())),"元/"+workPriceModel.getUnit_name(),2);
                    // The dialog's result comes back as a SettingDialogCompleteEvent carrying this
                    // code, which onTypeAdded uses to update the workday row.
                    settingDialog.setTypeForSpecialAty(OVERWORK_WORK);
                    // Hands the dialog the current hourly wage along with item indexes 0
                    // (multiple) and 1 (hourly money).
                    settingDialog.setLinkageItem(0,1,salaryModel.getHour_salary());
                    settingDialog.show();
                }
            }
        });

        settingSalaryMultipleRest.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Works the same way as the workday row, but edits restPriceModel and returns
                // OVERWORK_REST.
                if (salaryModel.getHour_salary() == 0) {
                    AlertBuilderQn.showAlertDialog(SalarySettingActivity.this, "亲,你需要先设置时薪呢", "提示", "取消", "设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onConfirmClick() {
                            showInputDialog(settingSalaryTextHour, SALART_HOUR, AsdUtility.getFormatNumber(salaryModel.getHour_salary()), "每小时工资");
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });

                } else {
                    final SettingDialog settingDialog = new SettingDialog(SalarySettingActivity.this,"休息日加班工资");
                    settingDialog.setItem1("工资倍数",restPriceModel.getMultipleStr(),"倍",2);
                    settingDialog.setItem2("每小时工资",AsdUtility.getFormatNumber(Math.abs(restPriceModel.getMoney())),"元/"+workPriceModel.getUnit_name(),2);
                    settingDialog.setTypeForSpecialAty(OVERWORK_REST);
                    settingDialog.setLinkageItem(0,1,salaryModel.getHour_salary());
                    settingDialog.show();
                }

            }
        });

        settingSalaryMultipleHoliday.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Works the same way as the workday row, but edits holidayPriceModel and returns
                // OVERWORK_HOLIDAY.
                if (salaryModel.getHour_salary() == 0) {
                    AlertBuilderQn.showAlertDialog(SalarySettingActivity.this, "亲,你需要先设置时薪呢", "提示", "取消", "设置", new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onConfirmClick() {

                            showInputDialog(settingSalaryTextHour, SALART_HOUR, AsdUtility.getFormatNumber(salaryModel.getHour_salary()), "每小时工资");

                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });

                } else {
                    final SettingDialog settingDialog = new SettingDialog(SalarySettingActivity.this,"节假日加班工资");
                    settingDialog.setItem1("工资倍数",holidayPriceModel.getMultipleStr(),"倍",2);
                    settingDialog.setItem2("每小时工资",AsdUtility.getFormatNumber(Math.abs(holidayPriceModel.getMoney())),"元/"+workPriceModel.getUnit_name(),2);
                    settingDialog.setTypeForSpecialAty(OVERWORK_HOLIDAY);
                    settingDialog.setLinkageItem(0,1,salaryModel.getHour_salary());
                    settingDialog.show();
                }

            }
        });

        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                onBackPressed();
            }
        });
        settingSalaryAdjustTime.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                setAdjustTime();
            }
        });

        settingSalaryCheckInPeriod.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                setCheckInPeriod();
            }
        });

        // The loading dialog stays open until onOperatedEnd closes it and finishes the activity.
        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                showLoadingDialog("正在保存");
                saveDataToDb();
            }
        });
    }

    /**
     * 按月计算计时工资基数,
     * 月工资与时工资有关系，注意联动时计算
     *
     * @param aNumber 整月工资
     */
    public void updateHourSalaryByMonth(double aNumber) {
        salaryModel.setMonth_salary(aNumber);
        double hourSalaryVal = aNumber / 174;
        salaryModel.setHour_salary(hourSalaryVal);
        settingSalaryTextHour.setText(AsdUtility.getFormatNumber(hourSalaryVal));
        updateOverWorkSalaryByHour(hourSalaryVal);
    }

    /**
     * 更新时工资时计算加班费
     *
     * @param aHourSalary 时工资
     */
    public void updateOverWorkSalaryByHour(double aHourSalary) {
        // Fills in the month salary only when it is still 0, as the hourly wage times 174.
        // Example: 20 gives 3480. A month salary that is already set is kept, even if it no longer
        // equals hour × 174.
        salaryModel.setHour_salary(aHourSalary);
        if (salaryModel.getMonth_salary() == 0) {
            salaryModel.setMonth_salary(aHourSalary * 174);
            settingSalaryTextMonth.setText(AsdUtility.getFormatNumber(salaryModel.getMonth_salary()));
        }
        // Each overtime amount becomes its multiple times the hourly wage. Example: a multiple of
        // 1.5 at 20 per hour gives 30.
        tvSettingWork.setText(setOverWorkSalary(workPriceModel, aHourSalary));
        tvSettingRest.setText(setOverWorkSalary(restPriceModel, aHourSalary));
        tvSettingHoliday.setText(setOverWorkSalary(holidayPriceModel, aHourSalary));
    }

    /**
     * Stores the multiple and money exactly as the dialog returned them, without recomputing money
     * from the hourly wage.
     */
    private void updateOverWorkSalary(TextView time,TextView money,PriceModel priceModel,double timeNum,double moneyNum){
        priceModel.setMultiple(timeNum);
        priceModel.setMoney(moneyNum);
        time.setText(AsdUtility.getFormatNumber(timeNum));
        money.setText(AsdUtility.getFormatNumber(moneyNum));
    }

    /**
     * 显示输入工资对话框
     */
    private void showInputDialog(final TextView textView, final int type, String aNumber, String title) {
        final NumberFloatInputDialog dialog = new NumberFloatInputDialog(SalarySettingActivity.this, aNumber);
        dialog.setTitleTxt(title);
        dialog.setjianpanBg(0xffdddddd);
        dialog.setjianpanTextColor(0xff655f5f);
        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick() {
                // The dialog content is passed to inputNum as a raw string, with no parsing here.
                inputNum(textView, dialog.getContent(), type);
            }
        });
        dialog.show();
    }


    /**
     * @param textView 显示输入数值的组件
     * @param aNumber  输入的数值
     * @param type     输入的工资类型
     * @method 任务:输入数值
     */
    public void inputNum(TextView textView, String aNumber, int type) {
        // Rejects the literal "0.0" and any value that parses to zero or below. In that case it
        // only shows a toast and leaves every flag unchanged.
        if (aNumber.equals("0.0")) {
            AsdUtility.showToast("请输入大于0的值哦!");
        } else {
            if (Float.parseFloat(aNumber) <= 0) {
                AsdUtility.showToast("请输入大于0的值哦!");
            } else {
                isDataChanged = true;
                showSaveButton();
                // If Double.valueOf fails, number stays 0 and the cascade below runs with 0.
                Double number = 0d;
                try {
                    number = Double.valueOf(aNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A month salary change also opens the adjust date picker and shows its row,
                // because the new salary takes effect from that date. An hourly wage change only
                // cascades to the overtime amounts.
                if (type == SALARY_MONTH) {
                    updateHourSalaryByMonth(number);
                    setAdjustTime();
                    settingSalaryAdjustTime.setVisibility(View.VISIBLE);
                } else if (type == SALART_HOUR) {
                    updateOverWorkSalaryByHour(number);
                }
                // Applies to both types and overwrites the label with the formatted number the
                // user entered.
                textView.setText(AsdUtility.getFormatNumber(number));
            }
        }

    }


    /**
     * runOperate does the database writes, and onOperatedEnd then posts the change events and
     * closes the screen. The adjustDate at this moment decides whether a row is inserted or
     * updated, which rows are deleted and which hour-value rows are repriced.
     */
    private void saveDataToDb() {
        ThreadUtility.startSingleTask(new SingleTask() {
            private Date startSavingTime;

            @Override
            public void runOperate() throws Exception {
                isDataChanged = false;
                startSavingTime = new Date();
                //用户在变动薪资的时候就把时间记下来，到时存数据时就更新那个时间的时薪就好了
                Selector<SalaryModel> selector = DataCenter.selector(SalaryModel.class).where("adjust_time", "=", adjustDate.getTime());
                if (selector != null) {
                    SalaryModel temp = selector.findFirst();
                    if (temp != null) {
                        temp.setMonth_salary(salaryModel.getMonth_salary());
                        temp.setHour_salary(salaryModel.getHour_salary());
                        salaryModel = temp;
                    }
                }

                try {
                    Log.d(TAG, "salaryModel.getAdjustTime()="+salaryModel.getAdjust_time()+",adjustDate.getTime()="+adjustDate.getTime());
                    // A differing adjust time means the salary takes effect from a new date, so
                    // the row gets a fresh uuid, hv type "1" and adjustDate, and is inserted.
                    // Example: the cached row is from an earlier date and adjustDate is today's
                    // midnight, so a new row is inserted.
                    if (salaryModel.getAdjust_time() != adjustDate.getTime()) {

                        salaryModel.setUuid(AsdUtility.getUuidNew());
                        salaryModel.setHv_type_uuid("1");
                        salaryModel.setAdjust_time(adjustDate.getTime());
                        DataCenter.getInstance();
                        DataCenter.insert_im(salaryModel);
                    } else {

                        DataCenter.update_im(salaryModel);
                    }


                    // All three overtime price rows are written whether or not they were edited.
                    DataCenter.update_im(workPriceModel);
                    DataCenter.update_im(restPriceModel);
                    DataCenter.update_im(holidayPriceModel);

                    //检索并删除调整日期之后的薪资记录
                    DataCenter.getInstance();
                    // Deletes every salary row dated after adjustDate, so the saved salary is the
                    // latest one from that date on. The loop variable hides the field only inside
                    // the loop.
                    List<SalaryModel> timeOutList = DataCenter.selector(SalaryModel.class).where("adjust_time", ">", adjustDate.getTime()).findAll();
                    if (timeOutList!=null) {
                        for (SalaryModel salaryModel : timeOutList) {
                            DataCenterDelete.delete_db_real(salaryModel);
                        }
                    }

                    // For price models of type "5", money = -multiple × hourly wage × 8. Example:
                    // multiple 1 at 20 per hour gives -160.
                    ArrayList<PriceModel> resultList = DataCenter.getInstance().getPriceModels("5", 0);
                    for (PriceModel priceModel : resultList) {
                        double money = -priceModel.getMultiple() * salaryModel.getHour_salary() * 8;
                        priceModel.setMoney(money);
                        DataCenter.update_im(priceModel);
                        DataCenter.getInstance();
                        // Only hour-value rows with rtime at or after adjustDate are repriced, so
                        // earlier records keep the old amounts.
                        List<HourValueModel> hourValueModelList = DataCenter.selector(HourValueModel.class)
                                .where("price_uuid", "=", priceModel.getUuid())
                                .and("rtime", ">=", adjustDate.getTime())
                                .findAll();
                        if (hourValueModelList!=null) {
                            for (HourValueModel hourValueModel : hourValueModelList) {
                                // Example: hour 0.5 × multiple 1 × 20 × 8, negated, gives -80.
                                money = -hourValueModel.getHour() * priceModel.getMultiple() * salaryModel.getHour_salary() * 8;
                                hourValueModel.setMoney(money);
                                DataCenter.update_im(hourValueModel);
                            }
                        }

                    }

                    // Type "1" models keep their own money. Only their hour-value rows from
                    // adjustDate on are repriced.
                    ArrayList<PriceModel> anotherList = DataCenter.getInstance().getPriceModels("1", 0);
                    for (PriceModel priceModel : anotherList) {
                        DataCenter.getInstance();
                        List<HourValueModel> hourValueModelList = DataCenter.selector(HourValueModel.class)
                                .where("price_uuid", "=", priceModel.getUuid())
                                .and("rtime", ">=",  adjustDate.getTime())
                                .findAll();
                        if (hourValueModelList!=null) {
                            for (HourValueModel hourValueModel : hourValueModelList) {
                                // This amount is positive and has no factor of 8. Example: hour 2
                                // × multiple 1.5 × 20 gives 60.
                                double money = hourValueModel.getHour() * priceModel.getMultiple() * salaryModel.getHour_salary();
                                hourValueModel.setMoney(money);
                                DataCenter.update_im(hourValueModel);
                            }
                        }
                    }

                    // The period is written through a fresh clone of hv type "1", and only when
                    // the picker chose a different day.
                    if (isCheckInDayChanged){
                        HVtypeModel hVtypeModel = (HVtypeModel) DataCenter.getInstance().getHvTypeModel("1").clone();
                        hVtypeModel.setCheck_in_period(checkInDay);
                        DataCenter.getInstance().update_mem(hVtypeModel);
                    }


                    // Refreshes the DataCenter cache so getMonthSalaryData and getPriceModel
                    // return the saved values.
                    DataCenter.getInstance().getmCache().updateMonthSalaryData();
                    DataCenter.getInstance().getmCache().updatePriceModelData();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onOperatedEnd(Exception e) {
                // This activity receives MonthSalaryChangedEvent too, and onDataUpdated reloads
                // its fields from the refreshed cache.
                EventCenter.post(new MonthSalaryChangedEvent());
                EventCenter.post(new PriceModelChangedEvent());


                //这里需要将保存信息至少显示1秒钟=====start
                final long  intervalByNow= TimeUtils.getIntervalByNow(startSavingTime, ConstUtils.TimeUnit.MSEC);
                if (intervalByNow<1000){
                    final Timer timer=new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Log.d(TAG, "intervalByNow:"+intervalByNow);
                            closeLoadingDialog();
                            finish();
                            // The timer was scheduled to repeat every 1000 ms, so both the task
                            // and the timer are cancelled after the first run.
                            this.cancel();
                            timer.cancel();
                        }
                    },1000-intervalByNow,1000);
                }else{
                    closeLoadingDialog();
                    finish();
                }
                //这里需要将保存信息至少显示1秒钟=====end
            }
        }, false);

    }

    /**
     * Opens the picker at the current adjustDate. A chosen date replaces adjustDate and marks the
     * data changed.
     */
    private void setAdjustTime() {

        TimePopupWindow pwATime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Only the cancel label is set here, and the listener below handles selection alone, so
        // cancelling leaves adjustDate as it was.
        pwATime.setCancelText("跳过");
        //时间选择后回调
        pwATime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                isDataChanged = true;
                showSaveButton();
                adjustDate = date;
                tvAdjustTime.setText(format.format(date));
            }
        });
        pwATime.setTitle("选择调整日期");
        pwATime.showAtLocation(tvAdjustTime, Gravity.BOTTOM, 0, 0, adjustDate);

    }

    /**
     * Picker items are counted from 0 and days from 1. Example: a checkInDay of 5 preselects item
     * 4.
     */
    private void setCheckInPeriod() {
        TimePeriodPopupWindow pwCheckInPeriod = new TimePeriodPopupWindow(this, TimePeriodPopupWindow.Type.DAY_PERIOD);
        pwCheckInPeriod.setCancelText("跳过");
        pwCheckInPeriod.setOnTimeSelectListener(new TimePeriodPopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(int aDate) {

                // Choosing the day already set changes nothing. Any other day sets both flags, so
                // save writes the period back.
                if (aDate!=checkInDay){
                    isDataChanged = true;
                    isCheckInDayChanged=true;
                    showSaveButton();
                    checkInDay=aDate;
                    tvSettingSalaryCheckInPeriod.setText(checkInDay+"日");
                }
            }
        });
        pwCheckInPeriod.setTitle("选择考勤周期");
        pwCheckInPeriod.setCurrentItem(checkInDay-1);
        pwCheckInPeriod.showAtLocation(tvSettingSalaryCheckInPeriod, Gravity.BOTTOM, 0, 0);
    }




    /**
     * 加班工资设置对话框完成回调
     *
     * @param event 设置对话框完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        isDataChanged = true;
        showSaveButton();
        String item1Content = event.getItem1Content();
        String item2Content = event.getItem2Content();
        int type = event.getType();
        double money=0;
        double multiple=0;
        try {
            // Money is parsed first. If it fails, the multiple is never parsed, and both stay 0.
            money = Double.parseDouble(item2Content);
            multiple = Double.parseDouble(item1Content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        switch (type){
            case OVERWORK_WORK:
                updateOverWorkSalary(tvSettingWorkMultiple,tvSettingWork,workPriceModel,multiple,money);
                break;
            case OVERWORK_REST:
                updateOverWorkSalary(tvSettingRestMultiple,tvSettingRest,restPriceModel,multiple,money);
                break;
            case OVERWORK_HOLIDAY:
                updateOverWorkSalary(tvSettingHolidayMultiple,tvSettingHoliday,holidayPriceModel,multiple,money);
                break;
            // An unknown type returns without touching any model, but the flag and the Save button
            // were already set above.
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdated(MonthSalaryChangedEvent event) {
        initVariable();
    }

    /**
     * @method 任务:设置加班工资
     */
    private String setOverWorkSalary(PriceModel priceModel, double hourSalary) {
        double i = priceModel.getMultiple() * hourSalary;
        priceModel.setMoney(i);
        return AsdUtility.getFormatNumber(i);
    }



    /**
     * msg is used only when the dialog is first created. Later calls reshow the existing dialog
     * with its first message.
     */
    protected void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
            loadingDialog.show();
        } else
            loadingDialog.show();
    }

    /**
     * 关闭LoadingDialog
     */
    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        clearField();
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Drops the edited models and hides the Save button as the activity is destroyed.
     */
    private void clearField() {
        salaryModel = null;
        adjustDate = null;
        workPriceModel = null;
        restPriceModel = null;
        holidayPriceModel = null;
        isDataChanged = false;
        settingSave.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (isDataChanged) {
            AlertBuilderQn.showAlertDialog(SalarySettingActivity.this, "数据已变更,是否保存？", "提示", "取消", "保存", new AlertBuilderQn.AlertBuilderOperateHandler() {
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

    /**
     * Once shown, the button stays visible. Only clearField hides it again.
     */
    private void showSaveButton() {
        settingSave.setVisibility(View.VISIBLE);
    }


}
