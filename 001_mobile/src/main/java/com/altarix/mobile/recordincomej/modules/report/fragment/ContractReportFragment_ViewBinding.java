/*
 * Looks up the contract report fragment's six bound views by id in its root view, casts each to
 * its field's type and stores it on the fragment, then clears them on unbind.
 * ButterKnife.bind(this, mGroup) in onCreateView creates it, and unbind may run once.
 */
package com.altarix.mobile.recordincomej.modules.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class ContractReportFragment_ViewBinding<T extends ContractReportFragment> implements Unbinder {
    /**
     * Fragment being filled. unbind nulls it, so a repeated call can be detected.
     */
    protected T target;

    @UiThread
    public ContractReportFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails immediately, naming the quoted field, if the layout lacks the id or
        // the view has another type. Every lookup must succeed before the fragment's init methods
        // use these views.
        target.tvOverworkReportSumSalary = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_money,
                "field 'tvOverworkReportSumSalary'", TextViewCustomTF.class);
        target.tvOverworkReportSumDay = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_day,
                "field 'tvOverworkReportSumDay'", TextViewCustomTF.class);
        target.tvOverworkReportEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_empty_text,
                "field 'tvOverworkReportEmptyText'", TextViewCustomTF.class);
        target.rlOverworkReportNoDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_overwork_report_no_data_layout,
                "field 'rlOverworkReportNoDataLayout'", RelativeLayout.class);
        target.lvOverworkReport = Utils.findRequiredViewAsType(source, R.id.lv_overwork_report, "field 'lvOverworkReport'",
                ListView.class);
        target.llReportIncomeExport = Utils.findRequiredViewAsType(source, R.id.ll_report_income_export, "field 'llReportIncomeExport'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment drop its references to the old view tree.
        target.tvOverworkReportSumSalary = null;
        target.tvOverworkReportSumDay = null;
        target.tvOverworkReportEmptyText = null;
        target.rlOverworkReportNoDataLayout = null;
        target.lvOverworkReport = null;
        target.llReportIncomeExport = null;

        this.target = null;
    }
}
