/*
 * Connects each view field of ReportItemDetailActivity to the view with the matching id under
 * source, and unbind sets those same fields back to null. The fields are assigned directly, which
 * works because the activity declares them without an access modifier in the same package. The
 * constructor must run before the activity touches any bound view. After unbind, target is null,
 * so a second unbind throws instead of silently doing nothing.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.MaskMultipleRelativeLayout;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincomej.modules.detaillist.RecordDetailList;

public class ReportItemDetailActivity_ViewBinding<T extends ReportItemDetailActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbind. A null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public ReportItemDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when no view with that id exists under source or the view has another
    // type. The quoted field text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.tvAtyReportDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_aty_report_detail_title, "field 'tvAtyReportDetailTitle'", TextViewCustomTF.class);
    target.tvOverworkReportSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_money, "field 'tvOverworkReportSumMoney'", TextViewCustomTF.class);
    target.tvOverworkReportSumDayDes = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_day_des, "field 'tvOverworkReportSumDayDes'", TextViewCustomTF.class);
    target.tvOverworkReportSumDay = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_sum_day, "field 'tvOverworkReportSumDay'", TextViewCustomTF.class);
    target.llAtyReportDetailTopItem = Utils.findRequiredViewAsType(source, R.id.ll_aty_report_detail_top_item, "field 'llAtyReportDetailTopItem'", LinearLayout.class);
    target.tvOverworkRepostLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_repost_last_month, "field 'tvOverworkRepostLastMonth'", TextViewFontIcon.class);
    target.tvOverworkReportCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_current_month, "field 'tvOverworkReportCurrentMonth'", MonthSelectText.class);
    target.tvOverworkReportNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_next_month, "field 'tvOverworkReportNextMonth'", TextViewFontIcon.class);
    target.tvOverworkReportEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_overwork_report_empty_text, "field 'tvOverworkReportEmptyText'", TextViewCustomTF.class);
    target.rlOverworkReportNoDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_overwork_report_no_data_layout, "field 'rlOverworkReportNoDataLayout'", RelativeLayout.class);
    target.mainpageDetailList = Utils.findRequiredViewAsType(source, R.id.mainpage_detail_list, "field 'mainpageDetailList'", RecordDetailList.class);
    target.mainpageRvMask = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_mask, "field 'mainpageRvMask'", MaskMultipleRelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is nulled here, so later use of a view after unbind
    // fails on null rather than reaching a detached view.
    target.toolbar = null;
    target.topbarTextBack = null;
    target.tvAtyReportDetailTitle = null;
    target.tvOverworkReportSumMoney = null;
    target.tvOverworkReportSumDayDes = null;
    target.tvOverworkReportSumDay = null;
    target.llAtyReportDetailTopItem = null;
    target.tvOverworkRepostLastMonth = null;
    target.tvOverworkReportCurrentMonth = null;
    target.tvOverworkReportNextMonth = null;
    target.tvOverworkReportEmptyText = null;
    target.rlOverworkReportNoDataLayout = null;
    target.mainpageDetailList = null;
    target.mainpageRvMask = null;

    // Clearing target last means a failure while nulling the fields still lets unbind be retried.
    this.target = null;
  }
}
