/*
 * Binds the eight view fields of a MoneyReportFragment to views under a given source view, and
 * clears them again. The constructor keeps the target, looks up each field's view by resource id
 * and casts it to the field's declared type. unbind nulls those same eight fields and then the
 * stored target, which is why a second unbind fails.
 */
package com.altarix.mobile.recordincomej.modules.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;

public class MoneyReportFragment_ViewBinding<T extends MoneyReportFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means this binding has already
     * been cleared.
     */
    protected T target;

    @UiThread
    public MoneyReportFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found under source or the view has
        // another class; the quoted text names the field in that message.
        target.tvOverworkReportSumSalary = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_money, "field 'tvOverworkReportSumSalary'", TextViewCustomTF.class);
        target.tvOverworkReportSumDay = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_day, "field 'tvOverworkReportSumDay'", TextViewCustomTF.class);
        target.tvOverworkRepostLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_repost_last_month, "field 'tvOverworkRepostLastMonth'", TextViewFontIcon.class);
        target.tvOverworkReportCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_current_month, "field 'tvOverworkReportCurrentMonth'", MonthSelectText.class);
        target.tvOverworkReportNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_next_month, "field 'tvOverworkReportNextMonth'", TextViewFontIcon.class);
        target.tvOverworkReportEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_empty_text, "field 'tvOverworkReportEmptyText'", TextViewCustomTF.class);
        target.rlOverworkReportNoDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_overwork_report_no_data_layout, "field 'rlOverworkReportNoDataLayout'", RelativeLayout.class);
        target.lvOverworkReport = Utils.findRequiredViewAsType(source, R.id.lv_overwork_report, "field 'lvOverworkReport'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind call, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field stops the fragment from keeping these views after unbind.
        target.tvOverworkReportSumSalary = null;
        target.tvOverworkReportSumDay = null;
        target.tvOverworkRepostLastMonth = null;
        target.tvOverworkReportCurrentMonth = null;
        target.tvOverworkReportNextMonth = null;
        target.tvOverworkReportEmptyText = null;
        target.rlOverworkReportNoDataLayout = null;
        target.lvOverworkReport = null;

        this.target = null;
    }
}
