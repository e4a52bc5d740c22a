/*
 * Fills the seven view fields of a UserGenderDialog from a root view and clears them in unbind.
 * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which fails when the id is
 * missing or the view has a different type. unbind may run once; a second call throws because
 * target is already null.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class UserGenderDialog_ViewBinding<T extends UserGenderDialog> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public UserGenderDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message when this lookup fails.
    target.dialogTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.dialog_titlebar_title, "field 'dialogTitlebarTitle'", TextViewCustomTF.class);
    target.tvUserInfoMaleCheck = Utils.findRequiredViewAsType(source, R.id.tv_user_info_male_check, "field 'tvUserInfoMaleCheck'", TextViewFontIcon.class);
    target.rlUserInfoMale = Utils.findRequiredViewAsType(source, R.id.rl_user_info_male, "field 'rlUserInfoMale'", RelativeLayout.class);
    target.tvUserInfoFemaleCheck = Utils.findRequiredViewAsType(source, R.id.tv_user_info_female_check, "field 'tvUserInfoFemaleCheck'", TextViewFontIcon.class);
    target.rlUserInfoFemale = Utils.findRequiredViewAsType(source, R.id.rl_user_info_female, "field 'rlUserInfoFemale'", RelativeLayout.class);
    target.tvUserInfoSecretCheck = Utils.findRequiredViewAsType(source, R.id.tv_user_info_secret_check, "field 'tvUserInfoSecretCheck'", TextViewFontIcon.class);
    target.rlUserInfoSecret = Utils.findRequiredViewAsType(source, R.id.rl_user_info_secret, "field 'rlUserInfoSecret'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the dialog's references into the view tree.
    target.dialogTitlebarTitle = null;
    target.tvUserInfoMaleCheck = null;
    target.rlUserInfoMale = null;
    target.tvUserInfoFemaleCheck = null;
    target.rlUserInfoFemale = null;
    target.tvUserInfoSecretCheck = null;
    target.rlUserInfoSecret = null;

    // Cleared last, after every field, so the guard above rejects any further unbind.
    this.target = null;
  }
}
