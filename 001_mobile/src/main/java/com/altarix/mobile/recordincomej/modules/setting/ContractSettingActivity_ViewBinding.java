/*
 * Wires the activity's view fields to views in the layout and clears them again on unbind. The
 * constructor first lets the base binding set up its own fields, then looks up each id and assigns
 * it to the matching field of the target. unbind reverses this, setting each field back to null.
 * Binding must happen after the layout is set, as onCreate does before calling ButterKnife.bind.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

/**
 * T is bounded by ContractSettingActivity so the fields can be assigned directly on the target.
 */
public class ContractSettingActivity_ViewBinding<T extends ContractSettingActivity> extends BaseSettingActivity_ViewBinding<T> {
  @UiThread
  public ContractSettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view is not of the expected class. The quoted field name is used in that error message.
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.lvSettingType = Utils.findRequiredViewAsType(source, R.id.lv_setting_type, "field 'lvSettingType'", NoScrollListView.class);
    target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
    target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextView.class);
    target.settingAddType = Utils.findRequiredViewAsType(source, R.id.setting_add_type, "field 'settingAddType'", RelativeLayout.class);
    target.settingSalaryAdjustTimeIcon = Utils.findRequiredViewAsType(source, R.id.setting_salary_adjust_time_icon, "field 'settingSalaryAdjustTimeIcon'", TextViewFontIcon.class);
    target.textView26 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'textView26'", TextView.class);
    target.tvAdjustTime = Utils.findRequiredViewAsType(source, R.id.tv_adjust_time, "field 'tvAdjustTime'", TextView.class);
    target.textViewFontIcon = Utils.findRequiredViewAsType(source, R.id.textViewFontIcon, "field 'textViewFontIcon'", TextViewFontIcon.class);
    target.settingAdjustTime = Utils.findRequiredViewAsType(source, R.id.setting_adjust_time, "field 'settingAdjustTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() runs, so it is still at hand for
    // clearing the fields afterwards.
    T target = this.target;
    super.unbind();

    // Nulling each field releases the views so the activity no longer holds references to them
    // after unbinding.
    target.settingPageTopBar = null;
    target.topbarTitle = null;
    target.lvSettingType = null;
    target.itemBarLeftIcon = null;
    target.itemBarLeftText = null;
    target.settingAddType = null;
    target.settingSalaryAdjustTimeIcon = null;
    target.textView26 = null;
    target.tvAdjustTime = null;
    target.textViewFontIcon = null;
    target.settingAdjustTime = null;
  }
}
