package com.altarix.mobile.recordincome.modules.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.uicomponents.ItemBar;

/**
 * Assigns each bound ItemBar field from the inflated view. A missing id or an id of the wrong type
 * fails inside findRequiredViewAsType, with the quoted field name in the message.
 */
public class FragmentSetting_ViewBinding<T extends FragmentSetting> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentSetting_ViewBinding(T target, View source) {
    this.target = target;

    target.settingPageSalary = Utils.findRequiredViewAsType(source, R.id.setting_page_salary, "field 'settingPageSalary'", ItemBar.class);
    target.settingPageLeave = Utils.findRequiredViewAsType(source, R.id.setting_page_leave, "field 'settingPageLeave'", ItemBar.class);
    target.settingPageHour = Utils.findRequiredViewAsType(source, R.id.setting_page_hour, "field 'settingPageHour'", ItemBar.class);
    target.settingPageContract = Utils.findRequiredViewAsType(source, R.id.setting_page_contract, "field 'settingPageContract'", ItemBar.class);
    target.settingPageCount = Utils.findRequiredViewAsType(source, R.id.setting_page_count, "field 'settingPageCount'", ItemBar.class);
    target.settingPageSwitchType = Utils.findRequiredViewAsType(source, R.id.setting_page_switch_type, "field 'settingPageSwitchType'", ItemBar.class);
    target.settingPageMoney = Utils.findRequiredViewAsType(source, R.id.setting_page_money, "field 'settingPageMoney'", ItemBar.class);
    target.settingPageNote = Utils.findRequiredViewAsType(source, R.id.setting_page_note, "field 'settingPageNote'", ItemBar.class);
    target.settingPageTheme = Utils.findRequiredViewAsType(source, R.id.setting_page_theme, "field 'settingPageTheme'", ItemBar.class);
    target.settingPageAdviceCallback = Utils.findRequiredViewAsType(source, R.id.setting_page_advice_callback, "field 'settingPageAdviceCallback'", ItemBar.class);
    target.settingPageAdviceCheckUpdate = Utils.findRequiredViewAsType(source, R.id.setting_page_advice_check_update, "field 'settingPageAdviceCheckUpdate'", ItemBar.class);
    target.settingPageAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_page_about_us, "field 'settingPageAboutUs'", ItemBar.class);
  }

  /**
   * Nulls every bound field so the fragment no longer holds the views. It can run only once. A
   * second call finds target null and throws IllegalStateException.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingPageSalary = null;
    target.settingPageLeave = null;
    target.settingPageHour = null;
    target.settingPageContract = null;
    target.settingPageCount = null;
    target.settingPageSwitchType = null;
    target.settingPageMoney = null;
    target.settingPageNote = null;
    target.settingPageTheme = null;
    target.settingPageAdviceCallback = null;
    target.settingPageAdviceCheckUpdate = null;
    target.settingPageAboutUs = null;

    // Clearing target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
