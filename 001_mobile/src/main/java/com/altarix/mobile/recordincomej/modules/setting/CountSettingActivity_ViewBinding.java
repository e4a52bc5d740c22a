/*
 * Fills the activity's view fields from the given root view on top of the base binding, and clears
 * them again in unbind. The constructor looks up each field by its layout ID with the expected
 * type, and unbind nulls the same fields.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class CountSettingActivity_ViewBinding<T extends CountSettingActivity> extends BaseSettingActivity_ViewBinding<T> {
    @UiThread
    public CountSettingActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so its fields are set before this class's.
        super(target, source);

        // Utils.findRequiredViewAsType fails with the given field description if the ID is missing
        // or of another type.
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
        target.lvSettingType = Utils.findRequiredViewAsType(source, R.id.lv_setting_type, "field 'lvSettingType'", NoScrollListView.class);
        target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
        target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextView.class);
        target.settingAddType = Utils.findRequiredViewAsType(source, R.id.setting_add_type, "field 'settingAddType'", RelativeLayout.class);
        target.settingSalaryCheckInPeriodIcon = Utils.findRequiredViewAsType(source, R.id.setting_salary_check_in_period_icon, "field 'settingSalaryCheckInPeriodIcon'", TextViewFontIcon.class);
        target.tvSettingSalaryCheckInPeriod = Utils.findRequiredViewAsType(source, R.id.tv_setting_salary_check_in_period, "field 'tvSettingSalaryCheckInPeriod'", TextView.class);
        target.settingSalaryCheckInPeriod = Utils.findRequiredViewAsType(source, R.id.rl_setting_salary_check_in_period, "field 'settingSalaryCheckInPeriod'", RelativeLayout.class);
        target.tvAdjustTime = Utils.findRequiredViewAsType(source, R.id.tv_adjust_time, "field 'tvAdjustTime'", TextView.class);
        target.settingAdjustTime = Utils.findRequiredViewAsType(source, R.id.setting_adjust_time, "field 'settingAdjustTime'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local so these fields can still be cleared once super.unbind()
        // has run.
        T target = this.target;

        super.unbind();

        // Nulling every bound field drops the activity's references to its views after unbind.
        target.topbarTitle = null;
        target.lvSettingType = null;
        target.itemBarLeftIcon = null;
        target.itemBarLeftText = null;
        target.settingAddType = null;
        target.settingSalaryCheckInPeriodIcon = null;
        target.tvSettingSalaryCheckInPeriod = null;
        target.settingSalaryCheckInPeriod = null;
        target.tvAdjustTime = null;
        target.settingAdjustTime = null;
    }
}
