/*
 * Connects a SalaryDetailDialog to the views of its layout and detaches them again. The
 * constructor fills 13 view fields of the target. It keeps the six clickable views in their own
 * fields and gives each one a debouncing listener that forwards to target.onClick. unbind clears
 * the target's view fields, removes those six listeners and drops the target. A second unbind
 * throws IllegalStateException.
 */
package com.altarix.mobile.recordincomej.modules.setting.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class SalaryDetailDialog_ViewBinding<T extends SalaryDetailDialog> implements Unbinder {
  /**
   * Held until unbind and set to null there; that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; non-clickable views
   * need no such field.
   */
  private View view2131755490;

  private View view2131755492;

  private View view2131755493;

  private View view2131755496;

  private View view2131755500;

  private View view2131755501;

  /**
   * Must run on the UI thread. Each required lookup fails with an exception naming the field when
   * the id is missing from source or has the wrong type.
   */
  @UiThread
  public SalaryDetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dialogTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.dialog_titlebar_title, "field 'dialogTitlebarTitle'", TextViewCustomTF.class);
    target.tvSettingDialogBaseSalary = Utils.findRequiredViewAsType(source, R.id.tv_setting_dialog_base_salary, "field 'tvSettingDialogBaseSalary'", TextViewCustomTF.class);
    // Clickable views are looked up as plain View first, so the same reference can be cast into
    // the field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.et_setting_dialog_base_salary, "field 'etSettingDialogBaseSalary' and method 'onClick'");
    target.etSettingDialogBaseSalary = Utils.castView(view, R.id.et_setting_dialog_base_salary, "field 'etSettingDialogBaseSalary'", EditTextCustomTF.class);
    view2131755490 = view;
    // DebouncingOnClickListener ignores clicks until a re-enable it posts to the main thread has
    // run. The flag is shared by all instances, so two quick taps on any of these views normally
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fix and unfix toggles both forward to the same onClick, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_setting_dialog_mode_fix, "field 'tvSettingDialogModeFix' and method 'onClick'");
    target.tvSettingDialogModeFix = Utils.castView(view, R.id.tv_setting_dialog_mode_fix, "field 'tvSettingDialogModeFix'", TextViewCustomTF.class);
    view2131755493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_dialog_mode_unfix, "field 'tvSettingDialogModeUnfix' and method 'onClick'");
    target.tvSettingDialogModeUnfix = Utils.castView(view, R.id.tv_setting_dialog_mode_unfix, "field 'tvSettingDialogModeUnfix'", TextViewCustomTF.class);
    view2131755492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettingDialogSalaryMode = Utils.findRequiredViewAsType(source, R.id.tv_setting_dialog_salary_mode, "field 'tvSettingDialogSalaryMode'", TextViewCustomTF.class);
    // The legal-days field cannot take focus, so this listener is its only way to be edited.
    view = Utils.findRequiredView(source, R.id.et_setting_dialog_legal_days, "field 'etSettingDialogLegalDays' and method 'onClick'");
    target.etSettingDialogLegalDays = Utils.castView(view, R.id.et_setting_dialog_legal_days, "field 'etSettingDialogLegalDays'", EditTextCustomTF.class);
    view2131755496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSettingDialogDailySalary = Utils.findRequiredViewAsType(source, R.id.tv_setting_dialog_daily_salary, "field 'tvSettingDialogDailySalary'", TextViewCustomTF.class);
    target.tvSettingDialogActuallyDay = Utils.findRequiredViewAsType(source, R.id.tv_setting_dialog_actually_day, "field 'tvSettingDialogActuallyDay'", TextViewCustomTF.class);
    target.tvSettingDialogActuallySalary = Utils.findRequiredViewAsType(source, R.id.tv_setting_dialog_actually_salary, "field 'tvSettingDialogActuallySalary'", TextViewCustomTF.class);
    target.llSettingDialogActuallyMode = Utils.findRequiredViewAsType(source, R.id.ll_setting_dialog_actually_mode, "field 'llSettingDialogActuallyMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_dialog_cacel, "field 'tvSettingDialogCacel' and method 'onClick'");
    target.tvSettingDialogCacel = Utils.castView(view, R.id.tv_setting_dialog_cacel, "field 'tvSettingDialogCacel'", TextViewCustomTF.class);
    view2131755500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_dialog_confirm, "field 'tvSettingDialogConfirm' and method 'onClick'");
    target.tvSettingDialogConfirm = Utils.castView(view, R.id.tv_setting_dialog_confirm, "field 'tvSettingDialogConfirm'", TextViewCustomTF.class);
    view2131755501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view fields lets the dialog's views be collected even while the dialog object
    // lives on.
    target.dialogTitlebarTitle = null;
    target.tvSettingDialogBaseSalary = null;
    target.etSettingDialogBaseSalary = null;
    target.tvSettingDialogModeFix = null;
    target.tvSettingDialogModeUnfix = null;
    target.tvSettingDialogSalaryMode = null;
    target.etSettingDialogLegalDays = null;
    target.tvSettingDialogDailySalary = null;
    target.tvSettingDialogActuallyDay = null;
    target.tvSettingDialogActuallySalary = null;
    target.llSettingDialogActuallyMode = null;
    target.tvSettingDialogCacel = null;
    target.tvSettingDialogConfirm = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into the dialog.
    view2131755490.setOnClickListener(null);
    view2131755490 = null;
    view2131755493.setOnClickListener(null);
    view2131755493 = null;
    view2131755492.setOnClickListener(null);
    view2131755492 = null;
    view2131755496.setOnClickListener(null);
    view2131755496 = null;
    view2131755500.setOnClickListener(null);
    view2131755500 = null;
    view2131755501.setOnClickListener(null);
    view2131755501 = null;

    // Cleared last, so the null check above throws on any later call.
    this.target = null;
  }
}
