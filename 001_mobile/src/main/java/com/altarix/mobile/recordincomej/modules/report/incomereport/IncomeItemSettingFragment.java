/*
 * Edits one salary report item inside a fragment and hands the result back through
 * OnClosedListener. The item has a name plus either a fixed amount or a percentage. newInstance
 * stores the model in the arguments. onCreateView inflates and binds the views, and initView then
 * clones the model and sets the mode, labels and name field from it. Clicks go through onClick:
 * the two mode rows switch between amount and percent, the value field opens a
 * NumberFloatInputDialog whose result goes to inputNum, and confirm writes the trimmed name before
 * passing the edited copy to onConfirm.
 */
package com.altarix.mobile.recordincomej.modules.report.incomereport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.NameLengthFilter;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseFragment;
import com.altarix.mobile.recordincomej.common.data.model.SalaryReportModel;
import com.altarix.mobile.recordincomej.common.dialogs.NumberFloatInputDialog;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class IncomeItemSettingFragment extends BaseFragment {

    /**
     * Receives the confirm or cancel result; optional, since every use is null-checked.
     */
    private OnClosedListener onClosedListener;
    @BindView(R.id.ic_report_income_dialog_item_percent)
    TextViewFontIcon icReportIncomeDialogItemPercent;
    @BindView(R.id.ll_report_income_dialog_item_percent)
    LinearLayout llReportIncomeDialogItemPercent;
    @BindView(R.id.ic_report_income_dialog_item_amount)
    TextViewFontIcon icReportIncomeDialogItemAmount;
    @BindView(R.id.ll_report_income_dialog_item_amount)
    LinearLayout llReportIncomeDialogItemAmount;
    @BindView(R.id.et_report_income_dialog_item_name)
    EditTextCustomTF etReportIncomeDialogItemName;
    @BindView(R.id.setting_dialog_cacel)
    TextViewCustomTF settingDialogCacel;
    @BindView(R.id.setting_dialog_confirm)
    TextViewCustomTF settingDialogConfirm;
    @BindView(R.id.tv_report_income_dialog_item_percent)
    TextViewCustomTF tvReportIncomeDialogItemPercent;
    @BindView(R.id.tv_report_income_dialog_item_amount)
    TextViewCustomTF tvReportIncomeDialogItemAmount;
    @BindView(R.id.tv_report_income_dialog_item_value_des)
    TextViewCustomTF tvReportIncomeDialogItemValueDes;
    @BindView(R.id.et_report_income_dialog_item_value)
    EditTextCustomTF etReportIncomeDialogItemValue;
    @BindView(R.id.tv_report_income_dialog_item_type)
    TextViewCustomTF tvReportIncomeDialogItemType;
    @BindView(R.id.ll_report_income_aty_item_type)
    RelativeLayout llReportIncomeAtyItemType;

    /**
     * Working copy made in initView. calculation_formula 1 means amount mode and 2 means percent
     * mode. Money is stored negative when income_type is not 1 (see inputNum).
     */
    private SalaryReportModel salaryReportModel;


    /**
     * The model is kept in the arguments under "model" so it survives fragment recreation, which
     * means it must be Serializable.
     */
    public static IncomeItemSettingFragment newInstance(SalaryReportModel salaryReportModel) {
        Bundle args = new Bundle();
        args.putSerializable("model", salaryReportModel);
        IncomeItemSettingFragment fragment = new IncomeItemSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_income_setting_aty_item, container, false);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        try {
            // Edits go to a clone rather than to the object the caller passed in.
            salaryReportModel = ((SalaryReportModel) getArguments().getSerializable("model")).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Any formula other than 1, such as an unset 0, falls to percent mode, and switchToPercent
        // then normalises it to 2.
        if (salaryReportModel.getCalculation_formula() == 1) {
            switchToAmount();
        } else {
            switchToPercent();
        }

        // Type 1 hides the percent row, which leaves only the amount row clickable; any other type
        // shows both rows.
        if (salaryReportModel.getIncome_type() == 1) {
            tvReportIncomeDialogItemType.setText("收入方式");
            llReportIncomeDialogItemPercent.setVisibility(View.GONE);

        } else {
            tvReportIncomeDialogItemType.setText("扣款方式");
            llReportIncomeDialogItemPercent.setVisibility(View.VISIBLE);
        }

        // One filter array with limit 16 is shared by the name field and the value field.
        InputFilter[] inputFilters = new InputFilter[]{new NameLengthFilter(16)};
        etReportIncomeDialogItemName.setFilters(inputFilters);
        etReportIncomeDialogItemValue.setFilters(inputFilters);

        if (TextUtility.isNotEmpty(salaryReportModel.getName())) {
            etReportIncomeDialogItemName.setText(salaryReportModel.getName());
            // Puts the cursor at the end of the prefilled name.
            etReportIncomeDialogItemName.setSelection(salaryReportModel.getName().length());

        } else {
            etReportIncomeDialogItemName.setText("");
        }

        // Not focusable, so a tap runs onClick and opens the numeric dialog instead of the soft
        // keyboard.
        etReportIncomeDialogItemValue.setFocusable(false);

    }

    /**
     * Highlights the percent row, greys the amount row and records formula 2. Money is left as it
     * is, so switching back to amount shows the earlier value again.
     */
    private void switchToPercent() {
        icReportIncomeDialogItemAmount.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        tvReportIncomeDialogItemAmount.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));

        icReportIncomeDialogItemPercent.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        tvReportIncomeDialogItemPercent.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));

        tvReportIncomeDialogItemValueDes.setText("比例");

        etReportIncomeDialogItemValue.setText(DataUtility.formatNumber(salaryReportModel.getPercent()) + "%");

        salaryReportModel.setCalculation_formula(2);
    }


    private void switchToAmount() {
        icReportIncomeDialogItemAmount.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        tvReportIncomeDialogItemAmount.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));

        icReportIncomeDialogItemPercent.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        tvReportIncomeDialogItemPercent.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));

        tvReportIncomeDialogItemValueDes.setText("金额");
        // Shows the absolute money, so a deduction stored as -50 displays as the formatted 50
        // followed by 元.
        etReportIncomeDialogItemValue.setText(DataUtility.formatNumber(DataUtility.abs(salaryReportModel.getMoney())) + "元");

        salaryReportModel.setCalculation_formula(1);
    }


    public void setOnClosedListener(OnClosedListener onClosedListener) {
        this.onClosedListener = onClosedListener;
    }


    /**
     * One handler serves six views, each registered by the view binding with a debounced listener.
     */
    @OnClick({R.id.setting_dialog_cacel, R.id.setting_dialog_confirm, R.id.ll_report_income_dialog_item_percent, R.id.ll_report_income_dialog_item_amount, R.id.et_report_income_dialog_item_name, R.id.et_report_income_dialog_item_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_dialog_cacel:
                // The keyboard is hidden before either listener callback runs.
                AsdUtility.hideKeyboard(etReportIncomeDialogItemName);
                if (onClosedListener != null) {
                    onClosedListener.onCancel();
                }
                break;
            case R.id.setting_dialog_confirm:
                AsdUtility.hideKeyboard(etReportIncomeDialogItemName);
                if (onClosedListener != null) {
                    // Only the name is copied here, and it may be empty after trimming. The value
                    // was already written to the model by inputNum, and the mode by the switch
                    // methods.
                    String name = etReportIncomeDialogItemName.getText().toString().trim();

                    salaryReportModel.setName(name);
                    onClosedListener.onConfirm(salaryReportModel);
                }
                break;

            case R.id.ll_report_income_dialog_item_percent:
                switchToPercent();
                break;
            case R.id.ll_report_income_dialog_item_amount:
                switchToAmount();
                break;

            case R.id.et_report_income_dialog_item_name:
                AsdUtility.showKeyboardDelay(etReportIncomeDialogItemName, getActivity());
                break;
            case R.id.et_report_income_dialog_item_value:
                AsdUtility.hideKeyboard(etReportIncomeDialogItemName);

                String title;
                String unit;
                double value;

                // The dialog is seeded from the model, not from the field text. Money uses its
                // absolute value, so a deduction opens as a positive number.
                if (salaryReportModel.getCalculation_formula() == 1) {
                    value = DataUtility.abs(salaryReportModel.getMoney());
                    title = "金额";
                    unit = "元";
                } else {
                    value = salaryReportModel.getPercent();
                    title = "百分比";
                    unit = "%";
                }

                showInputDialog(etReportIncomeDialogItemValue, value, title, unit);
                break;
        }
    }

    /**
     * 显示输入金额的弹框
     */
    private void showInputDialog(final EditText editText, double content, String title, String unit) {
        // Set to non-focusable again so the field keeps opening this dialog rather than the
        // keyboard.
        editText.setFocusable(false);
        NumberFloatInputDialog dialog = new NumberFloatInputDialog(getActivity(), content);
        dialog.setTitleTxt(title);
        dialog.setUnit(unit);
        // The OK result goes through inputNum, which validates it and stores it in the model.
        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick(double result) {
                inputNum(editText, result);
            }
        });
        dialog.show();
    }


    /**
     * 输入的数字
     */
    public void inputNum(EditText editText, double aNumber) {

        // Zero and negative numbers only show a toast; the field and the model stay unchanged.
        if (aNumber <= 0) {
            AsdUtility.showToast("请输入大于0的值哦!");

            return;
        }

        String moneyStr = DataUtility.formatNumber(aNumber);

        // In amount mode with 50 entered, the text becomes the formatted 50 followed by 元. Income
        // type 1 stores 50, and any other type stores -50.
        if (salaryReportModel.getCalculation_formula() == 1) {
            editText.setText(moneyStr + "元");
            if (salaryReportModel.getIncome_type() == 1) {
                salaryReportModel.setMoney(aNumber);
            } else {
                salaryReportModel.setMoney(-aNumber);
            }
        } else {
            editText.setText(moneyStr + "%");
            // The percent is stored without a sign, whatever the income type.
            salaryReportModel.setPercent(aNumber);
        }

    }


    /**
     * onConfirm receives the edited clone with its name set. onCancel carries nothing, so the
     * caller's own model stays as it was.
     */
    public interface OnClosedListener {
        void onConfirm(SalaryReportModel contentMoney);

        void onCancel();

    }
}
