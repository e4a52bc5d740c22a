/*
 * Connects SalarySettingActivity's view fields to the views in its layout and later releases them.
 * The constructor looks up each id in source, checks the view's type and stores it in the matching
 * field of target. unbind sets those same fields back to null and forgets target. The two must
 * list the same fields, and unbind may run only once per binding, since a second call finds target
 * cleared and throws.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;

/**
 * Generic over T so a subclass of SalarySettingActivity can be bound with the same field list.
 */
public class SalarySettingActivity_ViewBinding<T extends SalarySettingActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null marks a binding that has already been cleared.
   */
  protected T target;

  /**
   * Marked for the UI thread, since it reads views out of source.
   */
  @UiThread
  public SalarySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, putting the quoted field description in the message, so a layout that drops one
    // of these ids fails here when the page opens.
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    // settingSave is typed as TextViewCustomTF here, so the layout's setting_save view must be
    // that class or a subclass of it.
    target.settingSave = Utils.findRequiredViewAsType(source, R.id.setting_save, "field 'settingSave'", TextViewCustomTF.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    target.settingSalaryTextMonth = Utils.findRequiredViewAsType(source, R.id.setting_salary_text_month, "field 'settingSalaryTextMonth'", TextViewCustomTF.class);
    // Each settings row is bound as a RelativeLayout container plus the text views inside it, for
    // month, hour, the work, rest and holiday multiples, adjust time and check-in period.
    target.settingSalaryMonth = Utils.findRequiredViewAsType(source, R.id.setting_salary_month, "field 'settingSalaryMonth'", RelativeLayout.class);
    target.settingSalaryHourTextUnit = Utils.findRequiredViewAsType(source, R.id.setting_salary_hour_text_unit, "field 'settingSalaryHourTextUnit'", TextView.class);
    target.settingSalaryTextHour = Utils.findRequiredViewAsType(source, R.id.setting_salary_text_hour, "field 'settingSalaryTextHour'", TextViewCustomTF.class);
    target.textViewFontIcon3 = Utils.findRequiredViewAsType(source, R.id.textViewFontIcon3, "field 'textViewFontIcon3'", TextViewFontIcon.class);
    target.settingSalaryHour = Utils.findRequiredViewAsType(source, R.id.setting_salary_hour, "field 'settingSalaryHour'", RelativeLayout.class);
    target.tvSettingWorkMultiple = Utils.findRequiredViewAsType(source, R.id.tv_setting_work_multiple, "field 'tvSettingWorkMultiple'", TextView.class);
    target.tvSettingWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_setting_work_unit, "field 'tvSettingWorkUnit'", TextView.class);
    target.tvSettingWork = Utils.findRequiredViewAsType(source, R.id.tv_setting_work, "field 'tvSettingWork'", TextView.class);
    target.settingSalaryMultipleWork = Utils.findRequiredViewAsType(source, R.id.setting_salary_multiple_work, "field 'settingSalaryMultipleWork'", RelativeLayout.class);
    target.tvSettingRestMultiple = Utils.findRequiredViewAsType(source, R.id.tv_setting_rest_multiple, "field 'tvSettingRestMultiple'", TextView.class);
    target.tvSettingRestUnit = Utils.findRequiredViewAsType(source, R.id.tv_setting_rest_unit, "field 'tvSettingRestUnit'", TextView.class);
    target.tvSettingRest = Utils.findRequiredViewAsType(source, R.id.tv_setting_rest, "field 'tvSettingRest'", TextView.class);
    target.settingSalaryMultipleRest = Utils.findRequiredViewAsType(source, R.id.setting_salary_multiple_rest, "field 'settingSalaryMultipleRest'", RelativeLayout.class);
    target.tvSettingHolidayUnit = Utils.findRequiredViewAsType(source, R.id.tv_setting_holiday_unit, "field 'tvSettingHolidayUnit'", TextView.class);
    target.tvSettingHolidayMultiple = Utils.findRequiredViewAsType(source, R.id.tv_setting_holiday_multiple, "field 'tvSettingHolidayMultiple'", TextView.class);
    target.tvSettingHoliday = Utils.findRequiredViewAsType(source, R.id.tv_setting_holiday, "field 'tvSettingHoliday'", TextView.class);
    target.settingSalaryMultipleHoliday = Utils.findRequiredViewAsType(source, R.id.setting_salary_multiple_holiday, "field 'settingSalaryMultipleHoliday'", RelativeLayout.class);
    target.settingSalaryAdjustTimeIcon = Utils.findRequiredViewAsType(source, R.id.setting_salary_adjust_time_icon, "field 'settingSalaryAdjustTimeIcon'", TextViewFontIcon.class);
    target.tvAdjustTime = Utils.findRequiredViewAsType(source, R.id.tv_adjust_time, "field 'tvAdjustTime'", TextView.class);
    target.textViewFontIcon = Utils.findRequiredViewAsType(source, R.id.textViewFontIcon, "field 'textViewFontIcon'", TextViewFontIcon.class);
    target.settingSalaryAdjustTime = Utils.findRequiredViewAsType(source, R.id.setting_salary_adjust_time, "field 'settingSalaryAdjustTime'", RelativeLayout.class);
    target.settingSalaryCheckInPeriodIcon = Utils.findRequiredViewAsType(source, R.id.setting_salary_check_in_period_icon, "field 'settingSalaryCheckInPeriodIcon'", TextViewFontIcon.class);
    target.tvSettingSalaryCheckInPeriod = Utils.findRequiredViewAsType(source, R.id.tv_setting_salary_check_in_period, "field 'tvSettingSalaryCheckInPeriod'", TextView.class);
    target.settingSalaryCheckInPeriod = Utils.findRequiredViewAsType(source, R.id.setting_salary_check_in_period, "field 'settingSalaryCheckInPeriod'", RelativeLayout.class);
    // The outer LinearLayout is bound last; order has no effect because each lookup is independent
    // of the others.
    target.llSettingSalary = Utils.findRequiredViewAsType(source, R.id.ll_setting_salary, "field 'llSettingSalary'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are cleared too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the views; any field read after unbind is null.
    target.topbarTextBack = null;
    target.settingSave = null;
    target.topbarTitle = null;
    target.textView14 = null;
    target.settingSalaryTextMonth = null;
    target.settingSalaryMonth = null;
    target.settingSalaryHourTextUnit = null;
    target.settingSalaryTextHour = null;
    target.textViewFontIcon3 = null;
    target.settingSalaryHour = null;
    target.tvSettingWorkMultiple = null;
    target.tvSettingWorkUnit = null;
    target.tvSettingWork = null;
    target.settingSalaryMultipleWork = null;
    target.tvSettingRestMultiple = null;
    target.tvSettingRestUnit = null;
    target.tvSettingRest = null;
    target.settingSalaryMultipleRest = null;
    target.tvSettingHolidayUnit = null;
    target.tvSettingHolidayMultiple = null;
    target.tvSettingHoliday = null;
    target.settingSalaryMultipleHoliday = null;
    target.settingSalaryAdjustTimeIcon = null;
    target.tvAdjustTime = null;
    target.textViewFontIcon = null;
    target.settingSalaryAdjustTime = null;
    target.settingSalaryCheckInPeriodIcon = null;
    target.tvSettingSalaryCheckInPeriod = null;
    target.settingSalaryCheckInPeriod = null;
    target.llSettingSalary = null;

    // Clearing target last is what makes the check above reject a repeated call.
    this.target = null;
  }
}
