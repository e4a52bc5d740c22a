/*
 * Connects FragmentSetting's view fields to the views of an inflated layout and disconnects them
 * again. The constructor looks up each id in source and assigns the cast view to the matching
 * field on target. unbind sets those same fields, and its own target reference, to null. A binding
 * can be cleared only once: a second unbind finds target null and throws.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.MaskMultipleRelativeLayout;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;
import com.altarix.mobile.recordincomej.common.uicomponents.RedDotView;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;

/**
 * Typed by T, so a subclass of FragmentSetting can be bound with the same field assignments.
 */
public class FragmentSetting_ViewBinding<T extends FragmentSetting> implements Unbinder {
  /**
   * Non-null from construction until unbind; once it is null, the binding counts as cleared.
   */
  protected T target;

  @UiThread
  public FragmentSetting_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view is not of the given class. So every one of these views must be present in the layout.
    target.ivSettingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_setting_avatar, "field 'ivSettingAvatar'", FrescoImageView.class);
    target.tvSettingNickname = Utils.findRequiredViewAsType(source, R.id.tv_setting_nickname, "field 'tvSettingNickname'", TextViewCustomTF.class);
    target.rlSettingMyInfo = Utils.findRequiredViewAsType(source, R.id.rl_setting_my_info, "field 'rlSettingMyInfo'", RelativeLayout.class);
    target.settingPageSalary = Utils.findRequiredViewAsType(source, R.id.setting_page_salary, "field 'settingPageSalary'", ItemBar.class);
    target.settingPageLeave = Utils.findRequiredViewAsType(source, R.id.setting_page_leave, "field 'settingPageLeave'", ItemBar.class);
    target.settingPageHour = Utils.findRequiredViewAsType(source, R.id.setting_page_hour, "field 'settingPageHour'", ItemBar.class);
    target.settingPageContract = Utils.findRequiredViewAsType(source, R.id.setting_page_contract, "field 'settingPageContract'", ItemBar.class);
    target.settingPageCount = Utils.findRequiredViewAsType(source, R.id.setting_page_count, "field 'settingPageCount'", ItemBar.class);
    target.settingPageQqqun = Utils.findRequiredViewAsType(source, R.id.setting_page_qqqun, "field 'settingPageQqqun'", ImageView.class);
    target.settingPageQqqunDot = Utils.findRequiredViewAsType(source, R.id.setting_page_qqqun_dot, "field 'settingPageQqqunDot'", RedDotView.class);
    target.settingPageMore = Utils.findRequiredViewAsType(source, R.id.setting_page_more, "field 'settingPageMore'", ItemBar.class);
    target.mainpageRvMask = Utils.findRequiredViewAsType(source, R.id.mainpage_rv_mask, "field 'mainpageRvMask'", MaskMultipleRelativeLayout.class);
    target.setting_page_settingmain = Utils.findRequiredViewAsType(source, R.id.setting_page_settingmain, "field 'setting_page_settingmain'", RelativeLayout.class);
    target.setting_page_temp = Utils.findRequiredViewAsType(source, R.id.setting_page_temp, "field 'setting_page_temp'", ItemBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running after the fields were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to the views so they are no longer reachable through it.
    target.ivSettingAvatar = null;
    target.tvSettingNickname = null;
    target.rlSettingMyInfo = null;
    target.settingPageSalary = null;
    target.settingPageLeave = null;
    target.settingPageHour = null;
    target.settingPageContract = null;
    target.settingPageCount = null;
    target.settingPageQqqun = null;
    target.settingPageQqqunDot = null;
    target.settingPageMore = null;
    target.mainpageRvMask = null;
    target.setting_page_settingmain = null;
    target.setting_page_temp = null;

    // Cleared last, so a repeated call hits the check above.
    this.target = null;
  }
}
