/*
 * Binds the location screen's views to fields of a LocationActivity, and clears those fields again
 * later. The constructor looks up each view by resource id under the given root and assigns it to
 * the target. unbind nulls the same eight fields and drops the target reference. Because that
 * reference is cleared, unbind works only once per binding.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo.location;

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

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.settingSave = Utils.findRequiredViewAsType(source, R.id.setting_save, "field 'settingSave'", TextViewCustomTF.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextViewCustomTF.class);
    target.rlUserInfoTopbar = Utils.findRequiredViewAsType(source, R.id.rl_user_info_topbar, "field 'rlUserInfoTopbar'", RelativeLayout.class);
    target.tvUserInfoLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_info_location, "field 'tvUserInfoLocation'", TextViewCustomTF.class);
    target.llUserInfoLocation = Utils.findRequiredViewAsType(source, R.id.ll_user_info_location, "field 'llUserInfoLocation'", LinearLayout.class);
    target.loginedParent = Utils.findRequiredViewAsType(source, R.id.logined_parent, "field 'loginedParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarTextBack = null;
    target.settingPageTopBar = null;
    target.settingSave = null;
    target.topbarTitle = null;
    target.rlUserInfoTopbar = null;
    target.tvUserInfoLocation = null;
    target.llUserInfoLocation = null;
    target.loginedParent = null;

    this.target = null;
  }
}
