/*
 * Connects the eight views of one report list row to the row holder's fields, and later clears
 * them. The constructor looks up each view by id in the row's root view and casts it to the
 * field's type, so a missing id or a wrong widget type fails at once with the field name in the
 * error. unbind nulls every field and then its own target, which makes a second unbind throw.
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

public class CountReportFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends CountReportFragment.ListViewAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public CountReportFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries the field name, so a row layout without this id fails here with a
    // readable message instead of leaving a null field for getView to hit.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
