/*
 * Binds the five views of a LoginedActivity layout to that activity's fields and clears them on
 * unbind. Each lookup is by id under source and checks the view's class. unbind must be called at
 * most once, because it nulls the target it relies on.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class LoginedActivity_ViewBinding<T extends LoginedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing under source or the view has a different
    // class. Any such failure stops the binding partway through.
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextViewCustomTF.class);
    target.rlUserLoginedTopbar = Utils.findRequiredViewAsType(source, R.id.rl_user_logined_topbar, "field 'rlUserLoginedTopbar'", RelativeLayout.class);
    target.ursrLoginedContainer = Utils.findRequiredViewAsType(source, R.id.ursr_logined_container, "field 'ursrLoginedContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind, since the target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarTextBack = null;
    target.settingPageTopBar = null;
    target.topbarTitle = null;
    target.rlUserLoginedTopbar = null;
    target.ursrLoginedContainer = null;

    this.target = null;
  }
}
