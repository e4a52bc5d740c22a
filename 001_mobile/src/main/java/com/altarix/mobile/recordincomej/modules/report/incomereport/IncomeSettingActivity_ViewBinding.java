/*
 * Binds IncomeSettingActivity's three view fields from a source view by id, and clears them again
 * on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.altarix.mobile.recordincomej.modules.report.incomereport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class IncomeSettingActivity_ViewBinding<T extends IncomeSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IncomeSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes the field name, so an error message names the field whose view could not
    // be bound.
    target.tlReportIncomeSetting = Utils.findRequiredViewAsType(source, R.id.tl_report_income_setting, "field 'tlReportIncomeSetting'", TabLayout.class);
    target.vpReportIncomeSetting = Utils.findRequiredViewAsType(source, R.id.vp_report_income_setting, "field 'vpReportIncomeSetting'", ViewPager.class);
    target.tvReportIncomeSettingDelete = Utils.findRequiredViewAsType(source, R.id.tv_report_income_setting_delete, "field 'tvReportIncomeSettingDelete'", TextViewCustomTF.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlReportIncomeSetting = null;
    target.vpReportIncomeSetting = null;
    target.tvReportIncomeSettingDelete = null;

    this.target = null;
  }
}
