/*
 * Connects LoginActivity's annotated fields to views. The constructor looks up six views by id
 * under source and stores them in the target, and unbind clears those fields and the target
 * reference. The type parameter lets subclasses of LoginActivity reuse this binding.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the quoted field, if the id is missing under source or the view has
   * a different type.
   */
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ursrLoginContainer = Utils.findRequiredViewAsType(source, R.id.ursr_login_container, "field 'ursrLoginContainer'", LinearLayout.class);
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.tvUserLoginRight = Utils.findRequiredViewAsType(source, R.id.tv_user_login_right, "field 'tvUserLoginRight'", TextViewCustomTF.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextViewCustomTF.class);
    target.rlUserLoginTopbar = Utils.findRequiredViewAsType(source, R.id.rl_user_login_topbar, "field 'rlUserLoginTopbar'", RelativeLayout.class);
  }

  /**
   * Works only once: a second call finds target null and throws. Clearing the fields stops the
   * activity from keeping references to the views.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ursrLoginContainer = null;
    target.topbarTextBack = null;
    target.settingPageTopBar = null;
    target.tvUserLoginRight = null;
    target.topbarTitle = null;
    target.rlUserLoginTopbar = null;

    this.target = null;
  }
}
