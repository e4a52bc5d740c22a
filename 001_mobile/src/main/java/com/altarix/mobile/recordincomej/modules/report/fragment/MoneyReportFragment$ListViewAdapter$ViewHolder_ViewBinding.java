/*
 * Generated ButterKnife binder for one row holder of the money report list. The constructor fills
 * the holder's eight view fields from a row view, and unbind clears them and drops the holder.
 * ButterKnife.bind in the holder's constructor is what creates this binder.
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

public class MoneyReportFragment$ListViewAdapter$ViewHolder_ViewBinding<T extends MoneyReportFragment.ListViewAdapter.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the holder is already unbound.
   */
  protected T target;

  @UiThread
  public MoneyReportFragment$ListViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another class under it.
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
    // Guards against unbinding the same holder twice.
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
