/*
 * Connects the view fields of a ConstellationActivity to views looked up by id inside a given
 * source view, and disconnects them again. The constructor assigns every field at once. unbind
 * sets the same fields to null and drops the target, so a binding can be released just once.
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
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.WheelView;

public class ConstellationActivity_ViewBinding<T extends ConstellationActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Must run on the UI thread, and source must contain every listed id, because each lookup is
     * required rather than optional.
     */
    @UiThread
    public ConstellationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the id under source and casts the view to the given class;
        // the quoted text names the field in the error raised when that fails.
        target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
        target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
        target.settingSave = Utils.findRequiredViewAsType(source, R.id.setting_save, "field 'settingSave'", TextViewCustomTF.class);
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextViewCustomTF.class);
        target.rlUserInfoTopbar = Utils.findRequiredViewAsType(source, R.id.rl_user_info_topbar, "field 'rlUserInfoTopbar'", RelativeLayout.class);
        target.tvUserInfoConstellation = Utils.findRequiredViewAsType(source, R.id.tv_user_info_constellation, "field 'tvUserInfoConstellation'", TextViewCustomTF.class);
        target.advanceSelector = Utils.findRequiredViewAsType(source, R.id.advance_selector, "field 'advanceSelector'", WheelView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
        target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
        target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", WheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to these views.
        target.topbarTextBack = null;
        target.settingPageTopBar = null;
        target.settingSave = null;
        target.topbarTitle = null;
        target.rlUserInfoTopbar = null;
        target.tvUserInfoConstellation = null;
        target.advanceSelector = null;
        target.year = null;
        target.month = null;
        target.day = null;
        target.hour = null;
        target.min = null;

        this.target = null;
    }
}
