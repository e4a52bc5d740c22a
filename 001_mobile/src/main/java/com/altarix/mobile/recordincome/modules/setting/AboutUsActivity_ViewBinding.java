/*
 * Connects AboutUsActivity's annotated view fields to views found under a root view, and clears
 * them again. The constructor stores the target and assigns each field by id, checking the view's
 * type. unbind nulls the same fields and then the stored target, so a second unbind call throws.
 * Construction must happen after the layout holding these ids is in place, and after unbind the
 * activity must not touch these fields again.
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;

/**
 * The type parameter lets this binder serve any subclass of the activity. It writes the fields
 * directly, so they must stay visible to this package.
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * Marked for the UI thread because it reads and assigns views.
     */
    @UiThread
    public AboutUsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not the
        // given class. The quoted field name goes into that error, so a layout change shows up
        // here at bind time rather than as a later null.
        target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
        target.rlSettingAboutUsTitle = Utils.findRequiredViewAsType(source, R.id.rl_setting_about_us_title, "field 'rlSettingAboutUsTitle'", RelativeLayout.class);
        target.textView66 = Utils.findRequiredViewAsType(source, R.id.textView66, "field 'textView66'", TextViewCustomTF.class);
        target.textView68 = Utils.findRequiredViewAsType(source, R.id.textView68, "field 'textView68'", TextViewCustomTF.class);
        target.textView661 = Utils.findRequiredViewAsType(source, R.id.textView661, "field 'textView661'", TextViewFontIcon.class);
        target.rlSettingAboutUsWechat = Utils.findRequiredViewAsType(source, R.id.rl_setting_about_us_wechat, "field 'rlSettingAboutUsWechat'", RelativeLayout.class);
        target.textView65 = Utils.findRequiredViewAsType(source, R.id.textView65, "field 'textView65'", TextViewCustomTF.class);
        target.textView67 = Utils.findRequiredViewAsType(source, R.id.textView67, "field 'textView67'", TextViewCustomTF.class);
        target.textView671 = Utils.findRequiredViewAsType(source, R.id.textView671, "field 'textView671'", TextViewFontIcon.class);
        target.rlSettingAboutUsEmail = Utils.findRequiredViewAsType(source, R.id.rl_setting_about_us_email, "field 'rlSettingAboutUsEmail'", RelativeLayout.class);
        target.textView6566 = Utils.findRequiredViewAsType(source, R.id.textView6566, "field 'textView6566'", TextViewCustomTF.class);
        target.textView6sds7 = Utils.findRequiredViewAsType(source, R.id.textView6sds7, "field 'textView6sds7'", TextViewCustomTF.class);
        target.textView6561 = Utils.findRequiredViewAsType(source, R.id.textView6561, "field 'textView6561'", TextViewFontIcon.class);
        target.rlSettingAboutUsPhone = Utils.findRequiredViewAsType(source, R.id.rl_setting_about_us_phone, "field 'rlSettingAboutUsPhone'", RelativeLayout.class);
        // The cast is to FrescoImageView, so the layout must use that view class at this id or
        // binding fails.
        target.ivSettingAboutUsQrcode = Utils.findRequiredViewAsType(source, R.id.iv_setting_about_us_qrcode, "field 'ivSettingAboutUsQrcode'", FrescoImageView.class);
        target.textView62 = Utils.findRequiredViewAsType(source, R.id.textView62, "field 'textView62'", TextViewCustomTF.class);
        target.guanyuwomenTxtVersion = Utils.findRequiredViewAsType(source, R.id.guanyuwomen_txt_version, "field 'guanyuwomenTxtVersion'", TextViewCustomTF.class);
        target.rlSettingAboutUsQrcode = Utils.findRequiredViewAsType(source, R.id.rl_setting_about_us_qrcode, "field 'rlSettingAboutUsQrcode'", RelativeLayout.class);
        target.btnSettingAboutUsShare = Utils.findRequiredViewAsType(source, R.id.btn_setting_about_us_share, "field 'btnSettingAboutUsShare'", Button.class);
        target.textView64 = Utils.findRequiredViewAsType(source, R.id.textView64, "field 'textView64'", TextViewCustomTF.class);
        target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightText'", TextViewCustomTF.class);
    }

    /**
     * Subclasses that override unbind must call this version so the fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Makes unbind single-use: the second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling releases the activity's references to these views; any later use of the fields
        // sees null.
        target.topbarTextBack = null;
        target.topbarTitle = null;
        target.rlSettingAboutUsTitle = null;
        target.textView66 = null;
        target.textView68 = null;
        target.textView661 = null;
        target.rlSettingAboutUsWechat = null;
        target.textView65 = null;
        target.textView67 = null;
        target.textView671 = null;
        target.rlSettingAboutUsEmail = null;
        target.textView6566 = null;
        target.textView6sds7 = null;
        target.textView6561 = null;
        target.rlSettingAboutUsPhone = null;
        target.ivSettingAboutUsQrcode = null;
        target.textView62 = null;
        target.guanyuwomenTxtVersion = null;
        target.rlSettingAboutUsQrcode = null;
        target.btnSettingAboutUsShare = null;
        target.textView64 = null;
        target.copyrightText = null;

        // Cleared last, after every field, so the guard above only trips once all fields are
        // nulled.
        this.target = null;
    }
}
