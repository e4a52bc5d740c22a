/*
 * Binds the seven report-screen views of a HourReportFragment from its inflated layout to the
 * fragment's fields, and clears them on unbind. The fragment's ButterKnife.bind call in
 * onCreateView relies on this, so every field is set before initView, initEvent or updateData use
 * them.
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

public class HourReportFragment_ViewBinding<T extends HourReportFragment> implements Unbinder {
  protected T target;

  /**
   * Lookups search only inside source, the fragment's root view. A missing or mistyped id throws
   * here, so the layout and the fields must stay in step.
   */
  @UiThread
  public HourReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOverworkReportSumSalary = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_money, "field 'tvOverworkReportSumSalary'", TextViewCustomTF.class);
    target.tvOverworkReportSumHour = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_hour, "field 'tvOverworkReportSumHour'", TextViewCustomTF.class);
    target.tvOverworkReportSumDay = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_day, "field 'tvOverworkReportSumDay'", TextViewCustomTF.class);
    target.tvOverworkReportEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_empty_text, "field 'tvOverworkReportEmptyText'", TextViewCustomTF.class);
    target.rlOverworkReportNoDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_overwork_report_no_data_layout, "field 'rlOverworkReportNoDataLayout'", RelativeLayout.class);
    target.lvOverworkReport = Utils.findRequiredViewAsType(source, R.id.lv_overwork_report, "field 'lvOverworkReport'", ListView.class);
    target.llReportIncomeExport = Utils.findRequiredViewAsType(source, R.id.ll_report_income_export, "field 'llReportIncomeExport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOverworkReportSumSalary = null;
    target.tvOverworkReportSumHour = null;
    target.tvOverworkReportSumDay = null;
    target.tvOverworkReportEmptyText = null;
    target.rlOverworkReportNoDataLayout = null;
    target.lvOverworkReport = null;
    target.llReportIncomeExport = null;

    // After this, the fragment's bound fields are all null, so later code must not reach for these
    // views.
    this.target = null;
  }
}
