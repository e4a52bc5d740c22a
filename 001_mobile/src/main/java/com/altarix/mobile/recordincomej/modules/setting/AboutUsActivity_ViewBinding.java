/*
 * Attaches the about-us screen's views to an AboutUsActivity and detaches them later. The
 * constructor looks up eleven required views by resource id in the given root view, casts each to
 * its expected widget type and stores it in the matching field of the activity. unbind sets all of
 * those fields back to null and drops the target reference, so the activity no longer holds the
 * views. The constructor has to run on the UI thread before the activity uses these fields, and
 * unbind may run only once.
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
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder{
  /**
   * The activity whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup throws an IllegalStateException whose message uses the quoted field description
    // if the id is absent from the view tree or the view has another type, so a layout lacking any
    // of these ids cannot be bound.
    target.setting_page_about_qqun = Utils.findRequiredViewAsType(view,R.id.setting_page_about_qqun,"field 'setting_page_about_qqun'",TextView.class);
    target.topbarTextBack = Utils.findRequiredViewAsType(view,R.id.topbar_text_back,"field 'topbarTextBack'",TextViewFontIcon.class);
    target.topbarTitle = Utils.findRequiredViewAsType(view,R.id.topbar_title,"field 'topbarTitle'",TextView.class);
    target.rlSettingAboutUsTitle = Utils.findRequiredViewAsType(view,R.id.rl_setting_about_us_title,"field 'rlSettingAboutUsTitle'",RelativeLayout.class);
    target.rlSettingAboutUsEmail = Utils.findRequiredViewAsType(view,R.id.rl_setting_about_us_email,"field 'rlSettingAboutUsEmail'",RelativeLayout.class);
    target.rlSettingAboutUsPhone = Utils.findRequiredViewAsType(view,R.id.rl_setting_about_us_phone,"field 'rlSettingAboutUsPhone'",RelativeLayout.class);
    target.ivSettingAboutUsQrcode = Utils.findRequiredViewAsType(view,R.id.iv_setting_about_us_qrcode, "field 'ivSettingAboutUsQrcode'",FrescoImageView.class);
    target.guanyuwomenTxtVersion = Utils.findRequiredViewAsType(view,R.id.guanyuwomen_txt_version,"field 'guanyuwomenTxtVersion'",TextViewCustomTF.class);
    target.btnSettingAboutUsShare = Utils.findRequiredViewAsType(view,R.id.btn_setting_about_us_share,"field 'btnSettingAboutUsShare'",TextViewCustomTF.class);
    // The QR code container is looked up as a LinearLayout, so the activity field has to accept
    // that type for the assignment to compile.
    target.rlSettingAboutUsQrcode=Utils.findRequiredViewAsType(view,R.id.rl_setting_about_us_qrcode,"field 'rlSettingAboutUsQrcode'", LinearLayout.class);
    target.copyrightText=Utils.findRequiredViewAsType(view,R.id.copyright_text,"field 'copyrightText'", TextViewCustomTF.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears each field the constructor set; a field added there needs a matching line here or the
    // activity keeps a reference to that view.
    target.setting_page_about_qqun=null;
    target.topbarTextBack=null;
    target.topbarTitle=null;
    target.rlSettingAboutUsTitle=null;
    target.rlSettingAboutUsEmail=null;
    target.rlSettingAboutUsPhone=null;
    target.ivSettingAboutUsQrcode=null;
    target.guanyuwomenTxtVersion=null;
    target.btnSettingAboutUsShare=null;
    target.rlSettingAboutUsQrcode=null;
    target.copyrightText=null;
    // Clearing the target last arms the null check above for any later call.
    this.target = null;
  }
}
