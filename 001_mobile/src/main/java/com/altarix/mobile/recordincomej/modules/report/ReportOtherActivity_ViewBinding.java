/*
 * Links the view fields of a ReportOtherActivity to views found by id in a source view, and clears
 * them again. The constructor sets each of the five fields, and unbind() nulls the same five and
 * forgets the target.
 */
package com.altarix.mobile.recordincomej.modules.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.ViewPagerCustom;

public class ReportOtherActivity_ViewBinding<T extends ReportOtherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportOtherActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The quoted field name is
    // used in the error raised when the view is missing.
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextViewCustomTF.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextViewCustomTF.class);
    target.reportItemViewgroup = Utils.findRequiredViewAsType(source, R.id.report_item_viewgroup, "field 'reportItemViewgroup'", ViewPagerCustom.class);
    target.llReportOtherAty = Utils.findRequiredViewAsType(source, R.id.ll_report_other_aty, "field 'llReportOtherAty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarTextBack = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.reportItemViewgroup = null;
    target.llReportOtherAty = null;

    this.target = null;
  }
}
