/*
 * Connects the views of one income report list row to the fields of
 * IncomeReportFragment.ListViewAdapter.ViewHolder, and later disconnects them. The constructor
 * looks up each required view by id inside the row view and assigns it to the matching holder
 * field. unbind sets those same fields back to null and forgets the holder, so it may be called
 * only once per binding.
 */
package com.altarix.mobile.recordincomej.modules.report.incomereport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.commonlib.uicomponents.RectProgressView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

/**
 * T is the holder whose fields are filled; it stays in target until unbind.
 */
public class IncomeReportFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends IncomeReportFragment.ListViewAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IncomeReportFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the row or the found view is not of the
        // given class. The quoted field text names the field in that error.
        target.pvReportIncomeItem = Utils.findRequiredViewAsType(source, R.id.pv_report_income_item, "field 'pvReportIncomeItem'", RectProgressView.class);
        target.tvReportIncomeName = Utils.findRequiredViewAsType(source, R.id.tv_report_income_name, "field 'tvReportIncomeName'", TextViewCustomTF.class);
        target.tvReportIncomeItemMoney = Utils.findRequiredViewAsType(source, R.id.tv_report_income_item_money, "field 'tvReportIncomeItemMoney'", TextViewCustomTF.class);
        target.rlReportIncomeItem = Utils.findRequiredViewAsType(source, R.id.rl_report_income_item, "field 'rlReportIncomeItem'", RelativeLayout.class);
        target.tvReportIncomeItemRightIcon = Utils.findRequiredViewAsType(source, R.id.tv_report_income_item_right_icon, "field 'tvReportIncomeItemRightIcon'", TextViewFontIcon.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding lands here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.pvReportIncomeItem = null;
        target.tvReportIncomeName = null;
        target.tvReportIncomeItemMoney = null;
        target.rlReportIncomeItem = null;
        target.tvReportIncomeItemRightIcon = null;

        this.target = null;
    }
}
