/*
 * Binds the item-setting fragment's thirteen views and routes six of them to the fragment's single
 * onClick. The constructor finds each view by id in the inflated source. For each clickable view
 * it casts the view, keeps it in a private field and installs a DebouncingOnClickListener that
 * forwards to target.onClick. unbind reverses this: it nulls all of the fragment's fields, removes
 * the six listeners through the saved references, and clears the target so that a second call
 * throws.
 */
package com.altarix.mobile.recordincomej.modules.report.incomereport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class IncomeItemSettingFragment_ViewBinding<T extends IncomeItemSettingFragment> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * fragment's own fields have been nulled.
   */
  private View view2131493600;

  private View view2131493603;

  private View view2131493606;

  private View view2131493324;

  private View view2131493325;

  private View view2131493608;

  @UiThread
  public IncomeItemSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view between the lookup and the cast.
    View view;
    target.icReportIncomeDialogItemPercent = Utils.findRequiredViewAsType(source, R.id.ic_report_income_dialog_item_percent, "field 'icReportIncomeDialogItemPercent'", TextViewFontIcon.class);
    // The description names both the field and onClick, so the error for a missing view reports
    // both bindings.
    view = Utils.findRequiredView(source, R.id.ll_report_income_dialog_item_percent, "field 'llReportIncomeDialogItemPercent' and method 'onClick'");
    // castView checks the class separately, so a wrong type is reported against this field at bind
    // time.
    target.llReportIncomeDialogItemPercent = Utils.castView(view, R.id.ll_report_income_dialog_item_percent, "field 'llReportIncomeDialogItemPercent'", LinearLayout.class);
    view2131493600 = view;
    // The debouncing listener ignores a rapid repeat click, so, for example, confirm does not
    // reach onConfirm twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick choose its branch by view id.
        target.onClick(p0);
      }
    });
    target.icReportIncomeDialogItemAmount = Utils.findRequiredViewAsType(source, R.id.ic_report_income_dialog_item_amount, "field 'icReportIncomeDialogItemAmount'", TextViewFontIcon.class);
    view = Utils.findRequiredView(source, R.id.ll_report_income_dialog_item_amount, "field 'llReportIncomeDialogItemAmount' and method 'onClick'");
    target.llReportIncomeDialogItemAmount = Utils.castView(view, R.id.ll_report_income_dialog_item_amount, "field 'llReportIncomeDialogItemAmount'", LinearLayout.class);
    view2131493603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name field gets a listener too; onClick uses that click to show the keyboard.
    view = Utils.findRequiredView(source, R.id.et_report_income_dialog_item_name, "field 'etReportIncomeDialogItemName' and method 'onClick'");
    target.etReportIncomeDialogItemName = Utils.castView(view, R.id.et_report_income_dialog_item_name, "field 'etReportIncomeDialogItemName'", EditTextCustomTF.class);
    view2131493606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_dialog_cacel, "field 'settingDialogCacel' and method 'onClick'");
    target.settingDialogCacel = Utils.castView(view, R.id.setting_dialog_cacel, "field 'settingDialogCacel'", TextViewCustomTF.class);
    view2131493324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_dialog_confirm, "field 'settingDialogConfirm' and method 'onClick'");
    target.settingDialogConfirm = Utils.castView(view, R.id.setting_dialog_confirm, "field 'settingDialogConfirm'", TextViewCustomTF.class);
    view2131493325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReportIncomeDialogItemPercent = Utils.findRequiredViewAsType(source, R.id.tv_report_income_dialog_item_percent, "field 'tvReportIncomeDialogItemPercent'", TextViewCustomTF.class);
    target.tvReportIncomeDialogItemAmount = Utils.findRequiredViewAsType(source, R.id.tv_report_income_dialog_item_amount, "field 'tvReportIncomeDialogItemAmount'", TextViewCustomTF.class);
    target.tvReportIncomeDialogItemValueDes = Utils.findRequiredViewAsType(source, R.id.tv_report_income_dialog_item_value_des, "field 'tvReportIncomeDialogItemValueDes'", TextViewCustomTF.class);
    view = Utils.findRequiredView(source, R.id.et_report_income_dialog_item_value, "field 'etReportIncomeDialogItemValue' and method 'onClick'");
    target.etReportIncomeDialogItemValue = Utils.castView(view, R.id.et_report_income_dialog_item_value, "field 'etReportIncomeDialogItemValue'", EditTextCustomTF.class);
    view2131493608 = view;
    // This listener is what opens the input dialog, which works because the fragment makes the
    // field non-focusable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReportIncomeDialogItemType = Utils.findRequiredViewAsType(source, R.id.tv_report_income_dialog_item_type, "field 'tvReportIncomeDialogItemType'", TextViewCustomTF.class);
    target.llReportIncomeAtyItemType = Utils.findRequiredViewAsType(source, R.id.ll_report_income_aty_item_type, "field 'llReportIncomeAtyItemType'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws before any listener removal, so a repeated call never touches views that have already
    // been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icReportIncomeDialogItemPercent = null;
    target.llReportIncomeDialogItemPercent = null;
    target.icReportIncomeDialogItemAmount = null;
    target.llReportIncomeDialogItemAmount = null;
    target.etReportIncomeDialogItemName = null;
    target.settingDialogCacel = null;
    target.settingDialogConfirm = null;
    target.tvReportIncomeDialogItemPercent = null;
    target.tvReportIncomeDialogItemAmount = null;
    target.tvReportIncomeDialogItemValueDes = null;
    target.etReportIncomeDialogItemValue = null;
    target.tvReportIncomeDialogItemType = null;
    target.llReportIncomeAtyItemType = null;

    // Removing the listeners means the views no longer hold anonymous objects that reference the
    // fragment.
    view2131493600.setOnClickListener(null);
    view2131493600 = null;
    view2131493603.setOnClickListener(null);
    view2131493603 = null;
    view2131493606.setOnClickListener(null);
    view2131493606 = null;
    view2131493324.setOnClickListener(null);
    view2131493324 = null;
    view2131493325.setOnClickListener(null);
    view2131493325 = null;
    view2131493608.setOnClickListener(null);
    view2131493608 = null;

    // Cleared last; the null check at the top depends on it.
    this.target = null;
  }
}
