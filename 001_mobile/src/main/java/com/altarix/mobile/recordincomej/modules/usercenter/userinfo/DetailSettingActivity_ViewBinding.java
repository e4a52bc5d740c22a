/*
 * Wires the views of a DetailSettingActivity layout into that activity's fields, and later clears
 * them. The constructor looks up each view by id under source, casts it to the field's type and
 * assigns it, so it must run after the layout has been inflated. unbind then nulls every field and
 * the held target, and can succeed only once.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class DetailSettingActivity_ViewBinding<T extends DetailSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // requested class. The quoted field name is the text used in that error.
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.settingSave = Utils.findRequiredViewAsType(source, R.id.setting_save, "field 'settingSave'", TextViewCustomTF.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextViewCustomTF.class);
    target.rlUserInfoTopbar = Utils.findRequiredViewAsType(source, R.id.rl_user_info_topbar, "field 'rlUserInfoTopbar'", RelativeLayout.class);
    target.etUserInfoDes = Utils.findRequiredViewAsType(source, R.id.et_user_info_des, "field 'etUserInfoDes'", EditText.class);
    target.userDetailInfoAty = Utils.findRequiredViewAsType(source, R.id.user_detail_info_aty, "field 'userDetailInfoAty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarTextBack = null;
    target.settingPageTopBar = null;
    target.settingSave = null;
    target.topbarTitle = null;
    target.rlUserInfoTopbar = null;
    target.etUserInfoDes = null;
    target.userDetailInfoAty = null;

    // Dropping the reference lets the activity be collected and marks this binding as used up.
    this.target = null;
  }
}
