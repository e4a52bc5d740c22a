/*
 * ButterKnife view binding for ReportActivity: the constructor looks up each view by id inside the
 * given source view and assigns it to the matching field, and unbind sets those fields back to
 * null. ReportActivity's onCreate triggers it through ButterKnife.bind(this) before reading any
 * bound field.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already undone.
   */
  protected T target;

  @UiThread
  public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name goes into that error message.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextViewCustomTF.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextViewCustomTF.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextViewCustomTF.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextViewCustomTF.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextViewCustomTF.class);
    target.reportMainRealtittle = Utils.findRequiredViewAsType(source, R.id.report_main_realtittle, "field 'reportMainRealtittle'", RelativeLayout.class);
    target.reportItemViewgroup = Utils.findRequiredViewAsType(source, R.id.report_item_viewgroup, "field 'reportItemViewgroup'", ViewPagerCustom.class);
    target.llReportAty = Utils.findRequiredViewAsType(source, R.id.ll_report_aty, "field 'llReportAty'", LinearLayout.class);
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    // This view is bound as a plain View with no type check, matching its declared type.
    target.topbarTextOther = Utils.findRequiredView(source, R.id.topbar_text_other, "field 'topbarTextOther'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.reportMainRealtittle = null;
    target.reportItemViewgroup = null;
    target.llReportAty = null;
    target.topbarTextBack = null;
    target.topbarTextOther = null;

    this.target = null;
  }
}
