/*
 * Connects each view field of LeaveSettingActivity to its view in the layout and clears those
 * fields again on unbind. The constructor lets the base binding attach its own fields first, then
 * looks up each id in source. A view that is missing or of the wrong type fails with an error
 * naming the field. unbind undoes the base binding and then sets each field to null, so the
 * activity no longer holds these views.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class LeaveSettingActivity_ViewBinding<T extends LeaveSettingActivity> extends BaseSettingActivity_ViewBinding<T> {
    @UiThread
    public LeaveSettingActivity_ViewBinding(T target, View source) {
        // The fields that BaseSettingActivity declares are bound by super before these are
        // assigned.
        super(target, source);

        target.topbarTextBack = Utils.findRequiredViewAsType(source, R.id.topbar_text_back, "field 'topbarTextBack'", TextViewFontIcon.class);
        target.settingPageTopBar = Utils.findRequiredViewAsType(source, R.id.setting_page_top_bar, "field 'settingPageTopBar'", LinearLayout.class);
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextViewCustomTF.class);
        target.icReportIncomeDialogItemHour = Utils.findRequiredViewAsType(source, R.id.ic_report_income_dialog_item_hour, "field 'icReportIncomeDialogItemHour'", TextViewFontIcon.class);
        target.tvReportIncomeDialogItemHour = Utils.findRequiredViewAsType(source, R.id.tv_report_income_dialog_item_hour, "field 'tvReportIncomeDialogItemHour'", TextViewCustomTF.class);
        target.llReportIncomeDialogItemHour = Utils.findRequiredViewAsType(source, R.id.ll_report_income_dialog_item_hour, "field 'llReportIncomeDialogItemHour'", LinearLayout.class);
        target.icReportIncomeDialogItemDay = Utils.findRequiredViewAsType(source, R.id.ic_report_income_dialog_item_day, "field 'icReportIncomeDialogItemDay'", TextViewFontIcon.class);
        target.tvReportIncomeDialogItemDay = Utils.findRequiredViewAsType(source, R.id.tv_report_income_dialog_item_day, "field 'tvReportIncomeDialogItemDay'", TextViewCustomTF.class);
        target.llReportIncomeDialogItemDay = Utils.findRequiredViewAsType(source, R.id.ll_report_income_dialog_item_day, "field 'llReportIncomeDialogItemDay'", LinearLayout.class);
        target.lvSettingType = Utils.findRequiredViewAsType(source, R.id.lv_setting_type, "field 'lvSettingType'", NoScrollListView.class);
        target.itemBarLeftIcon = Utils.findRequiredViewAsType(source, R.id.item_bar_left_icon, "field 'itemBarLeftIcon'", TextViewFontIcon.class);
        target.itemBarLeftText = Utils.findRequiredViewAsType(source, R.id.item_bar_left_text, "field 'itemBarLeftText'", TextViewCustomTF.class);
        target.settingAddType = Utils.findRequiredViewAsType(source, R.id.setting_add_type, "field 'settingAddType'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind() runs, so clearing the fields below
        // does not go through this.target once the base class has finished.
        T target = this.target;

        super.unbind();

        // Each of the thirteen fields assigned in the constructor is reset here; a new @BindView
        // field needs a line in both places.
        target.topbarTextBack = null;
        target.settingPageTopBar = null;
        target.topbarTitle = null;
        target.icReportIncomeDialogItemHour = null;
        target.tvReportIncomeDialogItemHour = null;
        target.llReportIncomeDialogItemHour = null;
        target.icReportIncomeDialogItemDay = null;
        target.tvReportIncomeDialogItemDay = null;
        target.llReportIncomeDialogItemDay = null;
        target.lvSettingType = null;
        target.itemBarLeftIcon = null;
        target.itemBarLeftText = null;
        target.settingAddType = null;
    }
}
