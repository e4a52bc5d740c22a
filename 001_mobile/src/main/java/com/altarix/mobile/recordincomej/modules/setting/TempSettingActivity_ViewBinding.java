/*
 * Binds TempSettingActivity's view fields to views in a source hierarchy by resource id, after the
 * base class binds its own fields. unbind clears the same fields in the same order once the base
 * class has released its bindings.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class TempSettingActivity_ViewBinding<T extends TempSettingActivity> extends BaseSettingActivity_ViewBinding<T> {
    @UiThread
    public TempSettingActivity_ViewBinding(T target, View source) {
        // Base-class fields are bound first, then this class's own fields.
        super(target, source);

        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // is used in ButterKnife's error if the view is missing or has the wrong type.
        target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
        target.lvSettingType = Utils.findRequiredViewAsType(source, R.id.lv_setting_type, "field 'lvSettingType'", NoScrollListView.class);
        target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
        target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextView.class);
        target.settingAddType = Utils.findRequiredViewAsType(source, R.id.setting_add_type, "field 'settingAddType'", RelativeLayout.class);
        target.settingSalaryAdjustTimeIcon = Utils.findRequiredViewAsType(source, R.id.setting_salary_adjust_time_icon, "field 'settingSalaryAdjustTimeIcon'", TextViewFontIcon.class);
        target.textView26 = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'textView26'", TextView.class);
        target.tvAdjustTime = Utils.findRequiredViewAsType(source, R.id.tv_adjust_time, "field 'tvAdjustTime'", TextView.class);
        target.textViewFontIcon = Utils.findRequiredViewAsType(source, R.id.textViewFontIcon, "field 'textViewFontIcon'", TextViewFontIcon.class);
        target.settingAdjustTime = Utils.findRequiredViewAsType(source, R.id.setting_adjust_time, "field 'settingAdjustTime'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind runs, so the fields can still be
        // cleared afterwards.
        T target = this.target;

        super.unbind();
		// Nulling each field stops the activity from holding views after unbinding; any later
		// access to them would throw a NullPointerException.
		target.settingPageTopBar = null;
		target.topbarTitle = null;
		target.lvSettingType = null;
		target.itemBarLeftIcon = null;
		target.itemBarLeftText = null;
		target.settingAddType = null;
		target.settingSalaryAdjustTimeIcon = null;
		target.textView26 = null;
		target.tvAdjustTime = null;
		target.textViewFontIcon = null;
		target.settingAdjustTime = null;
    }
}
