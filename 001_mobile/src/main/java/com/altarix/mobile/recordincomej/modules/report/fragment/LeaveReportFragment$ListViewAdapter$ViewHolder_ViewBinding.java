/*
 * Generated Butter Knife binding for the list row holder: the constructor fills each of the
 * holder's eight view fields from the row view, and unbind clears them again. Construction must
 * come first, and unbind can run only once per binding.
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

public class LeaveReportFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends LeaveReportFragment.ListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeaveReportFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id in the row view and casts it to the given class. If an id
    // is absent from the row layout, the call fails with a message naming the field from the
    // quoted string, so the row layout must contain all eight ids.
    target.reportListItemIcon = Utils.findRequiredViewAsType(source, R.id.report_list_item_icon, "field 'reportListItemIcon'", TextViewFontIcon.class);
    target.typeDesc = Utils.findRequiredViewAsType(source, R.id.typeDesc, "field 'typeDesc'", TextViewCustomTF.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextViewCustomTF.class);
    target.money_unit = Utils.findRequiredViewAsType(source, R.id.money_unit, "field 'money_unit'", TextViewCustomTF.class);
    target.multiple = Utils.findRequiredViewAsType(source, R.id.multiple, "field 'multiple'", TextViewCustomTF.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextViewCustomTF.class);
    target.time_unit = Utils.findRequiredViewAsType(source, R.id.time_unit, "field 'time_unit'", TextViewCustomTF.class);
    target.reportListItem = Utils.findRequiredViewAsType(source, R.id.report_list_item, "field 'reportListItem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with a null target and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportListItemIcon = null;
    target.typeDesc = null;
    target.money = null;
    target.money_unit = null;
    target.multiple = null;
    target.time = null;
    target.time_unit = null;
    target.reportListItem = null;

    // The target is dropped last, so the check above can detect any repeat call.
    this.target = null;
  }
}
