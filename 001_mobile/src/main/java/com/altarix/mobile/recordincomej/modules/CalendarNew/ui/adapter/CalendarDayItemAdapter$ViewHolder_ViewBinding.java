/*
 * Connects the fields of a calendar row's view holder to the views of its inflated layout. The
 * constructor looks up each required id under the given root view, checks its type and stores it
 * on the holder. unbind sets every field back to null and forgets the holder, so a second call
 * throws IllegalStateException.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class CalendarDayItemAdapter$ViewHolder_ViewBinding<T extends CalendarDayItemAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound; it stays non-null from construction until unbind, which uses null to
   * detect a repeated call.
   */
  protected T target;

  @UiThread
  public CalendarDayItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message, so a layout change surfaces at bind time rather than as a
    // later null.
    target.reportListItemIcon = Utils.findRequiredViewAsType(source, R.id.report_list_item_icon, "field 'reportListItemIcon'", TextViewFontIcon.class);
    target.typeDesc = Utils.findRequiredViewAsType(source, R.id.typeDesc, "field 'typeDesc'", TextViewCustomTF.class);
    target.multiple = Utils.findRequiredViewAsType(source, R.id.multiple, "field 'multiple'", TextViewCustomTF.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextViewCustomTF.class);
    target.moneyUnit = Utils.findRequiredViewAsType(source, R.id.money_unit, "field 'moneyUnit'", TextViewCustomTF.class);
    target.llListItemMoney = Utils.findRequiredViewAsType(source, R.id.ll_list_item_money, "field 'llListItemMoney'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextViewCustomTF.class);
    target.timeUnit = Utils.findRequiredViewAsType(source, R.id.time_unit, "field 'timeUnit'", TextViewCustomTF.class);
    target.llListItemTime = Utils.findRequiredViewAsType(source, R.id.ll_list_item_time, "field 'llListItemTime'", LinearLayout.class);
    target.reportListItem = Utils.findRequiredViewAsType(source, R.id.report_list_item, "field 'reportListItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against unbinding twice: the first call sets target to null at the end, so any second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportListItemIcon = null;
    target.typeDesc = null;
    target.multiple = null;
    target.money = null;
    target.moneyUnit = null;
    target.llListItemMoney = null;
    target.time = null;
    target.timeUnit = null;
    target.llListItemTime = null;
    target.reportListItem = null;

    this.target = null;
  }
}
