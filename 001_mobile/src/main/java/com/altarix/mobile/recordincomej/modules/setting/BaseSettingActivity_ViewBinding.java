/*
 * Binds the back arrow and save button of a settings screen to BaseSettingActivity's fields and
 * clears them on unbind; these are the views initBaseEvent attaches click listeners to.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class BaseSettingActivity_ViewBinding<T extends BaseSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseSettingActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.topbarTextBack = Utils.findRequiredViewAsType(view,R.id.topbar_text_back,"field 'topbarTextBack'",TextViewFontIcon.class);
    target.settingSave = Utils.findRequiredViewAsType(view,R.id.setting_save,"field 'settingSave'",TextViewCustomTF.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.topbarTextBack=null;
    target.settingSave=null;
    this.target = null;
  }
}
