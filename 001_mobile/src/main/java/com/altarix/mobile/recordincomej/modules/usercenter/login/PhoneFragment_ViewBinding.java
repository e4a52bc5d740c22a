/*
 * Fills PhoneFragment's six bound view fields from the inflated view, and sets them back to null
 * on unbind.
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

public class PhoneFragment_ViewBinding<T extends PhoneFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has a different type; the
    // quoted text names the field in that error.
    target.etUserLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_user_login_phone, "field 'etUserLoginPhone'", EditText.class);
    target.etUserLoginSmsCode = Utils.findRequiredViewAsType(source, R.id.et_user_login_sms_code, "field 'etUserLoginSmsCode'", EditText.class);
    target.tvUserLoginAcquireSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_user_login_acquire_sms_code, "field 'tvUserLoginAcquireSmsCode'", TextViewCustomTF.class);
    target.llUserLoginParameter = Utils.findRequiredViewAsType(source, R.id.ll_user_login_parameter, "field 'llUserLoginParameter'", LinearLayout.class);
    target.btnUserLoginNext = Utils.findRequiredViewAsType(source, R.id.btn_user_login_next, "field 'btnUserLoginNext'", Button.class);
    target.tvUserLoginClearNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_login_clear_number, "field 'tvUserLoginClearNumber'", TextViewFontIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserLoginPhone = null;
    target.etUserLoginSmsCode = null;
    target.tvUserLoginAcquireSmsCode = null;
    target.llUserLoginParameter = null;
    target.btnUserLoginNext = null;
    target.tvUserLoginClearNumber = null;

    // Dropping the reference releases the fragment, which also makes any later unbind call fail.
    this.target = null;
  }
}
