/*
 * Links SettingCommonActivity's two view fields to views found by id inside a source view, and
 * later clears them. The constructor fills the toggle and back-button fields. unbind() sets both
 * fields and its own target to null, so a second unbind() throws IllegalStateException.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class SettingCommonActivity_ViewBinding<T extends SettingCommonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingCommonActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is not found or the view has a different type, the lookup fails, and the quoted
    // text names the field in the resulting error.
    target.setting_common_togglebtn_kuaisuqidong = Utils.findRequiredViewAsType(source, R.id.setting_common_togglebtn_kuaisuqidong, "field 'setting_common_togglebtn_kuaisuqidong'", JellyToggleButton.class);
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setting_common_togglebtn_kuaisuqidong = null;
    target.topbarTextBack = null;

    this.target = null;
  }
}
