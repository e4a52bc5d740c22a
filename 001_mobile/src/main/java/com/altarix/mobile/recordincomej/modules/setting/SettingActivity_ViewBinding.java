/*
 * Binds the main settings screen. The constructor stores the target and fills ten view fields by
 * id, and unbind nulls them along with its own reference. Subclasses read the protected target
 * and, because of @CallSuper, must call super.unbind().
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

import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;
import com.altarix.mobile.recordincomej.common.uicomponents.RedDotView;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is absent from the layout or
    // its view has another type.
    target.setting_page_about_us_yijianfankui = Utils.findRequiredViewAsType(source, R.id.setting_page_about_us_yijianfankui, "field 'setting_page_about_us_yijianfankui'", RedDotView.class);
    target.itemSettingAdviceCheckUpdate = Utils.findRequiredViewAsType(source, R.id.item_setting_advice_check_update, "field 'itemSettingAdviceCheckUpdate'", ItemBar.class);
    target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
    target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.setting_page_give_stars = Utils.findRequiredViewAsType(source, R.id.setting_page_give_stars, "field 'setting_page_give_stars'", ItemBar.class);
    target.settingPageAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_page_about_us, "field 'settingPageAboutUs'", ItemBar.class);
    target.rlSettingAboutUsWechat = Utils.findRequiredViewAsType(source, R.id.rl_setting_about_us_wechat, "field 'rlSettingAboutUsWechat'", RelativeLayout.class);
    target.settingPageTheme = Utils.findRequiredViewAsType(source, R.id.setting_page_theme, "field 'settingPageTheme'", ItemBar.class);
    target.setting_common_togglebtn_kuaisuqidong = Utils.findRequiredViewAsType(source, R.id.setting_common_togglebtn_kuaisuqidong, "field 'setting_common_togglebtn_kuaisuqidong'", JellyToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with IllegalStateException instead of doing nothing, so each
    // binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setting_page_about_us_yijianfankui = null;
    target.itemSettingAdviceCheckUpdate = null;
    target.topbarTextBack = null;
    target.settingPageTopBar = null;
    target.topbarTitle = null;
    target.setting_page_give_stars = null;
    target.settingPageAboutUs = null;
    target.rlSettingAboutUsWechat = null;
    target.settingPageTheme = null;
    target.setting_common_togglebtn_kuaisuqidong = null;

    // Dropping the reference releases the activity and makes any later unbind reach the check
    // above.
    this.target = null;
  }
}
