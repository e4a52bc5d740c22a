/*
 * Looks up the name, multiple, money and unit text views of a price row inside a row view and
 * stores them into the given holder. unbind later sets those fields and the target to null.
 * Construction must come first, and a second unbind throws because the target is already null.
 */
package com.altarix.mobile.recordincomej.modules.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class OverWorkItemAdapter$ViewHolder_ViewBinding<T extends OverWorkItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OverWorkItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same holder, and its null or non-null state shows whether
    // the bindings are still live.
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not a TextViewCustomTF,
    // so a layout mismatch fails as soon as the holder is built.
    target.tvSettingWorkName = Utils.findRequiredViewAsType(source, R.id.tv_setting_work_name, "field 'tvSettingWorkName'", TextViewCustomTF.class);
    target.tvSettingWorkMultiple = Utils.findRequiredViewAsType(source, R.id.tv_setting_work_multiple, "field 'tvSettingWorkMultiple'", TextViewCustomTF.class);
    target.tvSettingWorkMoney = Utils.findRequiredViewAsType(source, R.id.tv_setting_work_money, "field 'tvSettingWorkMoney'", TextViewCustomTF.class);
    target.tvSettingWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_setting_work_unit, "field 'tvSettingWorkUnit'", TextViewCustomTF.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSettingWorkName = null;
    target.tvSettingWorkMultiple = null;
    target.tvSettingWorkMoney = null;
    target.tvSettingWorkUnit = null;

    this.target = null;
  }
}
