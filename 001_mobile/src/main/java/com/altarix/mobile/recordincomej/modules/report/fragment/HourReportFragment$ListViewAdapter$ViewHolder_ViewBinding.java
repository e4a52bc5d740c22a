/*
 * Binds the eight views of one report list row to the fields of a row holder and clears them again
 * on unbind. The constructor looks each view up by id inside the row's root view and casts it to
 * the field's type. A binding is made once per holder, and unbind may run only once per binding.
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

public class HourReportFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends HourReportFragment.ListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * This runs on the UI thread. Each lookup searches only inside source, so every id must belong
   * to the inflated row layout.
   */
  @UiThread
  public HourReportFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has a different type. The quoted
    // field name only labels that error.
    target.reportListItemIcon = Utils.findRequiredViewAsType(source, R.id.report_list_item_icon, "field 'reportListItemIcon'", TextViewFontIcon.class);
    target.typeDesc = Utils.findRequiredViewAsType(source, R.id.typeDesc, "field 'typeDesc'", TextViewCustomTF.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextViewCustomTF.class);
    target.money_unit = Utils.findRequiredViewAsType(source, R.id.money_unit, "field 'money_unit'", TextViewCustomTF.class);
    target.multiple = Utils.findRequiredViewAsType(source, R.id.multiple, "field 'multiple'", TextViewCustomTF.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextViewCustomTF.class);
    target.time_unit = Utils.findRequiredViewAsType(source, R.id.time_unit, "field 'time_unit'", TextViewCustomTF.class);
    target.reportListItem = Utils.findRequiredViewAsType(source, R.id.report_list_item, "field 'reportListItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind arrives here with target already null, so it fails instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportListItemIcon = null;
    target.typeDesc = null;
    target.money = null;
    target.money_unit = null;
    target.multiple = null;
    target.time = null;
    target.time_unit = null;
    target.reportListItem = null;

    // The target is dropped last, so the null check above can detect a later call.
    this.target = null;
  }
}
