/*
 * Connects the count report fragment's nine top-level views, found by id in the report layout, to
 * its fields, and clears them again. The constructor casts each view to its field type, so an
 * absent id or a mismatched widget fails at once with the field name in the error. unbind nulls
 * each field and then drops the fragment reference, so a second call throws because that reference
 * is already null.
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

public class CountReportFragment_ViewBinding<T extends CountReportFragment> implements Unbinder {
  /**
   * The fragment being filled. It is null once unbind has run, and that is what the guard in
   * unbind checks.
   */
  protected T target;

  @UiThread
  public CountReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The fragment's onCreateView calls ButterKnife.bind before its init methods. Every lookup
    // here must therefore succeed before those methods touch the views, including the list view
    // that later receives the chart header and the adapter.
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

    // The reference is dropped last, after every field is cleared, so the guard above rejects any
    // repeat call.
    this.target = null;
  }
}
