/*
 * Binds MoreActivity's view fields to the layout and later releases them. The constructor stores
 * the target and looks up each view by id. unbind nulls those fields and drops the target, so an
 * instance can be unbound only once.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type; the order
    // of the lookups does not matter.
    target.itemSettingSwitchType = Utils.findRequiredViewAsType(source, R.id.item_setting_switch_type, "field 'itemSettingSwitchType'", ItemBar.class);
    target.itemSettingMoney = Utils.findRequiredViewAsType(source, R.id.item_setting_money, "field 'itemSettingMoney'", ItemBar.class);
    target.itemSettingNote = Utils.findRequiredViewAsType(source, R.id.item_setting_note, "field 'itemSettingNote'", ItemBar.class);
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.rlSettingAtyTitle = Utils.findRequiredViewAsType(source, R.id.rl_setting_aty_title, "field 'rlSettingAtyTitle'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSettingSwitchType = null;
    target.itemSettingMoney = null;
    target.itemSettingNote = null;
    target.topbarTextBack = null;
    target.settingPageTopBar = null;
    target.topbarTitle = null;
    target.rlSettingAtyTitle = null;

    // Clearing the reference is what makes any later unbind call throw.
    this.target = null;
  }
}
