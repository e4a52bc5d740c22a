/*
 * Binds the nine views of an overtime report layout into an OverWorkReportFragment and later
 * releases them. The constructor looks up each id in the given root view and stores it in the
 * matching field of the target. unbind nulls those same fields and drops the target, so views are
 * bound once and released once. TemporaryReportFragment declares @BindView fields with these same
 * ids and names.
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

public class OverWorkReportFragment_ViewBinding<T extends OverWorkReportFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OverWorkReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOverworkReportSumSalary = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_money, "field 'tvOverworkReportSumSalary'", TextViewCustomTF.class);
    target.tvOverworkReportSumHour = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_hour, "field 'tvOverworkReportSumHour'", TextViewCustomTF.class);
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
    // A second unbind, or an unbind after the target was dropped, fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOverworkReportSumSalary = null;
    target.tvOverworkReportSumHour = null;
    target.tvOverworkReportSumDay = null;
    target.tvOverworkRepostLastMonth = null;
    target.tvOverworkReportCurrentMonth = null;
    target.tvOverworkReportNextMonth = null;
    target.tvOverworkReportEmptyText = null;
    target.rlOverworkReportNoDataLayout = null;
    target.lvOverworkReport = null;

    // Clearing the target is what makes the guard above reject a later unbind call.
    this.target = null;
  }
}
