/*
 * Looks up each view of one contract report list row by id, casts it to its field's type and
 * stores it on the row holder, then clears those fields again. ButterKnife.bind on the holder
 * builds it with the row view. unbind may then be called once, after which the holder keeps no
 * views.
 */
package com.altarix.mobile.recordincomej.modules.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class ContractReportFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends ContractReportFragment.ListViewAdapter
        .ViewHolder> implements Unbinder {
    /**
     * Holder being filled. It is set in the constructor and nulled by unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public ContractReportFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at once if the row has no view with this id or the view has another type, and the
        // quoted field name appears in the error. A layout change that drops or retypes a view
        // therefore shows up when the row is bound, not on first use.
        target.reportListItemIcon = Utils.findRequiredViewAsType(source, R.id.report_list_item_icon, "field 'reportListItemIcon'",
                TextViewFontIcon.class);
        target.typeDesc = Utils.findRequiredViewAsType(source, R.id.typeDesc, "field 'typeDesc'",
                TextViewCustomTF.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'",
                TextViewCustomTF.class);
        target.money_unit = Utils.findRequiredViewAsType(source, R.id.money_unit, "field 'money_unit'",
                TextViewCustomTF.class);
        target.multiple = Utils.findRequiredViewAsType(source, R.id.multiple, "field 'multiple'",
                TextViewCustomTF.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'",
                TextViewCustomTF.class);
        target.time_unit = Utils.findRequiredViewAsType(source, R.id.time_unit, "field 'time_unit'",
                TextViewCustomTF.class);
        target.reportListItem = Utils.findRequiredViewAsType(source, R.id.report_list_item, "field 'reportListItem'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the holder drop its references to the row's views.
        target.reportListItemIcon = null;
        target.typeDesc = null;
        target.money = null;
        target.money_unit = null;
        target.multiple = null;
        target.time = null;
        target.time_unit = null;
        target.reportListItem = null;

        this.target = null;
    }
}
