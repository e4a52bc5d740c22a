/*
 * Connects MoneySettingActivity's view fields to its layout. The constructor binds the base fields
 * through super and then looks up each view by id; unbind clears them again.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class MoneySettingActivity_ViewBinding<T extends MoneySettingActivity> extends BaseSettingActivity_ViewBinding<T> {
  @UiThread
  public MoneySettingActivity_ViewBinding(T target, View source) {
    super(target, source);
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.lvSettingType = Utils.findRequiredViewAsType(source, R.id.lv_setting_type, "field 'lvSettingType'", NoScrollListView.class);
    target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
    target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextView.class);
    target.settingAddType = Utils.findRequiredViewAsType(source, R.id.setting_add_type, "field 'settingAddType'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind() so that this method can still null the fields
    // afterward.
    T target = this.target;
    super.unbind();

    target.topbarTitle = null;
    target.lvSettingType = null;
    target.itemBarLeftIcon = null;
    target.itemBarLeftText = null;
    target.settingAddType = null;
  }
}
