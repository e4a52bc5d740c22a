/*
 * Connects the salary settings screen to its layout. The constructor finds every view by id in the
 * root and writes it into the matching target field. For five clickable rows it also installs a
 * debouncing listener that forwards clicks to the activity's single onClick(View), which must tell
 * the rows apart by the view it receives. Those five rows are also kept in private fields so
 * unbind can detach their listeners after nulling all target fields. The parent binding runs
 * first, both when binding and when unbinding.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class SalarySettingActivity_ViewBinding<T extends SalarySettingActivity> extends BaseSettingActivity_ViewBinding<T> {
  /**
   * Clickable row views are held here only so unbind can remove their listeners, with one field
   * for each of the five rows wired to onClick.
   */
  private View rlSettingSalaryCheckInPeriodView;

  private View rlSettingSalaryAdjustTimeView;

  private View rlSettingSalaryMonthView;

  private View rlSettingSalaryHourView;

  private View rlSettingAddTypeView;

  @UiThread
  public SalarySettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextViewCustomTF.class);
    target.settingSalaryCheckInPeriodIcon = Utils.findRequiredViewAsType(source, R.id.setting_salary_check_in_period_icon, "field 'settingSalaryCheckInPeriodIcon'", TextViewFontIcon.class);
    target.tvSettingSalaryCheckInPeriod = Utils.findRequiredViewAsType(source, R.id.tv_setting_salary_check_in_period, "field 'tvSettingSalaryCheckInPeriod'", TextViewCustomTF.class);
    // Clickable rows use a two-step lookup. findRequiredView gets the plain View, and its error
    // text names both the field and onClick. castView then checks the type before the view is
    // stored in the field.
    View view = Utils.findRequiredView(source, R.id.rl_setting_salary_check_in_period, "field 'rlSettingSalaryCheckInPeriod' and method 'onClick'");
    target.rlSettingSalaryCheckInPeriod = Utils.castView(view, R.id.rl_setting_salary_check_in_period, "field 'rlSettingSalaryCheckInPeriod'", RelativeLayout.class);
    // The view is kept apart from the target field so its listener can still be removed in unbind
    // after the target fields are nulled.
    rlSettingSalaryCheckInPeriodView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onClick once. target is final so the anonymous class can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingSalaryAdjustTimeIcon = Utils.findRequiredViewAsType(source, R.id.setting_salary_adjust_time_icon, "field 'settingSalaryAdjustTimeIcon'", TextViewFontIcon.class);
    target.textView26 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'textView26'", TextViewCustomTF.class);
    target.tvAdjustTime = Utils.findRequiredViewAsType(source, R.id.tv_adjust_time, "field 'tvAdjustTime'", TextViewCustomTF.class);
    target.textViewFontIcon = Utils.findRequiredViewAsType(source, R.id.textViewFontIcon, "field 'textViewFontIcon'", TextViewFontIcon.class);
    // The local view variable is reused for each clickable row, and its reference is copied to
    // that row's own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_setting_salary_adjust_time, "field 'rlSettingSalaryAdjustTime' and method 'onClick'");
    target.rlSettingSalaryAdjustTime = Utils.castView(view, R.id.rl_setting_salary_adjust_time, "field 'rlSettingSalaryAdjustTime'", RelativeLayout.class);
    rlSettingSalaryAdjustTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextViewCustomTF.class);
    target.settingSalaryTextMonth = Utils.findRequiredViewAsType(source, R.id.setting_salary_text_month, "field 'settingSalaryTextMonth'", TextViewCustomTF.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_salary_month, "field 'rlSettingSalaryMonth' and method 'onClick'");
    target.rlSettingSalaryMonth = Utils.castView(view, R.id.rl_setting_salary_month, "field 'rlSettingSalaryMonth'", RelativeLayout.class);
    rlSettingSalaryMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingSalaryHourTextUnit = Utils.findRequiredViewAsType(source, R.id.setting_salary_hour_text_unit, "field 'settingSalaryHourTextUnit'", TextViewCustomTF.class);
    target.settingSalaryTextHour = Utils.findRequiredViewAsType(source, R.id.setting_salary_text_hour, "field 'settingSalaryTextHour'", TextViewCustomTF.class);
    target.textViewFontIcon3 = Utils.findRequiredViewAsType(source, R.id.textViewFontIcon3, "field 'textViewFontIcon3'", TextViewFontIcon.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_salary_hour, "field 'rlSettingSalaryHour' and method 'onClick'");
    target.rlSettingSalaryHour = Utils.castView(view, R.id.rl_setting_salary_hour, "field 'rlSettingSalaryHour'", RelativeLayout.class);
    rlSettingSalaryHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvSettingType = Utils.findRequiredViewAsType(source, R.id.lv_setting_type, "field 'lvSettingType'", NoScrollListView.class);
    target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
    target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextViewCustomTF.class);
    // All five rows share target.onClick, so any new clickable row added here must also be told
    // apart inside that one method by the View passed in.
    view = Utils.findRequiredView(source, R.id.rl_setting_add_type, "field 'rlSettingAddType' and method 'onClick'");
    target.rlSettingAddType = Utils.castView(view, R.id.rl_setting_add_type, "field 'rlSettingAddType'", RelativeLayout.class);
    rlSettingAddTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are plain lookups with no listener. rlSettingActuallyMonthSalary is a
    // RelativeLayout like the clickable rows but gets no click handler.
    target.llSettingSalary = Utils.findRequiredViewAsType(source, R.id.ll_setting_salary, "field 'llSettingSalary'", LinearLayout.class);
    target.tvSettingAtyActuallyMonthSalary = Utils.findRequiredViewAsType(source, R.id.tv_setting_aty_actually_month_salary, "field 'tvSettingAtyActuallyMonthSalary'", TextViewCustomTF.class);
    target.rlSettingActuallyMonthSalary = Utils.findRequiredViewAsType(source, R.id.rl_setting_actually_month_salary, "field 'rlSettingActuallyMonthSalary'", RelativeLayout.class);
    target.tvSettingHourSalaryDes = Utils.findRequiredViewAsType(source, R.id.tv_setting_hour_salary_des, "field 'tvSettingHourSalaryDes'", TextViewCustomTF.class);
  }

  /**
   * Clears every target field, then detaches and drops the five row listeners. The listeners must
   * be removed explicitly because the views themselves still hold them.
   */
  @Override
  public void unbind() {
    // A local copy is taken before super.unbind() so the target fields below stay reachable if the
    // parent clears its reference.
    T target = this.target;
    super.unbind();

    target.topbarTextBack = null;
    target.settingPageTopBar = null;
    target.topbarTitle = null;
    target.settingSalaryCheckInPeriodIcon = null;
    target.tvSettingSalaryCheckInPeriod = null;
    target.rlSettingSalaryCheckInPeriod = null;
    target.settingSalaryAdjustTimeIcon = null;
    target.textView26 = null;
    target.tvAdjustTime = null;
    target.textViewFontIcon = null;
    target.rlSettingSalaryAdjustTime = null;
    target.textView14 = null;
    target.settingSalaryTextMonth = null;
    target.rlSettingSalaryMonth = null;
    target.settingSalaryHourTextUnit = null;
    target.settingSalaryTextHour = null;
    target.textViewFontIcon3 = null;
    target.rlSettingSalaryHour = null;
    target.lvSettingType = null;
    target.itemBarLeftIcon = null;
    target.itemBarLeftText = null;
    target.rlSettingAddType = null;
    target.llSettingSalary = null;
    target.tvSettingAtyActuallyMonthSalary = null;
    target.rlSettingActuallyMonthSalary = null;
    target.tvSettingHourSalaryDes = null;

    // Setting a null listener releases the anonymous listener that captures target, so the row
    // views no longer keep the activity reachable through it.
    rlSettingSalaryCheckInPeriodView.setOnClickListener(null);
    rlSettingSalaryCheckInPeriodView = null;
    rlSettingSalaryAdjustTimeView.setOnClickListener(null);
    rlSettingSalaryAdjustTimeView = null;
    rlSettingSalaryMonthView.setOnClickListener(null);
    rlSettingSalaryMonthView = null;
    rlSettingSalaryHourView.setOnClickListener(null);
    rlSettingSalaryHourView = null;
    rlSettingAddTypeView.setOnClickListener(null);
    rlSettingAddTypeView = null;
  }
}
