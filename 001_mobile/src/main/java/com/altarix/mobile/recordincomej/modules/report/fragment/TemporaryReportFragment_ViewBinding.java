/*
 * Wires ten views of the report layout into fields of a TemporaryReportFragment and clears them
 * again. The constructor finds each required view by resource id in the inflated source and
 * assigns it straight into a target field, so it can run only after that layout has been inflated.
 * unbind nulls the same ten fields and then drops the target, so each binder can be unbound once.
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

public class TemporaryReportFragment_ViewBinding<T extends TemporaryReportFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public TemporaryReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvOverworkReportSumSalary = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_money, "field 'tvOverworkReportSumSalary'", TextViewCustomTF.class);
    target.tvOverworkReportSumHour = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_hour, "field 'tvOverworkReportSumHour'", TextViewCustomTF.class);
    target.tvOverworkReportSumDay = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_day, "field 'tvOverworkReportSumDay'", TextViewCustomTF.class);
    target.rlOverworkReportNoDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_overwork_report_no_data_layout, "field 'rlOverworkReportNoDataLayout'", RelativeLayout.class);
    target.lvOverworkReport = Utils.findRequiredViewAsType(source, R.id.lv_overwork_report, "field 'lvOverworkReport'", ListView.class);
    target.textViewCustomTF = Utils.findRequiredViewAsType(source, R.id.textViewCustomTF, "field 'textViewCustomTF'", TextViewCustomTF.class);
    target.tvOverworkRepostLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_repost_last_month, "field 'tvOverworkRepostLastMonth'", TextViewFontIcon.class);
    // The middle month label is a MonthSelectText, while the views on either side of it are icon
    // text views.
    target.tvOverworkReportCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_current_month, "field 'tvOverworkReportCurrentMonth'", MonthSelectText.class);
    target.tvOverworkReportNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_next_month, "field 'tvOverworkReportNextMonth'", TextViewFontIcon.class);
    target.tvOverworkReportEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_empty_text, "field 'tvOverworkReportEmptyText'", TextViewCustomTF.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly here instead of quietly nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the fragment holds no references to views that belong to a
    // destroyed layout.
    target.tvOverworkReportSumSalary = null;
    target.tvOverworkReportSumHour = null;
    target.tvOverworkReportSumDay = null;
    target.rlOverworkReportNoDataLayout = null;
    target.lvOverworkReport = null;
    target.textViewCustomTF = null;
    target.tvOverworkRepostLastMonth = null;
    target.tvOverworkReportCurrentMonth = null;
    target.tvOverworkReportNextMonth = null;
    target.tvOverworkReportEmptyText = null;

    // Cleared last so that the check above fires on any later call.
    this.target = null;
  }
}
