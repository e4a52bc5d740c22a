/*
 * Binds HourSettingActivity's annotated view fields to the views in the inflated layout, looking
 * each one up by resource id and type, and clears them again on unbind. The superclass binding
 * runs first in both directions, so the base activity's fields are bound before these and cleared
 * before these.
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

public class HourSettingActivity_ViewBinding<T extends HourSettingActivity> extends BaseSettingActivity_ViewBinding<T> {
    @UiThread
    public HourSettingActivity_ViewBinding(T target, View source) {
        // The base class binds its own views from the same source before this class's fields are
        // set.
        super(target, source);

        // Each lookup requires the view to exist with the given type, and the quoted field name
        // labels which binding is involved if that fails.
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
        // The target is read before super.unbind() runs, so the fields below can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();

        // Nulling every bound field stops the activity from holding its views after unbind.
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
