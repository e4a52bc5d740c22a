/*
 * Wires ten LoginFragment fields to views in its layout. The constructor finds each view by id
 * under source and casts it to the declared type, such as EditText, Button or FrescoImageView.
 * unbind sets all ten back to null. The fragment must not use these fields before the constructor
 * runs, and unbind may run only once.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Every id is looked up under source. If one is missing or has another type, the lookup throws
   * and names the field from its description string, so a layout change that drops or retypes a
   * view fails here rather than at first use.
   */
  @UiThread
  public LoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserLoginIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_login_icon, "field 'ivUserLoginIcon'", FrescoImageView.class);
    target.etUserLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_user_login_account, "field 'etUserLoginAccount'", EditText.class);
    target.tvUserLoginClearNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_login_clear_number, "field 'tvUserLoginClearNumber'", TextViewFontIcon.class);
    target.etUserLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_user_login_password, "field 'etUserLoginPassword'", EditText.class);
    target.tvUserLoginShowPassword = Utils.findRequiredViewAsType(source, R.id.tv_user_login_show_password, "field 'tvUserLoginShowPassword'", TextViewFontIcon.class);
    target.llUserLoginParameter = Utils.findRequiredViewAsType(source, R.id.ll_user_login_parameter, "field 'llUserLoginParameter'", LinearLayout.class);
    target.btnUserLoginSubmit = Utils.findRequiredViewAsType(source, R.id.btn_user_login_submit, "field 'btnUserLoginSubmit'", Button.class);
    target.tvUserLoginSms = Utils.findRequiredViewAsType(source, R.id.tv_user_login_sms, "field 'tvUserLoginSms'", TextViewCustomTF.class);
    target.tvUserLoginForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_user_login_forget_password, "field 'tvUserLoginForgetPassword'", TextViewCustomTF.class);
    target.tvUserLoginOauth = Utils.findRequiredViewAsType(source, R.id.tv_user_login_oauth, "field 'tvUserLoginOauth'", TextViewCustomTF.class);
  }

  /**
   * The null check makes a second unbind throw IllegalStateException instead of passing silently;
   * target is cleared last.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserLoginIcon = null;
    target.etUserLoginAccount = null;
    target.tvUserLoginClearNumber = null;
    target.etUserLoginPassword = null;
    target.tvUserLoginShowPassword = null;
    target.llUserLoginParameter = null;
    target.btnUserLoginSubmit = null;
    target.tvUserLoginSms = null;
    target.tvUserLoginForgetPassword = null;
    target.tvUserLoginOauth = null;

    this.target = null;
  }
}
