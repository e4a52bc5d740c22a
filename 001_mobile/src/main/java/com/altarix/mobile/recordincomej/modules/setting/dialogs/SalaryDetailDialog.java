/*
 * A dialog for editing a working copy of a SalaryModel in one of two modes: fixed base pay (mode
 * 0) or non-fixed base pay (mode 1). Both mode switches rewrite the copy and restyle the toggle.
 * Tapping a field opens a NumberFloatInputDialog whose OK callback feeds inputNum, which updates
 * the copy and, in mode 1, calls updateUnfixedData to recompute daily pay, attendance days and
 * projected pay. Confirm posts a SalaryDetailDialogCompleteEvent carrying the copy and the last
 * projected pay, but only when isDataChanged is set. Cancel just dismisses.
 */
package com.altarix.mobile.recordincomej.modules.setting.dialogs;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.SalaryModel;
import com.altarix.mobile.recordincomej.common.dialogs.NumberFloatInputDialog;
import com.altarix.mobile.recordincomej.common.events.SalaryDetailDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.calendar.data.DateController;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.Calendar;

public class SalaryDetailDialog extends BaseDialog {
    @BindView(R.id.dialog_titlebar_title)
    TextViewCustomTF dialogTitlebarTitle;
    @BindView(R.id.tv_setting_dialog_base_salary)
    TextViewCustomTF tvSettingDialogBaseSalary;
    @BindView(R.id.et_setting_dialog_base_salary)
    EditTextCustomTF etSettingDialogBaseSalary;//基础工资
    @BindView(R.id.tv_setting_dialog_mode_fix)
    TextViewCustomTF tvSettingDialogModeFix;
    @BindView(R.id.tv_setting_dialog_mode_unfix)
    TextViewCustomTF tvSettingDialogModeUnfix;
    @BindView(R.id.tv_setting_dialog_salary_mode)
    TextViewCustomTF tvSettingDialogSalaryMode;
    @BindView(R.id.et_setting_dialog_legal_days)
    EditTextCustomTF etSettingDialogLegalDays;//月工作天数
    @BindView(R.id.tv_setting_dialog_daily_salary)
    TextViewCustomTF tvSettingDialogDailySalary;//日工资
    @BindView(R.id.tv_setting_dialog_actually_day)
    TextViewCustomTF tvSettingDialogActuallyDay;//实际出勤日
    @BindView(R.id.tv_setting_dialog_actually_salary)
    TextViewCustomTF tvSettingDialogActuallySalary;//预计实发工资
    @BindView(R.id.ll_setting_dialog_actually_mode)
    LinearLayout llSettingDialogActuallyMode;
    @BindView(R.id.tv_setting_dialog_cacel)
    TextViewCustomTF tvSettingDialogCacel;
    @BindView(R.id.tv_setting_dialog_confirm)
    TextViewCustomTF tvSettingDialogConfirm;

    /**
     * Flags passed through showInputDialog to inputNum; they choose the unit label and which model
     * field the entered number goes to.
     */
    private final static int SALARY = 1;   //工资
    private final static int DAY = 2;   //天数

    private Activity mActivity;
    private String title;

    private SalaryModel salaryModel;//工资原数据
    /**
     * Set only by user actions (mode toggles and numeric input), so the rewrites initView makes
     * while opening never post an event on their own.
     */
    private boolean isDataChanged = false;

    private double overworkMultiple = 0;//加班倍数

    //计算结果值
    private double actuallySalary = 0;

    /**
     * All later edits go to salaryModel, the object returned by model.clone(), rather than to the
     * passed reference; overworkMultiple prices attendance days beyond working days.
     */
    public SalaryDetailDialog(Activity activity, String title, SalaryModel model, double toverworkMultiple) {
        super(activity);
        mActivity = activity;
        this.title = title;
        overworkMultiple = toverworkMultiple;
        try {
            salaryModel = (SalaryModel) model.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // If clone() threw, salaryModel is still null, so the month salary data from DataCenter is
        // used instead.
        if (null == salaryModel)
            salaryModel = DataCenter.getInstance().getMonthSalaryData();
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind fills the view fields, and
     * initView uses those fields, so it must come after bind.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_salary_detail_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    private void initView() {
        etSettingDialogBaseSalary.setText(DataUtility.formatNumber(salaryModel.getMonth_salary()));
        // Any mode other than 1 opens in fixed mode, and switchToFixed then forces mode 0 and
        // 21.75 working days on the copy.
        if (salaryModel.getSalary_mode() == 1) {
            switchToUnfixed();
        } else {
            switchToFixed();
        }

    }

    private void initEvent() {
        // The edit texts cannot take focus, so a tap never types into them; it reaches onClick,
        // which opens the number input dialog.
        etSettingDialogBaseSalary.setFocusable(false);
        etSettingDialogLegalDays.setFocusable(false);
    }

    //切换为固定模式
    private void switchToFixed() {
        llSettingDialogActuallyMode.setVisibility(View.GONE);
        // setBackground exists from API 16; older devices fall back to setBackgroundResource with
        // the same drawables.
        if (Build.VERSION.SDK_INT >= 16) {
            tvSettingDialogModeUnfix.setBackground(SkinResourcesUtils.getDrawable(R.drawable.shape_rounded_rect_color2_right_radiius));
            tvSettingDialogModeFix.setBackground(SkinResourcesUtils.getDrawable(R.drawable.shape_rounded_rect_color1_left_radiius));
        } else {
            tvSettingDialogModeUnfix.setBackgroundResource(R.drawable.shape_rounded_rect_color2_right_radiius);
            tvSettingDialogModeFix.setBackgroundResource(R.drawable.shape_rounded_rect_color1_left_radiius);
        }
        tvSettingDialogSalaryMode.setText("底薪固定");
        tvSettingDialogBaseSalary.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color555));
        tvSettingDialogSalaryMode.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color555));
        // Fixed mode always resets working days to 21.75 and derives hourly pay from month salary
        // over ConstGlobal.MONTH_MAX_HOURS instead of from days.
        salaryModel.setSalary_mode(0);
        salaryModel.setWorking_days(21.75);
        salaryModel.setHour_salary(DataUtility.divide(salaryModel.getMonth_salary(), ConstGlobal.MONTH_MAX_HOURS));
    }

    //切换为不固定模式
    private void switchToUnfixed() {
        // Shows the block with daily pay, attendance days and projected pay, which fixed mode
        // hides.
        llSettingDialogActuallyMode.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 16) {
            tvSettingDialogModeUnfix.setBackground(SkinResourcesUtils.getDrawable(R.drawable.shape_rounded_rect_color1_right_radiius));
            tvSettingDialogModeFix.setBackground(SkinResourcesUtils.getDrawable(R.drawable.shape_rounded_rect_color2_left_radiius));
        } else {
            tvSettingDialogModeUnfix.setBackgroundResource(R.drawable.shape_rounded_rect_color1_right_radiius);
            tvSettingDialogModeFix.setBackgroundResource(R.drawable.shape_rounded_rect_color2_left_radiius);
        }
        tvSettingDialogSalaryMode.setText("底薪不固定");
        tvSettingDialogBaseSalary.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        tvSettingDialogSalaryMode.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        salaryModel.setSalary_mode(1);

        updateUnfixedData();
    }

    private void updateUnfixedData() {
        // 21.75 is the default, so the field is left empty and shows the hint instead of the
        // number; this also clears a value of 21.75 that inputNum has just written.
        if (salaryModel.getWorking_days() == 21.75) {
            etSettingDialogLegalDays.setText("");
            setHintText();
        } else {
            etSettingDialogLegalDays.setText(DataUtility.formatNumber(salaryModel.getWorking_days()));
        }

        // Example: month salary 6000 and 20 working days give a daily pay of 300 and an hourly pay
        // of 300 / 8 = 37.5.
        double dailySalary = DataUtility.divide(salaryModel.getMonth_salary(), salaryModel.getWorking_days());
        double hourSalary = DataUtility.divide(dailySalary, 8); // 默认工作时间 8 小时
        salaryModel.setHour_salary(hourSalary);
        tvSettingDialogDailySalary.setText(DataUtility.formatNumber(dailySalary));

        // Attendance days for today's month are days in the month minus weekend days minus holiday
        // days plus deferred days, all taken from DateController.
        Calendar aCalendar = TimeUtility.getToday();
        //根据日期修改实际出勤日
        int actuallyDays = DateController.getInstance().getDaysInMonth(aCalendar, "1")
                - DateController.getInstance().getWeekendDays(aCalendar, "1")
                - DateController.getInstance().getHolidayDays(aCalendar, "1")
                + DateController.getInstance().getDefferedDays(aCalendar, "1");
        tvSettingDialogActuallyDay.setText(String.valueOf(actuallyDays));

        // 根据日薪计算预计实发工资
        int gapDays = actuallyDays - DataUtility.castToInt(salaryModel.getWorking_days());
        // Example with daily pay 300 and 20 working days: 22 attendance days give a gap of 2, so
        // pay is 300*20 + 300*2*overworkMultiple, which is 6900 at a multiple of 1.5; 18 days give
        // 300*18 = 5400. Working days are cast to int by DataUtility.castToInt before the gap is
        // taken.
        if (gapDays > 0) { //实际出勤天数大于工作天数
            actuallySalary = DataUtility.multiply(dailySalary, salaryModel.getWorking_days())
                    + DataUtility.multiply(dailySalary, gapDays, overworkMultiple);
        } else {
            actuallySalary = DataUtility.multiply(dailySalary, actuallyDays);
        }
        tvSettingDialogActuallySalary.setText(DataUtility.formatNumber(actuallySalary));
    }

    @OnClick({R.id.et_setting_dialog_base_salary, R.id.et_setting_dialog_legal_days, R.id.tv_setting_dialog_mode_fix, R.id.tv_setting_dialog_mode_unfix, R.id.tv_setting_dialog_cacel, R.id.tv_setting_dialog_confirm})
    public void onClick(View v) {
        // Every tap is tracked before it is dispatched, including cancel and confirm.
        UserOperationTrack.trackUserOperation(v, getClass().getName());
        switch (v.getId()) {
            case R.id.et_setting_dialog_base_salary:
                showInputDialog(etSettingDialogBaseSalary, salaryModel.getMonth_salary(), "设置基本工资", SALARY);
                break;
            case R.id.tv_setting_dialog_mode_fix:
                // Only acts on a real change of mode, so tapping the mode that is already active
                // neither marks the data changed nor resets working days.
                if (salaryModel.getSalary_mode() == 1) {
                    isDataChanged = true;
                    switchToFixed();
                }
                break;
            case R.id.tv_setting_dialog_mode_unfix:
                if (salaryModel.getSalary_mode() == 0) {
                    isDataChanged = true;
                    switchToUnfixed();
                }
                break;
            case R.id.et_setting_dialog_legal_days:
                showInputDialog(etSettingDialogLegalDays, salaryModel.getWorking_days(), "设置工作天数", DAY);
                break;
            // Cancel posts nothing, so the copy's edits are dropped.
            case R.id.tv_setting_dialog_cacel:
                dismiss();
                break;
            case R.id.tv_setting_dialog_confirm:
                editComplete();
                break;
        }
    }

    private void editComplete() {
        // actuallySalary is only computed in updateUnfixedData; if mode 1 was never shown while
        // the dialog was open, the event carries 0.
        SalaryDetailDialogCompleteEvent event = new SalaryDetailDialogCompleteEvent(salaryModel, actuallySalary);
        //判断数据有改变的情况下,通知接口刷新数据
        if (isDataChanged) EventCenter.post(event);

        dismiss();
    }

    private void showInputDialog(final EditText setEditText, double setData, String title, final int flag) {
        // The current value seeds the input dialog; mActivity supplies its context.
        final NumberFloatInputDialog dialog = new NumberFloatInputDialog(mActivity, setData);
        dialog.setTitleTxt(title);
        switch (flag) {
            case SALARY:
                dialog.setUnit("元");
                break;
            case DAY:
                dialog.setUnit("天");
                break;
        }
        // The target field and flag are final so the anonymous callback can pass them on to
        // inputNum when OK is pressed.
        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick(double data) {
                inputNum(setEditText, data, flag);
            }
        });
        dialog.show();
    }

    /**
     * Writes the formatted number into the tapped field, marks the data changed, then routes it by
     * flag: SALARY updates month salary, DAY updates working days.
     */
    public void inputNum(EditText setEditText, double temp, int num) {
        String data = DataUtility.formatNumber(temp);
        setEditText.setText(data);
        isDataChanged = true;
        switch (num) {
            case SALARY:
                salaryModel.setMonth_salary(temp);
                // In mode 1 everything derived is recomputed from the new salary; in fixed mode
                // only hourly pay changes, using month salary over MONTH_MAX_HOURS.
                if (salaryModel.getSalary_mode() == 1) {
                    updateUnfixedData();
                } else {
                    salaryModel.setHour_salary(DataUtility.divide(temp, ConstGlobal.MONTH_MAX_HOURS));
                }
                break;
            case DAY:
                // Days always trigger a full recompute, which also rewrites the field text and
                // hourly pay from the new day count.
                salaryModel.setWorking_days(temp);
                updateUnfixedData();
                break;
        }
    }

    private void setHintText() {
        // Shows the 21.75 default as hint text at size 14 when the days field is left empty.
        TextUtility.setHintTextSize(etSettingDialogLegalDays, "默认(21.75)", 14);
    }
}
