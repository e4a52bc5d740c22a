/*
 * Connects the seven views of the income report page to the matching fields of an
 * IncomeReportFragment, and later disconnects them. The constructor finds each view by id inside
 * the inflated page and assigns it to the fragment field. unbind sets every one of those fields
 * back to null and then drops the fragment reference, so a second unbind throws.
 */
package com.altarix.mobile.recordincomej.modules.report.incomereport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;

/**
 * T is the fragment being filled; target holds it between construction and unbind, and is null
 * afterwards.
 */
public class IncomeReportFragment_ViewBinding<T extends IncomeReportFragment> implements Unbinder {
    protected T target;

    @UiThread
    public IncomeReportFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the page or the view is not of the
        // required class, with the quoted field name in the message. A layout change therefore
        // fails at bind time rather than leaving a null field for later code.
        target.tvReportIncomeCheckPeriod = Utils.findRequiredViewAsType(source, R.id.tv_report_income_check_period, "field 'tvReportIncomeCheckPeriod'", TextViewCustomTF.class);
        target.tvReportIncomeSumIncome = Utils.findRequiredViewAsType(source, R.id.tv_report_income_sum_income, "field 'tvReportIncomeSumIncome'", TextViewCustomTF.class);
        target.tvReportIncomeLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_report_income_last_month, "field 'tvReportIncomeLastMonth'", TextViewFontIcon.class);
        target.tvReportIncomeCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_report_income_current_month, "field 'tvReportIncomeCurrentMonth'", MonthSelectText.class);
        target.tvReportIncomeNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_report_income_next_month, "field 'tvReportIncomeNextMonth'", TextViewFontIcon.class);
        target.lvReportIncome = Utils.findRequiredViewAsType(source, R.id.lv_report_income, "field 'lvReportIncome'", ListView.class);
        target.llReportIncomeExport = Utils.findRequiredViewAsType(source, R.id.ll_report_income_export, "field 'llReportIncomeExport'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvReportIncomeCheckPeriod = null;
        target.tvReportIncomeSumIncome = null;
        target.tvReportIncomeLastMonth = null;
        target.tvReportIncomeCurrentMonth = null;
        target.tvReportIncomeNextMonth = null;
        target.lvReportIncome = null;
        target.llReportIncomeExport = null;

        // Clearing target last is what makes the null check above reject a repeated unbind.
        this.target = null;
    }
}
